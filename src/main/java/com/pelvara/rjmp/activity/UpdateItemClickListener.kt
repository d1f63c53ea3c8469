/*
 * Ignores the clicked position and runs RegisterActivity's back handling; it is passed along with
 * the member update success message.
 */
package com.pelvara.rjmp.activity

import com.pelvara.rjmp.interfaces.OnItemClickListener

internal class UpdateItemClickListener(private val activity: RegisterActivity) : OnItemClickListener {
    override fun onItemClick(position: Int) {
        activity.onBackPressed()
    }
}
