/*
 * Serves as the shared base for order-linking fragments. onAttach binds the host
 * OnOrderLinkingListener. onCreate pulls the environment, link manager, hybrid web view manager
 * and clock from the application-level linking component and injects the @Inject fields.
 * onActivityCreated builds the progress dialog. Subclasses reuse the progress, error-banner,
 * sticky-header, input-filter and analytics helpers, and they must supply the page name, tab
 * tracking and order-fetch handlers. At most one error banner is tracked at a time, and it is
 * dismissed on pause.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.guestphotolib.services.GuestImageHttpClient;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.DisneyProgressDialog;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.sticky_header.StickyHeadersAdapter;
import com.evtetec.pelretia.support.sticky_header.StickyHeadersItemDecoration;
import com.evtetec.pelretia.ticketsandpasses.linking.R;
import com.evtetec.pelretia.ticketsandpasses.linking.di.EntitlementLinkingComponent;
import com.evtetec.pelretia.ticketsandpasses.linking.di.EntitlementLinkingComponentProvider;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.listeners.OnBackAndDismissListener;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.listeners.OnOrderLinkingListener;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.LinkManager;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesEnvironment;
import com.google.common.base.Preconditions;

import java.util.Map;
import java.util.regex.Pattern;

import javax.inject.Inject;

public abstract class OrderLinkingBaseFragment extends BaseFragment implements OnBackAndDismissListener {

    /**
     * Used when a caller passes null for showRefresh, so by default a banner has no retry option.
     */
    static final protected Boolean DISABLE_REFRESH_OPTION = Boolean.FALSE;
    protected OnOrderLinkingListener listener;
    protected TicketsAndPassesEnvironment environment;
    protected LinkManager linkManager;
    protected HybridWebViewManager hybridWebViewManager;
    protected Time time;
    @Inject
    protected GuestImageHttpClient client;
    @Inject
    protected ProfileManager profileManager;
    protected DisneyProgressDialog dialog;
    protected Button continueButton;
    private ErrorBannerFragment bannerDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Application must implement EntitlementLinkingComponentProvider; otherwise this cast
        // throws ClassCastException.
        EntitlementLinkingComponent ticketsAndPassesLinkingComponent = EntitlementLinkingComponentProvider.class.cast(getActivity().getApplication()).getTicketsAndPassesLinkingComponent();
        // Runs before the component getters so the @Inject fields are set before any subclass code
        // reads them.
        ticketsAndPassesLinkingComponent.inject(this);
        environment = ticketsAndPassesLinkingComponent.getTicketsAndPassesEnvironment();
        linkManager = ticketsAndPassesLinkingComponent.getTicketsAndPassesLinkManager();
        hybridWebViewManager = ticketsAndPassesLinkingComponent.getHybridWebViewManager();
        time = ticketsAndPassesLinkingComponent.getTime();
        // Looked up in the activity layout; findViewById returns null when that layout has no view
        // with this id.
        continueButton = getActivity().findViewById(R.id.btn_continue);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog exists only from this point on, so showProgress and hideProgress do nothing
        // if called earlier.
        assignDialogView();
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        analyticsHelper.trackStateWithSTEM(getAnalyticsPageName(), getClass().getSimpleName(), analyticsHelper.getDefaultContext());
    }

    @Override
    public void onPause() {
        // Uses dismissAllowingStateLoss through dismissErrorBanner, so the banner can be removed
        // even if the state is being saved.
        dismissErrorBanner();
        super.onPause();
    }

    private void assignDialogView() {
        dialog = new DisneyProgressDialog.Builder(getActivity())
                .setCancelable(false)
                .setDimAmount(0.3f)
                .create();

        // This setCancelable(true) on the built dialog takes effect after the builder's false, so
        // the user can cancel the dialog, and cancelling finishes the whole activity.
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialogInterface) {
                // The callback can arrive after the fragment is detached, when getActivity()
                // returns null.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    protected void showProgress() {
        if (dialog != null) {
            dialog.setText(R.string.shdr_order_link_comment_loading_message);
            dialog.show();
        }
    }

    protected void hideProgress() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    protected String getUserSwid() {
        return authenticationManager.getUserSwid();
    }

    /**
     * Delegates with no title.
     */
    protected void showErrorBanner(@NonNull String errorMessage, @Nullable ErrorBannerFragment.ErrorBannerListener errorBannerListener, @Nullable Boolean showRefresh) {
        showErrorBanner(null, errorMessage, errorBannerListener, showRefresh);
    }

    protected void showErrorBanner(@Nullable String errorTitle,
                                   @NonNull String errorMessage,
                                   @Nullable ErrorBannerFragment.ErrorBannerListener
                                           errorBannerListener,
                                   @Nullable Boolean showRefresh) {
        Preconditions.checkNotNull(errorMessage, "errorMessage cannot be null!");

        if (showRefresh == null) {
            showRefresh = DISABLE_REFRESH_OPTION;
        }

        // The previous banner is closed first so bannerDialog tracks only the one now on screen.
        dismissErrorBanner();
        Banner.Builder builder = new Banner.Builder(errorMessage, "BannerAlertDialog", getActivity())
                .cancelable();
        if (errorTitle != null) {
            builder.withTitle(errorTitle);
        }
        if (errorBannerListener != null) {
            builder.addListener(errorBannerListener);
        }
        if (showRefresh) {
            builder.withRetry();
        }
        bannerDialog = builder.build();

        // The banner is shown on the activity's fragment manager, not on this fragment's child
        // manager.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        bannerDialog.show(fragmentManager, "BannerAlertDialog");
    }

    protected void showNetworkErrorBanner() {
        showErrorBanner(getString(R.string.common_no_internet_connection), null, null);
    }

    protected void dismissErrorBanner() {
        if (bannerDialog != null) {
            bannerDialog.dismissAllowingStateLoss();
            // Clearing the field makes repeated calls, such as from onPause, do nothing.
            bannerDialog = null;
        }
    }

    @Override
    public abstract String getAnalyticsPageName();

    public abstract void handleFetchOrdersSuccess(LinkManager.LinkOrderDataEvent linkOrderDataEvent);

    public abstract void handleFetchOrdersFail(LinkManager.LinkOrderDataEvent linkOrderDataEvent);

    public abstract void trackTabAction(String tabName);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            listener = (OnOrderLinkingListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement OnOrderLinkingListener");
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    protected void setStickyHeadersAdapter(StickyHeadersAdapter adapter, RecyclerView recyclerView) {
        StickyHeadersItemDecoration sticky = new StickyHeadersItemDecoration(adapter);
        // Headers are drawn with a top offset of 10.
        sticky.setTopViewOffset(10);
        recyclerView.addItemDecoration(sticky);
    }

    /**
     * Keeps only letters and digits that don't match the tickets_and_passes_id_chinese_regex
     * resource. Example: typing "A-1" keeps "A1", and since 2 differs from 3 it returns "A1".
     * Typing "AB" keeps both characters and returns null, which by the InputFilter contract
     * accepts the input unchanged. The regex is read through getString, so the fragment must be
     * attached while the filter runs.
     */
    protected class AlphaNumericInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder builder = new StringBuilder();

            for (int i = start; i < end; i++) {
                char currentChar = source.charAt(i);
                if (Character.isLetterOrDigit(currentChar) && !Pattern.matches(getString(R.string.tickets_and_passes_id_chinese_regex), String.valueOf(currentChar))) {
                    builder.append(currentChar);
                }

            }

            // If all characters are valid, return null, otherwise use the filtered string
            if (builder.length() == end - start) {
                return null;
            } else {
                return builder.toString();
            }
        }
    }

    /**
     * Records a "User Alert" action with the message and title added to the default context.
     */
    protected void trackUserAlert(String alertMessage, String alertTitle){
        Map<String, String> contextData = analyticsHelper.getDefaultContext();
        contextData.put("alert.message", alertMessage);
        contextData.put("alert.title", alertTitle);
        analyticsHelper.trackAction("User Alert", contextData);
    }

    /**
     * The link category is always "LinkOrder"; the caller supplies only the screen variant.
     */
    protected void trackContinueAction(String categoryType) {
        Map<String, String> contextData = analyticsHelper.getDefaultContext();
        contextData.put("link.category", "LinkOrder");
        contextData.put("screen.variant", categoryType);
        analyticsHelper.trackAction("Submit", contextData);
    }
}
