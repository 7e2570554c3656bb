/*
 * Shared base for the tickets and passes fragments. onCreate pulls managers from the component
 * that the application exposes. onActivityCreated finds the activity's loader view, which
 * showProgress, hideProgress and onPause then toggle, so those helpers work only after the
 * activity is created. Banners are tracked in one field: showing a new one dismisses the old, and
 * pausing dismisses any that remain. fetchTicketsAndPasses builds a request from the user id,
 * configuration and entry type and hands it to the offline content manager.
 * setParamBackFromLinkTicketAndOrder changes the entry type used by the next fetch.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.widget.Loader;
import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesConfiguration;
import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesConstants;
import com.evtetec.pelretia.ticketsandpasses.analytics.AnalyticsManager;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.FetchTicketsEntitlement;
import com.evtetec.pelretia.ticketsandpasses.di.TicketsAndPassesComponent;
import com.evtetec.pelretia.ticketsandpasses.di.TicketsAndPassesComponentProvider;
import com.evtetec.pelretia.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.pelretia.ticketsandpasses.ui.R;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.BlockoutManager;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.EntitlementsManager;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.OfflineContentManager;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TicketsAndPassesViewBaseFragment extends BaseFragment {

  /**
   * These are filled in onCreate from the component and cannot be used before that.
   */
  protected BlockoutManager blockoutManager;
  protected OfflineContentManager offlineContentManager;
  protected AnalyticsManager analyticsManager;
  protected Time time;
  protected EntitlementsManager entitlementsManager;
  protected HybridWebViewManager hybridWebViewManager;
  protected AuthenticationManager authenticationManager;
  protected TicketsAndPassesConfiguration ticketsAndPassesConfiguration;
  protected RemoteConfig remoteConfig;

  /**
   * The banner currently shown, or null. dismissErrorBanner clears it, so this fragment keeps at
   * most one banner up at a time.
   */
  private ErrorBannerFragment bannerDialog;
  /**
   * Loader view that belongs to the activity layout and is looked up by id. It is null until
   * onActivityCreated.
   */
  private Loader catapultLoader;

  /**
   * Set to true when a fetch is requested while the service is unreachable. Being an
   * AtomicBoolean, any thread that reads it sees the latest write.
   */
  protected AtomicBoolean hasPendingFetch = new AtomicBoolean(false);
  protected boolean isBackFromManualLink;
  /**
   * Starts as the default entry. After a manual link, setParamBackFromLinkTicketAndOrder switches
   * it, and the value goes into the next fetch request.
   */
  protected TicketsAndPassesConstants.TicketAndPassEntryType ticketAndPassEntryType = TicketsAndPassesConstants.TicketAndPassEntryType.DEFAULT_ENTRY;
  protected String firstShowEntitlementId;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Throws ClassCastException unless the application implements
    // TicketsAndPassesComponentProvider.
    TicketsAndPassesComponent ticketsAndPassesComponent = ((TicketsAndPassesComponentProvider) (getActivity().getApplication())).getTicketsAndPassesComponent();
    offlineContentManager = ticketsAndPassesComponent.getOfflineContentManager();
    analyticsManager = ticketsAndPassesComponent.getAnalyticsManager();
    time = ticketsAndPassesComponent.getTime();
    blockoutManager = ticketsAndPassesComponent.getBlockoutManager();
    entitlementsManager = ticketsAndPassesComponent.getEntitlementsManager();
    hybridWebViewManager = ticketsAndPassesComponent.getHybridWebViewManager();
    authenticationManager = ticketsAndPassesComponent.getAuthenticationManager();
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    catapultLoader = (Loader) getActivity().findViewById(R.id.tickets_and_passes_link_loader);
  }

  @Override
  public abstract String getAnalyticsPageName();

  @Override
  public void onResume() {
    super.onResume();
    // Every resume reports the subclass's page name together with its simple class name.
    analyticsHelper.trackStateWithSTEM(getAnalyticsPageName(), this.getClass().getSimpleName(), analyticsHelper.getDefaultContext());
  }

  @Override
  public void onPause() {
    // The loader is hidden and the banner dismissed before super.onPause, so neither stays up on a
    // paused screen.
    catapultLoader.setVisibility(View.GONE);
    dismissErrorBanner();
    super.onPause();
  }

  /**
   * Show progress with generic message
   */
  protected void showProgress(final String message) {
    catapultLoader.setMessage(message);
    catapultLoader.setVisibility(View.VISIBLE);
  }

  /**
   * Hide the progress
   */
  protected void hideProgress() {
    catapultLoader.setVisibility(View.GONE);
  }

  protected String getUserSwid() {
    return authenticationManager.getUserSwid();
  }

  /**
   * Show a cancelable error banner, replacing any banner already shown.
   *
   * @param errorMessage
   *          the error message
   * @param dismissListener
   *          the listener for dismiss
   * @param showRetry
   *          should a retry button show
   */
  protected void showErrorBanner(final String errorMessage, final ErrorBannerFragment.ErrorBannerListener dismissListener, final Boolean showRetry) {
    showErrorBanner(null, errorMessage, dismissListener, showRetry);
  }

  /**
   * Show a cancelable error banner, replacing any banner already shown.
   *
   * @param title
   *          of the error banner
   * @param errorMessage
   *          the error message
   * @param dismissListener
   *          the listener for dismiss
   * @param showRetry
   *          should a retry button show
   */
  protected void showErrorBanner(final String title, final String errorMessage, final ErrorBannerFragment.ErrorBannerListener dismissListener, final Boolean showRetry) {
    Preconditions.checkNotNull(errorMessage, "errorMessage cannot be null!");
    // A null showRetry counts as false, so callers can pass null to get no retry button.
    Boolean showRetryFinal = showRetry == null ? false : showRetry;
    // Dismissing first keeps a single banner attached before the field is replaced below.
    dismissErrorBanner();
    // The builder and the later show call both use the tag BannerAlertDialog.
    final Banner.Builder builder = new Banner.Builder(errorMessage, "BannerAlertDialog", getActivity()).cancelable();
    if (title != null) {
      builder.withTitle(title);
    }
    if (dismissListener != null) {
      builder.addListener(dismissListener);
    }
    if (showRetryFinal) {
      builder.withRetry();
    }
    bannerDialog = builder.build();
    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
    bannerDialog.show(fragmentManager, "BannerAlertDialog");
  }

  /**
   * Dismiss the current error banner if shown
   */
  protected void dismissErrorBanner() {
    if (bannerDialog != null) {
      // dismissAllowingStateLoss lets this run even after the activity's state has been saved,
      // without throwing.
      bannerDialog.dismissAllowingStateLoss();
      bannerDialog = null;
    }
  }

  /**
   * Fetches the signed-in user's tickets and passes.
   *
   * @param isUpgrade isUpgrade
   */
  protected void fetchTicketsAndPasses(boolean isUpgrade) {
    // When the user id is null, nothing is fetched and no progress is shown.
    String swid = getUserSwid();
    DisneyThemePark disneyThemePark = ticketsAndPassesConfiguration.getThemePark();

    Intent intent = getActivity() == null ? null : getActivity().getIntent();
    if (swid != null) {
      // An unreachable service only marks the fetch as pending; the request below is still made.
      if (!offlineContentManager.isServiceReachable()) {
        hasPendingFetch.set(true);
      }
      // Upgrade fetches run without the loader, while all other fetches show the
      // getting-information message.
      if (!isUpgrade) {
        showProgress(getString(R.string.tickets_and_passes_view_fragment_spinner_getting_information));
      }

      // The request is built only when an activity intent exists. Its extras may carry an Optional
      // date under a fixed key, and that value is null when there are no extras.
      if (intent != null) {
        Bundle bundle = intent.getExtras();
        Optional ticketsSellableOnDate = bundle == null ? null
            : (Optional) bundle.getSerializable("X-Disney-Internal-SystemDateOverride");
        offlineContentManager.fetchTicketsAndPasses(
            new FetchTicketsEntitlement.Builder()
                .withSwid(swid)
                .withTicketsSellableOnDate(ticketsSellableOnDate)
                .withDisneyThemePark(disneyThemePark)
                .withRemoteConfig(remoteConfig)
                .withIsUpgrade(isUpgrade)
                .withTicketAndPassEntryType(ticketAndPassEntryType)
                .build());
      }
    }
  }

  /**
   * Sets the params passed back in the activity result after a manual link
   *
   * @param data Intent Data to get  first entitlement ID and ENTRY TYPE to INIT fetch entitlement operation
   * */
  protected void setParamBackFromLinkTicketAndOrder(final Intent data) {
    // A missing ENTITLEMENT_ID leaves firstShowEntitlementId null. The entry type and the flag are
    // set regardless.
    firstShowEntitlementId = data.getStringExtra("ENTITLEMENT_ID");
    ticketAndPassEntryType = TicketsAndPassesConstants.TicketAndPassEntryType.CONFIRMID_OR_VID_ENTRY;
    isBackFromManualLink = true;
  }

  /**
   * Dismissing this banner finishes the host activity, but only while the fragment is added, so
   * getActivity is not null.
   */
  protected final ErrorBannerFragment.ErrorBannerListener errorCloseTicketAndPassListener = new ErrorBannerFragment.ErrorBannerListener() {
    @Override
    public void onErrorBannerDismiss(final String tag) {
      if (isAdded()) {
        getActivity().finish();
      }
    }

    @Override
    public void onErrorBannerRetry(final String tag) {
    }
  };
}
