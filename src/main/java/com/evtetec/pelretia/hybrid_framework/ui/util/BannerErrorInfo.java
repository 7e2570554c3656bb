/*
 * Value object describing one error banner: the hosting activity, the title, the message, the
 * hierarchy, an optional listener and several display flags. The nested Builder takes the four
 * required values in its constructor and sets the optional values through chained with* methods.
 * Its builder() method then copies every value into a new BannerErrorInfo, which has only getters.
 * BannerUtil.showErrorBanner reads these getters to configure the banner.
 */
package com.evtetec.pelretia.hybrid_framework.ui.util;

import android.app.Activity;

import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;

/**
 * Banner error object to pass banner information and listener to
 * BannerUtil.
 */
public class BannerErrorInfo {

    /**
     * BannerUtil casts this to FragmentActivity and reads a string resource from it, so it must be
     * a non-null FragmentActivity.
     */
    private Activity activity;
    private String errorTitle;
    private String errorMessage;
    private Banner.Hierarchy hierarchy;
    private ErrorBannerFragment.ErrorBannerListener listener;
    private boolean enableRetry;
    /**
     * BannerUtil applies this only when enableRetry is false, because retry takes precedence.
     */
    private boolean isTransactional;
    private boolean isCancelable;
    /**
     * BannerUtil reads this to make the banner modal.
     */
    private boolean isModel;

    /**
     * Values are copied when this constructor runs, so later changes to the builder do not affect
     * an instance already built.
     */
    public BannerErrorInfo(Builder builder) {
        this.activity = builder.activity;
        this.errorTitle = builder.errorTitle;
        this.errorMessage = builder.errorMessage;
        this.hierarchy = builder.hierarchy;
        this.listener = builder.listener;
        this.enableRetry = builder.enableRetry;
        this.isTransactional = builder.isTransactional;
        this.isCancelable = builder.isCancelable;
        this.isModel = builder.isModel;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Banner.Hierarchy getHierarchy() {
        return hierarchy;
    }

    public ErrorBannerFragment.ErrorBannerListener getListener() {
        return listener;
    }

    public boolean isEnableRetry() {
        return enableRetry;
    }

    public boolean isTransactional() {
        return isTransactional;
    }

    public boolean isCancelable() {
        return isCancelable;
    }

    public boolean isModel() {
        return isModel;
    }

    /**
     * Unless a with* method sets them, the listener stays null and every flag stays false.
     */
    public static class Builder {

        private Activity activity;
        private String errorTitle;
        private String errorMessage;
        private Banner.Hierarchy hierarchy;

        private ErrorBannerFragment.ErrorBannerListener listener;
        private boolean enableRetry;
        private boolean isTransactional;
        private boolean isCancelable;
        private boolean isModel;

        /**
         * Nulls are accepted here, but BannerUtil later throws if the activity or the message is
         * null.
         */
        public Builder(Activity activity, String errorTitle, String errorMessage, Banner.Hierarchy hierarchy) {
            this.activity = activity;
            this.errorTitle = errorTitle;
            this.errorMessage = errorMessage;
            this.hierarchy = hierarchy;
        }

        public Builder withListener(ErrorBannerFragment.ErrorBannerListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withEnableRetry(boolean enableRetry) {
            this.enableRetry = enableRetry;
            return this;
        }

        public Builder withTransactional(boolean isTransactional) {
            this.isTransactional = isTransactional;
            return this;
        }

        public Builder withCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder withModel(boolean isModel) {
            this.isModel = isModel;
            return this;
        }

        /**
         * Every call returns a new, independent instance built from the builder's current values.
         */
        public BannerErrorInfo builder() {
            return new BannerErrorInfo(this);
        }

    }
}
