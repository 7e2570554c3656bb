/*
 * Draws a white rounded bar whose left edge slides between the right edge and zero, animating the
 * search box open or closed. toggleSearchView starts a background thread that steps leftX and
 * requests redraws. When the edge arrives, the thread flips isOpen and posts the listener call to
 * the main thread. getOpenStatus exposes isOpen, which changes only at those arrivals.
 */
package com.evtetec.pelretia.facilityui.views.search

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View

/**
 * 搜索控件动画View
 */
class SearchAnimView : View {
    /**
     * Left edge of the drawn bar: 0 draws it full width, and viewWidth draws nothing.
     */
    private var leftX: Int = 0
    private var viewHeight: Int = 0
    private var viewWidth: Int = 0
    private val paint = Paint()
    private var isOpen: Boolean = false
    private var starting: Boolean = false
    private var first = true
    /**
     * Pixels moved per step: a 300 px width takes 100 steps, each after a sleep of at least 1 ms.
     */
    private var deltaLength = 3

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        paint.isAntiAlias = true
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val paddingTop = (measuredHeight - height) / 2
        // The bar spans from leftX to the measured width with corner radius 90, so it shrinks from
        // the left as leftX grows.
        canvas?.drawRoundRect(leftX * 1f, paddingTop * 1f, viewWidth * 1f, viewHeight * 1f + paddingTop, 90f, 90f, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = measuredWidth
        viewHeight = measuredHeight
    }

    /**
     * isOpen holds the current state, and the loop moves away from it: false runs leftX down to 0
     * (open), true runs it up to viewWidth (closed). The public toggle passes the field's own
     * value, so a toggle during a run changes nothing and starts no second thread.
     */
    private fun toggleSearchView(isOpen: Boolean) {
        this.isOpen = isOpen
        if (!starting) {
            starting = true
            Thread(Runnable {
                while (true) {
                    if (!this.isOpen) {
                        leftX -= deltaLength
                        if (leftX <= 0) {
                            leftX = 0
                            starting = false
                            this.isOpen = !this.isOpen
                            animEnd()
                            return@Runnable
                        }
                    } else {
                        leftX += deltaLength
                        if (leftX >= viewWidth) {
                            leftX = viewWidth
                            starting = false
                            this.isOpen = !this.isOpen
                            animEnd()
                            return@Runnable
                        }
                    }
                    Thread.sleep(1)
                    // postInvalidate is used because this code runs off the main thread.
                    postInvalidate()
                }
            }).start()
        }
    }

    /**
     * toggle search view
     */
    fun toggleSearchView() {
        // The first call places the edge at viewWidth, so the first run expands from an empty bar.
        if (first) {
            leftX = viewWidth
            first = false
        }
        toggleSearchView(isOpen)
    }

    /**
     * search anim end
     */
    private fun animEnd() {
        // Posting to the main looper lets the listener touch views; isOpen is read when the post
        // runs, after the flip.
        Handler(Looper.getMainLooper()).post {
            onSearchAnimEndListener?.onSearchAnimEnd(isOpen)
        }

    }

    private var onSearchAnimEndListener: OnSearchAnimEndListener? = null

    fun setOnSearchAnimEndListener(onSearchAnimEndListener: OnSearchAnimEndListener) {
        this.onSearchAnimEndListener = onSearchAnimEndListener
    }

    /**
     * search open status
     * @return boolean status
     */
    fun getOpenStatus(): Boolean {
        return isOpen
    }

    interface OnSearchAnimEndListener {
        /**
         * @param isOpen true open false close
         */
        fun onSearchAnimEnd(isOpen: Boolean)
    }

}
