/*
 * Collapses a view to zero height on the next pre-draw pass, then unregisters itself so later
 * passes skip it, while always letting drawing proceed.
 */
package com.evtetec.pelretia.facilityui.fragments

import android.view.View
import android.view.ViewTreeObserver

internal class CollapseOnPreDrawListener(private val view: View) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        if (view.getHeight() >= 0) {
            val params = view.getLayoutParams()
            params.height = 0
            view.setLayoutParams(params)
            view.getViewTreeObserver().removeOnPreDrawListener(this)
        }
        return true
    }
}
