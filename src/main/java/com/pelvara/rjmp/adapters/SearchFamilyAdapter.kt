/*
 * Backs a paged list of family search results that grows as callers append pages, with a spinner
 * row while the next page loads. Results live in one mutable list. While isLoadingAdded is true,
 * that list also ends with a blank placeholder model, and getItemViewType uses the flag to turn
 * the last position into a progress-bar row. The expected order is addLoadingFooter before a
 * request, removeLoadingFooter when it returns, then addAll with the new page. clear empties
 * everything, footer included.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.pelvara.rjmp.R
import com.pelvara.rjmp.databinding.RowActivitySearchFamilyBinding
import com.pelvara.rjmp.interfaces.OnItemClickListener
import com.pelvara.rjmp.models.SearchFamilyModel
import com.pelvara.rjmp.viewholder.PaginationViewHolder

class SearchFamilyAdapter(private val mContext: Context, private val searchFamilyModels: MutableList<SearchFamilyModel>, private val onItemClickListener: OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * True exactly while the placeholder footer sits at the end of searchFamilyModels. It stops
     * addLoadingFooter from adding a second footer and stops removeLoadingFooter from removing a
     * real result.
     */
    private var isLoadingAdded = false

    /**
     * The footer is counted too, so a list holding only the loading placeholder is not empty.
     */
    val isEmpty: Boolean
        get() = itemCount == 0

    override fun getItemCount(): Int {
        return searchFamilyModels.size
    }

    override fun getItemViewType(position: Int): Int {
        // With 10 results plus the footer, size is 11, so position 10 is LOADING and positions 0
        // to 9 are ITEM. Without the flag, every position is ITEM.
        return if (position == searchFamilyModels.size - 1 && isLoadingAdded) LOADING else ITEM
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            ITEM -> {
                val searchFamilyBinding = RowActivitySearchFamilyBinding.inflate(LayoutInflater.from(mContext), viewGroup, false)
                viewHolder = MyViewHolder(searchFamilyBinding)
            }
            LOADING -> {
                val view = inflater.inflate(R.layout.row_pagination_progress_bar, viewGroup, false)
                viewHolder = PaginationViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.row_pagination_progress_bar, viewGroup, false)
                viewHolder = PaginationViewHolder(view)
            }
        }

        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Only ITEM rows need data; the progress row has nothing to bind.
        when (getItemViewType(position)) {
            ITEM -> {
                val myViewHolder = viewHolder as MyViewHolder
                val searchFamilyModel = searchFamilyModels[position]
                myViewHolder.tvName!!.text = searchFamilyModel.name
                myViewHolder.tvNative!!.text = searchFamilyModel.nativeData
                myViewHolder.tvRegNo!!.text = searchFamilyModel.regNo
                myViewHolder.tvArea!!.text = searchFamilyModel.area
                myViewHolder.tvCity!!.text = searchFamilyModel.city
                // Disk and memory caching are both turned off, so the photo is fetched again on
                // every bind. The profile icon shows while the photo loads and replaces it if the
                // load fails.
                Glide.with(mContext).load(searchFamilyModel.photo).apply(RequestOptions().error(R.drawable.ic_action_view_profile).placeholder(R.drawable.ic_action_view_profile).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(myViewHolder.ivImage!!)
                myViewHolder.llParent!!.setOnClickListener { onItemClickListener.onItemClick(position) }
            }
        }
    }

    fun add(model: SearchFamilyModel) {
        searchFamilyModels.add(model)
        // Each add reports a single insertion at the new last index, so addAll posts one
        // notification per model rather than one range.
        notifyItemInserted(searchFamilyModels.size - 1)
    }

    fun addAll(models: List<SearchFamilyModel>) {
        for (model in models) {
            add(model)
        }
    }

    private fun remove(item: SearchFamilyModel?) {
        // indexOf finds the first equal element. An item that is not in the list gives -1 and is
        // ignored.
        val position = searchFamilyModels.indexOf(item)
        if (position > -1) {
            searchFamilyModels.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun clear() {
        // Resetting the flag first means the placeholder is removed as an ordinary element, and a
        // later addLoadingFooter can add a fresh one.
        isLoadingAdded = false
        // Removes from the front one element at a time, posting a removal at position 0 for each.
        while (itemCount > 0) {
            remove(getItem(0))
        }
    }

    fun addLoadingFooter() {
        if (!isLoadingAdded) {
            isLoadingAdded = true
            // Empty placeholder item shown as the loading row
            add(SearchFamilyModel())
        }
    }

    fun removeLoadingFooter() {
        if (isLoadingAdded) {
            isLoadingAdded = false

            // The size check covers a list that is already empty. The last element is taken to be
            // the footer, which holds when nothing was appended after addLoadingFooter.
            if (searchFamilyModels.size > 0) {
                val position = searchFamilyModels.size - 1
                val item = getItem(position)

                if (item != null) {
                    searchFamilyModels.removeAt(position)
                    notifyItemRemoved(position)
                }
            }
        }
    }

    private fun getItem(position: Int): SearchFamilyModel? {
        return searchFamilyModels[position]
    }

    companion object {
        private const val ITEM = 0
        private const val LOADING = 1
    }

    inner class MyViewHolder(binding: RowActivitySearchFamilyBinding) : RecyclerView.ViewHolder(binding.root) {
        var llParent: LinearLayout? = binding.llParent
        var ivImage: ImageView? = binding.ivImage
        internal var tvName: TextView? = binding.tvName
        internal var tvNative: TextView? = binding.tvNative
        internal var tvRegNo: TextView? = binding.tvRegNo
        internal var tvArea: TextView? = binding.tvArea
        internal var tvCity: TextView? = binding.tvCity
    }
}
