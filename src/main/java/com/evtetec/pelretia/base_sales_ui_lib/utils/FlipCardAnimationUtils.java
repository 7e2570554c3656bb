/*
 * Flips a ViewGroup whose first two children are its front and back faces, in two animation halves
 * of 150 ms each. flipCard turns the view from a start angle to a target angle while shrinking
 * scale and alpha to 0.4. When that ends, FlipAnimationListener swaps which child is visible,
 * jumps the rotation to the opposite edge and reports the new side to the optional notifier. It
 * then turns the card back to 0 degrees at full scale and alpha, and animates the height from the
 * old face to the new one. FlipDegrees supplies the angles, for example 0 to 90 for the first
 * half.
 */
package com.evtetec.pelretia.base_sales_ui_lib.utils;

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

/**
 * This class contains flip card animation utils
 */
public class FlipCardAnimationUtils {
	/**
	 * May be null; the listener checks for null before each callback, so flips still run without a
	 * notifier.
	 */
	private final FlippedViewVisibilityNotifier flippedViewVisibilityNotifier;

	/**
	 * Instantiates a new flip card animation utils.
	 *
     * @param flippedViewVisibilityNotifier
     *            the implementation to notify the visibility of the flipped view
     */
    public FlipCardAnimationUtils(FlippedViewVisibilityNotifier flippedViewVisibilityNotifier) {
        this.flippedViewVisibilityNotifier = flippedViewVisibilityNotifier;
    }

	/**
	 * Flip card.
	 *
	 * @param animationFrom
	 *            the animation from see {@link FlipDegrees}
	 * @param animationTo
	 *            the animation to see {@link FlipDegrees}
     * @param view
     *            the viewgroup that should be flipped
     */
    public void flipCard(float animationFrom, float animationTo, ViewGroup view) {
        // center the rotation.
        float centerX = view.getMeasuredWidth() / 2.0f;
        // Pivot at the centre makes the card spin about its vertical middle axis; before the first
        // layout pass the measured sizes are 0, which would put the pivot at the top-left corner.
        float centerY = (float) view.getMeasuredHeight() / 2;
        view.setPivotY(centerY);
        view.setPivotX(centerX);

        // Resets to full size so the shrink to 0.4 always starts from 1, whatever scale the view
        // had before.
        view.setScaleX(1);
        view.setScaleY(1);

        // The animators below get only an end value, so they start from the current property
        // values; setting the rotation here makes animationFrom the real start angle.
        view.setRotationY(animationFrom);

        // run the anims
        ObjectAnimator flipAnimation = ObjectAnimator.ofFloat(view, "rotationY", animationTo);
        flipAnimation.setInterpolator(new LinearInterpolator());

        // Shrinking and fading while the card turns edge-on gives a depth effect; the second half
        // restores both to 1.
        ObjectAnimator scaleXanim = ObjectAnimator.ofFloat(view, "scaleX", 0.4f);
        scaleXanim.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator scaleYanim = ObjectAnimator.ofFloat(view, "scaleY", 0.4f);
        scaleYanim.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0.4f);
        alphaAnim.setInterpolator(new LinearInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(flipAnimation, scaleXanim, scaleYanim, alphaAnim);
        // All four animators share the 150 ms duration; the listener starts the second half only
        // once this set has ended.
        animatorSet.setDuration(150).addListener(
                new FlipAnimationListener(view, flippedViewVisibilityNotifier));
        animatorSet.start();

    }

    /**
     * Degrees to be used during card flip animation
     */
    public enum FlipDegrees {
        /**
         * Flip card start and end degrees
         */
        CARD_POSITION(0f),
        /**
         * Mid-animation degrees for along with the front of the card
         */
        MID_FLIP_FRONT_OF_CARD_POSITION(90f),
        /**
         * Mid-animation degrees for along with the back of the card
         */
        MID_FLIP_BACK_OF_CARD_POSITION(-90f);

        /**
         * Rotation in degrees applied through View.setRotationY.
         */
        private final float degrees;

        private FlipDegrees(float degrees) {
            this.degrees = degrees;
        }

        /**
         * Gets degrees.
         *
         * @return the degrees
         */
        public float getDegrees() {
            return degrees;
        }
    }

    /**
     * The Enum for card sides
     */
    public enum CurrentVisibleSide{
        /**
         * Back of card
         */
        BACK,
        /**
         * Front of flipped card
         */
        FRONT
    }

    /**
     * Runs the second half of the flip: it swaps the faces at the edge-on moment and then animates
     * the card back to 0 degrees and full size.
     */
    private static class FlipAnimationListener implements Animator.AnimatorListener {

        private final ViewGroup view;
        private final View front;
        private final View back;
        private final FlippedViewVisibilityNotifier flippedViewVisibilityNotifier;
        /**
         * Height of the view measured before the face swap takes effect in layout; it is the start
         * value of the height animation.
         */
        private int initialHeight;
        /**
         * Height measured after the new face has been laid out; it is the end value of the height
         * animation.
         */
        private int finalHeight;

        public FlipAnimationListener(ViewGroup view, FlippedViewVisibilityNotifier flippedViewVisibilityNotifier) {
            this.view = view;
            // Children are read once, at construction; the view needs at least two children, with
            // child 0 as the front and child 1 as the back.
            this.front = view.getChildAt(0);
            this.back = view.getChildAt(1);
            this.flippedViewVisibilityNotifier = flippedViewVisibilityNotifier;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // NOP
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            final ObjectAnimator flipAnimation;
            // Any front state other than VISIBLE, such as INVISIBLE or GONE, is treated as showing
            // the back, so the front is revealed.
            if (front.getVisibility() == View.VISIBLE) {
                front.setVisibility(View.GONE);
                back.setVisibility(View.VISIBLE);
                back.requestFocus();
                // Placing the back at -90 makes it enter from the opposite edge: if the first half
                // ended at 90, the card continues turning the same way to 0.
                view.setRotationY(FlipDegrees.MID_FLIP_BACK_OF_CARD_POSITION.getDegrees());
                if (flippedViewVisibilityNotifier != null) {
                    flippedViewVisibilityNotifier.onViewVisibilityChanged(view, CurrentVisibleSide.BACK);
                }
            } else {
                back.setVisibility(View.GONE);
                front.setVisibility(View.VISIBLE);
                front.requestFocus();
                // The front is placed at +90 so it turns from that edge back to 0.
                view.setRotationY(FlipDegrees.MID_FLIP_FRONT_OF_CARD_POSITION.getDegrees());
                if (flippedViewVisibilityNotifier != null) {
                    flippedViewVisibilityNotifier.onViewVisibilityChanged(view, CurrentVisibleSide.FRONT);
                }
            }

            // center the rotation.
            final float centerX = view.getMeasuredWidth() / 2.0f;
            // Pivot is set again because the visible child changed, and the measured size may have
            // changed with it.
            final float centerY = (float) view.getMeasuredHeight() / 2;
            view.setPivotX(centerX);
            view.setPivotY(centerY);

            // set the scale
            view.setScaleX(0.4f);
            // Starts the second half at the 0.4 scale and alpha where the first half ended, so
            // there is no visible jump.
            view.setScaleY(0.4f);
            view.setAlpha(0.4f);

            // Rotates to 0 from the ±90 just set.
            flipAnimation = ObjectAnimator.ofFloat(view, "rotationY", FlipDegrees.CARD_POSITION.getDegrees());
            flipAnimation.setInterpolator(new LinearInterpolator());

            ObjectAnimator scaleXanim = ObjectAnimator.ofFloat(view, "scaleX", 1F);
            // Accelerate mirrors the decelerate used while shrinking.
            scaleXanim.setInterpolator(new AccelerateInterpolator());

            ObjectAnimator scaleYanim = ObjectAnimator.ofFloat(view, "scaleY", 1F);
            scaleYanim.setInterpolator(new AccelerateInterpolator());

            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1.0f);
            alphaAnim.setInterpolator(new LinearInterpolator());

            final AnimatorSet animatorSet = new AnimatorSet();

            // animate the height change between the two sides once the new side has been measured
            initialHeight = view.getMeasuredHeight();
            // The visibility change only triggers a new layout, so the new face's height is known
            // only at the next pre-draw; the rest of the second half is started there.
            final ViewTreeObserver observer = view.getViewTreeObserver();
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    finalHeight = view.getMeasuredHeight();
                    // Animates layout height between the two faces, for example from 200 px for
                    // the front to 320 px for the back.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(initialHeight, finalHeight);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            Integer value = (Integer) animation.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                            // Each frame fixes an explicit height, which overrides the height from
                            // the view's content until the animation ends.
                            layoutParams.height = value;
                            view.setLayoutParams(layoutParams);
                        }
                    });
                    valueAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // NOP
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                            // Restores WRAP_CONTENT so the view sizes itself to its content again
                            // after the fixed-height frames.
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            view.setLayoutParams(layoutParams);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            // NOP
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                            // NOP
                        }
                    });
                    valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    // The height animator is added here so that all five animators start together
                    // and share the same 150 ms.
                    animatorSet.playTogether(flipAnimation, scaleXanim, scaleYanim, alphaAnim, valueAnimator);
                    animatorSet.setDuration(150);
                    animatorSet.start();
                    // Removed after the first call so the second half is started only once.
                    observer.removeOnPreDrawListener(this);
                    // Returning false cancels this draw pass; the value is false whenever the
                    // measured height still equals the value read at the top of this callback.
                    return view.getMeasuredHeight() != finalHeight;
                }
            });
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // NOP
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            // NOP
        }
    }

    /**
     * The interface to notify the changed instance of a ViewGroup.
     */
    public interface FlippedViewVisibilityNotifier {
        /**
         * Notifies the current visible side of the view. See {@link CurrentVisibleSide}
         *
         * @param view
         *         the ViewGroup with the new visibility
         * @param visibileSide
         *         the current visible side of the ViewGroup.
         */
        void onViewVisibilityChanged(View view, CurrentVisibleSide visibileSide);
    }
}
