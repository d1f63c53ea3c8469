/*
 * Callback that receives a picked date as a string, which may be null.
 */
package com.pelvara.rjmp.interfaces

interface OnGetDateClickListener {
    fun onClick(date: String?)
}
