/*
 * Listener that leaves AddFamilyMemberActivity through onBackPressed whenever clicked, whatever
 * the position.
 */
package com.pelvara.rjmp.activity

import com.pelvara.rjmp.interfaces.OnItemClickListener

class FamilyMemberUpdatedListener(private val activity: AddFamilyMemberActivity) : OnItemClickListener {

    override fun onItemClick(position: Int) {
        activity.onBackPressed()
    }
}
