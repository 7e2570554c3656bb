/*
 * Drives the splash screen's exit animation and tells a listener when it is over. The Builder
 * collects the activity, helper, intro state and listener, and the constructor finds the animated
 * image view in the activity. startSplashAnimation builds the timing and video config from a JSON
 * entry stored in shared preferences, falling back to resource defaults. It then ends at once,
 * plays a video with fade-in, hold and fade-out, or runs a short fade-out. Every path finishes by
 * calling the listener's onAnimationEnd when a listener was given.
 */
package com.evtetec.pelretia.park.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.view.View;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.activities.SplashActivity;
import com.evtetec.pelretia.park.dashboard.DashboardIntroAnimMediator;
import com.evtetec.pelretia.park.model.PropertiesEvents;
import com.evtetec.pelretia.park.model.SplashAnimationEntry;
import com.evtetec.pelretia.support.views.AnimatedImageView;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.util.List;

/**
 * Splash animation mediator
 */
public class SplashAnimMediator {

	/**
	 * Notified once the chosen splash path has finished, including the paths that play nothing.
	 */
	public interface SplashAnimMediatorListener {
		void onAnimationEnd();
	}

	private SplashAnimationHelper splashAnimationHelper;
	private AnimatedImageView animatedImageView;
	private Context context;
	private SplashAnimMediatorListener splashAnimMediatorListener;
	private DashboardIntroAnimMediator.State dashboardIntroState;


	/**
	 * Private to enforce the use of Builder.
	 */
	private SplashAnimMediator(final Builder builder) {
		this.dashboardIntroState = builder.dashboardIntroState;
		this.splashAnimMediatorListener = builder.splashAnimMediatorListener;
		// Looked up once at construction, so the activity's layout must already be set before
		// build() is called.
		this.animatedImageView = (AnimatedImageView) builder.splashActivity
				.findViewById(R.id.splash_animated_image_view);
		this.splashAnimationHelper = builder.splashAnimationHelper;
		// The activity doubles as the Context used for preferences, resources and the package
		// name.
		this.context = builder.splashActivity;
	}

	/**
	 * Start the splash animation
	 */
	public void startSplashAnimation() {
		// Builds the config from the stored JSON and resource defaults; when the durations don't
		// fit, the resource default durations are used instead.
		SplashAnimationConfig splashAnimationConfig = parseSplashAnimationConfig();

		/*
		 * If there is no animation config and we have a listener then
		 * end the animation
		 */
		if (splashAnimationConfig == null && splashAnimMediatorListener != null) {
			splashAnimMediatorListener.onAnimationEnd();
			return;
		}

		/*
		 * If the intro animation has already finished, end right away.
		 * Otherwise play the distinct animation when enabled, or the default fade-out.
		 */
		if (dashboardIntroState.isAnimationFinished()) {
			if (splashAnimMediatorListener != null) {
				splashAnimMediatorListener.onAnimationEnd();
			}

		} else if (splashAnimationHelper.isDistinctlyEnabled() && splashAnimationConfig != null) {
			startSplashDistinctlyAnimation(splashAnimationConfig);
		} else {
			startSplashDefaultAnimation();
		}
	}

	/**
	 * Reads the stored JSON, picks the event active now, and converts its second-based values to
	 * milliseconds. Missing or zero values keep the resource defaults.
	 */
	private SplashAnimationConfig parseSplashAnimationConfig() {
		String configJson = SharedPreferenceUtility.getString(context,
				"SPLASH_ANIMATION_VIDEO_SHARED_PREFERENCE_KEY", null);
		// The default video is the bundled raw resource, addressed as an android.resource URI
		// built from the package name and the resource id.
		String videoLocalAddress = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName()
				+ "/" + R.raw.fireworks_animation;
		final int defaultTotalDuration = context.getResources().getInteger(R.integer.distinctly_splash_total_duration);
		final int defaultFadeInDuration = context.getResources().getInteger(R.integer.distinctly_splash_fade_in_duration);
		final int defaultFadeOutDuration = context.getResources().getInteger(R.integer.distinctly_splash_fade_out_duration);
		int totalDuration = defaultTotalDuration;
		int fadeInDuration = defaultFadeInDuration;
		int fadeOutDuration = defaultFadeOutDuration;

		// Without stored JSON, the config is built from the resource defaults alone.
		if (null != configJson) {
			Gson gson = new Gson();
			SplashAnimationEntry splashAnimationEntry = GsonInstrumentation.fromJson(gson, configJson,
					SplashAnimationEntry.class);

			if (splashAnimationEntry != null) {
				PropertiesEvents propertiesEvents = getEventNow(splashAnimationEntry);
				if (propertiesEvents != null) {
					// Assign the values of the animation config
					if (propertiesEvents.getVideoLocalAddress() != null) {
						videoLocalAddress = propertiesEvents.getVideoLocalAddress();
					}
					// Zero means unset, so a stored 0 keeps the default. The total is in seconds
					// and is scaled to milliseconds, so 6 becomes 6000.
					if (propertiesEvents.getTotalDuration() != 0) {
						totalDuration = propertiesEvents.getTotalDuration() * 1000;
					}
					// Fade values are scaled to milliseconds before the cast to int.
					if (propertiesEvents.getFadeInDuration() != 0) {
						fadeInDuration = (int) (propertiesEvents.getFadeInDuration() * 1000);
					}
					if (propertiesEvents.getFadeOutDuration() != 0) {
						fadeOutDuration = (int) (propertiesEvents.getFadeOutDuration() * 1000);
					}
				}
			}
		}
		// Defaults and overrides can mix. For example, overriding only the fade-in to 3 s while a
		// smaller default total stays in place makes build() throw, so the default durations are used.
		try {
			return new SplashAnimationConfig.Builder().withTotalDuration(totalDuration).withFadeInDuration(fadeInDuration)
					.withFadeOutDuration(fadeOutDuration).withVideoFile(videoLocalAddress).build();
		} catch (IllegalArgumentException e) {
			return new SplashAnimationConfig.Builder().withTotalDuration(defaultTotalDuration)
					.withFadeInDuration(defaultFadeInDuration).withFadeOutDuration(defaultFadeOutDuration)
					.withVideoFile(videoLocalAddress).build();
		}
	}

	/**
	 * Returns the event whose start/end window, bounds included, contains the current epoch
	 * millis. When several match, the one with the shortest window wins, and on equal length a
	 * later entry replaces an earlier one. Events without dates are skipped, and null comes back
	 * when none match. For example, a 10-day window and a 2-day window both covering now yield the
	 * 2-day event.
	 */
	private PropertiesEvents getEventNow(SplashAnimationEntry splashAnimationEntry) {
		List<PropertiesEvents> listEvents = splashAnimationEntry.getSplashAnimationEntryProperties().getEvents();
		long nowInMillis = System.currentTimeMillis();
		PropertiesEvents propertiesEventNow = null;
		for (int i = 0; i < listEvents.size(); i++) {
			if (listEvents.get(i).getAnimationDates() != null) {
				if ((nowInMillis >= listEvents.get(i).getAnimationDates().getStartStamp())
						&& (nowInMillis <= listEvents.get(i).getAnimationDates().getEndStamp())) {
					if (propertiesEventNow == null) {
						propertiesEventNow = listEvents.get(i);
					} else {
						long duration1 = propertiesEventNow.getAnimationDates().getEndStamp() - propertiesEventNow.getAnimationDates().getStartStamp();
						long duration2 = listEvents.get(i).getAnimationDates().getEndStamp() - listEvents.get(i).getAnimationDates().getStartStamp();
						// Replacing whenever the current pick is at least as long keeps the
						// shorter window, so 864000000 against 172800000 keeps the second.
						if (duration1 >= duration2) {
							propertiesEventNow = listEvents.get(i);
						}
					}
				}
			}
		}
		return propertiesEventNow;
	}

	/**
	 * Fades the view in over the fade-in time, holds it for getDuration(), fades it out, then
	 * hides it and notifies the listener. With a total of 5000 and fades of 1000 each, the view is
	 * fully visible from 1000 to 4000 ms.
	 */
	private void startSplashDistinctlyAnimation(final SplashAnimationConfig splashAnimationConfig) {
		ObjectAnimator incomingAppearAnimator = ObjectAnimator.ofFloat(animatedImageView,
				View.ALPHA, 0.0f, 1.0f);
		AnimatorSet animation = new AnimatorSet();
		animation.setDuration(splashAnimationConfig.getFadeInDuration());
		animation.play(incomingAppearAnimator);
		animation.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationStart(final Animator animation) {
				animatedImageView.setVisibility(View.VISIBLE);
				animatedImageView.setAnimationVideo(splashAnimationConfig.getAnimationFile(),
						new AnimatedImageView.Options().centerCrop());
			}

			@Override
			public void onAnimationEnd(final Animator animation) {
				// The fade-out animator is only created once the fade-in ends. Its start delay is
				// the hold time, which keeps the three phases in order.
				ObjectAnimator a = ObjectAnimator.ofFloat(animatedImageView,
						View.ALPHA, 1.0f, 0.0f);
				a.setDuration(splashAnimationConfig.getFadeOutDuration());
				a.setStartDelay(splashAnimationConfig.getDuration());
				a.addListener(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationStart(final Animator animation) {
						// Do Nothing
					}

					@Override
					public void onAnimationEnd(final Animator animation) {
						// Set to GONE after the fade so the transparent view no longer takes
						// layout space.
						animatedImageView.setVisibility(View.GONE);
						if (splashAnimMediatorListener != null) {
							splashAnimMediatorListener.onAnimationEnd();
						}
					}
				});
				a.start();

			}
		});
		animation.start();

	}

	/**
	 * Fallback that fades the view from opaque to transparent over a fixed 800 ms and then
	 * notifies the listener. Unlike the distinct path, it plays no video and leaves visibility
	 * unchanged.
	 */
	private void startSplashDefaultAnimation() {
		ObjectAnimator a = ObjectAnimator.ofFloat(animatedImageView,
				View.ALPHA, 1.0f, 0.0f);
		a.setDuration(800);
		a.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationStart(final Animator animation) {
				// Do Nothing
			}

			@Override
			public void onAnimationEnd(final Animator animation) {
				if (splashAnimMediatorListener != null) {
					splashAnimMediatorListener.onAnimationEnd();
				}
			}
		});
		a.start();
	}

	//region Builder
	public static class Builder {
		/**
		 * build() rejects a null activity, helper or intro state. The listener is optional and is
		 * null-checked at each call.
		 */
		private SplashActivity splashActivity;
		private SplashAnimMediatorListener splashAnimMediatorListener;
		private SplashAnimationHelper splashAnimationHelper;
		private DashboardIntroAnimMediator.State dashboardIntroState;

		public Builder(final SplashActivity splashActivity) {
			this.splashActivity = splashActivity;
		}

		public Builder withSplashAnimationHelper(final SplashAnimationHelper splashAnimationHelper) {
			this.splashAnimationHelper = splashAnimationHelper;
			return this;
		}

		public Builder withDashboardIntroState(final DashboardIntroAnimMediator.State dashboardIntroState) {
			this.dashboardIntroState = dashboardIntroState;
			return this;
		}

		public Builder withSplashAnimMediatorListener(final SplashAnimMediatorListener splashAnimMediatorListener) {
			this.splashAnimMediatorListener = splashAnimMediatorListener;
			return this;
		}

		/**
		 * checkNotNull throws NullPointerException with the given message, so a missing dependency
		 * fails here rather than later during the animation.
		 */
		public SplashAnimMediator build() {
			Preconditions.checkNotNull(this.splashActivity, "SplashActivity can not be null");
			Preconditions.checkNotNull(this.splashAnimationHelper, "SplashAnimationHelper can not be null");
			Preconditions.checkNotNull(this.dashboardIntroState, "DashboardIntroAnimMediatorState can not be null");
			return new SplashAnimMediator(this);
		}
	}
	//endregion
}
