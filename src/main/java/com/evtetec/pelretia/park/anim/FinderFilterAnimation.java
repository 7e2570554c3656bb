/*
 * Drives the show and hide transitions of a finder filter panel. The Builder collects the views,
 * and the private constructor turns them into 400 ms ObjectAnimators once. setSlideDownView must
 * then add the content animator before reveal or unreveal run, because both use it. reveal plays
 * every animator together from its set start values, while unreveal reverses each animator on its
 * own and relies on the content animator's end to restore the map, the dashboard avatar and the
 * reveal view's visibility.
 */
package com.evtetec.pelretia.park.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.evtetec.pelretia.support.widget.SlidingUpDashboard;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

public class FinderFilterAnimation {

    /**
     * Made visible when reveal starts, and gone when the content animator finishes in unreveal.
     */
    private View revealView;

    /**
     * Shown when reveal ends, and hidden as soon as the content animator starts reversing.
     */
    private View dismissView;

    /**
     * Null when the Builder got no toggle buttons container, in which case reveal and unreveal
     * skip it.
     */
    private ObjectAnimator slideDownButtons;

    private SlidingUpDashboard dashboardView;

    private View mapView;

    /**
     * Animates only to the target Y given to setSlideDownView, so its start value is read from the
     * view when it plays. It stays null until that method is called.
     */
    private ObjectAnimator contentHiddenAnimator;

    private ObjectAnimator slideUpCarousel;

    private ObjectAnimator scaleY;
    private ObjectAnimator scaleX;

    /**
     * Flag to know if an animation is running; cleared when the reveal or unreveal animation ends.
     */
    private boolean isAnimationRunning;

    /**
     * The reveal, slide-up and dismiss views are required, and Guava's checkArgument throws
     * IllegalArgumentException if any of them is missing. The map, dashboard and toggle container
     * may be null.
     */
    private FinderFilterAnimation(View contentLayout, View carousel, View dismissView, View toggleButtonsContainer,
                                  View mapView, SlidingUpDashboard dashboardView) {
        Preconditions.checkArgument(contentLayout != null, "Reveal view can not be null");
        Preconditions.checkArgument(carousel != null, "Slide up view can not be null");
        Preconditions.checkArgument(dismissView != null, "Dismiss view can not be null");
        setSlideUpView(carousel);
        setRevealView(contentLayout);
        setDismissView(dismissView);
        this.mapView = mapView;
        this.dashboardView = dashboardView;
        if (toggleButtonsContainer != null) {
            setToggleButtonsContainer(toggleButtonsContainer);
        }
    }

    private void setToggleButtonsContainer(View toggleButtonsContainer) {
        // Start and end are fixed from the translation at construction: a translation of 0 slides
        // to 500 over 400 ms, and later layout changes are not picked up.
        slideDownButtons = ObjectAnimator.ofFloat(toggleButtonsContainer, View.TRANSLATION_Y, toggleButtonsContainer.getTranslationY(), toggleButtonsContainer.getTranslationY()
                + 500).setDuration(400);
    }

    /**
     * Hides the carousel by moving it up
     */
    private void setSlideUpView(View carousel) {
        // TRANSLATION_Y is in pixels, so the carousel moves from its laid-out position to 500 px
        // above it.
        slideUpCarousel = ObjectAnimator.ofFloat(carousel, View.TRANSLATION_Y, 0, -500).setDuration(400);
    }

    /**
     * Sets up the scale animators for the reveal view
     */
    private void setRevealView(View contentLayout) {
        this.revealView = contentLayout;
        // Scaling from 0.9 to 1 makes the content grow into place on reveal, and reversed, it
        // shrinks back to 0.9.
        this.scaleX = ObjectAnimator.ofFloat(contentLayout, View.SCALE_X, 0.9f, 1f).setDuration(400);
        this.scaleY = ObjectAnimator.ofFloat(contentLayout, View.SCALE_Y, 0.9f, 1f).setDuration(400);
    }

    private void setDismissView(View dismissView) {
        this.dismissView = dismissView;
    }

    /**
     * call to define the slide down animation
     */
    public void setSlideDownView(View contentView, float contentViewY) {
        contentHiddenAnimator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, contentViewY).setDuration(400);
    }

    /**
     * Plays all reveal animations together.
     */
    public void reveal() {
        // Lists.newArrayList returns a mutable list, so the optional buttons animator can be
        // appended.
        List<ObjectAnimator> animators = Lists.newArrayList(contentHiddenAnimator, slideUpCarousel, scaleX, scaleY);
        if (slideDownButtons != null) {
            animators.add(slideDownButtons);
        }
        AnimatorSet anim = new AnimatorSet();
        anim.setInterpolator(new AccelerateInterpolator());
        anim.playTogether(animators.toArray(new ObjectAnimator[0]));
        anim.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Showing the reveal view at start keeps it visible while it scales up from 0.9.
                revealView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimationRunning = false;
                dismissView.setVisibility(View.VISIBLE);
            }
        });
        anim.start();
    }

    /**
     * Reverses the reveal animations.
     */
    public void unreveal() {
        // Only the content animator carries the end-of-hide work. Every animator runs for 400 ms,
        // so when started together they also finish together.
        contentHiddenAnimator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                dismissView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the listener here keeps later unreveal calls from adding copies that
                // would run the cleanup more than once.
                animation.removeListener(this);
                isAnimationRunning = false;
                if (mapView != null) {
                    mapView.setVisibility(View.VISIBLE);
                }
                if (dashboardView != null) {
                    dashboardView.toggleAvatarVisibility(true);
                }
                revealView.setVisibility(View.GONE);
            }
        });
        contentHiddenAnimator.reverse();
        slideUpCarousel.reverse();
        scaleX.reverse();
        scaleY.reverse();
        if (slideDownButtons != null) {
            slideDownButtons.reverse();
        }
    }

    public boolean isAnimationRunning() {
        return isAnimationRunning;
    }

    /**
     * The class itself only ever sets the flag to false, when reveal or unreveal ends, so marking
     * it true is up to the caller.
     */
    public void setAnimationRunning(boolean isAnimationRunning) {
        this.isAnimationRunning = isAnimationRunning;
    }

    public static final class Builder {
        private View contentLayout;
        private View carousel;
        private SlidingUpDashboard dashboardView;
        private View mapView;
        private View dismissLayout;
        private View toggleButtonsContainer;

        public Builder withToggleButtonsContainerView(View toggleButtonsContainer) {
            this.toggleButtonsContainer = toggleButtonsContainer;
            return this;
        }

        public Builder withSlideUpView(View carousel) {
            this.carousel = carousel;
            return this;
        }

        public Builder withRevealView(View contentLayout) {
            this.contentLayout = contentLayout;
            return this;
        }

        public Builder withDismissView(View dismissLayout) {
            this.dismissLayout = dismissLayout;
            return this;
        }

        public Builder withMapView(View mapView) {
            this.mapView = mapView;
            return this;
        }

        public Builder withDashboardView(SlidingUpDashboard dashboardView) {
            this.dashboardView = dashboardView;
            return this;
        }

        /**
         * Unset fields stay null, so skipping withRevealView, withSlideUpView or withDismissView
         * makes build throw.
         */
        public FinderFilterAnimation build() {
            return new FinderFilterAnimation(contentLayout, carousel, dismissLayout, toggleButtonsContainer, mapView, dashboardView);
        }
    }

}
