/*
 * Shows error banners built from a BannerErrorInfo through the Banner builder.
 * showGenericErrorBanner fills in fixed options and delegates to showErrorBanner. showErrorBanner
 * does nothing while a fragment tagged BannerAlertDialog is already present, so at most one such
 * banner shows at a time.
 */
package com.evtetec.pelretia.hybrid_framework.ui.util;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.pelretia.hybrid_framework.R;
import com.evtetec.pelretia.support.dialog.Banner;
import com.google.common.base.Preconditions;

/**
 * Utility for displaying Banner messages.
 */
public class BannerUtil {

    public static void showGenericErrorBanner(final Activity activity, final String errorTitle, final String errorMessage, final Banner.Hierarchy hierarchy) {

        // The generic banner has no listener, no retry and is not transactional, but it is
        // cancelable and modal.
        BannerErrorInfo bannerErrorInfo = new BannerErrorInfo.Builder(
                activity, errorTitle, errorMessage, hierarchy)
                .withListener(null)
                .withEnableRetry(false)
                .withTransactional(false)
                .withCancelable(true)
                .withModel(true)
                .builder();
        showErrorBanner(bannerErrorInfo);

    }

    public static void showErrorBanner(BannerErrorInfo bannerErrorInfo) {

        // A null message makes this throw NullPointerException, using the localized string as the
        // exception text; the string is not substituted as the message.
        Preconditions.checkNotNull(bannerErrorInfo.getErrorMessage(),
                bannerErrorInfo.getActivity().getString(R.string.hybrid_error_banner_message));

        // An activity that is not a FragmentActivity fails here with ClassCastException.
        FragmentActivity fragmentActivity = (FragmentActivity) bannerErrorInfo.getActivity();

        Fragment previousGlobalBannerDialog = fragmentActivity.getSupportFragmentManager()
                .findFragmentByTag("BannerAlertDialog");

        // When a banner with this tag already exists, the request is dropped silently, even if its
        // contents differ.
        if (previousGlobalBannerDialog == null) {
            Banner.Builder builder = new Banner.Builder(bannerErrorInfo.getErrorMessage(), "BannerAlertDialog",
                    (FragmentActivity) bannerErrorInfo.getActivity());
            if (bannerErrorInfo.getListener() != null) {
                builder.addListener(bannerErrorInfo.getListener());
            }
            if (!TextUtils.isEmpty(bannerErrorInfo.getErrorTitle())) {
                builder.withTitle(bannerErrorInfo.getErrorTitle());
            }
            // Retry and transactional are exclusive, and retry wins when both flags are true.
            if (bannerErrorInfo.isEnableRetry()) {
                builder.withRetry();
            } else if (bannerErrorInfo.isTransactional()) {
                builder.transactional();
            }
            // Network-error styling is applied to every banner shown through this method.
            builder.withNetworkError();
            if (bannerErrorInfo.isCancelable()) {
                builder.cancelable();
            }
            if (bannerErrorInfo.isModel()) {
                builder.modal();
            }
            // A null hierarchy leaves the Banner builder's own default in place.
            if (bannerErrorInfo.getHierarchy() != null) {
                builder.setHierarchy(bannerErrorInfo.getHierarchy());
            }

            builder.show();
        }
    }

}
