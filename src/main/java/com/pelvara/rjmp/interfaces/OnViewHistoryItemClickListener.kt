/*
 * Reports taps on a history row's points or profile control by list position.
 */
package com.pelvara.rjmp.interfaces

interface OnViewHistoryItemClickListener {
    fun onPointsClick(position: Int)

    fun onProfileClick(position: Int)
}
