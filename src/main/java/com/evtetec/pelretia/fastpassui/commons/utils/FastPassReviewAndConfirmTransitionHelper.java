/*
 * Configures a fragment's enter, return and shared-element transitions for the review-and-confirm
 * screen when it is reached from experience selection. Both setters act only on Lollipop or above
 * and write directly onto the fragment passed to the constructor. Durations come from two integer
 * resources read once in the constructor.
 */
package com.evtetec.pelretia.fastpassui.commons.utils;

import android.content.res.Resources;
import android.transition.ChangeTransform;
import android.transition.Slide;
import android.transition.TransitionSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.fastpassui.R;

public class FastPassReviewAndConfirmTransitionHelper {

    private Fragment fragment;
    /**
     * LENGTH_SHORT holds the fp_anim_speed_medium value and LENGTH_MEDIUM holds the
     * fp_anim_speed_xslow value.
     */
    private final int LENGTH_SHORT;
    private final int LENGTH_MEDIUM;

    public FastPassReviewAndConfirmTransitionHelper(Fragment fragment, Resources resources) {
        this.fragment = fragment;
        this.LENGTH_SHORT = resources.getInteger(R.integer.fp_anim_speed_medium);
        this.LENGTH_MEDIUM = resources.getInteger(R.integer.fp_anim_speed_xslow);
    }

    public void setTransitionFromSelectExperience() {
        setContentTransitions();
        setSharedTransitions();
    }

    private void setContentTransitions() {
        if (FastPassSharedTransitionHelper.isLollipopOrAbove()) {

            // Slides the rest of the tray in from the right after a delay equal to its duration,
            // so it ends at twice LENGTH_SHORT; the button, the detail table, any TableLayout, and
            // the time and party labels and values are excluded so they do not move with it.
            Slide trayContent = new Slide(Gravity.RIGHT);

            trayContent.excludeTarget(R.id.fp_review_and_confirm_button, true);
            trayContent.setDuration(LENGTH_SHORT);
            trayContent.setStartDelay(LENGTH_SHORT);
            trayContent.excludeTarget(R.id.fps_review_confirm_detail_table, true);
            trayContent.excludeTarget(TableLayout.class, true);
            trayContent.excludeTarget(R.id.fp_review_and_confirm_attraction_start_time_label, true);
            trayContent.excludeTarget(R.id.fp_review_and_confirm_start_time, true);
            trayContent.excludeTarget(R.id.fp_review_and_confirm_party_members_label, true);
            trayContent.excludeTarget(R.id.fp_review_and_confirm_members, true);
            trayContent.excludeTarget(R.id.fp_review_and_confirm_attraction_time_label, true);
            trayContent.excludeTarget(R.id.fp_review_and_confirm_arrival_time, true);

            // The button and detail table instead rise from the bottom over LENGTH_MEDIUM,
            // starting right away alongside the tray slide.
            Slide slideFastPass = new Slide(Gravity.BOTTOM);
            slideFastPass.setDuration(LENGTH_MEDIUM);
            slideFastPass.addTarget(R.id.fp_review_and_confirm_button);
            slideFastPass.addTarget(R.id.fps_review_confirm_detail_table);

            TransitionSet transitionSet = new TransitionSet();
            transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER);
            transitionSet.addTransition(slideFastPass);
            transitionSet.addTransition(trayContent);
            transitionSet.excludeTarget(RelativeLayout.class, true);

            fragment.setEnterTransition(transitionSet);

            // On return, the whole container slides out to the right.
            Slide exitTrayContent = new Slide(Gravity.RIGHT);
            exitTrayContent.setDuration(LENGTH_MEDIUM);
            exitTrayContent.addTarget(R.id.fps_review_confirm_container);
            fragment.setReturnTransition(exitTrayContent);
        }
    }

    private void setSharedTransitions() {
        if (FastPassSharedTransitionHelper.isLollipopOrAbove()) {
            ChangeTransform enterChangeTransform = new ChangeTransform();
            enterChangeTransform.setDuration(LENGTH_MEDIUM);

            fragment.setSharedElementEnterTransition(enterChangeTransform);
            // A null return transition gives shared elements no animation on the way back;
            // disallowing overlap makes the reentering fragment wait until this return transition
            // ends.
            fragment.setSharedElementReturnTransition(null);
            fragment.setAllowReturnTransitionOverlap(false);
        }
    }
}
