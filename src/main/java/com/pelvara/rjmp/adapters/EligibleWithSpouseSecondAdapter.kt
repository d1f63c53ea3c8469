/*
 * Binds the given list of EligibleWithSpouseSecondModel items to rows that show only an image
 * loaded by Glide, and forwards row taps to the supplied OnItemClickListener by position. This
 * adapter never changes the list, so any change to the rows has to come from whoever holds that
 * list.
 */
package com.pelvara.rjmp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pelvara.rjmp.databinding.RowActivityEligibleWithSpouseSecondBinding
import com.pelvara.rjmp.interfaces.OnItemClickListener
import com.pelvara.rjmp.models.EligibleWithSpouseSecondModel

class EligibleWithSpouseSecondAdapter(private val mContext: Context, private val eligibleWithSpouseSecondModels: List<EligibleWithSpouseSecondModel>, private val onItemClickListener: OnItemClickListener) : RecyclerView.Adapter<EligibleWithSpouseSecondAdapter.MyViewHolder>() {

    override fun getItemCount(): Int {
        return eligibleWithSpouseSecondModels.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = RowActivityEligibleWithSpouseSecondBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = eligibleWithSpouseSecondModels[position]
        // Unlike the paged adapters, this load sets no placeholder or error drawable.
        Glide
                .with(mContext)
                .load(model.image)
                .into(holder.ivImage!!)
        // The listener receives the position captured when this row was bound.
        holder.llParent!!.setOnClickListener { onItemClickListener.onItemClick(position) }
    }

    inner class MyViewHolder(binding: RowActivityEligibleWithSpouseSecondBinding) : RecyclerView.ViewHolder(binding.root) {
        var llParent: LinearLayout? = binding.llParent
        var ivImage: ImageView? = binding.ivImage
    }
}
