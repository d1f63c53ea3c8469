/*
 * Lists FamilyInfoModel entries by name and sends three kinds of tap (row, edit and delete) to
 * separate callbacks on OnFamilyInfoItemClickListener, each with the row position. Whether the
 * edit and delete controls are visible depends on the isLoggedUser value, which is read from the
 * ApplicationLoader singleton each time a row is bound.
 */
package com.pelvara.rjmp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvara.rjmp.ApplicationLoader
import com.pelvara.rjmp.databinding.RowActivityFamilyInfoBinding
import com.pelvara.rjmp.interfaces.OnFamilyInfoItemClickListener
import com.pelvara.rjmp.models.FamilyInfoModel

class FamilyInfoAdapter(private val mContext: Context, private val familyInfoModels: List<FamilyInfoModel>, private val onFamilyInfoItemClickListener: OnFamilyInfoItemClickListener) : RecyclerView.Adapter<FamilyInfoAdapter.MyViewHolder>() {

    override fun getItemCount(): Int {
        return familyInfoModels.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding: RowActivityFamilyInfoBinding = RowActivityFamilyInfoBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = familyInfoModels[position]
        holder.tvName!!.text = model.name
        // Both branches set visibility because recycled holders keep the state from their last
        // bind. INVISIBLE hides the controls but keeps their space in the row layout.
        if (!ApplicationLoader.getInstance().isLoggedUser) {
            holder.llEdit!!.visibility = View.INVISIBLE
            holder.llDelete!!.visibility = View.INVISIBLE
        } else {
            holder.llEdit!!.visibility = View.VISIBLE
            holder.llDelete!!.visibility = View.VISIBLE
        }
        // All three listeners are attached whatever the login state, and each passes the position
        // captured at bind time.
        holder.llParent!!.setOnClickListener { onFamilyInfoItemClickListener.onItemClick(position) }
        holder.llEdit!!.setOnClickListener { onFamilyInfoItemClickListener.onEditClick(position) }
        holder.llDelete!!.setOnClickListener { onFamilyInfoItemClickListener.onDeleteClick(position) }
    }

    inner class MyViewHolder(binding: RowActivityFamilyInfoBinding) : RecyclerView.ViewHolder(binding.root) {
        var llParent: LinearLayout? = binding.llParent
        var tvName: TextView? =  binding.tvName
        var llEdit: LinearLayout? = binding.llEdit
        var llDelete: LinearLayout? = binding.llDelete
    }
}
