/*
 * Reports either a row tap or a view-history tap at a list position.
 */
package com.pelvara.rjmp.interfaces

interface OnMatchMakingItemClickListener {

    fun onItemClick(position: Int)
    fun onViewHistoryClick(position: Int)
}
