package com.evtetec.pelretia.profile_ui.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Height and reveal animations used by the profile screens.
 */
public final class AnimUtils {

    private AnimUtils() {
    }

    /**
     * Grows the view's height from 0 to the height its content wraps to.
     */
    public static ValueAnimator createExpandHeightAnimation(final ViewGroup viewGroup) {
        return createHeightAnimation(viewGroup, 0, measureWrapHeight(viewGroup));
    }

    /**
     * Shrinks the view's height from its current height to 0.
     */
    public static ValueAnimator createCollapseHeightAnimation(final ViewGroup viewGroup) {
        return createHeightAnimation(viewGroup, viewGroup.getHeight(), 0);
    }

    /**
     * Makes the view visible and slides it down from behind its top edge; the other views slide
     * down with it from where they were before it took its space. The listener may be null.
     */
    public static AnimatorSet animateRevealDownAnimationWithOthers(View view, Animator.AnimatorListener listener,
                                                                   View... others) {
        view.setVisibility(View.VISIBLE);
        float distance = -measureWrapHeight(view);
        return translateAll(view, listener, distance, 0f, others);
    }

    /**
     * Slides the view up behind its top edge, the other views following it. The view stays
     * visible: the listener is where the caller hides it and resets the translations.
     */
    public static AnimatorSet animateHideUpAnimationWithOthers(View view, Animator.AnimatorListener listener,
                                                               View... others) {
        float distance = -view.getHeight();
        return translateAll(view, listener, 0f, distance, others);
    }

    private static AnimatorSet translateAll(View view, Animator.AnimatorListener listener, float from, float to,
                                            View... others) {
        List<Animator> animators = new ArrayList<>();
        animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, to));
        if (others != null) {
            for (View other : others) {
                animators.add(ObjectAnimator.ofFloat(other, View.TRANSLATION_Y, from, to));
            }
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        return animatorSet;
    }

    private static ValueAnimator createHeightAnimation(final View view, int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * Height of the view when its content is wrapped at the width its parent offers.
     */
    private static int measureWrapHeight(View view) {
        View parent = (View) view.getParent();
        int width = parent != null ? parent.getWidth() : view.getWidth();
        int widthSpec = width > 0
                ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }
}
