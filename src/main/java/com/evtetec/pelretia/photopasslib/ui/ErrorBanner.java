/*
 * Serializable description of an error banner, created through its nested builder. The builder
 * requires a tag and a message and leaves the defaults of a normal, no-retry banner with no title.
 * Equality compares all five fields while the hash uses only tag and message, so banners that are
 * equal always hash alike.
 */
package com.evtetec.pelretia.photopasslib.ui;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.io.Serializable;

/**
 * Describes an error banner: its type, option, title, message and tag.
 */
public class ErrorBanner implements Serializable {

	public static final String NO_TITLE = null;

	private static final String NOT_SET = null;

	/**
	 * You can configure banner type.
	 */
	public enum Type {
		NORMAL,
		TRANSACTIONAL
	}

	/**
	 * You can configure banner option.
	 */
	public enum Option {
		NO_RETRY,
		WITH_RETRY
	}

	private Type type;
	private Option option;
	private String title;
	private String message;
	private String tag;

	private ErrorBanner() {
		type = Type.NORMAL;
		option = Option.NO_RETRY;
		title = NO_TITLE;
		message = NOT_SET;
		tag = NOT_SET;
	}

	/**
	 * Builder to configure banner
	 */
	public static class ErrorBannerBuilder {

		private ErrorBanner errorBanner;

		/**
		 * Each precondition check throws NullPointerException on a null argument before any banner
		 * is created, so a builder always carries a tag and a message.
		 */
		public ErrorBannerBuilder(final String tag, final String message) {

			Preconditions.checkNotNull(tag);
			Preconditions.checkNotNull(message);

			errorBanner = new ErrorBanner();
			errorBanner.tag = tag;
			errorBanner.message = message;
		}
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(tag, message);
	}

	@Override
	public boolean equals(final Object other) {
		boolean result = false;

		if (other instanceof ErrorBanner) {
			final ErrorBanner that = (ErrorBanner) other;
			result = Objects.equal(this.tag, that.tag) && Objects.equal(this.option, that.option)
					&& Objects.equal(this.type, that.type) && Objects.equal(this.title, that.title)
					&& Objects.equal(this.message, that.message);
		}

		return result;
	}

}
