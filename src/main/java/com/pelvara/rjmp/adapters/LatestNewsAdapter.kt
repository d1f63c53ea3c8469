/*
 * Feeds a RecyclerView with news rows and, during paging, a progress-bar footer. The footer is a
 * blank LatestNewsModel appended to the same list, and isLoadingAdded marks that the last element
 * is that placeholder. getItemViewType reads both to choose a row or a progress layout, and
 * onBindViewHolder fills only real rows. The placeholder counts as the footer only while it is
 * last, so removeLoadingFooter must run before addAll appends the next page.
 */
package com.pelvara.rjmp.adapters

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvara.rjmp.R
import com.pelvara.rjmp.databinding.RowActivityLatestNewsBinding
import com.pelvara.rjmp.interfaces.OnItemClickListener
import com.pelvara.rjmp.models.LatestNewsModel
import com.pelvara.rjmp.viewholder.PaginationViewHolder

class LatestNewsAdapter(
        private val mContext: Context,
        private val latestNewsModels: MutableList<LatestNewsModel>, private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * True while the last list element is the footer placeholder; it is set before the append and
     * cleared before the removal.
     */
    private var isLoadingAdded = false

    /**
     * The footer placeholder is counted, so a list holding only the footer is not empty.
     */
    val isEmpty: Boolean
        get() = itemCount == 0

    override fun getItemCount(): Int {
        return latestNewsModels.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last position can be LOADING, and only while the flag is set; with 10 news
        // items and a footer, size is 11 and position 10 maps to LOADING.
        return if (position == latestNewsModels.size - 1 && isLoadingAdded) LOADING else ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            ITEM -> {
                val binding = RowActivityLatestNewsBinding.inflate(LayoutInflater.from(mContext), parent, false)
                viewHolder = MyViewHolder(binding)
            }
            LOADING -> {
                val view = inflater.inflate(R.layout.row_pagination_progress_bar, parent, false)
                viewHolder = PaginationViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.row_pagination_progress_bar, parent, false)
                viewHolder = PaginationViewHolder(view)
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer rows have nothing to bind.
        if (getItemViewType(position) == ITEM) {
            val model = latestNewsModels[position]
            val myViewHolder = holder as MyViewHolder

            myViewHolder.tvTitle!!.text = model.title
            // The detail text is parsed as HTML, so its tags are rendered rather than shown.
            myViewHolder.tvDesc!!.text = Html.fromHtml(model.detail)

            myViewHolder.llParent!!.setOnClickListener {
                // Reports the position captured when this row was bound.
                onItemClickListener.onItemClick(position)
            }
        }
    }

    fun add(model: LatestNewsModel) {
        latestNewsModels.add(model)
        // Each append raises one insert notification at the new last index.
        notifyItemInserted(latestNewsModels.size - 1)
    }

    fun addAll(models: List<LatestNewsModel>) {
        for (model in models) {
            add(model)
        }
    }

    private fun remove(item: LatestNewsModel?) {
        val position = latestNewsModels.indexOf(item)
        if (position > -1) {
            latestNewsModels.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun clear() {
        isLoadingAdded = false
        // Always removes index 0, raising one removal notification per element until the list is
        // empty.
        while (itemCount > 0) {
            remove(getItem(0))
        }
    }

    fun addLoadingFooter() {
        if (!isLoadingAdded) {
            isLoadingAdded = true
            // The placeholder goes through add, so the view gets an insert notification for it.
            add(LatestNewsModel())
        }
    }

    fun removeLoadingFooter() {
        if (isLoadingAdded) {
            isLoadingAdded = false
            if (latestNewsModels.size > 0) {
                val lastPos = latestNewsModels.size - 1
                val item = getItem(lastPos)
                if (item != null) {
                    // Treats the last element as the footer placeholder and drops it whatever it
                    // holds.
                    latestNewsModels.removeAt(lastPos)
                    notifyItemRemoved(lastPos)
                }
            }
        }
    }

    private fun getItem(position: Int): LatestNewsModel {
        return latestNewsModels[position]
    }

    inner class MyViewHolder(binding: RowActivityLatestNewsBinding) : RecyclerView.ViewHolder(binding.root) {
        var llParent: LinearLayout? = binding.llParent
        internal var ivImage: ImageView? = binding.ivImage
        internal var tvTitle: TextView? = binding.tvTitle
        internal var tvDesc: TextView? = binding.tvDesc
    }

    companion object {
        private const val ITEM = 0
        private const val LOADING = 1
    }
}
