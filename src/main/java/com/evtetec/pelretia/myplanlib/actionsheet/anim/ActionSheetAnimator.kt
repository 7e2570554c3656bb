/*
 * Drives the action sheet's enter and exit animations: a close button that morphs between a small
 * circle and a wide rounded rectangle, and item rows that spring up from below and fade in, or
 * slide down and fade out. setNumberOfItems must run first, since it computes from resources and
 * screen width the pixel sizes and the start offset bottom that the other methods read; until then
 * they are all zero. Entry and exit post their work to the button so its laid-out width and height
 * serve as start values.
 */
package com.evtetec.pelretia.myplanlib.actionsheet.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import com.evtetec.pelretia.myplanlib.R

/**
 * Animator class to handle animations for the action sheet.
 */
class ActionSheetAnimator(private val context: Context?) {

    private var screenWidthPx: Int = 0
    private var buttonHeightPx: Int = 0
    /**
     * Final width of the open button: the screen width less a medium margin on each side.
     */
    private var buttonWidthPx: Int = 0

    private var buttonCircleDiameterPx: Int = 0
    private var buttonRadiusRectanglePx: Int = 0
    private var buttonRadiusCirclePx: Int = 0

    /**
     * Y position rows start from on entry and return to on exit, below the whole open sheet.
     */
    internal var bottom: Int = 0
    private var moveUpTranslation: Int = 0

    companion object {
        private val FINAL_POSITION_ZERO = 0f
        private val DAMPING_RATIO = 0.6f
        private val STIFFNESS = 100f
        private val MOVE_UP_DURATION = 200L
        /**
         * Also used as the fade-in length on entry.
         */
        val SLIDE_OUT_DURATION = 300L
        private val BUTTON_MORPHING_DURATION = 300L
        private val BUTTON_TEXT_START_DELAY = 100L
        private val MOVE_UP_TO_ITEM_PROPORTION = 3
    }

    fun setNumberOfItems(numberOfItems: Int) {
        context?.resources?.let {
            val actionSheetItemHeight = it.getDimension(R.dimen.action_sheet_item_height).toInt()
            val divider = it.getDimension(R.dimen.margin_xsmall_line_divider).toInt()
            buttonHeightPx = it.getDimension(R.dimen.action_sheet_close_button_height).toInt()
            val margin = it.getDimension(R.dimen.margin_normal).toInt()

            // For example, with item height 56, divider 1, button 48, margin 16 and 3 items,
            // bottom is 57 * 3 + 48 + 16 = 235 px.
            bottom = (actionSheetItemHeight + divider) * numberOfItems + buttonHeightPx + margin
            // Integer division: an item height of 56 gives a move-up of 18 px.
            moveUpTranslation = actionSheetItemHeight / MOVE_UP_TO_ITEM_PROPORTION
            buttonRadiusCirclePx = it.getDimension(R.dimen.action_sheet_button_radius_circle).toInt()
            buttonRadiusRectanglePx = it.getDimension(R.dimen.action_sheet_button_radius_rectangle).toInt()
            buttonCircleDiameterPx = it.getDimension(R.dimen.action_sheet_close_button_diameter_circle).toInt()
        }

        context?.let {
            val displayMetrics = DisplayMetrics()
            (it as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
            screenWidthPx = displayMetrics.widthPixels
            buttonWidthPx = screenWidthPx - it.resources.getDimension(R.dimen.margin_medium).toInt() * 2
        }
    }

    fun animateEntry(button: FrameLayout, items: List<View>, endListener: (() -> Unit)?) {
        button.post {
            morphActionSheetButton(button, false, endListener)
            // All rows start together with no stagger; the index is ignored.
            items.forEachIndexed { _, view ->
                slideInBottom(view, true)
            }
        }
    }

    /**
     * Forward, the button goes from circle to a rectangle at full screen width and button height,
     * then narrows to buttonWidthPx and only then calls endListener. Reverse, it shrinks to the
     * circle diameter in both dimensions while its text fades out, with no follow-up step.
     */
    private fun morphActionSheetButton(button: FrameLayout, reverse: Boolean, endListener: (() -> Unit)? = null) {
        // animate button UI
        val fade = if (reverse) fade(button.getChildAt(0), false)
        else {
            val buttonText = button.getChildAt(0)
            // Text is hidden first and fades in after a 100 ms delay, so it appears once the
            // button has started to widen.
            buttonText.alpha = 0f
            fade(buttonText, true).apply {
                startDelay = BUTTON_TEXT_START_DELAY
            }
        }
        val fromRadius = if (reverse) buttonRadiusRectanglePx else buttonRadiusCirclePx
        val toRadius = if (reverse) buttonRadiusCirclePx else buttonRadiusRectanglePx
        // Animates the background through a setter named setCornerRadius(float), which the
        // background drawable must provide.
        val buttonPosition = ObjectAnimator.ofFloat(button.background, "cornerRadius", fromRadius.toFloat(), toRadius.toFloat())

        val buttonWidth = if (reverse) buttonCircleDiameterPx else screenWidthPx
        val buttonWidthAnimator = resize(button, button.width, buttonWidth, true)

        val buttonHeight = if (reverse) buttonCircleDiameterPx else buttonHeightPx
        val buttonHeightAnimator = resize(button, button.height, buttonHeight, false)

        val buttonAnimatorSet = AnimatorSet().apply {
            // This set duration applies to all four animators; the text fade still keeps its start
            // delay.
            duration = BUTTON_MORPHING_DURATION
            playTogether(fade, buttonPosition, buttonWidthAnimator, buttonHeightAnimator)
            if (!reverse) {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        // Second phase: from full screen width down to buttonWidthPx, leaving a
                        // margin each side, using the animator's default duration.
                        val outAnim = resize(button, button.width, buttonWidthPx, true, endListener)
                        outAnim.start()
                    }
                })
            }
        }

        buttonAnimatorSet.start()
    }

    /**
     * Animates the width or height of the view.
     */
    private fun resize(view: View, initialValue: Int, finalValue: Int, isWidth: Boolean, endListener: (() -> Unit)? = null): ValueAnimator {
        val translateAnimator = ValueAnimator.ofInt(initialValue, finalValue)
        translateAnimator.addUpdateListener { animator ->
            val animatedValue = animator.animatedValue as Int
            view.layoutParams.apply {
                if (isWidth) {
                    width = animatedValue
                } else {
                    height = animatedValue
                }
                // Reassigning layoutParams makes the view lay out again on each frame; changing
                // the fields alone would not.
                view.layoutParams = this
            }
        }
        translateAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Fires only when this one animator ends, so callers can chain work after a
                // resize.
                endListener?.invoke()
            }
        })

        return translateAnimator
    }

    private fun slideInBottom(view: View, fadeIn: Boolean) {
        // start item at the bottom of the screen
        view.y = bottom.toFloat()
        view.visibility = View.VISIBLE

        // animate the container y
        SpringAnimation(view, DynamicAnimation.TRANSLATION_Y, FINAL_POSITION_ZERO).apply {
            spring.apply {
                dampingRatio = DAMPING_RATIO
                stiffness = STIFFNESS
            }
        }.start()

        if (fadeIn) {
            view.alpha = 0f
            fade(view, fadeIn).apply {
                duration = SLIDE_OUT_DURATION
                start()
            }
        }
    }

    fun animateExit(button: FrameLayout, items: List<View>, listener: () -> Unit) {
        val viewToAnimateY = View.Y

        button.post {
            val animatorSet = AnimatorSet()
            val allAnimators = ArrayList<Animator>()
            // The button morph runs outside this set, so the exit listener waits only for the
            // rows.
            morphActionSheetButton(button, true)
            for (view in items) {
                // Rows move on absolute Y to bottom, the same point they sprang in from.
                val slideDown = ObjectAnimator.ofFloat(view, viewToAnimateY, bottom.toFloat())
                allAnimators.add(slideDown)
                allAnimators.add(fade(view, false))
            }
            animatorSet.duration = SLIDE_OUT_DURATION
            // Accelerating makes rows speed up as they leave the screen.
            animatorSet.interpolator = AccelerateInterpolator()
            animatorSet.playTogether(allAnimators)
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    listener()
                }
            })
            animatorSet.start()
        }
    }

    internal fun fade(view: View, isFadeIn: Boolean): ObjectAnimator {
        val animationAlpha = if (isFadeIn) 1f else 0f
        val fade = View.ALPHA
        // Only the end value is given, so the fade starts from the view's current alpha.
        return ObjectAnimator.ofFloat(view, fade, animationAlpha)
    }

    /**
     * Lifts the view by a third of an item height relative to its layout position and widens the
     * button to full screen width, both over 200 ms.
     */
    fun moveUp(button: FrameLayout, view: View) {
        val moveUpAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -moveUpTranslation.toFloat())

        val buttonWidthAnimator = resize(button, button.width, screenWidthPx, true)
        val animatorSet = AnimatorSet().apply {
            duration = MOVE_UP_DURATION
            playTogether(moveUpAnimator, buttonWidthAnimator)
        }

        animatorSet.start()
    }
}
