package com.evtetec.pelretia.park.dashboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.pelretia.facilityui.activities.FinderFilterAnimation;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.activities.FinderActivity;
import com.evtetec.pelretia.service.model.UserMinimumProfile;
import com.evtetec.pelretia.support.fragments.CarouselFragment;
import com.evtetec.pelretia.support.util.AccessibilityUtil;
import com.evtetec.pelretia.support.widget.CropCircleTransformation;
import com.evtetec.pelretia.support.widget.SlidingUpDashboard;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import java.io.Serializable;

/**
 * Helper to manage the different animations in the dashboard view of the Finder, from the moment it starts, to the
 * animation that shows the dashboard at the end. This class starts with a basic map of the park and shows the tap to
 * explore text moving it up and down alpha, and later a user avatar too.
 * <p/>
 * After this animations the user will see the content of the dashboard
 */
public class DashboardIntroAnimMediator {

	/**
	 * This interface determines the listener that will be called when the animations have finished
	 */
	public interface DashboardIntroAnimMediatorListener {

		public void onAnimationEnd();
	}

	/**
	 * Serializable so it can be stored and handed back through withAnimationState, letting the
	 * mediator resume where the intro left off.
	 */
	public static class State implements Serializable {
		/**
		 * No setter: only the intro listeners in this class set it to true.
		 */
		private boolean animationFinished;
		private boolean welcomeScreen;
		private boolean displayingControls;
		/**
		 * Null until set; animateTapToExploreText then falls back to 0.5.
		 */
		private Float anchorPoint;

		public boolean isAnimationFinished() {
			return animationFinished;
		}

		public boolean isWelcomeScreen() {
			return welcomeScreen;
		}

		public void setWelcomeScreen(boolean welcomeScreen) {
			this.welcomeScreen = welcomeScreen;
		}

		public boolean isDisplayingControls() {
			return displayingControls;
		}

		public void setDisplayingControls(boolean displayingControls) {
			this.displayingControls = displayingControls;
		}

		public Float getAnchorPoint() {
			return anchorPoint;
		}

		public void setAnchorPoint(Float anchorPoint) {
			this.anchorPoint = anchorPoint;
		}
	}

	public static class Builder {
		private Bus bus;
		private State animationState;
		private boolean userLoggedIn;
		private FinderActivity finderActivity;
		private CarouselFragment carouselFragment;
		private FinderFilterAnimation finderFilterAnimation;

		public Builder() {

		}

		public Builder withFinderActivity(FinderActivity finderActivity) {
			this.finderActivity = finderActivity;
			return this;
		}

		public Builder withCarouselFragment(CarouselFragment carouselFragment) {
			this.carouselFragment = carouselFragment;
			return this;
		}

		public Builder withFinderFilterAnimation(FinderFilterAnimation finderFilterAnimation) {
			this.finderFilterAnimation = finderFilterAnimation;
			return this;
		}

		public Builder withAnimationState(State animationState) {
			this.animationState = animationState;
			return this;
		}

		public Builder withUserLoggedIn(boolean userLoggedIn) {
			this.userLoggedIn = userLoggedIn;
			return this;
		}

		public Builder withBus(Bus bus) {
			this.bus = bus;
			return this;
		}

		public DashboardIntroAnimMediator build() {
			return new DashboardIntroAnimMediator(this);
		}
	}

	private Bus bus;
	private Context context;
	private final CarouselFragment carouselFragment;
	private final FinderFilterAnimation finderFilterAnimation;
	private State animationState;
	private final AccessibilityUtil accessibilityUtil;
	private final View transparentTapView;
	private final SlidingUpDashboard slidingUpDashboard;
	private final View dashboardScrollView;
	private final View mapControlsView;
	private final View avatarViewContainer;
	private final View slidingHeader;
	private final ImageView avatarView;
	private final View sponsorIconView;
	private final View sponsorTextView;
	private final View listContainer;
	private final View mapContainer;
	private final TextView tapToExploreTv;
	private final ImageView mask;
	private boolean controlsAnimationRunning;
	private float firstLaunchTargetAnchor;
	private boolean lastVisible;


	private DashboardIntroAnimMediator(final Builder builder) {
		this.finderFilterAnimation = builder.finderFilterAnimation;
		this.context = builder.finderActivity;
		this.bus = builder.bus;
		this.carouselFragment = builder.carouselFragment;

		// A fresh state shows the welcome screen only to anonymous users. A restored state keeps
		// its own flag whatever the current login.
		if (builder.animationState == null) {
			animationState = new State();
			animationState.setWelcomeScreen(!builder.userLoggedIn);
		} else {
			animationState = builder.animationState;
		}
		// builder.finderActivity must be non-null; every view lookup below depends on it.
		this.accessibilityUtil = AccessibilityUtil.getInstance(builder.finderActivity.getApplicationContext());

		transparentTapView = builder.finderActivity.findViewById(R.id.launch_tap_area);

		slidingUpDashboard = (SlidingUpDashboard) builder.finderActivity.findViewById(R.id.sliding_layout);

		dashboardScrollView = builder.finderActivity.findViewById(R.id.dashboard_scroll_view);

		mapControlsView = builder.finderActivity.findViewById(R.id.view_map_buttons);

		avatarViewContainer = builder.finderActivity.findViewById(R.id.img_avatar_container);

		slidingHeader = builder.finderActivity.findViewById(R.id.sliding_layout_header);

		avatarView = (ImageView) avatarViewContainer.findViewById(R.id.img_avatar);

		sponsorIconView = builder.finderActivity.findViewById(R.id.sponsor_logo);

		sponsorTextView = builder.finderActivity.findViewById(R.id.sponsor_txt);

		listContainer = builder.finderActivity.findViewById(R.id.list_container);

		mapContainer = builder.finderActivity.findViewById(R.id.map_container);

		mask = (ImageView) builder.finderActivity.findViewById(R.id.mask);

		tapToExploreTv = (TextView) builder.finderActivity.findViewById(R.id.tap_to_explore_view);

		// Every run of the button slide, forward or reversed, ends here and releases the lock
		// taken in setControlsVisibility. Requests made during the run were refused, so the last
		// requested visibility is posted again to be retried.
		finderFilterAnimation.getSlideDownButtons().addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				controlsAnimationRunning = false;

				// If controls were changed while animating, this event should force to show/hide them again.
				FacilityUIManager.displayRetryEvent displayRetryEvent = new FacilityUIManager.displayRetryEvent();
				displayRetryEvent.setLastVisible(DashboardIntroAnimMediator.this.lastVisible);
				bus.post(displayRetryEvent);
			}
		});

	}

	public void hideMask() {
		mask.setVisibility(View.GONE);
		// Hiding the mask also switches the tap area and covered fade to their final colours.
		setSlidingPanelBackgroundColor();
	}

	public boolean isMaskVisible() {
		return mask.getVisibility() == View.VISIBLE;
	}

	/**
	 * Sets the anchor point to where the dashboard will end its animation to be shown
	 *
	 * @param anchorPoint
	 */
	public void setAnchorPoint(Float anchorPoint) {
		animationState.setAnchorPoint(anchorPoint);
	}

	/**
	 * Sets the anchor point to where the dashboard will end its animation to be shown for the first launch
	 *
	 * @param firstLaunchTargetAnchor target anchor for the first launch
	 */
	public void setFirstLaunchTargetAnchor(Float firstLaunchTargetAnchor) {
		this.firstLaunchTargetAnchor = firstLaunchTargetAnchor;
	}

	public State getAnimationState() {
		return animationState;
	}

	/**
	 * Initialises the view in a visual state according to the animation state. It makes no animations by itself. If the
	 * controls are not displayed, it moves the map controls out of sight and hides the carousel (and the avatar, if the
	 * animation has not finished yet)
	 */
	public void init() {
		if (!animationState.isDisplayingControls()) {
			// Moves the controls out of sight at once, with no animation. getY() already includes
			// any existing translation.
			mapControlsView.setTranslationY(mapControlsView.getY() + 500);
			if (!animationState.isAnimationFinished()) {
				// The avatar stays hidden until an intro animation shows it.
				slidingUpDashboard.setAvatarVisibility(false);
			}
			if (carouselFragment != null) {
				// Hidden without animation; carouselFragment is optional here but required by
				// setControlsVisibility.
				carouselFragment.hide(false);
			}
		}

		slidingUpDashboard.setOnPanelSlideListener(new SlidingUpDashboard.OnPanelSlideListener() {
			@Override
			public void OnPanelSlide(View panel, float slideOffset) {
				updateMaskColor(slideOffset);
			}
		});

	}

	private void updateMaskColor(float slideOffset) {
		// Alpha follows the slide only while the mask is visible; after hideMask it is no longer
		// updated.
		if (mask.getVisibility() == View.VISIBLE) {
			// Peaks at the midpoint: offset 0.5 gives alpha 1.0, offsets 0 and 1 give 0.5.
			float alpha = (float) (1 - Math.abs(slideOffset - 0.5));
			mask.setAlpha(alpha);
		}
	}

	public void setSlidingPanelBackgroundColor() {
		transparentTapView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		slidingUpDashboard.setCoveredFadeColor(context.getResources().getColor(R.color.transparent_blue));
	}

	public boolean setControlsVisibility(boolean visible) {
		// Returns true only when an animation was started. Calls made while one runs are dropped,
		// not queued.
		if (controlsAnimationRunning) {
			return false;
		}
		boolean accessibilityEnabled = accessibilityUtil.isVoiceOverEnabled();
		// With voice-over enabled the target is always "displayed", so a hide request never
		// changes the state.
		if (animationState.isDisplayingControls() == (visible || accessibilityEnabled)) {
			return false;
		}
		// Cleared only by the slide listener added in the constructor.
		controlsAnimationRunning = true;
		// Keeps the requested value, not the effective one, for the retry event.
		lastVisible = visible;
		animationState.setDisplayingControls(visible || accessibilityEnabled);
		if (animationState.isDisplayingControls()) {
			// carouselFragment must be non-null here.
			carouselFragment.show(true);
		} else {
			carouselFragment.hide(true);
		}

		this.slidingUpDashboard.toggleAvatarVisibility(animationState.isDisplayingControls());

		if (animationState.isDisplayingControls()) {
			// Reversing slides the buttons back into view; starting slides them away.
			finderFilterAnimation.getSlideDownButtons().reverse();
		} else {
			finderFilterAnimation.getSlideDownButtons().start();
		}
		return true;
	}


	/**
	 * Sets the tap to explore text and transparent tap areas to visible or gone.
	 *
	 * @param tapToExploreViewsVisible true if the text and tap areas should be visible
	 */
	public void showTapToExploreViews(boolean tapToExploreViewsVisible) {
		tapToExploreTv.setVisibility(tapToExploreViewsVisible ? View.VISIBLE : View.GONE);
		transparentTapView.setVisibility(tapToExploreViewsVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Sets the tap to explore text view to gone
	 */
	public void hideTapToExplore() {
		tapToExploreTv.setVisibility(View.GONE);
	}

	/**
	 * Sets the transparent tap area to gone, if it is not gone already.
	 */
	public void hideTransparentTap() {
		if (transparentTapView.getVisibility() != View.GONE) {
			transparentTapView.setVisibility(View.GONE);
		}
	}

	/**
	 * Starts the intro animation of the dashboard
	 *
	 * @param userLogged                         If the user is logged or not, this determines the kind of dashboard that
	 *                                           will be shown.
	 * @param anonymousDashboardAnimationListner If the user is not logged, this appears. If null nothing will happen
	 * @param authDashboardAnimationListner      If the user is logged, this appears. If null nothing will happen
	 */
	public void startIntro(boolean userLogged, final DashboardIntroAnimMediatorListener anonymousDashboardAnimationListner,
			final DashboardIntroAnimMediatorListener authDashboardAnimationListner) {
		// The intro runs once per state. For an anonymous user past the welcome screen nothing
		// runs and no listener is called.
		if (animationState.isAnimationFinished()) {
			return;
		}
		if (userLogged) {
			startAuthenticatedAnimation(authDashboardAnimationListner);
		} else if (animationState.isWelcomeScreen()) {
			startAnonymousAnimation(anonymousDashboardAnimationListner);
		}
	}

	/**
	 * Start the animations for the user. In this case it will shrink then grown the avatar view to change the user
	 *
	 * @param userMinimumProfile                      User avatar settings. Can be null. If "imageAvatar" is null then the
	 *                                                default image will be shown
	 * @param dashboardIntroAnimMediatorListener If not null, it will be called when the animation ends.
	 */
	public void startSigningInAnimation(final UserMinimumProfile userMinimumProfile,
			final DashboardIntroAnimMediatorListener dashboardIntroAnimMediatorListener) {
		// retrieve the avatar
		String imageAvatar = null;
		// A null profile or avatar leaves urlAvatar null.
		if (userMinimumProfile != null && userMinimumProfile.getAvatar() != null) {
			imageAvatar = userMinimumProfile.getAvatar().getImageAvatar();
		}
		final String urlAvatar = imageAvatar;
		// Only fetches into the cache, so the later load into avatarView has the image ready.
		Picasso.get().load(urlAvatar).placeholder(R.drawable.mickeydefault) // Show the default mickey picture while it's loading
				.transform(new CropCircleTransformation()).fetch(); //Just pre-fetch, will be used later on

		// This listener is added to set panel state to collapsed and once both animations has finished, start a panel
		// animation to expand it
		SlidingUpPanelLayout.PanelSlideListener listener = new SlidingUpPanelLayout.PanelSlideListener() {

			@Override
			public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

				if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {

					startAvatarImageAnimation(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							// Nothing to do
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
							// Nothing to do
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							startAvatarAndExpandDashboardAnimation(urlAvatar, dashboardIntroAnimMediatorListener);
						}
					}, R.anim.avatar_shrink);

					// Removed on the first collapse so that later collapses do not replay the
					// avatar sequence.
					slidingUpDashboard.removePanelSlideListener(this);
				}
			}

			@Override
			public void onPanelSlide(View panel, float slideOffset) {
				// nothing
			}

		};
		// Sequence: collapse after 500 ms, shrink the avatar, load the new image and grow it, then
		// expand after another 500 ms. The listener is added before the delayed state change so
		// the collapse is seen.
		slidingUpDashboard.addPanelSlideListener(listener);
		setPanelStateWithDelay(SlidingUpPanelLayout.PanelState.COLLAPSED);

	}

	/**
	 * Makes visible the controls. It will only work if the animation is finished and the sliding view is not visible
	 * (this check is because if the sliding is visible we are in a window underneath it so we want to show it there,
	 * not here)
	 */
	public void forceShowControls() {
		if (animationState.isAnimationFinished() && !slidingUpDashboard.isDashboardVisible()) {
			setControlsVisibility(true);
		}
	}

	/**
	 * Animation in the case of authenticated user
	 */
	private void startAuthenticatedAnimation(final DashboardIntroAnimMediatorListener dashboardIntroAnimMediatorListener) {
		showTapToExploreViews(false);

		// The authenticated path fades the tap area out fully; the anonymous path stops at 0.75.
		ObjectAnimator transparentAnimation = ObjectAnimator.ofFloat(transparentTapView, "alpha", 1f, 0f);
		transparentAnimation.setDuration(800);
		transparentAnimation.setInterpolator(new AccelerateInterpolator());

		transparentAnimation.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Set before the avatar grows, so startIntro returns at once from here on. The
				// anonymous path sets it only when its avatar animation ends.
				animationState.animationFinished = true;
				carouselFragment.show(false);
				startAvatarAnimation(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						slidingUpDashboard.setAvatarVisibility(true);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						// Nothing to do
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// firstLaunchTargetAnchor stays 0 unless setFirstLaunchTargetAnchor was
						// called. Zero or less shows the controls; otherwise the panel takes its
						// first-launch state instead.
						if (firstLaunchTargetAnchor <= 0) {
							setControlsVisibility(true);
						} else {
							slidingUpDashboard.setFirstLaunchState(animationState.getAnchorPoint(), firstLaunchTargetAnchor);
						}
						if (dashboardIntroAnimMediatorListener != null) {
							dashboardIntroAnimMediatorListener.onAnimationEnd();
						}
					}
				});
			}
		});
		transparentAnimation.start();
	}

	/**
	 * Animation in the case of anonymous user
	 */
	private void startAnonymousAnimation(final DashboardIntroAnimMediatorListener dashboardIntroAnimMediatorListener) {
		// Dims the tap area to 0.75 and fades the sponsor logo and text out, all together over 800
		// ms.
		ObjectAnimator transparentAnimation = ObjectAnimator.ofFloat(transparentTapView, "alpha", 1f, 0.75f);
		ObjectAnimator sponsorIconAnimation = ObjectAnimator.ofFloat(sponsorIconView, "alpha", 1f, 0f);
		ObjectAnimator sponsorTextAnimation = ObjectAnimator.ofFloat(sponsorTextView, "alpha", 1f, 0f);

		AnimatorSet alphaAnim = new AnimatorSet();
		alphaAnim.setInterpolator(new AccelerateInterpolator());
		alphaAnim.setDuration(800);
		alphaAnim.playTogether(transparentAnimation, sponsorIconAnimation, sponsorTextAnimation);

		alphaAnim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {

				startAvatarAnimation(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						slidingUpDashboard.setAvatarVisibility(true);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						// Nothing to do
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						animationState.animationFinished = true;

						//text
						showTapToExploreText();
						// showTapToExploreText must run before animateTapToExploreText, which
						// reads the measured text height.
						slidingUpDashboard.setFirstLaunchState(animationState.getAnchorPoint(), firstLaunchTargetAnchor);
						animateTapToExploreText();

						if (dashboardIntroAnimMediatorListener != null) {
							dashboardIntroAnimMediatorListener.onAnimationEnd();
						}

					}

				});

			}
		});

		// The tap views are made visible before the fade starts, so the fade begins from a shown
		// state.
		showTapToExploreViews(true);
		alphaAnim.start();

	}

	/**
	 * Initialises the new tap to explore text value and size, and measures the view
	 */
	private void showTapToExploreText() {
		final float textSize = context.getResources().getDimension(R.dimen.font_size_24);
		tapToExploreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		tapToExploreTv.setText(context.getResources().getText(R.string.tap_to_explore));
		// Measuring gives a valid measured height before the next layout pass.
		tapToExploreTv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
	}

	/**
	 * Animates the tap to explore text taking into account the size of the tap to explore view and the parallax usually
	 * applied to all this views based on the scroll of the dashboard
	 */
	private void animateTapToExploreText() {
		// Worked example, in pixels: avatar container 100, initialY 0.5, margin 16 gives h = 66.5.
		// Panel 1000 and text 40 give y = (1000 - 66.5 - 40) / 2 = 446.75.
		float initialY = animationState.getAnchorPoint() != null ? animationState.getAnchorPoint() : 0.5f;

		final float h = (avatarViewContainer.getHeight() / 2f) + initialY + context.getResources()
				.getDimensionPixelSize(R.dimen.margin_medium);

		final float y = ((slidingUpDashboard.getHeight() - h) - tapToExploreTv.getMeasuredHeight()) / 2f;

		// Continuing: header 200, panel height 100, scroll view 800 give f = 100.5 / 700 ≈ 0.144.
		// With a parallax offset of 50, finalY ≈ 453.9. This is float division, so a scroll height
		// equal to the panel height gives Infinity or NaN, not an exception.
		final float f = (initialY + slidingHeader.getHeight() - slidingUpDashboard.getPanelHeight()) / (dashboardScrollView.getHeight() - slidingUpDashboard
				.getPanelHeight());

		final float finalY = y + context.getResources()
				.getDimensionPixelSize(
						R.dimen.sliding_dashboard_parallax_offset) * f;

		// Only Y is animated, with the default view animation duration.
		tapToExploreTv.animate().y(finalY);
	}

	/**
	 * Starts a image animation for avatar and after its end start the animation of moving the panel. The panel state
	 * change is delayed 500 milliseconds
	 *
	 * @param urlAvatar                          Avatar url
	 * @param dashboardIntroAnimMediatorListener Listener to be called when the animation has finished
	 */
	private void startAvatarAndExpandDashboardAnimation(String urlAvatar,
			final DashboardIntroAnimMediatorListener dashboardIntroAnimMediatorListener) {
		// Load avatar onto the avatar image view
		Picasso.get().load(urlAvatar).placeholder(R.drawable.mickeydefault).fit().transform(new CropCircleTransformation()).into(avatarView);
		startAvatarImageAnimation(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				//Nothing
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				//Nothing
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Show slidingview
				setPanelStateWithDelay(SlidingUpPanelLayout.PanelState.EXPANDED);

				if (dashboardIntroAnimMediatorListener != null) {
					dashboardIntroAnimMediatorListener.onAnimationEnd();
				}
			}
		}, R.anim.avatar_grow);
	}

	/**
	 * The delay is 500 ms. The state is set even if the intro has been left by then.
	 */
	private void setPanelStateWithDelay(final SlidingUpPanelLayout.PanelState statePanel) {
		// Show slidingview
		slidingUpDashboard.postDelayed(new Runnable() {
			@Override
			public void run() {
				slidingUpDashboard.setPanelState(statePanel);
			}
		}, 500);
	}

	private void startAvatarAnimation(Animation.AnimationListener animationListener) {
		// Always the grow animation with its XML duration, on the whole container.
		// startAvatarImageAnimation animates only the image inside it.
		final Animation anim = AnimationUtils.loadAnimation(context, R.anim.avatar_grow);
		anim.setAnimationListener(animationListener);
		avatarViewContainer.startAnimation(anim);

	}

	private void startAvatarImageAnimation(Animation.AnimationListener animationListener, int animationResId) {
		/*
		 * Sets the avatar animation (grow or shrink)
		 */
		final Animation anim = AnimationUtils.loadAnimation(context, animationResId);
		anim.setAnimationListener(animationListener);
		// Shrink and grow share one duration from resources, whatever their XML states.
		anim.setDuration(context.getResources().getInteger(R.integer.dashboard_avatar_animation_time));
		avatarView.startAnimation(anim);
	}

}
