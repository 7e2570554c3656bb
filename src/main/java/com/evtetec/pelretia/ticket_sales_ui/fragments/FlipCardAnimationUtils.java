/*
 * Runs a two-phase card flip on a ViewGroup whose child 0 is the front and child 1 is the back.
 * flipCard turns the card from a start angle to an end angle while it shrinks and fades to 0.4,
 * over 150 ms. When that ends, FlipAnimationListener swaps which child is visible, moves focus and
 * tells the optional notifier which side now shows. It then jumps the rotation to ±90 and animates
 * back to 0 degrees, full scale and full alpha. At the same time it animates the container's
 * height from the old measured height to the new one, and finally restores WRAP_CONTENT.
 */
package com.evtetec.pelretia.ticket_sales_ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class FlipCardAnimationUtils {
    /**
     * May be null; the listener checks for null before each call, so flips still work without a
     * notifier.
     */
    private final FlippedViewVisibilityNotifier flippedViewVisibilityNotifier;

    public FlipCardAnimationUtils(final FlippedViewVisibilityNotifier flippedViewVisibilityNotifier) {
        this.flippedViewVisibilityNotifier = flippedViewVisibilityNotifier;
    }

    /**
     * Side reported to the notifier after the visible child has been swapped.
     */
    public enum CurrentVisibleSide {
        BACK, FRONT;
    }

    /**
     * rotationY angles. At ±90 the card is edge-on, so the second phase starts edge-on and turns
     * to face the viewer at 0; the sign picks which way it turns.
     */
    public enum FlipDegrees {
        CARD_POSITION(0), MID_FLIP_FRONT_OF_CARD_POSITION(90), MID_FLIP_BACK_OF_CARD_POSITION(-90);

        private final float degrees;

        private FlipDegrees(final float degrees) {
            this.degrees = degrees;
        }

        public float getDegrees() {
            return degrees;
        }
    }

    /**
     * The rotation is forced to startingDegrees before animating, so any angle already on the view
     * is discarded. The view must already be measured, or the pivot computes to (0,0).
     */
    public void flipCard(final float startingDegrees, final float endingDegrees, final ViewGroup viewGroup) {
        final float x = viewGroup.getMeasuredWidth();
        final float centerX = x / 2.0f;
        final float y = viewGroup.getMeasuredHeight();
        final float centerY = y / 2.0f;
        // The pivot is the centre so the turn and shrink happen about the middle; a 300x200 card
        // pivots at (150,100).
        viewGroup.setPivotY(centerY);
        viewGroup.setPivotX(centerX);
        // Reset to full size so the shrink always starts from 1 even if an earlier flip left the
        // view scaled.
        viewGroup.setScaleX(1);
        viewGroup.setScaleY(1);

        viewGroup.setRotationY(startingDegrees);

        // With a single value, ObjectAnimator animates from the property's current value, which is
        // why rotationY was set just above.
        final ObjectAnimator rotateCard = ObjectAnimator.ofFloat(viewGroup, "rotationY", endingDegrees);
        rotateCard.setInterpolator(new LinearInterpolator());

        final ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(viewGroup, "scaleX", 0.4f);
        scaleUpX.setInterpolator(new DecelerateInterpolator());

        final ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(viewGroup, "scaleY", 0.4f);
        scaleUpY.setInterpolator(new DecelerateInterpolator());

        final ObjectAnimator fadeOut = ObjectAnimator.ofFloat(viewGroup, "alpha", 0.4f);
        fadeOut.setInterpolator(new LinearInterpolator());

        // All four animations share the 150 ms duration; the listener starts the second phase only
        // when the whole set ends.
        final AnimatorSet fullAnimationSet = new AnimatorSet();

        fullAnimationSet.playTogether(rotateCard, scaleUpX, scaleUpY, fadeOut);
        fullAnimationSet.setDuration((long) 150).addListener(new FlipAnimationListener(viewGroup,
                flippedViewVisibilityNotifier));
        fullAnimationSet.start();
    }

    /**
     * Reads the children once at construction, so the front must be at index 0 and the back at
     * index 1 when flipCard is called.
     */
    private static class FlipAnimationListener implements Animator.AnimatorListener {

        private final View back;
        private final View front;
        private final ViewGroup view;
        private final FlippedViewVisibilityNotifier flippedViewVisibilityNotifier;

        public FlipAnimationListener(final ViewGroup viewGroup,
                final FlippedViewVisibilityNotifier flippedViewVisibilityNotifier) {
            view = viewGroup;
            front = viewGroup.getChildAt(0);
            back = viewGroup.getChildAt(1);
            this.flippedViewVisibilityNotifier = flippedViewVisibilityNotifier;
        }

        @Override
        public void onAnimationStart(final Animator animation) {

        }

        // needs to flip the view here and then make it not as small.
        @Override
        public void onAnimationEnd(final Animator animation) {
            // The direction comes from the front's visibility: if the front is VISIBLE the back is
            // shown; if the front is GONE or INVISIBLE the front is shown.
            if (front.getVisibility() == View.VISIBLE) {
                front.setVisibility(View.GONE);
                back.setVisibility(View.VISIBLE);
                // Moves focus to the side that just became visible so the hidden child does not
                // keep it.
                back.requestFocus();

                // set to mid flipped so that it is not as small while we scale it back up.
                view.setRotationY(FlipDegrees.MID_FLIP_BACK_OF_CARD_POSITION.getDegrees());

                if (flippedViewVisibilityNotifier != null) {
                    flippedViewVisibilityNotifier.onViewVisibilityChanged(view, CurrentVisibleSide.BACK);
                }
            } else {
                back.setVisibility(View.GONE);
                front.setVisibility(View.VISIBLE);
                front.requestFocus();

                // set to mid flipped so that it is not as small while we scale it back up.
                view.setRotationY(FlipDegrees.MID_FLIP_FRONT_OF_CARD_POSITION.getDegrees());

                if (flippedViewVisibilityNotifier != null) {
                    flippedViewVisibilityNotifier.onViewVisibilityChanged(view, CurrentVisibleSide.FRONT);
                }
            }

            // need to do this so that the anim happens from the center and not top left.
            final float x = view.getMeasuredWidth();
            final float centerX = x / 2.0f;
            final float y = view.getMeasuredHeight();
            final float centerY = y / 2.0f;
            view.setPivotX(centerX);
            view.setPivotY(centerY);

            // Pins the shrunken, faded state explicitly because the single-value animators below
            // start from these current values.
            view.setScaleX(0.4f);
            view.setScaleY(0.4f);
            view.setAlpha(0.4f);
            final ObjectAnimator rotateCard = ObjectAnimator.ofFloat(view, "rotationY",
                    FlipDegrees.CARD_POSITION.getDegrees());
            rotateCard.setInterpolator(new LinearInterpolator());

            final ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(view, "scaleX", 1f);
            scaleUpX.setInterpolator(new AccelerateInterpolator());

            final ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(view, "scaleY", 1f);
            scaleUpY.setInterpolator(new AccelerateInterpolator());

            final ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 1f);
            fadeIn.setInterpolator(new LinearInterpolator());

            final AnimatorSet fullAnimationSet = new AnimatorSet();

            // Height taken before the swapped child has been laid out; the pre-draw callback reads
            // the height after the new layout pass.
            initialHeight = view.getMeasuredHeight();
            final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            // A pre-draw callback runs after layout and before the next frame is drawn, so the
            // measured height there reflects the newly visible child.
            viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    // now we have flipped and know what the height should be.
                    finalHeight = view.getMeasuredHeight();
                    // For example, a 200 px front and a 320 px back give layout heights stepping
                    // from 200 to 320 over the set's 150 ms.
                    final ValueAnimator heightAnimatorUpdater = ValueAnimator.ofInt(initialHeight, finalHeight);
                    heightAnimatorUpdater.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(final ValueAnimator animation) {
                            final Integer value = (Integer) animation.getAnimatedValue();
                            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                            // A fixed height each frame forces a relayout, so the card grows or
                            // shrinks smoothly instead of snapping.
                            layoutParams.height = value;
                            view.setLayoutParams(layoutParams);
                        }
                    });
                    heightAnimatorUpdater.addListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(final Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(final Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(final Animator animation) {
                            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                            // Returning to WRAP_CONTENT lets later content changes size the card
                            // normally rather than staying at the final pixel height.
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            view.setLayoutParams(layoutParams);
                        }

                        @Override
                        public void onAnimationCancel(final Animator animation) {

                        }
                    });
                    heightAnimatorUpdater.setInterpolator(new AccelerateDecelerateInterpolator());

                    // The height animator joins the set, so setDuration gives it the same 150 ms
                    // as the rotation, scale and fade.
                    fullAnimationSet.playTogether(rotateCard, scaleUpX, scaleUpY, fadeIn, heightAnimatorUpdater);
                    fullAnimationSet.setDuration((long) 150);
                    fullAnimationSet.start();

                    // Removing the listener makes it run once per flip. Returning false cancels
                    // this frame's draw, so the card is never drawn at its new full height before
                    // the height animation starts.
                    viewTreeObserver.removeOnPreDrawListener(this);
                    return false;
                }
            });
        }

        /**
         * Shared between onAnimationEnd and the pre-draw callback. Each flipCard call creates its
         * own listener, so separate flips do not share these heights.
         */
        private int initialHeight;
        private int finalHeight;

        @Override
        public void onAnimationCancel(final Animator animation) {

        }

        @Override
        public void onAnimationRepeat(final Animator animation) {

        }
    }

    /**
     * Called at the end of each first phase with the container and the side now showing.
     */
    public interface FlippedViewVisibilityNotifier {
        void onViewVisibilityChanged(final View view, final CurrentVisibleSide currentVisibleSide);
    }
}
