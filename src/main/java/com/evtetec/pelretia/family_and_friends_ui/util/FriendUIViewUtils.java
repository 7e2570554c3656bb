/*
 * Helpers that build and run alpha fades on views and tie the view's visibility to the fade. A
 * fading-in view is shown from its first frame, and a fading-out view leaves the layout at the
 * end. The builder methods return unstarted animators for callers to combine or start.
 * showViewWithFade and hideViewWithFade start theirs at once with a 500 ms duration. The alpha
 * endpoints come from the alpha_transparent and alpha_opaque dimension resources.
 */
package com.evtetec.pelretia.family_and_friends_ui.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.profile_ui.utils.ResourcesUtils;

public class FriendUIViewUtils {

    public static int getSlideDownAnimationFinishedTime(Context context) {
        return 200 + context.getResources().getInteger(android.R.integer.config_longAnimTime);
    }

    public static ValueAnimator fadeInAndVisibleAnimator(final View view) {
        ValueAnimator fadeInAnimator = fadeInAnimator(view);
        // Setting VISIBLE at start lets a GONE or INVISIBLE view appear as its alpha rises. The
        // end callback leaves the view visible even if it was hidden during the fade.
        fadeInAnimator.addListener(new DefaultAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view.setVisibility(View.VISIBLE);
            }
        });
        return fadeInAnimator;
    }

    /**
     * Unlike the one-argument form, this one changes no visibility and attaches only the given
     * listener. That listener must make the view visible if the view starts hidden.
     */
    public static  ValueAnimator fadeInAndVisibleAnimator(final View view, Animator.AnimatorListener animatorListener) {
        ValueAnimator fadeInAnimator = fadeInAnimator(view);
        fadeInAnimator.addListener(animatorListener);
        return fadeInAnimator;
    }

    public static ValueAnimator fadeInAnimator(final View view) {
        return ObjectAnimator.ofFloat(view, View.ALPHA,
                ResourcesUtils.getFloat(view.getResources(), R.dimen.alpha_transparent),
                ResourcesUtils.getFloat(view.getResources(), R.dimen.alpha_opaque));
    }

    public static ValueAnimator fadeOutAndGoneAnimator(final View view) {
        ValueAnimator fadeOutAnimator = fadeOutAnimator(view);
        // Animator calls onAnimationEnd after onAnimationCancel, so a cancelled fade-out still
        // leaves the view GONE.
        fadeOutAnimator.addListener(new DefaultAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view.setVisibility(View.GONE);
            }
        });
        return fadeOutAnimator;
    }

    public static ValueAnimator fadeOutAnimator(final View view) {
        return ObjectAnimator.ofFloat(view, View.ALPHA,
                ResourcesUtils.getFloat(view.getResources(), R.dimen.alpha_opaque),
                ResourcesUtils.getFloat(view.getResources(), R.dimen.alpha_transparent));
    }

    public static void showViewWithFade(View view) {
        showViewWithFade(view, null);
    }

    public static void showViewWithFade(final View view, Animator.AnimatorListener animatorListener) {
        ValueAnimator fadeInAnimator = fadeInAndVisibleAnimator(view);
        fadeInAnimator.setDuration(500);
        // The caller's listener is added after the visibility listener, so its callbacks run once
        // visibility has been set.
        if (animatorListener != null) {
            fadeInAnimator.addListener(animatorListener);
        }
        fadeInAnimator.start();
    }

    public static void hideViewWithFade(View view) {
        hideViewWithFade(view, null);
    }

    public static void hideViewWithFade(final View view, Animator.AnimatorListener animatorListener) {
        ValueAnimator fadeInAnimator = fadeOutAndGoneAnimator(view);
        fadeInAnimator.setDuration(500);
        if (animatorListener != null) {
            fadeInAnimator.addListener(animatorListener);
        }
        fadeInAnimator.start();
    }

    /**
     * TextView.setTextAppearance(int) exists from API 23 (M). Older versions need the two-argument
     * form that takes a Context.
     */
    public static void setTextAppearance(Context context, TextView textView, int textStyle) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            textView.setTextAppearance(context, textStyle);
        } else {
            textView.setTextAppearance(textStyle);
        }
    }

    /**
     * No-op AnimatorListener, so subclasses override only the callbacks they need, as the fade
     * builders above do.
     */
    public static class DefaultAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

}
