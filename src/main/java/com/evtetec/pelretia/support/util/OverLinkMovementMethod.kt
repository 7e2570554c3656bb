package com.evtetec.pelretia.support.util

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.view.MotionEvent
import android.widget.TextView

/**
 * Link movement method that consumes move events while scrolling is disabled.
 */
class OverLinkMovementMethod : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action
        // With canScroll false, move events never reach LinkMovementMethod, so dragging does not
        // scroll the text while taps still go through.
        if (action == MotionEvent.ACTION_MOVE && !canScroll) {
            // Consume the move event.
            return true
        }

        return super.onTouchEvent(widget, buffer, event)
    }

    companion object {

        private var sInstance: OverLinkMovementMethod? = null

        /**
         * Whether move events are passed on to the default link handling.
         */
        private var canScroll = false

        /**
         * Returns one shared instance, created on the first call.
         */
        fun getInstance(): MovementMethod {
            if (sInstance == null)
                sInstance = OverLinkMovementMethod()

            return sInstance!!
        }
    }
}
