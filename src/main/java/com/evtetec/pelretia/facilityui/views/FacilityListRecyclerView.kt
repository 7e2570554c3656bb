/*
 * A RecyclerView that asks its parent not to intercept on every touch event it receives, so an
 * enclosing scrolling container leaves the gesture to the list.
 */
package com.evtetec.pelretia.facilityui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class FacilityListRecyclerView : RecyclerView {
    /**
     * These constructors match RecyclerView's, so the view can be created in code or inflated from
     * XML, with or without a style.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Keep the parent from taking over touches meant for this list
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }
}
