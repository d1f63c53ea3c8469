/*
 * Callback for taps on a family row or its edit, delete and info controls, each reported by list
 * position.
 */
package com.pelvara.rjmp.interfaces

interface OnFamilyInfoItemClickListener {
    fun onItemClick(position: Int)
    fun onEditClick(position: Int)
    fun onDeleteClick(position: Int)
    fun onInfoClick(position: Int)
}
