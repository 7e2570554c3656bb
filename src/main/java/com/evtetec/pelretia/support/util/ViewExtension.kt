/*
 * Provides a time-based id generator, an animated ViewPager2 page change and a dp-to-pixel
 * conversion.
 */
package com.evtetec.pelretia.support.util

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.util.TypedValue

import androidx.viewpager2.widget.ViewPager2

import java.util.concurrent.atomic.AtomicInteger

private val id = AtomicInteger(0)

/**
 * Milliseconds times 1000 plus a process-wide counter; for example, time 5 and counter 7 give
 * 5007.
 */
fun generateUUid(): Long  {
    return System.currentTimeMillis() * 1000 + id.getAndIncrement();
}

/**
 * Animates 0 to the pixel distance and fake-drags by each step's negated delta, so going from page
 * 1 to 3 with pageSize 1080 drags 2160px forward.
 */
fun ViewPager2.setCurrentItemSmart(item: Int, duration: Long, interpolator: TimeInterpolator, pageSize: Int) {
    var previousValue = 0
    ValueAnimator.ofInt(0, pageSize * (item - currentItem)).apply {
        addUpdateListener {
            val currentValue = it.animatedValue as Int
            val currentPxToDrag = (currentValue - previousValue).toFloat()
            fakeDragBy(-currentPxToDrag)
            previousValue = currentValue
        }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) { endFakeDrag() }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) { beginFakeDrag() }
        })
        setInterpolator(interpolator)
        setDuration(duration)
        start()
    }
}

/**
 * Uses system display metrics rather than any Context's.
 */
val Number.toPx
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics)

private val widthPixels = Resources.getSystem().displayMetrics.widthPixels

private val heightPixels = Resources.getSystem().displayMetrics.heightPixels
