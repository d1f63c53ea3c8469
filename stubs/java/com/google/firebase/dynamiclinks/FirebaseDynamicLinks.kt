// Stand-in for Firebase Dynamic Links (service shut down): builds long dynamic links locally and
// reads the deep link back from the data of the intent that opened a screen.
package com.google.firebase.dynamiclinks

import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import android.net.Uri

class FirebaseDynamicLinks private constructor() {

    fun createDynamicLink(): DynamicLink.Builder = DynamicLink.Builder()

    /**
     * The deep link of the intent's data: the "link" parameter of a dynamic link, or the data
     * itself when the deep link opened the screen directly; null when the intent has no link.
     */
    fun getDynamicLink(intent: Intent?): Task<PendingDynamicLinkData> {
        val data = intent?.data ?: return Tasks.forResult<PendingDynamicLinkData>(null)
        val link = data.getQueryParameter("link")
        return Tasks.forResult(PendingDynamicLinkData(if (link != null) Uri.parse(link) else data))
    }

    companion object {
        private val instance = FirebaseDynamicLinks()

        @JvmStatic
        fun getInstance(): FirebaseDynamicLinks = instance
    }
}
