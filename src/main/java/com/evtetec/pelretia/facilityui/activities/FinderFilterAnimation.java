/*
 * Animates a filter panel open and closed over a tabbed screen. reveal plays several animators
 * together: the content view slides down, a header view slides up 500 px, and the panel scales
 * from 0.9 to full size. If a buttons container was given, it also slides away; unreveal reverses
 * each of these animators. The Builder takes the reveal, slide-up and dismiss views as required
 * and accepts optional buttons, map and dashboard views. setSlideDownView must run before reveal
 * or unreveal, because it creates the content animator both of them use. The running flag is set
 * by the caller and cleared when either direction ends.
 */
package com.evtetec.pelretia.facilityui.activities;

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
	private ObjectAnimator contentHiddenAnimator;
	private ObjectAnimator slideUpCarousel;
	private ObjectAnimator scaleX;
	private ObjectAnimator scaleY;
	private ObjectAnimator slideDownButtons;
	private View buttonsContainerView;
	private View revealView;
	private View dismissView;
	private View mapView;
	private SlidingUpDashboard dashboardView;
	private boolean isAnimationRunning;

	/**
	 * Throws IllegalArgumentException when any of the three required views is null; without a
	 * buttons container, slideDownButtons stays null and reveal and unreveal skip it.
	 */
	private FinderFilterAnimation(final View revealView, final View slideUpView,
			final View dismissView, final View toggleButtonsContainerView, final View mapView, final SlidingUpDashboard dashboardView) {
		Preconditions.checkArgument(revealView != null, "Reveal view can not be null");
		Preconditions.checkArgument(slideUpView != null, "Slide up view can not be null");
		Preconditions.checkArgument(dismissView != null, "Dismiss view can not be null");

		setSlideUpView(slideUpView);
		setRevealView(revealView);
		setDismissView(dismissView);
		this.mapView = mapView;
		this.dashboardView = dashboardView;
		if (toggleButtonsContainerView != null) {
			setToggleButtonsContainer(toggleButtonsContainerView);
		}
	}

	private void setToggleButtonsContainer(
			final View toggleButtonsContainerView) {
		buttonsContainerView = toggleButtonsContainerView;
		// Start and end values are read from the container's translation once, here, so later layout changes
		// do not move them. reverse() brings the buttons into view and start() slides them 500 px
		// down.
		slideDownButtons = ObjectAnimator.ofFloat(
				toggleButtonsContainerView,
				View.TRANSLATION_Y,
				new float[] { toggleButtonsContainerView.getTranslationY(), toggleButtonsContainerView.getTranslationY() + 500 })
				.setDuration(400);
	}

	private void setSlideUpView(final View slideUpView) {
		slideUpCarousel = ObjectAnimator.ofFloat(slideUpView,
				View.TRANSLATION_Y, new float[] { 0.0f, -500f })
				.setDuration(400);
	}

	private void setRevealView(final View revealView) {
		this.revealView = revealView;
		scaleX = ObjectAnimator.ofFloat(revealView, View.SCALE_X,
				new float[] { .9f, 1.0f }).setDuration(400);
		scaleY = ObjectAnimator.ofFloat(revealView, View.SCALE_Y,
				new float[] { .9f, 1.0f }).setDuration(400);
	}

	private void setDismissView(final View dismissView) {
		this.dismissView = dismissView;
	}

	/**
	 * Uses a single target value, so the start is taken from the view's translation when it
	 * starts; each call replaces the animator, so listeners on an earlier one do not carry over.
	 */
	public void setSlideDownView(final View slideDownView,
			final float slideDownOffset) {
		contentHiddenAnimator = ObjectAnimator.ofFloat(slideDownView, View.TRANSLATION_Y, slideDownOffset).setDuration(400);
	}

	public void reveal() {
		// The buttons slide down with the rest and are hidden from accessibility services while
		// out of view.
		final List<ObjectAnimator> revealAnimations = Lists.newArrayList(contentHiddenAnimator, slideUpCarousel, scaleX, scaleY);
		if (slideDownButtons != null) {
			revealAnimations.add(slideDownButtons);
			buttonsContainerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
		}
		
		final AnimatorSet revealAnimationSet = new AnimatorSet();
		revealAnimationSet.setInterpolator(new AccelerateInterpolator());
		revealAnimationSet.playTogether(revealAnimations.toArray(new ObjectAnimator[0]));
		// The panel becomes visible as the set starts so its scale-up is seen; the dismiss view
		// appears only once everything has finished.
		revealAnimationSet.addListener(new DefaultAnimatorListener() {

			@Override
			public void onAnimationStart(final Animator animation) {
				revealView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(final Animator animation) {
				isAnimationRunning = false;
				dismissView.setVisibility(View.VISIBLE);
			}

		});
		revealAnimationSet.start();
	}

	public void unreveal() {
		// The listener sits on the content animator alone, as the reversed animators share no set.
		// It removes itself at the end because reveal's set can reuse this animator, where a
		// leftover listener would hide the panel again.
		contentHiddenAnimator.addListener(new DefaultAnimatorListener() {

			@Override
			public void onAnimationStart(final Animator animation) {
				dismissView.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationEnd(final Animator animation) {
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
			buttonsContainerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
			slideDownButtons.reverse();
		}
	}

	/**
	 * Set true by the caller before either direction and cleared by the end listeners, so callers
	 * can ignore taps mid-animation.
	 */
	public boolean isAnimationRunning() {
		return isAnimationRunning;
	}

	public void setAnimationRunning(final boolean isAnimationRunning) {
		this.isAnimationRunning = isAnimationRunning;
	}

	/**
	 * Lets a caller play the button slide on its own and listen for its end; null when no buttons
	 * container was given.
	 */
	public ObjectAnimator getSlideDownButtons() {
		return slideDownButtons;
	}

	public static final class Builder {
		private View revealView;
		private View slideUpView;
		private View dismissView;
		private View buttonsContainerView;
		private View mapView;
		private SlidingUpDashboard dashboardView;

		public Builder(final View revealView, final View slideUpView,
				final View dismissView) {
			this.revealView = revealView;
			this.slideUpView = slideUpView;
			this.dismissView = dismissView;
		}

		public Builder withToggleButtonsContainerView(final View buttonsContainerView) {
			this.buttonsContainerView = buttonsContainerView;
			return this;
		}

		public Builder withMapView(final View mapView) {
			this.mapView = mapView;
			return this;
		}

		public Builder withDashboardView(final SlidingUpDashboard dashboardView) {
			this.dashboardView = dashboardView;
			return this;
		}

		public FinderFilterAnimation build() {
			return new FinderFilterAnimation(revealView, slideUpView, dismissView,
					buttonsContainerView, mapView, dashboardView);
		}
	}
}
