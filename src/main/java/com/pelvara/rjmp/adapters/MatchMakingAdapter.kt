/*
 * Lists match-making entries, each with a name, a photo loaded by Glide and two buttons, and
 * appends a progress-bar footer while more entries load. The footer is a blank MatchMakingModel
 * stored in the same list and flagged by isLoadingAdded. getItemViewType turns the last position
 * into the progress layout only while that flag is set. Taps on the row and on View Details both
 * report onItemClick, and View History reports onViewHistoryClick. The placeholder counts as the
 * footer only while it is last, so removeLoadingFooter must run before addAll appends the next
 * page.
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
import com.pelvara.rjmp.databinding.RowActivityMatchMakingBinding
import com.pelvara.rjmp.interfaces.OnMatchMakingItemClickListener
import com.pelvara.rjmp.models.MatchMakingModel
import com.pelvara.rjmp.viewholder.PaginationViewHolder

class MatchMakingAdapter(
        private val mContext: Context,
        private val matchMakingModels: MutableList<MatchMakingModel>,
        private val onItemClickListener: OnMatchMakingItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Tells whether the last element is the footer placeholder rather than a real entry.
     */
    private var isLoadingAdded = false

    /**
     * A list holding only the footer placeholder counts as non-empty.
     */
    val isEmpty: Boolean
        get() = itemCount == 0


    override fun getItemCount(): Int {
        return matchMakingModels.size
    }

    override fun getItemViewType(position: Int): Int {
        // With 5 entries and the footer, size is 6, so position 5 is LOADING and positions 0 to 4
        // are ITEM.
        return if (position == matchMakingModels.size - 1 && isLoadingAdded) LOADING else ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            ITEM -> {
                val binding = RowActivityMatchMakingBinding.inflate(LayoutInflater.from(mContext), parent, false)
                viewHolder = MyViewHolder(binding)
            }
            LOADING -> {
                val view = inflater.inflate(R.layout.row_pagination_progress_bar, parent, false)
                viewHolder = PaginationViewHolder(view)
            }
            else -> {
                // Unknown view types fall back to the progress layout.
                val view = inflater.inflate(R.layout.row_pagination_progress_bar, parent, false)
                viewHolder = PaginationViewHolder(view)
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer holders get no data and no listeners.
        if (getItemViewType(position) == ITEM) {
            val model = matchMakingModels[position]
            val myViewHolder = holder as MyViewHolder

            myViewHolder.tvName!!.text = model.name

            // Glide shows app_logo while the photo loads and again if the load fails. Loading into
            // a recycled ImageView replaces any earlier request on that view.
            Glide.with(mContext)
                .load(model.photo)
                .apply(RequestOptions()
                    .error(R.drawable.app_logo)
                    .placeholder(R.drawable.app_logo))
                .into(myViewHolder.ivImage!!)

            // The row and View Details both send the same callback, with the position captured
            // when this row was bound.
            myViewHolder.llParent!!.setOnClickListener {
                onItemClickListener.onItemClick(position)
            }

            myViewHolder.btnViewDetails!!.setOnClickListener {
                onItemClickListener.onItemClick(position)
            }

            myViewHolder.btnViewHistory!!.setOnClickListener {
                onItemClickListener.onViewHistoryClick(position)
            }
        }
    }

    fun add(model: MatchMakingModel) {
        matchMakingModels.add(model)
        // Each append raises one insert notification at the new last index.
        notifyItemInserted(matchMakingModels.size - 1)
    }

    fun addAll(models: List<MatchMakingModel>) {
        for (model in models) {
            add(model)
        }
    }

    private fun remove(item: MatchMakingModel?) {
        val position = matchMakingModels.indexOf(item)
        if (position > -1) {
            matchMakingModels.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun clear() {
        isLoadingAdded = false
        // Empties the list from the front, raising one removal notification per element. The flag
        // is cleared first because the footer is removed along with the rest.
        while (itemCount > 0) {
            remove(getItem(0))
        }
    }

    fun addLoadingFooter() {
        if (!isLoadingAdded) {
            isLoadingAdded = true
            // The placeholder goes through add, so the view is told about the extra row.
            add(MatchMakingModel())
        }
    }

    fun removeLoadingFooter() {
        if (isLoadingAdded) {
            isLoadingAdded = false
            if (matchMakingModels.size > 0) {
                val lastPos = matchMakingModels.size - 1
                val item = getItem(lastPos)
                if (item != null) {
                    // Drops the last element on the assumption that it is the footer placeholder.
                    matchMakingModels.removeAt(lastPos)
                    notifyItemRemoved(lastPos)
                }
            }
        }
    }

    private fun getItem(position: Int): MatchMakingModel {
        return matchMakingModels[position]
    }

    inner class MyViewHolder(binding: RowActivityMatchMakingBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Views are cached from the binding at creation and read with !! on every bind.
         */
        var llParent: LinearLayout? = binding.llParent
        var tvName: TextView? = binding.tvName
        var ivImage: ImageView? = binding.ivImage
        var btnViewHistory: Button? = binding.btnViewHistory
        var btnViewDetails: Button? = binding.btnViewDetails
    }

    companion object {
        private const val ITEM = 0
        private const val LOADING = 1
    }
}
