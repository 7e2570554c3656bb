/*
 * Immutable holder for the title, message, flags, banner hierarchy and listener used to show an
 * error banner. A caller fills an ErrorInfo.Builder through its chained with-methods, then calls
 * builder() to get the finished object. The object has getters and no setters.
 */
package com.evtetec.pelretia.fastpassui.utils;

import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;

/**
 * A class which holds the information necessary to display an error.  Its inner
 * static Builder class should be used to create this class.
 */
public class ErrorInfo {

    private String title;
    private String message;
    private boolean isRetry;
    private boolean isTransactional;
    private boolean isCancelable;
    private Banner.Hierarchy hierarchy;
    private ErrorBannerFragment.ErrorBannerListener listener;

    /**
     * Copies each builder field, so later calls on the same builder do not affect this instance.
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

    /**
     * Flags left unset default to false, and hierarchy and listener default to null.
     */
    public static class Builder {
        private String title;
        private String message;
        private boolean isRetry;
        private boolean isTransactional;
        private boolean isCancelable;
        private Banner.Hierarchy hierarchy;
        private ErrorBannerFragment.ErrorBannerListener listener;

        /**
         * Takes the message first and the title second, the reverse of the getter order in
         * ErrorInfo, so callers must pass arguments in this order.
         */
        public Builder(String message, String title) {
            this.message = message;
            this.title = title;
        }

        /**
         * Each with-method returns this builder so calls can be chained.
         */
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
         * Can be called more than once, and each call yields a separate ErrorInfo built from the
         * builder's values at that moment.
         */
        public ErrorInfo builder() {
            return new ErrorInfo(this);
        }
    }
}
