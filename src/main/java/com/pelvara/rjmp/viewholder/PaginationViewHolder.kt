package com.pelvara.rjmp.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The loading row at the end of a paged list.
 */
class PaginationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
