/*
 * Describes an error banner: title, message, hierarchy, listener and the retry, transactional and
 * cancelable flags, with getters and no setters. Values are collected on the nested Builder and
 * copied into a new ErrorInfo by Builder.builder().
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;

public class ErrorInfo {
    private String title, message;
    private Banner.Hierarchy hierarchy;
    private ErrorBannerFragment.ErrorBannerListener listener;
    private boolean isRetry, isTransactional, isCancelable;

    /**
     * Copies each value from the builder at this moment, so later calls on the builder do not
     * change this instance.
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
     * Message and title are required up front, and each with- method returns the same builder for
     * chaining. Flags that are never set stay false, and an unset listener or hierarchy stays
     * null.
     */
    public static class Builder {
        private String title, message;
        private Banner.Hierarchy hierarchy;
        private boolean isRetry, isTransactional, isCancelable;
        private ErrorBannerFragment.ErrorBannerListener listener;

        /**
         * Takes the message before the title, so swapping the arguments swaps the banner's texts.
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
         * Each call creates a new ErrorInfo, so one builder can produce several instances.
         */
        public ErrorInfo builder() {
            return new ErrorInfo(this);
        }
    }
}
