/*
 * Shows job entries with a title, an HTML-rendered description and a Glide-loaded image, and
 * supports paged loading by keeping a placeholder model as the last list element while more
 * results are fetched. The isLoadingAdded flag is the shared state: addLoadingFooter and
 * removeLoadingFooter toggle it along with the placeholder, and getItemViewType reads it so the
 * last position renders as a progress row. add, addAll, clear and the footer methods change the
 * caller's list in place and report each change with an item-level notify.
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

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pelvara.rjmp.R
import com.pelvara.rjmp.databinding.RowActivityFindJobsBinding
import com.pelvara.rjmp.interfaces.OnItemClickListener
import com.pelvara.rjmp.models.FindJobsModel
import com.pelvara.rjmp.viewholder.PaginationViewHolder

class FindJobsAdapter(private val mContext: Context, private val findJobsModels: MutableList<FindJobsModel>, private val onItemClickListener: OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set only while the last element of findJobsModels is the footer placeholder.
     */
    private var isLoadingAdded = false

    val isEmpty: Boolean
        get() = itemCount == 0

    override fun getItemCount(): Int {
        return findJobsModels.size
    }

    override fun getItemViewType(position: Int): Int {
        // With 10 jobs and the footer added, size is 11, so position 10 is LOADING. Once the
        // footer is removed, position 9 is the last and is ITEM.
        return if (position == findJobsModels.size - 1 && isLoadingAdded) LOADING else ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            // The item row is inflated from the adapter's context, while the progress row uses the
            // parent's context.
            ITEM -> viewHolder = MyViewHolder(RowActivityFindJobsBinding.inflate(LayoutInflater.from(mContext), parent, false))
            LOADING -> viewHolder = PaginationViewHolder(inflater.inflate(R.layout.row_pagination_progress_bar, parent, false))
            else -> viewHolder = PaginationViewHolder(inflater.inflate(R.layout.row_pagination_progress_bar, parent, false))
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Progress rows carry no data and are left unbound.
        when (getItemViewType(position)) {
            ITEM -> {
                val myViewHolder = holder as MyViewHolder
                val findJobsModel = findJobsModels[position]
                myViewHolder.tvTitle!!.text = findJobsModel.title
                // Html.fromHtml turns the detail markup into styled text, so tags are rendered
                // rather than shown literally.
                myViewHolder.tvDesc!!.text = Html.fromHtml(findJobsModel.detail)
                Glide
                        .with(mContext)
                        .load(findJobsModel.image)
                        .apply(RequestOptions().error(R.drawable.ic_latest_news).placeholder(R.drawable.ic_latest_news))
                        .into(myViewHolder.ivImage!!)
                myViewHolder.llParent!!.setOnClickListener { onItemClickListener.onItemClick(position) }
            }
        }
    }

    fun add(model: FindJobsModel) {
        findJobsModels.add(model)
        notifyItemInserted(findJobsModels.size - 1)
    }

    /**
     * Each model goes through add, so one insert notification fires per item rather than a single
     * range update.
     */
    fun addAll(models: List<FindJobsModel>) {
        for (model in models) {
            add(model)
        }
    }

    private fun remove(item: FindJobsModel?) {
        val position = findJobsModels.indexOf(item)
        if (position > -1) {
            findJobsModels.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun clear() {
        isLoadingAdded = false
        // Removes from the front one element at a time. Each removal shifts the rest down, so
        // index 0 always holds the next element to remove.
        while (itemCount > 0) remove(getItem(0))
    }

    fun addLoadingFooter() {
        if (!isLoadingAdded) {
            isLoadingAdded = true
            // A default-constructed model marks the progress row; its contents are never bound to
            // a view.
            add(FindJobsModel())
        }
    }

    /**
     * The flag guard makes a second call do nothing, and the size check skips removal when the
     * list is already empty.
     */
    fun removeLoadingFooter() {
        if (isLoadingAdded) {
            isLoadingAdded = false
            if (findJobsModels.size > 0) {
                val position = findJobsModels.size - 1
                val item = getItem(position)
                if (item != null) {
                    findJobsModels.removeAt(position)
                    notifyItemRemoved(position)
                }
            }
        }
    }

    private fun getItem(position: Int): FindJobsModel? {
        return findJobsModels[position]
    }

    inner class MyViewHolder(binding: RowActivityFindJobsBinding) : RecyclerView.ViewHolder(binding.root)  {
        var llParent: LinearLayout? = binding.llParent
        var ivImage: ImageView? = binding.ivImage
        var tvTitle: TextView? = binding.tvTitle
        var tvDesc: TextView? = binding.tvDesc
    }

    companion object {
        private const val ITEM = 0
        private const val LOADING = 1
    }


}
