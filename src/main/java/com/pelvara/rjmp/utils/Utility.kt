/*
 * Wraps startActivity, startActivityForResult, finish and keyboard hiding in one place, so screens
 * pass a class and at most two extras instead of building intents themselves. Each overload builds
 * an explicit Intent for cls from the given context and starts it at once.
 */
package com.pelvara.rjmp.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.io.Serializable

/**
 * Screen navigation shared by every screen.
 */
object Utility {

    fun callActivity(context: Context, cls: Class<*>) {
        context.startActivity(Intent(context, cls))
    }

    /**
     * A String value resolves to the String overload below, because String is more specific than
     * Serializable; either way the value travels as one extra under key.
     */
    fun callActivity(context: Context, cls: Class<*>, key: String, value: Serializable) {
        context.startActivity(Intent(context, cls).putExtra(key, value))
    }

    fun callActivity(context: Context, cls: Class<*>, key: String, value: String) {
        context.startActivity(Intent(context, cls).putExtra(key, value))
    }

    fun callActivity(
        context: Context, cls: Class<*>, key1: String, value1: String, key2: String, value2: String
    ) {
        context.startActivity(Intent(context, cls).putExtra(key1, value1).putExtra(key2, value2))
    }

    fun callActivity(context: Context, intent: Intent) {
        context.startActivity(intent)
    }

    /**
     * The requestCode comes back to this activity's onActivityResult, so it must differ from any
     * other code that activity handles.
     */
    fun callActivityForResult(activity: Activity, cls: Class<*>, requestCode: Int) {
        activity.startActivityForResult(Intent(activity, cls), requestCode)
    }

    /**
     * Opens the screen as a new task, clearing every screen behind it.
     */
    fun callNewActivity(activity: Activity, cls: Class<*>) {
        activity.startActivity(
            Intent(activity, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    fun killActivity(activity: Activity) {
        activity.finish()
    }

    /**
     * If view is not attached, windowToken is null and nothing is hidden. Flags 0 hides the
     * keyboard however it was opened.
     */
    fun hideKeyboard(context: Context, view: View) {
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
