/*
 * Carries what an error banner needs, from its text and flags to a listener and an auto-cancel
 * time. Values are collected on the nested Builder and copied into an ErrorInfo by builder(),
 * after which the object only exposes getters.
 */
package com.evtetec.pelretia.myplanlib.utils;

import androidx.annotation.NonNull;

import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;

public class ErrorInfo {

    private String title;
    private String message;
    private Banner.Hierarchy hierarchy;
    private boolean isRetry;
    private boolean isTransactional;
    private ErrorBannerFragment.ErrorBannerListener listener;
    private boolean isCancelable;
    /**
     * Stays -1 unless the builder set another value; the constructor always overwrites it from the
     * builder.
     */
    private int autoCancelTime = -1;

    /**
     * Copies each builder field once, so changing the builder afterwards does not affect this
     * object. Flags that were never set are false, and hierarchy and listener are null.
     */
    public ErrorInfo(Builder builder) {
        this.title = builder.title;
        this.message = builder.message;
        this.listener = builder.listener;
        this.isRetry = builder.isRetry;
        this.isTransactional = builder.isTransactional;
        this.isCancelable = builder.isCancelable;
        this.hierarchy = builder.hierarchy;
        this.autoCancelTime = builder.autoCancelTime;
    }

    public static class Builder {

        private String title;
        private String message;
        private ErrorBannerFragment.ErrorBannerListener listener;
        private boolean isRetry;
        private boolean isTransactional;
        private boolean isCancelable;
        private Banner.Hierarchy hierarchy;
        private int autoCancelTime = -1;

        /**
         * In this signature the message comes before the title, the reverse of the field order.
         */
        public Builder(String message, String title) {
            this.message = message;
            this.title = title;
        }

        /**
         * The parameter is marked non-null; without this call the listener stays null.
         */
        public Builder withListener(@NonNull ErrorBannerFragment.ErrorBannerListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withIsRetry(boolean isRetry) {
            this.isRetry = isRetry;
            return this;
        }

        public Builder withIsTransactional(boolean transactional) {
            isTransactional = transactional;
            return this;
        }

        public Builder withIsCancelable(boolean cancelable) {
            isCancelable = cancelable;
            return this;
        }

        public Builder withHierarchy(Banner.Hierarchy hierarchy){
            this.hierarchy = hierarchy;
            return this;
        }

        /**
         * The value is stored as given, in seconds; if this is never called it stays -1.
         */
        public Builder withAutoCancelTime(int seconds){
            this.autoCancelTime = seconds;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new ErrorInfo from the builder's current
         * values.
         */
        public ErrorInfo builder() {
            return new ErrorInfo(this);
        }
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

    public int getAutoCancelTime(){
        return autoCancelTime;
    }
}
