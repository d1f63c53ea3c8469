/*
 * Shows short messages in two forms: a custom-layout toast built from the application context, and
 * a modal OK dialog tied to an activity. The toast overloads take text or a string resource and
 * need no caller context. The dialog overloads need an AppCompatActivity passed as context and
 * show nothing once that activity is finishing.
 */
package com.pelvara.rjmp.helper

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.pelvara.rjmp.ApplicationLoader
import com.pelvara.rjmp.R
import com.pelvara.rjmp.interfaces.OnItemClickListener

object ToastHelper {
    fun displayInfo(message: String) {
        val inflater = ApplicationLoader.getInstance()
            .getSystemService(AppCompatActivity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout =
            inflater.inflate(R.layout.dialog_toast, null)
        val tv = layout.findViewById<TextView>(R.id.tvTitle)
        tv.text = message
        // The custom view gives the toast the dialog_toast layout, and the application context
        // means no activity is needed.
        val toast = Toast(ApplicationLoader.getInstance().applicationContext)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = layout
        toast.show()
    }

    fun displayInfo(resid: Int) {
        val inflater = ApplicationLoader.getInstance()
            .getSystemService(AppCompatActivity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout =
            inflater.inflate(R.layout.dialog_toast, null)
        val tv = layout.findViewById<TextView>(R.id.tvTitle)
        tv.setText(resid)
        val toast = Toast(ApplicationLoader.getInstance().applicationContext)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = layout
        toast.show()
    }

    fun displayDialog(
        context: Context,
        message: String,
        onItemClickListener: OnItemClickListener?
    ) {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(message)
        builder.setCancelable(false)
        builder.setPositiveButton("OK") { dialog, which ->
            dialog.dismiss()
            // The listener, if given, runs after the dialog closes and always receives position 0.
            onItemClickListener?.onItemClick(0)
        }
        // Showing on a finishing activity is skipped because its window is going away.
        if (!(context as AppCompatActivity).isFinishing) builder.create().show()
    }

    fun displayDialog(context: Context, resourceId: Int) {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(resourceId)
        builder.setCancelable(false)
        builder.setPositiveButton("OK") { dialog, which -> dialog.dismiss() }
        if (!(context as AppCompatActivity).isFinishing) builder.create().show()
    }
}
