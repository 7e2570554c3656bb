/*
 * Flips through pages of marquee items supplied by a MarqueeViewAdapter. Setting the adapter
 * registers this view as its data listener, so each data change rebuilds all pages: items are
 * grouped itemShowCount per vertical LinearLayout page, and the flipper cycles those pages.
 * Flipping starts on attach and when the view becomes visible, and stops on detach and when it is
 * hidden or gone. Both start and stop do nothing while there is at most one item.
 */
package com.evtetec.pelretia.tangram_ui.notification

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.ViewFlipper

class CustomizeMarqueeView : ViewFlipper, MarqueeViewBaseAdapter.OnDataChangedListener {
    private var marqueeViewBaseAdapter: MarqueeViewAdapter? = null
    /**
     * Items per page; it is a divisor when pages are counted, so it must be at least 1.
     */
    private var itemShowCount = 1

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) :super (context, attrs)

    override fun onChanged() {
        updateItemViewAndDataBinding()
    }

    /**
     * Stops flipping and drops both animations; with at most one item the stop is skipped, but the
     * animations are still cleared.
     */
    fun resetFlipper(){
        this.stopFlipping()
        this.inAnimation = null
        this.outAnimation = null
    }

    override fun startFlipping() {
        if (itemCount <= 1) return
        super.startFlipping()
    }

    override fun stopFlipping() {
        if (itemCount <= 1) return
        super.stopFlipping()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            startFlipping()
        } else if (GONE == visibility || INVISIBLE == visibility) {
            stopFlipping()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startFlipping()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopFlipping()
    }

    fun setAdapter(marqueeViewBaseAdapter: MarqueeViewAdapter?) {
        this.marqueeViewBaseAdapter = marqueeViewBaseAdapter
        this.marqueeViewBaseAdapter?.setOnDataChangedListener(this)
    }

    val itemCount: Int
        get() = marqueeViewBaseAdapter?.itemCount ?: 0


    fun setItemShowCount(itemShowCount: Int) {
        this.itemShowCount = itemShowCount
    }

    fun setInAnimation(resourceId: Int, duration: Long) {
        val animation = AnimationUtils.loadAnimation(context, resourceId)
        animation.duration = duration
        inAnimation = animation
    }

    fun setOutAnimation(resourceId: Int, duration: Long) {
        val animation = AnimationUtils.loadAnimation(context, resourceId)
        animation.duration = duration
        outAnimation = animation
    }

    private fun updateItemViewAndDataBinding() {
        removeAllViews()
        // Pages needed, rounded up: 5 items at 2 per page give 5 / 2 + 1 = 3 pages.
        val viewFlipperCount =
            if (itemCount % itemShowCount == 0) itemCount / itemShowCount else itemCount / itemShowCount + 1
        // Index of the item bound to the current slot, carried across pages.
        var dateCountIndex = 0
        for (i in 0 until viewFlipperCount) {
            val linearLayout = LinearLayout(context)
            linearLayout.orientation = LinearLayout.VERTICAL
            linearLayout.gravity = Gravity.CENTER
            linearLayout.removeAllViews()
            // Every page gets itemShowCount views even when items run out, and getRealPosition
            // wraps back, so 5 items at 2 per page fill the slots as 0,1 / 2,3 / 4,0.
            if (itemShowCount > 1) {
                for (j in 0 until itemShowCount) {
                    val view = marqueeViewBaseAdapter?.onCreateView(this)
                    linearLayout.addView(view)
                    dateCountIndex = getRealPosition(j, dateCountIndex)
                    if (dateCountIndex < itemCount) {
                        marqueeViewBaseAdapter?.onBindView(view, dateCountIndex)
                    }
                }
            } else {
                // One item per page, so page i binds item i.
                val view = marqueeViewBaseAdapter?.onCreateView(this)
                linearLayout.addView(view)
                if (dateCountIndex < itemCount) {
                    marqueeViewBaseAdapter?.onBindView(view, dateCountIndex)
                }
                dateCountIndex++
            }
            addView(linearLayout)
        }
    }

    // Wraps back to the first item after the last one.
    private fun getRealPosition(j: Int, index: Int): Int {
        return if (!(j == 0 && index == 0) && index != itemCount - 1) index + 1 else 0
    }
}
