package com.evtetec.pelretia.media_player_lib.banner.page_transformer

import android.view.View

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs

/**
 * minScale is the scale of a page at position 1; pages grow to full size as they reach 0.
 */
class DepthPageTransformer(private val minScale: Float) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val pageWidth = page.width

        when {
            // Outside [-1,1] only alpha changes, so scale and translation keep their last values.
            position < -1 -> { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.alpha = 0f
            }
            position <= 0 -> { // [-1,0]
                // Use the default slide transition when moving to the left page
                page.alpha = 1f
                page.translationX = 0f
                // Reset because the (0,1] branch may have left this view shrunk, shifted and
                // behind.
                page.translationZ = 0f
                page.scaleX = 1f
                page.scaleY = 1f

            }
            position <= 1 -> { // (0,1]
                // Fade the page out.
                page.alpha = 1 - position

                // Counteract the default slide transition
                page.translationX = pageWidth * -position
                // Move it behind the left page
                page.translationZ = -1f

                // Scale the page down (between minScale and 1)
                val scaleFactor = (minScale + (1 - minScale) * (1 - abs(position)))
                // With minScale 0.75 and position 0.5, scale is 0.875, alpha 0.5 and translationX
                // is -0.5 × width.
                page.scaleX = scaleFactor
                page.scaleY = scaleFactor
            }
            else -> { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.alpha = 0f
            }
        }
    }
}
