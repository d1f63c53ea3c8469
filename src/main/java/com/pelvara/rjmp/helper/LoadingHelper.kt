/*
 * Shows one progress dialog at a time, shared through the getInstance singleton. show builds a new
 * non-cancelable dialog with a transparent, undimmed background unless one is already showing, and
 * keeps the passed context. dismiss closes it and clears both references. A second show while the
 * first dialog is visible is ignored, so a single dismiss closes the dialog no matter how many
 * show calls came before it.
 */
package com.pelvara.rjmp.helper

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.pelvara.rjmp.R

class LoadingHelper private constructor() {
    private var dialog: Dialog? = null
    private var mContext: Context? = null
    val isDialogShowing: Boolean
        get() = if (dialog != null) {
            dialog!!.isShowing
        } else {
            false
        }

    fun show(mContext: Context) {
        // A dialog already on screen is kept, so repeated show calls do not stack dialogs.
        if (checkProgressOpen()) return
        this.mContext = mContext
        dialog = Dialog(mContext, R.style.DialogTheme)
        // Neither the back button nor touches outside the dialog can close it; only dismiss can.
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setContentView(R.layout.dialog_progress)
        if (dialog!!.window != null) {
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog!!.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        if (dialog != null && !dialog!!.isShowing) {
            dialog!!.show()
        }
    }

    fun dismiss() {
        // mContext must be an AppCompatActivity. Dismissing is skipped once that activity is
        // destroyed, and its window with it. Both are then let go, so no closed activity is kept.
        if (dialog != null && !(mContext as AppCompatActivity?)!!.isDestroyed) {
            dialog!!.dismiss()
        }
        dialog = null
        mContext = null
    }

    private fun checkProgressOpen(): Boolean {
        return if (dialog != null) {
            dialog!!.isShowing
        } else false
    }

    companion object {
        private var instance: LoadingHelper? = null

        //Singleton
        fun getInstance(): LoadingHelper {
            if (instance == null) instance =
                LoadingHelper()
            return instance!!
        }
    }
}
