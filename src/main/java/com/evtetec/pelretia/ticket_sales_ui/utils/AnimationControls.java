/*
 * Runs fade animations on views using animator resources chosen by Direction, setting the view
 * VISIBLE when a show animation starts and GONE when a hide animation ends. Each run wraps the
 * caller's optional listener in an adapter that forwards every callback through private notify
 * methods. Those methods also keep a per-instance counter, raised on start and lowered on end,
 * which isAnimationInProgress reads, so it only reflects animations started through the same
 * instance. Show acts only on a view that is not VISIBLE, and hide acts only on a VISIBLE one.
 */
package com.evtetec.pelretia.ticket_sales_ui.utils;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.ticket_sales_ui.R;
import com.google.common.collect.ImmutableMap;

import java.util.concurrent.atomic.AtomicInteger;

public final class AnimationControls {

    public static enum Direction {

        FADE_IN,
        FADE_OUT,
        FAST_FADE_IN,
        FAST_FADE_OUT
    }

    /**
     * All four Direction constants are put here, so a lookup by any non-null direction finds an
     * animator resource id.
     */
    private static ImmutableMap<Direction, Integer> animationMap = createDirectionToResourceMap();

    private static ImmutableMap<Direction, Integer> createDirectionToResourceMap() {

        final ImmutableMap.Builder<Direction, Integer> builder = ImmutableMap.builder();

        return builder
                .put(Direction.FADE_IN, R.anim.ts_fade_in)
                .put(Direction.FADE_OUT, R.anim.ts_fade_out)
                .put(Direction.FAST_FADE_IN, R.anim.ts_fast_fade_in)
                .put(Direction.FAST_FADE_OUT, R.anim.ts_fast_fade_out)
            .build();
    }

    /**
     * Counts animations started but not yet ended through this instance; being atomic, no
     * increment or decrement is lost between threads.
     */
    private AtomicInteger animationCount = new AtomicInteger(0);

    public void showViewWithObjectAnimator(
            final View viewToShow,
            Direction direction,
            Context context,
            final AnimatorListenerAdapter animatorListenerAdapter
    ) {
        // Any null argument skips the animation and only logs a warning, so the caller's listener
        // is not called at all.
        if (viewToShow != null && direction != null && context != null) {

            // Only an INVISIBLE or GONE view is animated in; a view already VISIBLE is left as is
            // and only logged.
            if (viewToShow.getVisibility() != View.VISIBLE) {
                Animator animator = AnimatorInflater.loadAnimator(context, animationMap.get(direction));
                // Binds the inflated animator to this view before the listener is attached and the
                // animator is started.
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
                        // Firmly set the visibility here.
                        viewToShow.setVisibility(View.VISIBLE);

                        // Visibility is set before the caller is notified, so the caller's
                        // onAnimationStart already sees the view VISIBLE.
                        notifyAnimationStart(animation, animatorListenerAdapter);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The framework calls onAnimationEnd after onAnimationCancel as well, so
                        // this path also runs for cancelled animations and brings the counter back
                        // down.
                        notifyAnimationEnd(animation, animatorListenerAdapter);
                    }
                });

                animator.start();
            }
            else {
                DLog.d("Debug: viewToShow.getVisibility() == " + viewToShow.getVisibility() + " and nothing done");
            }
        }
        else {
            DLog.w("Warning: viewToShow == null || direction == null || context == null");
        }
    }

    public void hideViewWithObjectAnimator(
            final View viewToHide,
            Direction direction,
            Context context,
            final AnimatorListenerAdapter animatorListenerAdapter
    ) {
        if (viewToHide != null && direction != null && context != null) {

            // Mirror of the show check: only a VISIBLE view is faded out.
            if (viewToHide.getVisibility() == View.VISIBLE) {
                Animator animator = AnimatorInflater.loadAnimator(context, animationMap.get(direction));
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
                        // Firmly set the visibility here.
                        viewToHide.setVisibility(View.GONE);

                        // The view becomes GONE before the caller's onAnimationEnd runs, so that
                        // callback can rely on it being hidden; cancelling also reaches here and
                        // hides the view.
                        notifyAnimationEnd(animation, animatorListenerAdapter);
                    }
                });

                animator.start();
            }
            else {
                DLog.d("Debug: viewToHide.getVisibility() == " + viewToHide.getVisibility() + " and nothing done");
            }
        }
        else {
            DLog.w("Warning: viewToHide == null || direction == null || context == null");
        }
    }

    private void notifyAnimationStart(Animator animation, AnimatorListenerAdapter animatorListenerAdapter) {
        // Incremented before the caller's callback, so isAnimationInProgress reports true inside
        // it.
        animationCount.getAndIncrement();

        if (animatorListenerAdapter != null) {
            animatorListenerAdapter.onAnimationStart(animation);
        }
    }

    private void notifyAnimationEnd(Animator animation, AnimatorListenerAdapter animatorListenerAdapter) {
        // Decremented before the caller's callback, so once the last running animation ends,
        // isAnimationInProgress already returns false inside this callback.
        animationCount.getAndDecrement();

        if (animatorListenerAdapter != null) {
            animatorListenerAdapter.onAnimationEnd(animation);
        }
    }

    /**
     * Cancel leaves the counter alone, because the end callback that follows it adjusts the
     * counter.
     */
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
        // Pause and resume callbacks exist on AnimatorListenerAdapter only from API 19, so on
        // older devices these events are not forwarded.
        if (Build.VERSION.SDK_INT >= 19 && animatorListenerAdapter != null) {
            animatorListenerAdapter.onAnimationPause(animation);
        }
    }

    @TargetApi(19)
    private void notifyAnimationResume(Animator animation, AnimatorListenerAdapter animatorListenerAdapter) {
        if (Build.VERSION.SDK_INT >= 19 && animatorListenerAdapter != null) {
            animatorListenerAdapter.onAnimationResume(animation);
        }
    }

    public boolean isAnimationInProgress() {

        // Example: two views fading in give a count of 2; after both end the count is 0 and this
        // returns false.
        return animationCount.get() == 0 ? false : true;
    }
}
