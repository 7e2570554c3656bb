/*
 * Shows or hides a view by running a fade animator loaded from the resource that Direction
 * selects, and counts how many of those animators are running. Each call loads a fresh Animator,
 * targets the view, and attaches a wrapper listener. That listener flips visibility at the right
 * moment, updates the shared counter and forwards every event to the caller's optional listener.
 * The counter belongs to the instance, so isAnimationInProgress only reflects animations started
 * through the same AnimationControls object.
 */
package com.evtetec.pelretia.base_sales_ui_lib.utils;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.evtetec.pelretia.base_sales_ui_lib.R;
import com.evtetec.pelretia.dlog.DLog;
import com.google.common.collect.ImmutableMap;

import java.util.concurrent.atomic.AtomicInteger;

/** This class shows and hides views with animations and tracks running animations. */

public final class AnimationControls {

    /**
     * Incremented on each animation start and decremented on each end; Animator reports end after
     * cancel, so a cancelled animation still brings the count back down.
     */
    private AtomicInteger animationCount = new AtomicInteger(0);
    private static ImmutableMap<Direction, Integer> animationMap = createDirectionToResourceMap();

    private static ImmutableMap<Direction, Integer> createDirectionToResourceMap() {

        // Every Direction value is mapped, so the unboxing lookups in the show and hide methods
        // always get a resource id.
        return ImmutableMap.<Direction, Integer> builder()
                .put(Direction.FADE_IN, R.anim.ts_fade_in)
                .put(Direction.FADE_OUT, R.anim.ts_fade_out)
                .put(Direction.FAST_FADE_IN, R.anim.ts_fast_fade_in)
                .put(Direction.FAST_FADE_OUT, R.anim.ts_fast_fade_out).build();
    }

    // enum represent animation directions
    public enum Direction {
        FADE_IN, FADE_OUT, FAST_FADE_IN, FAST_FADE_OUT;
    }

    public void showViewWithObjectAnimator(final View viewToShow, Direction direction,
            Context context, final AnimatorListenerAdapter animatorListenerAdapter) {

        if (viewToShow == null || direction == null || context == null) {
            DLog.w("Warning: viewToShow == null || direction == null || context == null");
            return;
        }

        // Showing an already visible view does nothing and fires no listener callbacks, so a
        // caller waiting for onAnimationEnd gets none.
        if (viewToShow.getVisibility() == View.VISIBLE) {
            DLog.d("Debug: viewToShow.getVisibility() == " + viewToShow.getVisibility() + " and nothing done");
            return;
        }

        int id = animationMap.get(direction);
        Animator animator = AnimatorInflater.loadAnimator(context, id);

        animator.setTarget(viewToShow);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                notifyAnimationCancel(animation, animatorListenerAdapter);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                notifyAnimationRepeat(animation, animatorListenerAdapter);
            }

            @Override
            public void onAnimationPause(Animator animation) {
                notifyAnimationPause(animation, animatorListenerAdapter);
            }

            @Override
            public void onAnimationResume(Animator animation) {
                notifyAnimationResume(animation, animatorListenerAdapter);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Visibility is switched at start rather than before start(), so the view stays
                // hidden through any start delay in the animator resource; it must become visible
                // before the fade can be seen.
                viewToShow.setVisibility(View.VISIBLE);
                notifyAnimationStart(animation, animatorListenerAdapter);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                notifyAnimationEnd(animation, animatorListenerAdapter);
            }
        });
        animator.start();
    }

    public void hideViewWithObjectAnimator(final View viewToHide, Direction direction,
            Context context, final AnimatorListenerAdapter animatorListenerAdapter) {

        if (viewToHide == null || direction == null || context == null) {
            DLog.w("Warning: viewToHide == null || direction == null || context == null");
            return;
        }

        // Both INVISIBLE and GONE count as already hidden here, so no animation runs and the
        // caller's listener isn't called.
        if (viewToHide.getVisibility() != View.VISIBLE) {
            DLog.d("Debug: viewToHide.getVisibility() == " + viewToHide.getVisibility() + " and nothing done");
            return;
        }

        int id = animationMap.get(direction);
        Animator animator = AnimatorInflater.loadAnimator(context, id);

        animator.setTarget(viewToHide);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                notifyAnimationCancel(animation, animatorListenerAdapter);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                notifyAnimationRepeat(animation, animatorListenerAdapter);
            }

            @Override
            public void onAnimationPause(Animator animation) {
                notifyAnimationPause(animation, animatorListenerAdapter);
            }

            @Override
            public void onAnimationResume(Animator animation) {
                notifyAnimationResume(animation, animatorListenerAdapter);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                notifyAnimationStart(animation, animatorListenerAdapter);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view leaves the layout only after the fade finishes; because end follows
                // cancel, a cancelled hide also ends GONE.
                viewToHide.setVisibility(View.GONE);
                notifyAnimationEnd(animation, animatorListenerAdapter);
            }
        });
        animator.start();
    }

    /**
     * Counted before the caller is told, so isAnimationInProgress is already true inside the
     * caller's onAnimationStart.
     */
    private void notifyAnimationStart(Animator animation, AnimatorListenerAdapter animatorListenerAdapter) {
        animationCount.getAndIncrement();
        if (animatorListenerAdapter != null) {
            animatorListenerAdapter.onAnimationStart(animation);
        }
    }

    /**
     * Likewise decremented before forwarding, so inside the caller's onAnimationEnd the finished
     * animation is no longer counted.
     */
    private void notifyAnimationEnd(Animator animation, AnimatorListenerAdapter animatorListenerAdapter) {
        animationCount.getAndDecrement();
        if (animatorListenerAdapter != null) {
            animatorListenerAdapter.onAnimationEnd(animation);
        }
    }

    private void notifyAnimationCancel(Animator animation, AnimatorListenerAdapter animatorListenerAdapter) {
        if (animatorListenerAdapter != null) {
            animatorListenerAdapter.onAnimationCancel(animation);
        }
    }

    private void notifyAnimationRepeat(Animator animation, AnimatorListenerAdapter animatorListenerAdapter) {
        if (animatorListenerAdapter != null) {
            animatorListenerAdapter.onAnimationRepeat(animation);
        }
    }

    @TargetApi(19)
    private void notifyAnimationPause(Animator animation, AnimatorListenerAdapter animatorListenerAdapter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && animatorListenerAdapter != null) {
            animatorListenerAdapter.onAnimationPause(animation);
        }
    }

    @TargetApi(19)
    private void notifyAnimationResume(Animator animation, AnimatorListenerAdapter animatorListenerAdapter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && animatorListenerAdapter != null) {
            animatorListenerAdapter.onAnimationResume(animation);
        }
    }

    /**
     * True while any animation started here has not yet ended; for example, two overlapping shows
     * take the count to 2, then 1, then 0.
     */
    public boolean isAnimationInProgress() {
        return (animationCount.get() != 0);
    }
}
