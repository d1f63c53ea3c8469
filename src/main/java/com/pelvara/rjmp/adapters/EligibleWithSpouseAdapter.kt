/*
 * Shows a list of EligibleWithSpouseModel rows, each with a name and a Glide-loaded photo, and
 * supports paged loading by keeping a placeholder model as the last list element while more data
 * is fetched. The isLoadingAdded flag links the two paths: addLoadingFooter and
 * removeLoadingFooter set or clear it as they add or drop the placeholder, and getItemViewType
 * reads it so the last position renders as a progress row. The list is the caller's mutable list.
 * add, addAll, clear and the footer methods change it in place and report each change to
 * RecyclerView with an item-level notify call.
 */
package com.pelvara.rjmp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pelvara.rjmp.R
import com.pelvara.rjmp.databinding.RowActivityEligibleWithSpouseBinding
import com.pelvara.rjmp.interfaces.OnItemClickListener
import com.pelvara.rjmp.models.EligibleWithSpouseModel
import com.pelvara.rjmp.viewholder.PaginationViewHolder

class EligibleWithSpouseAdapter(private val mContext: Context, private val eligibleWithSpouseModels: MutableList<EligibleWithSpouseModel>, private val onItemClickListener: OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * True while the last list element is the placeholder added by addLoadingFooter rather than a
     * real row.
     */
    private var isLoadingAdded = false

    val isEmpty: Boolean
        get() = itemCount == 0

    override fun getItemCount(): Int {
        return eligibleWithSpouseModels.size
    }

    /**
     * Only the last position can be the progress row, and only while the flag is set; with 5 real
     * items plus the footer, size is 6, so position 5 is LOADING and positions 0 to 4 are ITEM.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == eligibleWithSpouseModels.size - 1 && isLoadingAdded) LOADING else ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder
        // Any view type other than ITEM falls back to the progress-bar layout, the same as
        // LOADING.
        when (viewType) {
            ITEM -> {
                val binding = RowActivityEligibleWithSpouseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                viewHolder = MyViewHolder(binding)
            }
            LOADING -> {
                val inflate = inflater.inflate(R.layout.row_pagination_progress_bar, parent, false)
                viewHolder = PaginationViewHolder(inflate)
            }
            else -> {
                val inflate = inflater.inflate(R.layout.row_pagination_progress_bar, parent, false)
                viewHolder = PaginationViewHolder(inflate)
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Progress rows need no data, so only ITEM positions are bound.
        when (getItemViewType(position)) {
            ITEM -> {
                val myViewHolder = holder as MyViewHolder
                val model = eligibleWithSpouseModels[position]
                myViewHolder.tvName!!.text = model.name
                // The app logo is shown while the photo loads and stays in place if the load
                // fails.
                Glide
                        .with(mContext)
                        .load(model.photo)
                        .apply(RequestOptions().error(R.drawable.app_logo).placeholder(R.drawable.app_logo))
                        .into(myViewHolder.ivImage!!)
                // The listener receives the position captured when this row was bound.
                myViewHolder.llParent!!.setOnClickListener { onItemClickListener.onItemClick(position) }
            }
        }
    }

    fun add(model: EligibleWithSpouseModel) {
        eligibleWithSpouseModels.add(model)
        // The new element is always appended, so its index is the old size.
        notifyItemInserted(eligibleWithSpouseModels.size - 1)
    }

    fun addAll(models: List<EligibleWithSpouseModel>) {
        for (model in models) {
            add(model)
        }
    }

    private fun remove(item: EligibleWithSpouseModel?) {
        val position = eligibleWithSpouseModels.indexOf(item)
        if (position > -1) {
            eligibleWithSpouseModels.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * Resets the flag first, then removes the head element until the list is empty; three items
     * give three notifyItemRemoved(0) calls.
     */
    fun clear() {
        isLoadingAdded = false
        while (itemCount > 0) remove(getItem(0))
    }

    fun addLoadingFooter() {
        if (!isLoadingAdded) {
            isLoadingAdded = true
            // Placeholder entry that only stands for the progress row; its field values are never
            // bound to a view.
            add(EligibleWithSpouseModel(0, 0, "", "", ""))
        }
    }

    /**
     * Drops the last element only when the flag marks it as the placeholder, so a second call
     * removes nothing.
     */
    fun removeLoadingFooter() {
        if (isLoadingAdded) {
            isLoadingAdded = false
            if (eligibleWithSpouseModels.size > 0) {
                val position = eligibleWithSpouseModels.size - 1
                val item = getItem(position)
                if (item != null) {
                    eligibleWithSpouseModels.removeAt(position)
                    notifyItemRemoved(position)
                }
            }
        }
    }

    private fun getItem(position: Int): EligibleWithSpouseModel? {
        return eligibleWithSpouseModels[position]
    }

    inner class MyViewHolder(binding: RowActivityEligibleWithSpouseBinding) : RecyclerView.ViewHolder(binding.root) {
        var llParent: LinearLayout? = binding.llParent
        var ivImage: ImageView? = binding.ivImage
        var ivCheck: ImageView? = binding.ivCheck
        var tvName: TextView? = binding.tvName
    }

    companion object {
        private const val ITEM = 0
        private const val LOADING = 1
    }
}
