/*
 * A rounded-style dialog that applies outside-touch cancelling, an optional centred window
 * animation and its content view just before it is shown.
 */
package com.evtetec.pelretia.support.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import com.evtetec.pelretia.support.R

class DisneyCustomDialog(context: Context, private val canCancel: Boolean, private val view: View,
                         private val styleId: Int) : Dialog(context, R.style.RoundedDialogStyle) {

    override fun show() {
        setCanceledOnTouchOutside(canCancel)
        // A styleId of 0 keeps the default window gravity and animation.
        if (styleId != 0) {
            window?.setGravity(Gravity.CENTER)
            window?.setWindowAnimations(styleId)
        }
        setContentView(view)
        super.show()
    }
}
