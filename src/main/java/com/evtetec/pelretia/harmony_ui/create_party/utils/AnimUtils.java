package com.evtetec.pelretia.harmony_ui.create_party.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;

import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.animation.HarmonyItemAnimator;
import com.evtetec.pelretia.profile_ui.utils.ResourcesUtils;

/**
 * Helpers that configure HarmonyItemAnimator durations and build alpha fade animators.
 */
public class AnimUtils {
    /**
     * Return a new HarmonyItemAnimator with the default animation values.
     *
     * @param resources the Resources from the Context of the View to be animated
     * @return a new HarmonyItemAnimator
     */
    public static HarmonyItemAnimator getDefaultFastPassItemAnimator(
            final Resources resources) {
        HarmonyItemAnimator harmonyItemAnimator = new HarmonyItemAnimator();
        return getDefaultFastPassItemAnimator(resources, harmonyItemAnimator);
    }


    /**
     * Set the default animation values into the HarmonyItemAnimator passed.
     *
     * @param resources          the Resources from the Context of the View to be animated
     * @param harmonyItemAnimator the HarmonyItemAnimator to be modified
     * @return the modified HarmonyItemAnimator
     */
    public static HarmonyItemAnimator getDefaultFastPassItemAnimator(
            final Resources resources,
            final HarmonyItemAnimator harmonyItemAnimator) {
        // Add, remove, change and remove-move share the medium speed; plain moves use the faster
        // value.
        final long medium = resources.getInteger(R.integer.fp_anim_speed_medium);
        harmonyItemAnimator.setAddDuration(medium);
        harmonyItemAnimator.setRemoveDuration(medium);
        harmonyItemAnimator.setChangeDuration(medium);
        harmonyItemAnimator.setMoveDuration(resources.getInteger(R.integer.fp_anim_speed_fast));
        harmonyItemAnimator.setRemoveMoveDifferenceDuration(medium);
        return harmonyItemAnimator;
    }

    /**
     * Set the HarmonyItemAnimator passed without animation, setting every duration to 0.
     *
     * @param harmonyItemAnimator the HarmonyItemAnimator to be modified
     * @return the modified HarmonyItemAnimator
     */
    public static HarmonyItemAnimator resetFastPassItemAnimator(
            final HarmonyItemAnimator harmonyItemAnimator) {
        // Zero durations make item changes apply at once without animating.
        harmonyItemAnimator.setAddDuration(0);
        harmonyItemAnimator.setRemoveDuration(0);
        harmonyItemAnimator.setChangeDuration(0);
        harmonyItemAnimator.setMoveDuration(0);
        harmonyItemAnimator.setRemoveMoveDifferenceDuration(0);
        return harmonyItemAnimator;
    }


    /**
     * Return a new HarmonyItemAnimator with the default animation values
     * and change duration set to none;
     *
     * @param resources the Resources from the Context of the View to be animated
     * @return a new HarmonyItemAnimator
     */
    public static HarmonyItemAnimator getMediumFastPassItemAnimatorWithZeroChangeDuration(
            final Resources resources) {

        HarmonyItemAnimator harmonyItemAnimator = new HarmonyItemAnimator();
        final long medium = resources.getInteger(R.integer.fp_anim_speed_medium);
        harmonyItemAnimator.setAddDuration(medium);
        harmonyItemAnimator.setRemoveDuration(medium);
        // Changes use the none speed, so updated items show no change animation while adds and
        // removes still animate.
        harmonyItemAnimator.setChangeDuration(resources.getInteger(R.integer.fp_anim_speed_none));
        harmonyItemAnimator.setMoveDuration(resources.getInteger(R.integer.fp_anim_speed_fast));
        harmonyItemAnimator.setRemoveMoveDifferenceDuration(medium);
        return harmonyItemAnimator;
    }

    /**
     * Default AnimatorListener which all methods implemented
     */
    public static class DefaultAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }


    /**
     * Default AnimationListener which all methods implemented
     */
    public static class DefaultAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    public static ValueAnimator fadeOutAnimator(View view) {
        // Both ends come from dimension resources, so the fade range follows fp_alpha_opaque and
        // fp_alpha_transparent.
        float opacity = ResourcesUtils.getFloat(view.getResources(), R.dimen.fp_alpha_opaque);
        float transparent = ResourcesUtils.getFloat(view.getResources(), R.dimen.fp_alpha_transparent);
        return ObjectAnimator.ofFloat(view, View.ALPHA, opacity, transparent);
    }

    public static ValueAnimator fadeInAnimator(View view) {
        float transparent = ResourcesUtils.getFloat(view.getResources(), R.dimen.fp_alpha_transparent);
        float opacity = ResourcesUtils.getFloat(view.getResources(), R.dimen.fp_alpha_opaque);
        return ObjectAnimator.ofFloat(view, View.ALPHA, transparent, opacity);
    }

    public static ValueAnimator fadeInAndVisibleAnimator(final View view) {
        ValueAnimator fadeInAnimator = fadeInAnimator(view);
        fadeInAnimator.addListener(new DefaultAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at the start so the view can be seen while its alpha rises from
                // transparent.
                view.setVisibility(View.VISIBLE);
            }
        });
        return fadeInAnimator;
    }

    public static ValueAnimator fadeOutAndGoneAnimator(final View view) {
        ValueAnimator fadeOutAnimator = fadeOutAnimator(view);
        fadeOutAnimator.addListener(new DefaultAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Set to GONE only at the end so the fade is seen first. Animator also calls
                // onAnimationEnd after a cancel, so a cancelled fade still hides the view. Alpha
                // is left transparent, so show the view again with a fade-in.
                view.setVisibility(View.GONE);
            }
        });
        return fadeOutAnimator;
    }
}
