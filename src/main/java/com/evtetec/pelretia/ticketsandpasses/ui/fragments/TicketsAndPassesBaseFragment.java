/*
 * Supplies shared plumbing for the tickets-and-passes fragments. onCreate pulls the link,
 * offline-content, blockout, entitlements and analytics managers plus a Time from the component
 * exposed by the Application, and subclasses use these protected fields directly. A progress
 * loader found in the host activity's view hierarchy is shown and hidden through showProgress and
 * hideProgress. At most one error banner is tracked at a time in bannerDialog. onResume reports
 * the subclass's getAnalyticsPageName to analytics, and onPause hides the loader and dismisses any
 * banner so neither outlives the visible screen.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.fragments;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.sticky.StickyEventListener;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.widget.Loader;
import com.evtetec.pelretia.ticketsandpasses.analytics.AnalyticsManager;
import com.evtetec.pelretia.ticketsandpasses.di.TicketsAndPassesComponent;
import com.evtetec.pelretia.ticketsandpasses.di.TicketsAndPassesComponentProvider;
import com.evtetec.pelretia.ticketsandpasses.ui.R;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.APBlockoutManager;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.EntitlementsManager;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.OfflineContentManager;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.TicketsAndPassesLinkManager;
import com.google.common.base.Preconditions;

public abstract class TicketsAndPassesBaseFragment extends BaseFragment implements StickyEventListener {

    protected TicketsAndPassesLinkManager ticketsAndPassesLinkManager;
    protected OfflineContentManager offlineContentManager;
    protected APBlockoutManager apBlockoutManager;
    protected EntitlementsManager entitlementsManager;
    protected AnalyticsManager analyticsManager;
    protected Time time;
    private Loader catapultLoader;
    private ErrorBannerFragment bannerDialog;
    /**
     * Boxed flags meant for the enableRetry argument of showErrorBanner; the enable flag adds a
     * retry button to the banner.
     */
    protected static final Boolean ENABLE_REFRESH_OPTION = true;
    protected static final Boolean DISABLE_REFRESH_OPTION = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the Application implements
        // TicketsAndPassesComponentProvider; it runs after super.onCreate, so these fields are
        // filled only once the superclass has finished its own onCreate.
        TicketsAndPassesComponent component = ((TicketsAndPassesComponentProvider) getActivity().getApplication())
                .getTicketsAndPassesComponent();

        time = component.getTime();
        ticketsAndPassesLinkManager = component.getTicketsAndPassesLinkManager();
        offlineContentManager = component.getOfflineContentManager();
        apBlockoutManager = component.getAPBlockoutManager();
        entitlementsManager = component.getEntitlementsManager();
        analyticsManager = component.getAnalyticsManager();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loader is looked up in the activity's layout rather than this fragment's view, so it
        // is shared with the activity. showProgress, hideProgress and onPause all need this lookup
        // to have run first.
        catapultLoader = (Loader) getActivity().findViewById(R.id.tickets_and_passes_link_loader);
    }

    @Override
    public void onResume() {
        super.onResume();
        // analyticsHelper is inherited from BaseFragment. The state name comes from the subclass's
        // getAnalyticsPageName and is sent with the class's simple name, for example
        // "TicketsAndPassesConfirmAnnualPassFragment".
        analyticsHelper.trackStateWithSTEM(getAnalyticsPageName(), getClass().getSimpleName(), analyticsHelper
                .getDefaultContext());
    }

    @Override
    public void onPause() {
        // Hides the loader before pausing so a spinner left by an unfinished request does not stay
        // on screen after this fragment is paused.
        catapultLoader.setVisibility(View.GONE);
        dismissErrorBanner();
        super.onPause();
    }

    /**
     * On Loading Events
     */
    protected void showProgress(String spinnerText) {
        catapultLoader.setMessage(spinnerText);
        catapultLoader.setVisibility(View.VISIBLE);
    }

    protected void hideProgress() {
        catapultLoader.setVisibility(View.GONE);
    }

    /**
     * Get User Swid
     * 
     * @return the swid of the authenticated user
     */
    protected String getUserSwid() {
        // Delegates to authenticationManager, inherited from BaseFragment; the confirm flow treats
        // a null result as a user who has to authenticate again and sends nothing.
        return authenticationManager.getUserSwid();
    }

    @Override
    public abstract String getAnalyticsPageName();

    /**
     * Opens an ErrorBannerFragment dialog
     * 
     * @param errorMessage
     * @param listener
     *            - listens for cancel and retry events
     * @param enableRetry
     *            - true will also show retry button
     */
    protected void showErrorBanner(String errorMessage, ErrorBannerFragment.ErrorBannerListener listener,
            Boolean enableRetry) {
        // A null message fails at once with NullPointerException, before any existing banner is
        // touched.
        Preconditions.checkNotNull(errorMessage, "errorMessage cannot be null!");
        // A null flag is treated as no retry, so passing null behaves exactly like
        // DISABLE_REFRESH_OPTION.
        if (enableRetry == null) {
            enableRetry = DISABLE_REFRESH_OPTION;
        }
        // Dismissing first keeps a single banner alive; otherwise bannerDialog would be
        // overwritten and the older dialog could no longer be dismissed from here.
        dismissErrorBanner();
        Banner.Builder builder = new Banner.Builder(errorMessage, "BannerAlertDialog", getActivity()) //
                .cancelable();

        if (listener != null) {
            builder.addListener(listener);
        }

        if (enableRetry) {
            builder.withRetry();
        }

        bannerDialog = builder.build();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        bannerDialog.show(fragmentManager, "BannerAlertDialog");
    }

    /**
     * Dismiss the ErrorBannerFragment dialog if present
     */
    protected void dismissErrorBanner() {
        // With no banner this does nothing, and clearing the field makes a repeated call do
        // nothing too; dismissAllowingStateLoss lets it run from onPause even when the fragment
        // state may already be saved.
        if (bannerDialog != null) {
            bannerDialog.dismissAllowingStateLoss();
            bannerDialog = null;
        }
    }
}
