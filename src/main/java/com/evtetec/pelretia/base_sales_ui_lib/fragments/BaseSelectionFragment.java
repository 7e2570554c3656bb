/*
 * Abstract screen that loads ticket options in stages and lets the user pick one to check out.
 * onCreate restores the sale parameters from saved state, or else from the arguments, and fails
 * fast if any is missing. Each time the fragment becomes visible, processNextLoadingStep walks the
 * pipeline: fetch remote config, whose callback sends a data request tagged with requestId; take
 * the matching TicketSalesFragmentDataEvent; store its payload; then let the subclass render.
 * Picking a card records the selection and routes through the host's SalesActions to sign-in or
 * the order summary. Subclasses supply the layout provider, adapter, header and footer views, UI
 * refresh and analytics.
 */
package com.evtetec.pelretia.base_sales_ui_lib.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.remoteconfig.UpgradeHelper;
import com.evtetec.shdr.support_lib.utils.Utils;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_sales_ui_lib.R;
import com.evtetec.pelretia.base_sales_ui_lib.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.pelretia.base_sales_ui_lib.di.TicketSalesUIComponentProvider;
import com.evtetec.pelretia.base_sales_ui_lib.manager.LoginManager;
import com.evtetec.pelretia.base_sales_ui_lib.manager.TicketSalesFragmentDataEvent;
import com.evtetec.pelretia.base_sales_ui_lib.message_controller.MessageController;
import com.evtetec.pelretia.base_sales_ui_lib.message_controller.MessageControllerBuilder;
import com.evtetec.pelretia.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.pelretia.base_sales_ui_lib.ui.providers.TicketSalesLayoutProvider;
import com.evtetec.pelretia.base_sales_ui_lib.utils.FlipCardAnimationUtils;
import com.evtetec.pelretia.base_sales_ui_lib.views.ProgressLoader;
import com.evtetec.pelretia.base_sales_ui_lib.views.ProgressLoaderBlocking;
import com.evtetec.pelretia.base_sales_ui_lib.views.ProgressLoaderNonBlocking;
import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.ticket_sales_base_lib.business.DestinationId;
import com.evtetec.pelretia.ticket_sales_base_lib.business.TicketSalesFragmentDataRequestParameters;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.AffiliationType;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.ProductCategoryDetails;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.TicketProductServiceResponse;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.TicketProductType;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Common ancestor for fragments displaying ticket options list with prices.
 */
public abstract class BaseSelectionFragment extends SalesBaseFragment implements UpgradeHelper.OnRemoteConfigListener {

    /**
     * Contract the hosting activity must implement; onAttach casts the activity to it, and the
     * fragment uses it for navigation and for the product ids sent in each data request.
     */
    public interface SalesActions {

        void showSignInActivity();

        void showOrderSummaryScreen(SelectedTicketProducts selectedTicket, int selectedTicketViewLocation);

        Set<TicketProductType.ProductId> getProductIdsForProductCategoryType(ProductCategoryType productCategoryType);

        void goToHome();

    }

    // State
    private WebStoreId webStoreId;
    /**
     * Built in onCreate from a string that may be null, and written back to saved state through
     * getId().
     */
    private DestinationId destinationId;
    private ProductCategoryType productCategoryType;
    /**
     * Unlike the other parameters, onCreate does not null-check this value.
     */
    private Calendar sellableOnDate;
    private AffiliationType affiliationType;
    /**
     * From arguments this is passed through nullToEmpty, so it is never null there; from saved
     * state a null value reaches the check in onCreate and throws.
     */
    private String sessionId;
    /**
     * Set by a front-of-card tap or by the checkout button, read by launchOrderSummary, and kept
     * in saved state so it survives a sign-in round trip that recreates the fragment.
     */
    private SelectedTicketProducts selectedTicket;
    /**
     * Top offset in pixels of the tapped row within the list, passed on with the selection to the
     * order summary screen.
     */
    private int selectedTicketViewLocation;
    /**
     * Null until onReturnRemoteConfig runs; while it is null, processNextLoadingStep goes no
     * further than fetching config. It is saved in state, so a recreated fragment skips the config
     * fetch.
     */
    private RemoteConfig remoteConfig;

    /**
     * Payload of the last successful data event. Once it is set, processNextLoadingStep renders
     * instead of loading. It is not saved in state, so a recreated fragment requests the data
     * again.
     */
    private TicketProductServiceResponse serviceResponse;

    // Views
    private ListView ticketOptionListView;
    private View troubleLoadingTicketsView;
    private TextView troubleLoadingDataMessage;

    // Adapters & Listeners
    private TicketOptionListAdapter adapter;
    /**
     * Created in onActivityCreated before getAdapter runs, so the adapter built there receives a
     * non-null instance.
     */
    private FlipCardAnimationUtils.FlippedViewVisibilityNotifier flippedViewVisibilityNotifier;
    private TicketOptionListAdapter.CheckoutButtonListener checkoutButtonListener;
    private SalesActions actionListener;

    // Helpers
    protected TicketSalesLayoutProvider ticketSalesLayoutProvider;
    /**
     * This class only reads the list; launchOrderSummary blocks checkout while it is null or
     * empty.
     */
    protected ArrayList<PaymentType> supportedPaymentTypeList;
    /**
     * Created in onCreate; tracks the TASK_LOAD_FRAGMENT_DATA task so
     * fetchConfigAndLoadFragmentData does not start a second fetch while one is running.
     */
    private ProgressHelper progressHelper;
    private ProgressLoaderNonBlocking progressLoaderNonBlocking;
    private ProgressLoaderBlocking progressLoaderBlocking;
    /**
     * Dialog currently shown. showAlertDialog dismisses the previous one before building a new
     * one, and onPause and onSaveInstanceState dismiss it as well.
     */
    private MessageController messageController;

    // Data
    private TicketSalesFragmentDataEvent ticketSalesFragmentDataEvent;
    /**
     * Elapsed-realtime timestamp of the latest request. Events carrying any other id are dropped,
     * so a late reply to an older request cannot replace the current data.
     */
    private long requestId;

    @Inject
    protected UpgradeHelper upgradeHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TicketSalesUIComponentProvider) getActivity().getApplication()).getTicketSalesUIComponent().inject(this);

        String destinationIdRewrap = null;

        boolean argumentsFound = false;

        Bundle bundle = getArguments();
        // Saved state takes precedence over arguments because only saved state also carries the
        // selection and the remote config.
        if (savedInstanceState != null) {
            selectedTicket = (SelectedTicketProducts) savedInstanceState.getSerializable("key_selected_ticket");
            selectedTicketViewLocation = savedInstanceState.getInt("key_selected_ticket_view_location");
            remoteConfig = (RemoteConfig) savedInstanceState.getSerializable("key_remote_config_response");
            // Enum.valueOf throws NullPointerException for a missing key and
            // IllegalArgumentException for an unknown name, so a bad enum entry fails here before
            // the null check below.
            webStoreId = Enum.valueOf(WebStoreId.class, savedInstanceState.getString("key_web_store_id"));
            productCategoryType = Enum.valueOf(ProductCategoryType.class, savedInstanceState.getString
                    ("key_product_category_type"));
            sellableOnDate = (Calendar) savedInstanceState.getSerializable("key_sellable_on_date");
            affiliationType = Enum.valueOf(AffiliationType.class, savedInstanceState.getString("key_affiliation_type"));
            sessionId = savedInstanceState.getString("key_session_id");
            destinationIdRewrap = savedInstanceState.getString("key_destination_id");
            argumentsFound = true;
        } else if (bundle != null) {
            webStoreId = Enum.valueOf(WebStoreId.class, bundle.getString("key_web_store_id"));
            productCategoryType = Enum.valueOf(ProductCategoryType.class, bundle.getString
                    ("key_product_category_type"));
            sellableOnDate = (Calendar) bundle.getSerializable("key_sellable_on_date");
            affiliationType = Enum.valueOf(AffiliationType.class, bundle.getString("key_affiliation_type"));
            // nullToEmpty turns an absent session id into an empty string, so an argument bundle
            // without this key still passes the check below.
            sessionId = Strings.nullToEmpty(bundle.getString("key_session_id"));
            destinationIdRewrap = bundle.getString("key_destination_id");

            argumentsFound = true;
        }
        // argumentsFound is false only when both saved state and arguments are null. The message
        // then depends on whether saved state existed.
        if (webStoreId == null || productCategoryType == null
                || affiliationType == null || sessionId == null // check if all the parameters were passed
                || !argumentsFound) {
            String message = savedInstanceState != null ? "TicketSalesFragment args not saved in "
                    + "onSavedInstanceState." : "TicketSalesFragment launched without arguments. Please "
                    + "call TicketSalesFragment.newInstance() ";
            throw new IllegalStateException(message);
        }

        // The DestinationId is built even when no destination string was supplied.
        destinationId = new DestinationId(destinationIdRewrap);
        ticketSalesLayoutProvider = getLayoutProvider(webStoreId);

        // The analytics helper is bound to the store before the adapter or any tracking call uses
        // it.
        ticketSalesAnalyticsHelper.initHelper(webStoreId);
        progressHelper = new ProgressHelper(this);
    }

    protected abstract TicketSalesLayoutProvider getLayoutProvider(final WebStoreId webStoreId);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Header and footer views are added here, before onActivityCreated sets the adapter; on
        // older Android releases ListView rejects addHeaderView after setAdapter.
        View view = inflater.inflate(R.layout.ticket_sales_fragment_home, container, false);

        ticketOptionListView = (ListView) view.findViewById(R.id.ticket_option_list_view);

        final View headerView = getTicketOptionListHeaderView(inflater, ticketOptionListView);
        if (headerView != null) {
            // Passing isSelectable false keeps clicks on the header from reaching the item click
            // listener set in processNextLoadingStep.
            ticketOptionListView.addHeaderView(headerView, null, false);
        }

        View footerView = getTicketOptionListFooterView(inflater);
        if (footerView != null) {
            ticketOptionListView.addFooterView(footerView, null, false);
        }
        progressLoaderNonBlocking = (ProgressLoaderNonBlocking) view.findViewById(R.id.progress_loader_non_blocking);
        progressLoaderBlocking = (ProgressLoaderBlocking) view.findViewById(R.id.progress_loader_blocking);

        troubleLoadingTicketsView = view.findViewById(R.id.trouble_loading_tickets);
        troubleLoadingDataMessage = (TextView) view.findViewById(R.id.trouble_loading_data_message);

        return view;
    }

    protected abstract View getTicketOptionListFooterView(final LayoutInflater inflater);

    protected abstract View getTicketOptionListHeaderView(final LayoutInflater inflater, final ListView rootViewGroup);

    /**
     * Fails at attach time with a descriptive message instead of failing later at the first
     * navigation call.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            actionListener = (SalesActions) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement TicketSalesActions");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // restore guest data
        restoreGuestSelection();
        // ListView positions count header rows, so the header count is subtracted to get the
        // adapter index. With one header, a flipped card at list position 3 updates adapter item
        // 2.
        flippedViewVisibilityNotifier = new FlipCardAnimationUtils.FlippedViewVisibilityNotifier() {

            @Override
            public void onViewVisibilityChanged(View flippedView,
                                                FlipCardAnimationUtils.CurrentVisibleSide currentVisibleSide) {
                // A card that has been detached from the list has no list position, so the update
                // is skipped.
                if (null == ticketOptionListView || null == flippedView.getParent()) {
                    return;
                }
                int flippedViewPosition = ticketOptionListView.getPositionForView(flippedView);

                if (flippedViewPosition != ListView.INVALID_POSITION) {
                    adapter.updateVisibleSide(flippedViewPosition - ticketOptionListView.getHeaderViewsCount(),
                            currentVisibleSide);
                }

            }
        };

        checkoutButtonListener = new TicketOptionListAdapter.CheckoutButtonListener() {

            @Override
            public void onCheckoutButtonClicked(View view, SelectedTicketProducts selection) {
                // Records the card's offset and selection before starting checkout, so
                // launchOrderSummary and saved state see the current values.
                selectedTicketViewLocation = view.getTop();
                selectedTicket = selection;
                // track the back of card checkout action
                sendAnalyticCardCheckout("back", selectedTicket);
                launchCheckoutFlow();
            }
        };

        // A fragment whose view is recreated reuses the existing adapter. clear() empties its
        // stale rows until updateUI fills them again.
        adapter = getAdapter();
        adapter.clear();
        ticketOptionListView.setAdapter(adapter);
    }

    /**
     * Creates the adapter once through the subclass factory and caches it. Later calls return the
     * same instance, even if the listener fields have since been replaced.
     */
    protected TicketOptionListAdapter getAdapter() {
        if (null == adapter) {
            adapter = getNewAdapter(
                    getActivity(),
                    ticketSalesLayoutProvider.getBrickListItemLayoutID(),
                    ticketSalesConfigManager,
                    ticketSalesAnalyticsHelper,
                    flippedViewVisibilityNotifier,
                    checkoutButtonListener);
        }
        return adapter;
    }

    protected abstract TicketOptionListAdapter getNewAdapter(final Context context, final int layoutId,
                                                             TicketSalesConfigManager ticketSalesConfigManager,
                                                             TicketSalesAnalyticsHelper ticketSalesAnalyticsHelper,
                                                             FlipCardAnimationUtils.FlippedViewVisibilityNotifier
                                                                     flippedViewVisibilityNotifier,
                                                             TicketOptionListAdapter.CheckoutButtonListener
                                                                     checkoutButtonListener);

    /**
     * Update the UI using {@link #serviceResponse} and {@link #supportedPaymentTypeList}.
     */
    protected abstract void updateUI();

    protected abstract void loadTicketSalesFragmentData(
            final TicketSalesFragmentDataRequestParameters parameters);

    protected abstract void saveGuestSelection();

    protected abstract void restoreGuestSelection();

    protected abstract void sendAnalyticsTrackState();

    protected abstract void sendAnalyticCardCheckout(String cardSide, SelectedTicketProducts selection);

    @Override
    protected ProgressLoader getProgressLoaderNonBlocking() {
        return progressLoaderNonBlocking;
    }

    @Override
    protected ProgressLoader getProgressLoaderBlocking() {
        return progressLoaderBlocking;
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    /**
     * An unauthenticated user goes to sign-in first; a successful sign-in comes back through
     * onActivityResult, which continues to the order summary.
     */
    protected void launchCheckoutFlow() {
        // if user is logged in load order summary screen else show sign in screen
        if (!authenticationManager.isUserAuthenticated()) {
            actionListener.showSignInActivity();
        } else {
            launchOrderSummary();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // inform progress helper fragment is resumed
        progressHelper.onResume();
    }

    /**
     * Each time the fragment becomes visible, it re-enters the loading pipeline at whatever step
     * its state has reached.
     */
    @Override
    public void onVisible() {
        processNextLoadingStep();
    }

    /**
     * Advances the pipeline one stage at a time. First call: config is null, so the fetch starts
     * and the method returns. Later, a matching event arrives and the response is still null, so
     * loadTicketsProducts stores the payload and calls back in. That nested pass renders. The
     * early return on the config step skips postEventProcessing.
     */
    protected final void processNextLoadingStep() {
        if (remoteConfig == null) {
            fetchConfigAndLoadFragmentData();
            return;
        }
        if (getServiceResponse() == null) {
            loadTicketsProducts();
        } else {
            updateUI();
            // Reinstalled on every render. getItemAtPosition takes the raw list position, which
            // already includes headers, so no offset is needed here.
            ticketOptionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedTicketViewLocation = view.getTop();
                    selectedTicket = (SelectedTicketProducts) parent.getItemAtPosition(position);
                    // track the front of card checkout action
                    sendAnalyticCardCheckout("front", selectedTicket);
                    launchCheckoutFlow();
                }
            });

            // track state
            sendAnalyticsTrackState();
        }
        // Clearing the event makes a later pass that finds no response fetch again. For example,
        // Retry after an error goes through loadTicketsProducts, finds the event null, and calls
        // fetchConfigAndLoadFragmentData.
        postEventProcessing();
    }

    protected final void postEventProcessing() {
        ticketSalesFragmentDataEvent = null;
    }

    /**
     * With no network, it shows an error that sends the user home. If the load task is already
     * running, it does nothing, so repeated visibility does not stack fetches.
     */
    protected final void fetchConfigAndLoadFragmentData() {
        if (networkUtils.isAnyNetworkAvailable()) {
            if (!progressHelper.isTaskRunning("TASK_LOAD_FRAGMENT_DATA")) {
                fetchRemoteConfig();
                taskStarted("TASK_LOAD_FRAGMENT_DATA");
                troubleLoadingTicketsView.setVisibility(View.GONE);
            }
        } else {
            sendConnectionAnalyticsAndDisplayError();
        }
    }

    private void fetchRemoteConfig() {
        // The hosting activity must also implement OnGotoUpgradeListener, or this cast throws. The
        // fragment registers itself as the config callback.
        upgradeHelper.setUpgradeListenerParam((UpgradeHelper.OnGotoUpgradeListener) getActivity(), this,
                UpgradeHelper.ProjectKey.TICKETS_SALES);
        upgradeHelper.fetchRemoteConfig();
    }

    /**
     * requestId is assigned before the request goes out, so the event answering this request
     * carries a matching id. appVersion is null when package info is unavailable.
     */
    protected final void requestAndLoadData() {
        PackageInfo packageInfo = Utils.getAppPackageInfo(getActivity());
        String appVersion = packageInfo == null ? null : packageInfo.versionName;

        requestId = SystemClock.elapsedRealtime();

        loadTicketSalesFragmentData(TicketSalesFragmentDataRequestParameters.builder()
                .setProductCategory(
                        new ProductCategoryDetails(
                                getProductCategoryType(), actionListener.getProductIdsForProductCategoryType(
                                getProductCategoryType())))
                .setWebStoreId(getWebStoreId())
                .setDestinationId(getDestinationId())
                .setAffiliationType(getAffiliationType())
                .setSessionId(getSessionId())
                .setSellableOnDate(getSellableOnDate())
                .setAppVersionName(appVersion)
                .setRequestId(requestId)
                .build());
    }

    /**
     * Starts the given task with a delayed progress spinner.
     *
     * @param taskType task started
     */
    private void taskStarted(String taskType) {
        // The 800 ms initial delay means the spinner appears only if the load takes longer than
        // that.
        final ProgressRenderer.ProgressSpinner progressSpinner = ProgressHelper.newProgressSpinnerBuilder(taskType)
                .withInitialDelayMillis(800L).build();
        progressHelper.taskStarted(taskType, progressSpinner);
    }

    /**
     * Hides the inline error view, tracks the connection error with the alert text, then shows a
     * dialog whose buttons both return home.
     */
    private void sendConnectionAnalyticsAndDisplayError() {
        troubleLoadingTicketsView.setVisibility(View.GONE);

        String title = getString(R.string.ticket_sales_check_connection);
        String message = getString(R.string.ticket_sales_no_internet_connection);

        // prepare analytics context data
        Map<String, String> data = ticketSalesAnalyticsHelper.getDefaultContext();
        data.put("alert.title", title);
        data.put("alert.message", message);

        // track connection error
        ticketSalesAnalyticsHelper.trackAction("Connection Error", data);

        displayErrorAndCloseFragment(title, message, false);
    }


    /**
     * Receives data events; any event whose id differs from requestId is logged and ignored.
     */
    @Subscribe
    public void onFragmentDataCompletedEvent(final TicketSalesFragmentDataEvent ticketSalesFragmentDataEvent) {
        if (ticketSalesFragmentDataEvent.getId() != requestId) {
            DLog.w("Base selection fragment received the event but the request id does not match event id.");
            return;
        }

        // The spinner stops before processing begins, so an error dialog raised during processing
        // is not covered by it.
        stopProgressLoadFragmentData();
        this.ticketSalesFragmentDataEvent = ticketSalesFragmentDataEvent;

        processNextLoadingStep();
    }

    /**
     * There are three outcomes. With no event yet, it fetches config and data. On success, it
     * stores the payload and re-enters the pipeline. On failure, it shows the inline error and a
     * Retry/Cancel dialog.
     */
    protected final void loadTicketsProducts() {
        if (ticketSalesFragmentDataEvent == null) {
            fetchConfigAndLoadFragmentData();
        } else if (ticketSalesFragmentDataEvent.isSuccess()) {
            serviceResponse = ticketSalesFragmentDataEvent.getPayload();
            processNextLoadingStep();
        } else {
            // An error !
            DLog.e("Ticket products unavailable.");

            // let user be aware that ticket options could not be loaded
            displayErrorLoadingMessage(getString(getDataNotLoadedMessageResource()));

            String title = getString(R.string.ticket_sales_try_again_title);
            // We need to format the phone numbers
            String message = formatters.helpDeskPhoneNumberFormatter.format(getString(
                    getCommonErrorMessageResource()));

            trackReportServiceError(title, message, ticketSalesFragmentDataEvent);

            displayCancelRetryDialog(title, message);
        }
    }

    protected final TicketProductServiceResponse getServiceResponse() {
        return serviceResponse;
    }

    protected final WebStoreId getWebStoreId() {
        return webStoreId;
    }

    protected final ProductCategoryType getProductCategoryType() {
        return productCategoryType;
    }

    protected final AffiliationType getAffiliationType() {
        return affiliationType;
    }

    protected final String getSessionId() {
        return sessionId;
    }

    protected final Calendar getSellableOnDate() {
        return sellableOnDate;
    }

    protected final DestinationId getDestinationId() {
        return destinationId;
    }

    protected final ListView getListView() {
        return ticketOptionListView;
    }

    /**
     * Hook for subclasses that need a specific service error reporting; does nothing by default.
     */
    protected void trackReportServiceError(final String title, final String message,
                                           final TicketSalesFragmentDataEvent ticketSalesFragmentDataEvent) {
        // do nothing
    }

    /**
     * Shows the trouble loading view with the given message.
     *
     * @param errorMessage error message
     */
    protected void displayErrorLoadingMessage(final String errorMessage) {
        troubleLoadingTicketsView.setVisibility(View.VISIBLE);
        troubleLoadingDataMessage.setText(errorMessage);
    }

    /**
     * display error message and go back to home
     */
    private void displayErrorAndCloseFragment(final String title, final String message, boolean cancelable) {
        // With no negative label supplied, either button callback returns the user home.
        showAlertDialog(title, message, false, cancelable, getString(R.string.common_ok), null, new MessageController.MessageListener() {

            @Override
            public void onPositiveButtonClick() {
                actionListener.goToHome();
            }

            @Override
            public void onNegativeButtonClick() {
                actionListener.goToHome();
            }
        });
    }

    /**
     * display a cancel and a retry buttons dialog with the errorMessage
     *
     * @param errorMessage the error message to be displayed in the dialog
     */
    protected final void displayCancelRetryDialog(final String tryAgainTitle,
                                                  final String errorMessage) {
        // Retry re-enters the pipeline, which refetches because the failed event has been cleared.
        // Cancel returns home.
        showAlertDialog(tryAgainTitle, errorMessage, true, false, getString(R.string.retry_button),
                getString(android.R.string.cancel), new MessageController.MessageListener() {

                    @Override
                    public void onPositiveButtonClick() {
                        processNextLoadingStep();
                    }

                    @Override
                    public void onNegativeButtonClick() {
                        actionListener.goToHome();
                    }
                });
    }

    /**
     * Saves the guest selection, dismisses any dialog and ends the load task, matching what
     * stopProgressLoadFragmentData does when an event arrives.
     */
    @Override
    public void onPause() {
        super.onPause();

        // save guest data
        saveGuestSelection();

        // dismiss any messages shown
        MessageController.MessageControllerUtil.dismissMessageController(messageController, true);

        // inform progress helper fragment is paused
        progressHelper.onPause();
        progressHelper.taskEnded("TASK_LOAD_FRAGMENT_DATA");
    }

    protected final void stopProgressLoadFragmentData() {
        progressHelper.taskEnded("TASK_LOAD_FRAGMENT_DATA");
    }

    /**
     * Completes the checkout that launchCheckoutFlow sent through sign-in; a cancelled sign-in
     * does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // show order summary screen if the user login is successful
        if (requestCode == LoginManager.REQUEST_SIGNIN.intValue() && resultCode == Activity.RESULT_OK) {
            launchOrderSummary();
        }
    }

    /**
     * Checks run in order: network, then a selection, then a non-empty payment type list. Only
     * when all three pass does the host open the order summary.
     */
    private void launchOrderSummary() {
        if (networkUtils.isAnyNetworkAvailable()) {
            if (selectedTicket == null) {
                String title = getString(R.string.ticket_sales_error_no_ticket_selected_title);
                String message = getString(R.string.banner_service_fail_no_retry_right_now);
                displayErrorAndCloseFragment(title, message, false);
            } else if (supportedPaymentTypeList == null || supportedPaymentTypeList.size() <= 0) {
                String message = getString(R.string.ticket_sales_error_no_support_payment_list_message);
                // The dialog has no listener, so dismissing it just leaves the user on the list.
                showAlertDialog("", message, false, false, getString(R.string.common_ok), null, null);
            } else {
                actionListener.showOrderSummaryScreen(selectedTicket, selectedTicketViewLocation);
            }
        } else {
            sendConnectionAnalyticsAndDisplayError();
        }
    }

    /**
     * Dismisses the previous dialog first, so at most one is referenced at a time. The cancelable
     * argument feeds setTransactional, while setCancelable is always false. Each dialog is also
     * reported to analytics.
     */
    private void showAlertDialog(
            String title,
            String message,
            boolean showPositiveButton,
            boolean cancelable,
            String positiveButton,
            String negativeButton,
            final MessageController.MessageListener listener) {
        MessageController.MessageControllerUtil.dismissMessageController(messageController);
        MessageControllerBuilder builder = getMessageControllerBuilder();
        builder
                .setTitle(title)
                .setMessage(message)
                .setRetry(showPositiveButton)
                .setTransactional(cancelable)
                .setNegativeButtonName(negativeButton)
                .setMessageListener(listener)
                .setCancelable(false)
                .setPositiveButtonName(positiveButton)
                .setHierarchy(Banner.Hierarchy.SERVICE_ERROR);
        sendErrorDialogTrackingAnalytics(title, message);
        messageController = builder.build();
        messageController.show();
    }

    /**
     * Writes the same keys that onCreate reads back. The enums are stored by name() to match the
     * Enum.valueOf calls there.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        MessageController.MessageControllerUtil.dismissMessageController(messageController, true);

        outState.putSerializable("key_sellable_on_date", sellableOnDate);
        outState.putString("key_product_category_type", productCategoryType.name());
        outState.putString("key_affiliation_type", affiliationType.name());
        outState.putString("key_session_id", sessionId);
        outState.putSerializable("key_selected_ticket", selectedTicket);
        outState.putInt("key_selected_ticket_view_location", selectedTicketViewLocation);
        outState.putSerializable("key_remote_config_response", remoteConfig);
        outState.putString("key_destination_id", destinationId.getId());
        outState.putString("key_web_store_id", webStoreId.name());

        super.onSaveInstanceState(outState);
    }

    /**
     * Subclasses can override this to change the inline message shown when loading fails.
     */
    protected int getDataNotLoadedMessageResource() {
        return R.string.ticket_sales_data_not_loaded_message;
    }

    /**
     * Storing the config lets later pipeline passes skip the config step. The data request is then
     * sent straight away.
     */
    @Override
    public void onReturnRemoteConfig(final RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;

        requestAndLoadData();
    }
}
