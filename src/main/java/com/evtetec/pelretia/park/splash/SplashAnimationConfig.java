/*
 * Holds immutable millisecond timings and the video address for the distinct splash animation. The
 * Builder validates the timings, and the constructor turns the total into the hold time left
 * between fade-in and fade-out.
 */
package com.evtetec.pelretia.park.splash;

import com.google.common.base.Preconditions;

/**
 * Configuration class for the splash animation
 */
public class SplashAnimationConfig {

	private final int duration;
	private final int fadeInDuration;
	private final int fadeOutDuration;
	private final String animationFile;

	/**
	 * Private to enforce the use of Builder.
	 */
	private SplashAnimationConfig(Builder builder) {
		this.fadeInDuration = builder.fadeInDuration;
		this.fadeOutDuration = builder.fadeOutDuration;
		// Stored as the hold time, not the total: a total of 5000 with a fade-in of 1000 and a
		// fade-out of 1500 gives 2500. build() ensures this is at least 1.
		this.duration = builder.totalDuration - builder.fadeInDuration - builder.fadeOutDuration;
		this.animationFile = builder.animationAddress;
	}

	/**
	 * Time the animation stays fully visible, between fade-in and fade-out.
	 */
	public int getDuration() {
		return duration;
	}

	public int getFadeInDuration() {
		return fadeInDuration;
	}

	public int getFadeOutDuration() {
		return fadeOutDuration;
	}

	public String getAnimationFile() {
		return animationFile;
	}

	//region Builder
	public static class Builder {
		private int totalDuration;
		private int fadeInDuration;
		private int fadeOutDuration;
		/**
		 * Not checked by build(), so any string or null is accepted.
		 */
		private String animationAddress;

		public SplashAnimationConfig.Builder withTotalDuration(final int totalDuration) {
			this.totalDuration = totalDuration;
			return this;
		}

		public SplashAnimationConfig.Builder withFadeInDuration(final int fadeInDuration) {
			this.fadeInDuration = fadeInDuration;
			return this;
		}

		public SplashAnimationConfig.Builder withFadeOutDuration(final int fadeOutDuration) {
			this.fadeOutDuration = fadeOutDuration;
			return this;
		}

		public Builder withVideoFile(final String videoLocalAddress) {
			this.animationAddress = videoLocalAddress;
			return this;
		}

		public SplashAnimationConfig build() {
			// Each failed check throws IllegalArgumentException, which the mediator catches to
			// retry with its resource defaults.
			Preconditions.checkArgument(this.totalDuration >= 0, "TotalDuration must be greater than zero");
			Preconditions.checkArgument(this.fadeInDuration >= 0, "TotalDuration must be greater than zero");
			Preconditions.checkArgument(this.fadeOutDuration >= 0, "TotalDuration must be greater than zero");
			// The inequality is strict: a total of 2000 with two fades of 1000 is rejected, since
			// no hold time would remain.
			Preconditions.checkArgument(this.totalDuration > this.fadeInDuration + this.fadeOutDuration,
					"TotalDuration must be greater than the sum of fadeInDuration and fadeOutDuration");
			return new SplashAnimationConfig(this);
		}
	}
	//endregion
}
