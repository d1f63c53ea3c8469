/*
 * Shows match-detail rows of four text columns in a RecyclerView. It stripes row backgrounds by
 * position parity and bolds two fixed rows. The list is taken as given, and the adapter has no
 * methods that change it.
 */
package com.pelvara.rjmp.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelvara.rjmp.R
import com.pelvara.rjmp.databinding.ListActivityMatchDetailsBinding
import com.pelvara.rjmp.models.MatchDetailModel

class MatchDetailAdapter(private val mContext: Context, private val matchDetailModels: MutableList<MatchDetailModel>) : RecyclerView.Adapter<MatchDetailAdapter.MyViewHolder>() {

    override fun getItemCount(): Int {
        return matchDetailModels.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ListActivityMatchDetailsBinding.inflate(LayoutInflater.from(mContext), parent, false)

        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = matchDetailModels[position]

        // All four columns are set on every bind, so a recycled holder shows only this row's text.
        holder.tvFirst!!.text = model.first
        holder.tvSecond!!.text = model.second
        holder.tvThird!!.text = model.third
        holder.tvFourth!!.text = model.fourth

        // Odd positions get dark gray and even ones white, so position 3 is dark gray and position
        // 4 is white. Setting a color in both branches replaces whatever color a reused holder
        // carried.
        if (position % 2 != 0) {
            holder.llParent!!.setBackgroundResource(R.color.colorDarkGray)
        } else {
            holder.llParent!!.setBackgroundResource(R.color.colorWhite)
        }

        // Only rows 0 and 9 are bold; a reused holder gets the regular typeface back.
        if (position == 0 || position == 9) {
            // The bold font resource is looked up separately for each of the four columns.
            holder.tvFirst!!.typeface = ResourcesCompat.getFont(mContext, R.font.roboto_bold)
            holder.tvSecond!!.typeface = ResourcesCompat.getFont(mContext, R.font.roboto_bold)
            holder.tvThird!!.typeface = ResourcesCompat.getFont(mContext, R.font.roboto_bold)
            holder.tvFourth!!.typeface = ResourcesCompat.getFont(mContext, R.font.roboto_bold)
        } else {
            holder.tvFirst!!.typeface = Typeface.DEFAULT
            holder.tvSecond!!.typeface = Typeface.DEFAULT
            holder.tvThird!!.typeface = Typeface.DEFAULT
            holder.tvFourth!!.typeface = Typeface.DEFAULT
        }

    }

    inner class MyViewHolder(binding: ListActivityMatchDetailsBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Views are taken from the binding once at creation and read with !! on every bind.
         */
        var llParent: LinearLayout? = binding.llParent
        var tvFirst: TextView? = binding.tvFirst
        var tvSecond: TextView? = binding.tvSecond
        var tvThird: TextView? = binding.tvThird
        var tvFourth: TextView? = binding.tvFourth
    }


}
