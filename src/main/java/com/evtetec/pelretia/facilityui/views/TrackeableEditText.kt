/*
 * Edit text that runs a registered callback when Back is released while the soft keyboard is up,
 * before the IME handles it. The event still goes to the superclass afterwards.
 */
package com.evtetec.pelretia.facilityui.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent

import androidx.appcompat.widget.AppCompatEditText

class TrackeableEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {
    private var onBackPressed: (() -> Unit)? = null

    fun setBackListener(backListener: () -> Unit) {
        onBackPressed = backListener
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
            onBackPressed?.let { it() }
        }
        // The callback does not consume the event, so default Back handling still follows.
        return super.onKeyPreIme(keyCode, event)
    }
}
