/*
 * Lists people with a name, a matched-points score and a photo in each row, read from a fixed
 * list. Taps are forwarded by position to OnViewHistoryItemClickListener. The image area and
 * btnViewProfile both call onProfileClick, while the points text and the name both call
 * onPointsClick.
 */
package com.pelvara.rjmp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pelvara.rjmp.R
import com.pelvara.rjmp.databinding.RowActivityViewHistoryBinding
import com.pelvara.rjmp.interfaces.OnViewHistoryItemClickListener
import com.pelvara.rjmp.models.ViewHistoryModel

class ViewHistoryAdapter(private val mContext: Context, private val viewHistoryModels: List<ViewHistoryModel>, private val onViewHistoryItemClickListener: OnViewHistoryItemClickListener) : RecyclerView.Adapter<ViewHistoryAdapter.MyViewHolder>() {

    override fun getItemCount(): Int {
        return viewHistoryModels.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = RowActivityViewHistoryBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val viewHistoryModel = viewHistoryModels[position]
        holder.tvName!!.text = viewHistoryModel.name
        // matchedPoints is turned into a string and passed as the format argument of the
        // str_you_have_scored resource.
        holder.tvPoints!!.text = mContext.resources.getString(R.string.str_you_have_scored, viewHistoryModel.matchedPoints.toString())
        // app_logo shows while the photo loads and replaces it if the load fails. Unlike the
        // search list, Glide's default caching applies here.
        Glide.with(mContext).load(viewHistoryModel.photo).apply(RequestOptions().error(R.drawable.app_logo).placeholder(R.drawable.app_logo)).into(holder.ivImage!!)
        // The listeners capture the position from this bind, which stays valid because this
        // adapter never changes its list.
        holder.llImage!!.setOnClickListener { onViewHistoryItemClickListener.onProfileClick(position) }
        holder.btnViewProfile!!.setOnClickListener { onViewHistoryItemClickListener.onProfileClick(position) }
        holder.tvPoints!!.setOnClickListener { onViewHistoryItemClickListener.onPointsClick(position) }
        holder.tvName!!.setOnClickListener { onViewHistoryItemClickListener.onPointsClick(position) }
    }

    /**
     * Holds the row views from the generated binding. onBindViewHolder asserts each one it uses as
     * non-null with !!.
     */
    inner class MyViewHolder(binding: RowActivityViewHistoryBinding) : RecyclerView.ViewHolder(binding.root) {
        var llParent: LinearLayout? = binding.llParent
        var llImage: LinearLayout? = binding.llImage
        var ivImage: ImageView? = binding.ivImage
        var tvName: TextView? = binding.tvName
        var tvPoints: TextView? = binding.tvPoints
        var btnViewProfile: Button? = binding.btnViewProfile
    }

}
