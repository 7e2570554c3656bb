/*
 * Holds an error banner's type, retry option, optional title, message and tag. The constructor is
 * private, so values come only from the nested builder. The builder requires a non-null tag and
 * message, chained calls overwrite fields on a single banner, and build() returns it. Serializable
 * lets instances go through Java serialization.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.ui;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.io.Serializable;

class DLRFastPassErrorBanner implements Serializable {
    public static enum Type {
        NORMAL,
        TRANSACTIONAL
    }

    private static enum Option {
        NO_RETRY,
        WITH_RETRY
    }

    /**
     * Both markers are null, so an unset title, tag or message reads back as null.
     */
    private static final String NOT_SET = null;
    private static final String NO_TITLE = null;

    private Type type = Type.NORMAL;
    private Option option = Option.NO_RETRY;
    private String title = NO_TITLE; //title is optional
    private String message = NOT_SET;
    private String tag = NOT_SET;


    private DLRFastPassErrorBanner() {
	super();
    }

    /**
     * @return the type
     */
    public Type getType() {
	return type;
    }

    /**
     * @return the option
     */
    public Option getOption() {
	return option;
    }

    /**
     * @return the title
     */
    public String getTitle() {
	return title;
    }

    /**
     * @return the message
     */
    public String getMessage() {
	return message;
    }

    /**
     * @return the tag
     */
    public String getTag() {
	return tag;
    }


    /**
     * Hashes only tag and message. This agrees with equals, which also compares these two, but
     * banners that differ only in type, option or title share a hash code.
     */
    @Override
    public int hashCode() {
	return Objects.hashCode(tag, message);
    }

    @Override
    public boolean equals(Object other) {
	boolean equal = false;
	if (other instanceof DLRFastPassErrorBanner) {
	    DLRFastPassErrorBanner rhs = (DLRFastPassErrorBanner) other;
	    equal = Objects.equal(tag, rhs.tag)
		&& Objects.equal(option, rhs.option)
		&& Objects.equal(type, rhs.type)
		&& Objects.equal(title, rhs.title)
		&& Objects.equal(message, rhs.message);
	}
	return equal;
    }

    /**
     * build() returns the banner this builder has been filling, not a copy, so later builder calls
     * also change a banner already returned.
     */
    private static class ErrorBannerBuilder {
	private DLRFastPassErrorBanner errorBanner;

	/**
	 * @param id
	 * @param message
	 */
	public ErrorBannerBuilder(String id,  String message) {
	    super();
	    // Throws NullPointerException before any banner is created when id or message is null.
	    Preconditions.checkNotNull(id);
	    Preconditions.checkNotNull(message);
	    errorBanner = new DLRFastPassErrorBanner();
	    errorBanner.tag = id;
	    errorBanner.message = message;
	}

	public ErrorBannerBuilder setTag(String id) {
	    errorBanner.tag = id;
	    return this;
	}

	public ErrorBannerBuilder withTitle(String title) {
	    errorBanner.title = title;
	    return this;
	}

	public ErrorBannerBuilder withMessage(String message) {
	    errorBanner.message = message;
	    return this;
	}

	public ErrorBannerBuilder withOption(Option option) {
	    errorBanner.option = option;
	    return this;
	}

	public ErrorBannerBuilder setType(Type type) {
	    errorBanner.type = type;
	    return this;
	}

	public DLRFastPassErrorBanner build() {
	    return errorBanner;
	}
    }
}
