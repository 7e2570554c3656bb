/*
 * Carries the content and behaviour flags for an error banner: a title and message, a banner
 * hierarchy, retry, transactional and cancelable flags, and a listener for banner events. An
 * instance is made from the nested Builder, which takes the message and title up front and
 * collects the rest through chained with-calls. builder() then copies every field into a new
 * ErrorInfo. The built object exposes only getters, so its values stay fixed once built.
 */
package com.evtetec.pelretia.guestphotolib.utils;

import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;

public class ErrorInfo{

    /**
     * The Hierarchy of the Error Banner
     */
    private Banner.Hierarchy hierarchy;

    /**
     * The error title
     */
    private String title;

    /**
     * The error message
     */
    private String message;

    /**
     * If it is retry
     */
    private boolean isRetry;

    /**
     * If it is Transactional
     */
    private boolean isTransactional;

    /**
     * If it is cancelable
     */
    private boolean isCancelable;

    /**
     * The Listener to the Error Banner events
     */
    private ErrorBannerFragment.ErrorBannerListener listener;

    /**
     * Copies all seven builder fields. Changing the same Builder later does not alter an ErrorInfo
     * already built, and one Builder can produce several instances.
     */
    public ErrorInfo(Builder builder) {
        this.title = builder.title;
        this.message = builder.message;
        this.listener = builder.listener;
        this.isRetry = builder.isRetry;
        this.isTransactional = builder.isTransactional;
        this.isCancelable = builder.isCancelable;
        this.hierarchy = builder.hierarchy;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public Banner.Hierarchy getHierarchy() {
        return hierarchy;
    }

    public boolean isRetry() {
        return isRetry;
    }

    public boolean isTransactional() {
        return isTransactional;
    }

    public ErrorBannerFragment.ErrorBannerListener getListener() {
        return listener;
    }

    public boolean isCancelable() {
        return isCancelable;
    }

    public static class Builder {
        private Banner.Hierarchy hierarchy;
        private String title;
        private String message;
        private boolean isRetry;
        private boolean isTransactional;
        private boolean isCancelable;
        private ErrorBannerFragment.ErrorBannerListener listener;

        /**
         * Takes the message before the title, so swapping the two arguments swaps the banner text
         * without any error. Flags left unset stay false, and the hierarchy and listener stay
         * null.
         */
        public Builder(String message, String title) {
            this.message = message;
            this.title = title;
        }

        public Builder withListener(ErrorBannerFragment.ErrorBannerListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withIsRetry(boolean isRetry) {
            this.isRetry = isRetry;
            return this;
        }

        public Builder withIsTransactional(boolean isTransactional) {
            this.isTransactional = isTransactional;
            return this;
        }

        public Builder withIsCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder withHierarchy(Banner.Hierarchy hierarchy) {
            this.hierarchy = hierarchy;
            return this;
        }

        /**
         * Each with-method returns this, so calls can be chained before this one turns the current
         * builder state into an ErrorInfo.
         */
        public ErrorInfo builder() {
            return new ErrorInfo(this);
        }
    }
}
