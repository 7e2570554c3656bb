package com.evtetec.pelretia.support.util.annimations

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable

/**
 * Shows the full-screen loading dialog.
 */
object LoadingAnimationUtil {

    /**
     * Shows the dialog over a see-through window, unless it is showing already or its activity is
     * finishing.
     */
    @JvmStatic
    fun showLoadingPage(dialog: Dialog) {
        if (dialog.isShowing) {
            return
        }
        var context = dialog.context
        while (context is ContextWrapper && context !is Activity) {
            context = context.baseContext
        }
        if (context is Activity && (context.isFinishing || context.isDestroyed)) {
            return
        }
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }
}
