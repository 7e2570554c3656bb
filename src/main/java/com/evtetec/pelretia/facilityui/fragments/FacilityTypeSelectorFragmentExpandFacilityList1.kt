/*
 * Expands a FacilityTypeSelectorFragment's listSelectorContainer when run. A ChangeBounds
 * transition with an overshoot interpolator and a duration from resources is armed on the
 * container, and then the container's height is set to WRAP_CONTENT so the transition animates the
 * change in size. When the transition ends, the nested Listener passes closeButton to
 * AccessibilityUtil.sendPostForFocus.
 */
package com.evtetec.pelretia.facilityui.fragments

import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import android.widget.TextView

import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager

import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.support.util.AccessibilityUtil

internal class FacilityTypeSelectorFragmentExpandFacilityList1(private val fragment: FacilityTypeSelectorFragment) :
    Runnable {

    class Listener(private val runnable: FacilityTypeSelectorFragmentExpandFacilityList1) :
        Transition.TransitionListener {
        override fun onTransitionStart(transition: Transition) {}
        /**
         * This runs only after the animation finishes; requireView throws IllegalStateException if
         * the fragment's view is gone by then.
         */
        override fun onTransitionEnd(transition: Transition) {
            AccessibilityUtil.getInstance(runnable.fragment.context).sendPostForFocus(
                runnable.fragment.requireView().findViewById<TextView>(
                    R.id.closeButton
                )
            )
        }

        override fun onTransitionCancel(transition: Transition) {}
        override fun onTransitionPause(transition: Transition) {}
        override fun onTransitionResume(transition: Transition) {}
    }

    override fun run() {
        val transition = ChangeBounds()
        transition.setInterpolator(OvershootInterpolator(1.5f))
        // The duration comes from an integer resource and is widened to Long, as setDuration
        // expects.
        transition.setDuration(
            fragment.resources.getInteger(R.integer.baymax_category_list_expand_duration).toLong()
        )
        transition.addListener(Listener(this))
        // This must come before the layoutParams change, so that the transition records the
        // starting bounds and animates to the new ones.
        TransitionManager.beginDelayedTransition(
            fragment.requireView().findViewById<LinearLayout>(
                R.id.listSelectorContainer
            ), transition
        )
        val params = fragment.requireView().findViewById<LinearLayout>(
            R.id.listSelectorContainer
        ).layoutParams
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Reassigning layoutParams, rather than only mutating the object, triggers the layout
        // request that the pending transition animates.
        fragment.requireView().findViewById<LinearLayout>(
            R.id.listSelectorContainer
        ).layoutParams = params
    }

}
