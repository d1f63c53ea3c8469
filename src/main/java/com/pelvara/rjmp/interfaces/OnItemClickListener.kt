/*
 * Reports a tapped list position; as a fun interface, callers can pass a lambda.
 */
package com.pelvara.rjmp.interfaces

fun interface OnItemClickListener {
    fun onItemClick(position: Int)
}
