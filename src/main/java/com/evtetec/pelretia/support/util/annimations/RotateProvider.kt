/*
 * Builds flip animators for Material visibility transitions, turning a view half a turn around its
 * Y axis, or X when isVerticalRotate is false. The disappear and appear animators form a pair:
 * growing runs 0 to 180 then 180 to 360, and shrinking runs 360 to 180 then 180 to 0. Each
 * animator resets the view's rotation when it ends.
 */
package com.evtetec.pelretia.support.util.annimations

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.ViewGroup
import com.google.android.material.transition.VisibilityAnimatorProvider

class RotateProvider(private val isGrowing: Boolean = true) : VisibilityAnimatorProvider {

    private var outgoingStartRotate = 0f
    private var outgoingEndRotate = 180f
    private var incomingStartRotate = 180f
    private var incomingEndRotate = 360f
    private var isRotateOnDisappear = true

    var isVerticalRotate: Boolean = true

    override fun createAppear(sceneRoot: ViewGroup, view: View): Animator {
        // Growing goes from 180 to 360, finishing the turn the disappearing view began; otherwise
        // it goes from 180 back to 0.
        return if (isGrowing) {
            createRotationAnimator(view, incomingStartRotate, incomingEndRotate)
        } else {
            createRotationAnimator(view, outgoingEndRotate, outgoingStartRotate)
        }
    }

    override fun createDisappear(sceneRoot: ViewGroup, view: View): Animator? {
        if (!isRotateOnDisappear) {
            return null
        }

        // Growing goes from 0 to 180; otherwise it goes from 360 down to 180, mirroring the
        // growing pair.
        return if (isGrowing) {
            createRotationAnimator(view, outgoingStartRotate, outgoingEndRotate)
        } else {
            createRotationAnimator(view, incomingEndRotate, incomingStartRotate)
        }
    }

    private fun createRotationAnimator(view: View, startRotation: Float, endRotation: Float): Animator {
        // Captured when the animator is built, not when it starts, so the end listener restores
        // the rotation the view had at that moment.
        val savedRotationX: Float = view.rotationX
        val savedRotationY: Float = view.rotationY

        val animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(getRotateOrientation(), startRotation, endRotation)
        )

        // Restore the view's original rotation once the animation finishes
        animator.addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.apply {
                        rotationX = savedRotationX
                        rotationY = savedRotationY
                    }
                }
            }
        )
        return animator
    }

    /**
     * Read each time an animator is built, so changing isVerticalRotate affects only later
     * animators.
     */
    private fun getRotateOrientation() =
        if (isVerticalRotate) View.ROTATION_Y else View.ROTATION_X
}
