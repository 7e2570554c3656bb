/*
 * Drives a ticket-option list screen that loads its data in steps and then sends the chosen ticket
 * to checkout. onCreate reads its values from saved state or launch arguments. Each onVisible then
 * runs processNextLoadingStep, which requests fragment data while no remote config is held, shows
 * a down screen when sales are off or an upgrade is needed, takes the product response from the
 * last accepted event, and finally lets the subclass fill the list in updateUI. Results arrive on
 * the Otto bus in onFragmentDataCompletedEvent, which drops events whose id differs from the
 * requestId stamped when the request was sent. Tapping a card's front or its back checkout button
 * stores the ticket and the top of its view, then routes through the host activity's SalesActions
 * to sign-in or to the order summary.
 */
package com.evtetec.pelretia.ticket_sales_ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.ticket_sales_lib.business.DestinationId;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_lib.business.product.AffiliationType;
import com.evtetec.pelretia.ticket_sales_lib.business.product.ProductCategoryDetails;
import com.evtetec.pelretia.ticket_sales_lib.business.product.ProductCategoryType;
import com.evtetec.pelretia.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.pelretia.ticket_sales_lib.business.product.TicketProductParameters;
import com.evtetec.pelretia.ticket_sales_lib.business.product.TicketProductServiceResponse;
import com.evtetec.pelretia.ticket_sales_lib.business.product.TicketProductType;
import com.evtetec.pelretia.ticket_sales_ui.R;
import com.evtetec.pelretia.ticket_sales_ui.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.pelretia.ticket_sales_ui.manager.LoginManager;
import com.evtetec.pelretia.ticket_sales_ui.message_controller.MessageController;
import com.evtetec.pelretia.ticket_sales_ui.message_controller.MessageControllerBuilder;
import com.evtetec.pelretia.ticket_sales_ui.product.manager.TicketSalesConfigManager;
import com.evtetec.pelretia.ticket_sales_ui.product.manager.TicketSalesFragmentDataManager;
import com.evtetec.pelretia.ticket_sales_ui.product.manager.TicketSalesFragmentDataRequestParameters;
import com.evtetec.pelretia.ticket_sales_ui.ui.providers.TicketSalesLayoutProvider;
import com.evtetec.pelretia.ticket_sales_ui.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.ticket_sales_ui.views.ProgressLoader;
import com.evtetec.pelretia.ticket_sales_ui.views.ProgressLoaderBlocking;
import com.evtetec.pelretia.ticket_sales_ui.views.ProgressLoaderNonBlocking;
import com.evtetec.pelretia.vendomatic.model.RemoteConfig;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.squareup.otto.Subscribe;

import java.util.Calendar;
import java.util.Map;
import java.util.Set;

/**
 * Base fragment to be extended for a specific product category type (ProductCategoryType) and WebStore Id.
 */
public abstract class BaseSelectionFragment extends SalesBaseFragment {

	/**
	 * Product data taken from a successful event or from saved state; while it is null,
	 * processNextLoadingStep keeps trying to load it.
	 */
	private TicketProductServiceResponse ticketProductServiceResponse;
	protected TicketSalesFragmentDataManager fragmentDataManager;
	/**
	 * Last event whose id matched requestId; processNextLoadingStep sets it back to null once it
	 * has handled the event with a remote config present.
	 */
	private TicketSalesFragmentDataManager.TicketSalesFragmentDataEvent ticketSalesFragmentDataEvent;
	private ProductCategoryType productCategoryType;
	private DestinationId destinationId;
	private WebStoreId webStoreId;
	private Calendar sellableOnDate;
	private AffiliationType affiliationType;
	private String sessionId;
	protected TicketSalesLayoutProvider ticketSalesLayoutProvider;
	private ProgressHelper progressHelper;
	/**
	 * Null until an event is handled or saved state restores it, and while null every loading pass
	 * starts a new request.
	 */
	private RemoteConfig remoteConfig;

	private View troubleLoadingTicketsView;
	private TextView troubleLoadingDataMessage;
	private ListView ticketOptionListView;
	private TicketOptionListAdapter adapter;
	private TicketOptionListAdapter.CheckoutButtonListener checkoutButtonListener;
	private ProgressLoaderBlocking progressLoaderBlocking;
	private ProgressLoaderNonBlocking progressLoaderNonBlocking;
	/**
	 * Stays null when the package lookup fails, which makes isForceUpgradeRequired return false
	 * and sends a null version name with the request.
	 */
	private PackageInfo appPackageInfo;
	
	/**
	 * Time from elapsedRealtime when the last request was sent; events carrying any other id are
	 * ignored.
	 */
	private long requestId;

	/**
	 * The host activity, cast in onAttach.
	 */
	private SalesActions actionListener;
	private MessageController messageController;

	/**
	 * Ticket and the top pixel of its card view, both handed to showOrderSummaryScreen; they are
	 * kept across sign-in and saved state so the flow can resume later.
	 */
	private SelectedTicketProducts selectedTicket;
	private int selectedTicketViewLocation;

	private FlipCardAnimationUtils.FlippedViewVisibilityNotifier flippedViewVisibilityNotifier;

	/**
	 * Callbacks the host activity must implement; onAttach fails when the activity does not
	 * implement them.
	 */
	public interface SalesActions {

		void showOrderSummaryScreen(SelectedTicketProducts selectedProducts, int viewLocation);

		void goToHome();

		void showSignInActivity();

		void showSalesDownScreen(DownScreenReasons downReason);

		/**
		 * Supplies the product ids that loadFragmentData puts into ProductCategoryDetails for the
		 * request.
		 */
		Set<TicketProductType.ProductId> getProductIdsForProductCategoryType(ProductCategoryType productCategoryType);

	}

	/**
	 * Reason passed to showSalesDownScreen; FORCE_UPGRADE_REQUIRED is chosen whenever an upgrade
	 * is needed, even if sales are also disabled.
	 */
	public enum DownScreenReasons {
		TICKET_SALES_DISABLED, FORCE_UPGRADE_REQUIRED
	}

	/**
	 * Restores all launch values from saved state when it exists, otherwise from the arguments,
	 * and throws IllegalStateException if any required value is missing.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fragmentDataManager = ticketSalesUIComponent.getTicketSalesFragmentDataManager();

		Bundle bundle = getArguments();

		// Turns true in either branch, so it stays false only when there is neither saved state
		// nor arguments; a null sellableOnDate itself is still accepted.
		boolean sellableOnDateLaunchArgsFound = false;

		String destinationName = null;
		// Saved state wins over arguments and also brings back the selection, the product response
		// and the remote config, so the next onVisible can skip reloading.
		if (savedInstanceState != null) {
			selectedTicket = (SelectedTicketProducts) savedInstanceState.getSerializable("key_selected_ticket");
			selectedTicketViewLocation = savedInstanceState.getInt("key_selected_ticket_view_location");
			ticketProductServiceResponse = (TicketProductServiceResponse) savedInstanceState.getSerializable("key_product_service_response");
			remoteConfig = (RemoteConfig) savedInstanceState.getSerializable("key_remote_config_response");
			productCategoryType = Enum.valueOf(ProductCategoryType.class, savedInstanceState.getString("key_product_category_type"));
			webStoreId = Enum.valueOf(WebStoreId.class, savedInstanceState.getString("key_web_store_id"));
			sellableOnDate = (Calendar) savedInstanceState.getSerializable("key_sellable_on_date");
			sellableOnDateLaunchArgsFound = true;
			affiliationType = Enum.valueOf(AffiliationType.class, savedInstanceState.getString("key_affiliation_type"));
			sessionId = savedInstanceState.getString("key_session_id");
			destinationName = savedInstanceState.getString("key_destination_id");
		} else if (bundle != null) {
			productCategoryType = Enum.valueOf(ProductCategoryType.class, bundle.getString("key_product_category_type"));
			webStoreId = Enum.valueOf(WebStoreId.class, bundle.getString("key_web_store_id"));
			sellableOnDate = (Calendar) bundle.getSerializable("key_sellable_on_date");
			sellableOnDateLaunchArgsFound = true;
			affiliationType = Enum.valueOf(AffiliationType.class, bundle.getString("key_affiliation_type"));
			destinationName = bundle.getString("key_destination_id");
			// A missing session id in the arguments becomes an empty string and passes the check
			// below; a session id read from saved state is not converted.
			sessionId = Strings.nullToEmpty(bundle.getString("key_session_id"));
		}

		if (productCategoryType == null || webStoreId == null || !sellableOnDateLaunchArgsFound || affiliationType == null
				|| destinationName == null || sessionId == null) {
			String exeptionMessageFormat = savedInstanceState != null ? "TicketSalesFragment args not saved in onSavedInstanceState." : "TicketSalesFragment launched "
					+ "without arguments. Please call TicketSalesFragment.newInstance() ";
			throw new IllegalStateException(exeptionMessageFormat);
		}

		// Only the id string is stored in state, so the DestinationId is rebuilt here from it.
		destinationId = new DestinationId(destinationName);
		ticketSalesLayoutProvider = getLayoutProvider(webStoreId);
		ticketSalesAnalyticsHelper.initHelper(webStoreId);
		progressHelper = new ProgressHelper(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Header and footer are added as non-selectable rows; the header count must then be
		// subtracted to turn list positions into adapter positions.
		View view = inflater.inflate(R.layout.ticket_sales_fragment_home, container, false);

		ticketOptionListView = (ListView) view.findViewById(R.id.ticket_option_list_view);
		View headerView = getTicketOptionListHeaderView(inflater, ticketOptionListView);
		if (headerView != null) {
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

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// A cast failure is rethrown with the activity's description, so a host that is not a
		// SalesActions fails as soon as it attaches.
		try {
			actionListener = (SalesActions) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement TicketSalesActions");
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Package info is read before the loading steps begin; if the lookup fails, an error
		// dialog opens whose buttons go home.
		appPackageInfo = getAppPackageInfo();

		restoreGuestSelection();

		// Maps a flipped card view back to its adapter item. For example, with one header, list
		// position 3 becomes adapter item 2. Views that have no parent are skipped.
		flippedViewVisibilityNotifier = new FlipCardAnimationUtils.FlippedViewVisibilityNotifier() {
			@Override
			public void onViewVisibilityChanged(final View selectedView, final FlipCardAnimationUtils.CurrentVisibleSide newVisibleSide) {

				if (ticketOptionListView != null && selectedView.getParent() != null) {
					int position = ticketOptionListView.getPositionForView(selectedView);
					if (position != ListView.INVALID_POSITION) {
						adapter.updateVisibleSide(position - ticketOptionListView.getHeaderViewsCount(), newVisibleSide);
					}
				}
			}
		};

		// Handles the checkout button on the back of a card the same way a tap on the front is
		// handled, with only the analytics side label differing.
		checkoutButtonListener = new TicketOptionListAdapter.CheckoutButtonListener() {
			@Override
			public void onCheckoutButtonClicked(View ticketView, SelectedTicketProducts selectedTicketProducts) {
				selectedTicketViewLocation = ticketView.getTop();
				selectedTicket = selectedTicketProducts;
				sendAnalyticCardCheckout("back", selectedTicket);
				launchCheckoutFlow();
			}
		};

		// getAdapter passes the notifier and listener into a newly built adapter, so both must be
		// assigned before this call; clear removes items left from an earlier view.
		adapter = getAdapter();
		adapter.clear();
		ticketOptionListView.setAdapter(adapter);

	}

	/**
	 * Creates the adapter through the subclass only once and reuses it after the view is
	 * recreated.
	 */
	protected TicketOptionListAdapter getAdapter() {
		if (adapter == null) {
			adapter = getNewAdapter(getActivity(), ticketSalesLayoutProvider.getBrickListItemLayoutID(), ticketSalesConfigManager, ticketSalesAnalyticsHelper,
					flippedViewVisibilityNotifier, checkoutButtonListener);
		}
		return adapter;
	}

	@Override
	protected ProgressLoader getProgressLoaderNonBlocking() {
		return progressLoaderNonBlocking;
	}

	@Override
	protected ProgressLoader getProgressLoaderBlocking() {
		return progressLoaderBlocking;
	}

	/**
	 * An unauthenticated user is sent to sign-in first; a successful result comes back through
	 * onActivityResult, which continues with the stored selection.
	 */
	protected void launchCheckoutFlow() {
		if (!authenticationManager.isUserAuthenticated()) {
			actionListener.showSignInActivity();
		} else {
			launchOrderSummary();
		}
	}

	/**
	 * Returns null after opening a dialog that goes home if the app's own package cannot be found.
	 */
	private PackageInfo getAppPackageInfo() {
		try {
			PackageManager packageManager = getActivity().getPackageManager();
			return packageManager.getPackageInfo(getActivity().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			String dialogTextMessage = formatters.helpDeskPhoneNumberFormatter.format(getString(getCommonErrorMessageResource()));
			displayErrorAndCloseFragment(getString(R.string.ticket_sales_try_again_title), dialogTextMessage, false);
			return null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		progressHelper.onResume();
	}

	@Override
	public void onVisible() {
		processNextLoadingStep();
	}

	/**
	 * Moves the loading one step forward and is called again from the event handler, from
	 * loadTicketsProducts and from the retry button. On a first visit: no config, so a request is
	 * sent; the event sets the config and calls this again; the response is still null, so
	 * loadTicketsProducts takes the payload and calls this again, which then runs updateUI.
	 */
	private void processNextLoadingStep() {
		// Without remote config data, the fragment data has to be loaded first.
		if (remoteConfig == null) {
			loadFragmentData();
		} else {
			boolean isTicketSalesEnabled = isSalesEnabled();
			boolean isUpgradeRequiredToBuy = isForceUpgradeRequired();

			// Sales are shown only when remote config leaves them enabled and no upgrade is
			// needed; otherwise the host shows its down screen.
			if (!isTicketSalesEnabled || isUpgradeRequiredToBuy) {
				actionListener.showSalesDownScreen(isUpgradeRequiredToBuy ? DownScreenReasons.FORCE_UPGRADE_REQUIRED : DownScreenReasons.TICKET_SALES_DISABLED);
			} else {
				if (ticketProductServiceResponse == null) {
					loadTicketsProducts();
				} else {
					updateUI();
					// The item click listener is set only once the data is shown;
					// getItemAtPosition on the ListView already takes header rows into account.
					ticketOptionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

							selectedTicketViewLocation = view.getTop();
							selectedTicket = (SelectedTicketProducts) parent.getItemAtPosition(position);
							sendAnalyticCardCheckout("front", selectedTicket);
							launchCheckoutFlow();
						}
					});
					sendAnalyticsTrackState();
				}
			}
			// Clearing the handled event makes a later pass that still lacks a response send a new
			// request instead of reusing a failed event.
			ticketSalesFragmentDataEvent = null;
		}
	}

	/**
	 * Null config values count as sales enabled.
	 */
	private boolean isSalesEnabled() {
		RemoteConfig.Values remoteConfigValues = getRemoteConfig().getValues();
		return remoteConfigValues != null ? isSalesEnabled(remoteConfigValues) : true;
	}

	/**
	 * With a minimum of "250" and a versionCode of 240 this returns true; a string that does not
	 * parse is logged and gives false, as do missing values or missing package info.
	 */
	private boolean isForceUpgradeRequired() {
		RemoteConfig.Values remoteConfigValues = remoteConfig.getValues();
		if (remoteConfigValues != null) {
			String minAppVersionCode = getMinRequiredAppVersionCode(remoteConfigValues);
			try {
				int parsedMinAppVersionCode = Integer.parseInt(minAppVersionCode);
				return appPackageInfo != null && appPackageInfo.versionCode < parsedMinAppVersionCode;
			} catch (Exception e) {
				DLog.e(e, "Exception while returning the version code");
			}
		}
		return false;
	}

	/**
	 * Without a network connection it shows an error and goes home; with one, it sends a single
	 * request unless the load task is already marked as running.
	 */
	private void loadFragmentData() {
		if (networkUtils.isAnyNetworkAvailable()) {
			if (!progressHelper.isTaskRunning("TASK_LOAD_FRAGMENT_DATA")) {
				
				String appVersionName = appPackageInfo == null ? null : appPackageInfo.versionName;

				// The id is stamped before the request is sent so the matching event can be
				// recognised in onFragmentDataCompletedEvent.
				requestId = SystemClock.elapsedRealtime();
				
				TicketSalesFragmentDataRequestParameters parameters = 
						TicketSalesFragmentDataRequestParameters.builder().setProductCategory(new ProductCategoryDetails(productCategoryType, actionListener.getProductIdsForProductCategoryType(productCategoryType)))
								.setWebStoreId(webStoreId).setDestinationId(destinationId).setAffiliationType(affiliationType).setSessionId(sessionId).setSellableOnDate(sellableOnDate)
								.setAppVersionName(appVersionName).setRequestId(requestId).build();
				
				fragmentDataManager.noCache().loadTicketSalesFragmentData(parameters);
				taskStarted("TASK_LOAD_FRAGMENT_DATA");
				// Hides any earlier error message while the new request runs.
				troubleLoadingTicketsView.setVisibility(View.GONE);
			}
		} else {
			sendConnectionAnalyticsAndDisplayError();
		}
	}

	/**
	 * Builds a spinner for the task with an 800 ms initial delay and registers it with
	 * progressHelper under the task id.
	 */
	private void taskStarted(String taskId) {
		ProgressRenderer.ProgressSpinner progressSpinner = ProgressHelper.newProgressSpinnerBuilder(taskId).withInitialDelayMillis(800L).build();
		progressHelper.taskStarted(taskId, progressSpinner);
	}

	/**
	 * Logs a "Connection Error" action carrying the dialog title and message, then shows a dialog
	 * whose buttons go home.
	 */
	private void sendConnectionAnalyticsAndDisplayError() {
		troubleLoadingTicketsView.setVisibility(View.GONE);

		String dialogTitle = getString(R.string.ticket_sales_check_connection);
		String dialogMessage = getString(R.string.ticket_sales_no_internet_connection);
		Map<String, Object> analyticsContext = ticketSalesAnalyticsHelper.getDefaultContext();
		analyticsContext.put("alert.title", dialogTitle);
		analyticsContext.put("alert.message", dialogMessage);
		ticketSalesAnalyticsHelper.trackAction("Connection Error", analyticsContext);
		displayErrorAndCloseFragment(dialogTitle, dialogMessage, false);
	}

	/**
	 * Three cases: no event yet, so request data; a successful event, so keep its payload and go
	 * on; a failed event, so show an error with a retry option.
	 */
	private void loadTicketsProducts() {
		if (ticketSalesFragmentDataEvent == null) {
			loadFragmentData();
		} else if (ticketSalesFragmentDataEvent.isSuccess()) {
			ticketProductServiceResponse = ticketSalesFragmentDataEvent.getPayload();
			processNextLoadingStep();
		} else {
			DLog.e("Ticket products unavailable.");
			// The failure shows both the inline message and a retry dialog. On retry the event has
			// already been cleared at the end of processNextLoadingStep, so the next pass sends a
			// new request.
			displayErrorLoadingMessage(getString(getDataNotLoadedMessageResource()));
			String title = getString(R.string.ticket_sales_try_again_title);
			String msg = formatters.helpDeskPhoneNumberFormatter.format(getString(getCommonErrorMessageResource()));
			trackReportServiceError(title, msg, ticketSalesFragmentDataEvent);
			displayCancelRetryDialog(title, msg);

		}
	}

	protected final WebStoreId getWebStoreId() {
		return webStoreId;
	}

	protected final ListView getListView() {
		return ticketOptionListView;
	}

	protected void displayErrorLoadingMessage(String errorMessageResourceId) {
		troubleLoadingTicketsView.setVisibility(View.VISIBLE);
		troubleLoadingDataMessage.setText(errorMessageResourceId);
	}

	/**
	 * The dialog cannot be cancelled, and both of its buttons go home.
	 */
	private void displayErrorAndCloseFragment(String title, String dialogMessage, boolean isTransactionalMessage) {
		showAlertDialog(title, dialogMessage, false, isTransactionalMessage, getString(R.string.common_ok), null,
				new MessageController.MessageListener() {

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
	 * Retry runs the loading steps again from the current state, and cancel goes home.
	 */
	private void displayCancelRetryDialog(String title, String message) {
		showAlertDialog(title, message, true, false, getString(R.string.retry_button), getString(android.R.string.cancel), new MessageController.MessageListener() {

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
	 * Lets the subclass save the guest selection that restoreGuestSelection reads back, dismisses
	 * any open dialog and ends the load task's progress tracking.
	 */
	@Override
	public void onPause() {
		super.onPause();
		saveGuestSelection();
		MessageController.MessageControllerUtil.dismissMessageController(messageController, true);
		progressHelper.onPause();
		progressHelper.taskEnded("TASK_LOAD_FRAGMENT_DATA");
	}

	@Override
	public String getAnalyticsPageName() {
		return "ignore";
	}

	/**
	 * Uses the event's config first, then the copy in shared preferences, and finally a new
	 * RemoteConfig when package info exists; whatever it ends with is stored again in shared
	 * preferences.
	 */
	private void setRemoteConfig(TicketSalesFragmentDataManager.TicketSalesFragmentDataEvent ticketSalesFragmentDataEvent) {
		remoteConfig = ticketSalesFragmentDataEvent.getRemoteConfig() != null ? ticketSalesFragmentDataEvent.getRemoteConfig() : getPersistedConfig();
		if (remoteConfig == null && appPackageInfo != null) {
			remoteConfig = new RemoteConfig();
		}
		persistRemoteConfig();
	}

	/**
	 * Any error while reading the stored config is logged and gives null.
	 */
	private RemoteConfig getPersistedConfig() {
		try {
			return (RemoteConfig) SharedPreferenceUtility.getObject(getActivity(), "key_remote_config_response", null, RemoteConfig.class);
		} catch (Exception e) {
			DLog.e(e, "Error retrieving remote config from Shared Preferences");
			return null;
		}
	}

	private void persistRemoteConfig() {
		SharedPreferenceUtility.putObject(getActivity(), "key_remote_config_response", remoteConfig, RemoteConfig.class);
	}
	
	/**
	 * Only handles the event whose id matches the id of the last request started by this fragment, so that results
	 * of other requests are ignored.
	 * 
	 * @param event
	 */
	@Subscribe
	public void onFragmentDataCompletedEvent(TicketSalesFragmentDataManager.TicketSalesFragmentDataEvent event) {
		if (event.getId() != requestId) {
			DLog.w("Base selection fragment received the event but the request id does not match event id.");
		} else {
			// The event and its config are stored before processNextLoadingStep runs, because that
			// step reads both.
			progressHelper.taskEnded("TASK_LOAD_FRAGMENT_DATA");
			ticketSalesFragmentDataEvent = event;
			setRemoteConfig(ticketSalesFragmentDataEvent);
			processNextLoadingStep();
		}
	}

	/**
	 * Adds at most one item, and only when the data manager finds a matching product in the
	 * current response.
	 */
	protected final void addTicketProductsIfPresent(TicketProductParameters itemTicketProductParameters) {
		Optional<SelectedTicketProducts> selectedTicketProducts = fragmentDataManager.getSelectedTicketProducts(itemTicketProductParameters, ticketProductServiceResponse);
		if (selectedTicketProducts.isPresent()) {
			adapter.add(selectedTicketProducts.get());
		}
	}

	/**
	 * Adds the dated tickets for the given date, if there are any.
	 */
	protected final void addDatedTicketProductsIfPresent(TicketProductParameters itemTicketProductParameters, Calendar calendarDate) {

		// Dated products for the given day; an empty list leaves the adapter unchanged.
		ImmutableList<SelectedTicketProducts> selectedTicketProducts = fragmentDataManager.getSelectedDatedTicketProducts(itemTicketProductParameters, ticketProductServiceResponse,
				calendarDate);

		if (!selectedTicketProducts.isEmpty()) {
			adapter.addAll(selectedTicketProducts);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == LoginManager.REQUEST_SIGNIN.intValue() && resultCode == Activity.RESULT_OK) {
			launchOrderSummary();
		}
	}

	/**
	 * Checks the network again before leaving, because the sign-in step can take any amount of
	 * time.
	 */
	private void launchOrderSummary() {
		if (networkUtils.isAnyNetworkAvailable()) {
			actionListener.showOrderSummaryScreen(selectedTicket, selectedTicketViewLocation);
		} else {
			sendConnectionAnalyticsAndDisplayError();
		}
	}

	/**
	 * Dismisses the previous controller so only one dialog is held at a time, and sends error
	 * tracking before the new dialog is shown.
	 */
	private void showAlertDialog(String title, String dialogMessage, boolean isRetry, boolean isTransactional, String positiveButtonName, String negativeButtonName,
			MessageController.MessageListener messageListener) {
		MessageController.MessageControllerUtil.dismissMessageController(messageController);
		MessageControllerBuilder builder = getMessageControllerBuilder();
		builder.setTitle(title).setMessage(dialogMessage).setRetry(isRetry).setTransactional(isTransactional).setNegativeButtonName(negativeButtonName)
				.setMessageListener(messageListener).setCancelable(false).setPositiveButtonName(positiveButtonName);
		sendErrorDialogTrackingAnalytics(title, dialogMessage);
		messageController = builder.build();
		messageController.show();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		MessageController.MessageControllerUtil.dismissMessageController(messageController, true);
		outState.putSerializable("key_selected_ticket", selectedTicket);
		outState.putInt("key_selected_ticket_view_location", selectedTicketViewLocation);
		outState.putSerializable("key_product_service_response", ticketProductServiceResponse);
		outState.putSerializable("key_remote_config_response", remoteConfig);
		outState.putString("key_product_category_type", productCategoryType.name());
		outState.putString("key_web_store_id", webStoreId.name());
		outState.putSerializable("key_sellable_on_date", sellableOnDate);
		outState.putString("key_affiliation_type", affiliationType.name());
		outState.putString("key_destination_id", destinationId.getId());
		outState.putString("key_session_id", sessionId);
		super.onSaveInstanceState(outState);
	}

	protected final TicketProductServiceResponse getServiceResponse() {
		return ticketProductServiceResponse;
	}

	protected final TicketSalesFragmentDataManager getFragmentDataManager() {
		return fragmentDataManager;
	}

	protected final RemoteConfig getRemoteConfig() {
		return remoteConfig;
	}

	/**
	 * Subclasses may override this to show a different inline error text.
	 */
	protected int getDataNotLoadedMessageResource() {
		return R.string.ticket_sales_data_not_loaded_message;
	}

	/*
	 * ABSTRACT METHODS
	 */
	protected abstract TicketSalesLayoutProvider getLayoutProvider(WebStoreId webStoreId);

	/**
	 * Called once, when getAdapter first builds the adapter, with the notifier and checkout
	 * listener created in onActivityCreated.
	 */
	protected abstract TicketOptionListAdapter getNewAdapter(Context context, int brickListItemLayoutID, TicketSalesConfigManager ticketSalesConfigManager,
			TicketSalesAnalyticsHelper ticketSalesAnalyticsHelper, FlipCardAnimationUtils.FlippedViewVisibilityNotifier flippedViewVisibilityNotifier,
			TicketOptionListAdapter.CheckoutButtonListener checkoutButtonListener);

	/**
	 * @return a View that will be added as the header of the ListView or null if the view is not used.
	 */
	protected abstract View getTicketOptionListHeaderView(LayoutInflater inflater, ListView parentViewToAttach);

	/**
	 * @return a View that will be added as the footer of the ListView or null if the view is not used.
	 */
	protected abstract View getTicketOptionListFooterView(LayoutInflater inflater);

	/**
	 * Called in onPause.
	 */
	protected abstract void saveGuestSelection();

	/**
	 * Called in onActivityCreated, before the adapter is set up.
	 */
	protected abstract void restoreGuestSelection();

	/**
	 * Called once the remote config and the product response are both present.
	 */
	protected abstract void updateUI();

	/**
	 * Receives "front" for a tap on the card and "back" for the checkout button.
	 */
	protected abstract void sendAnalyticCardCheckout(String cardSide, SelectedTicketProducts selectedTicket);

	/**
	 * Called only with non-null config values.
	 */
	protected abstract boolean isSalesEnabled(RemoteConfig.Values remoteConfig);

	/**
	 * The returned string must parse as an int, or no upgrade is required.
	 */
	protected abstract String getMinRequiredAppVersionCode(RemoteConfig.Values remoteConfig);

	protected abstract void sendAnalyticsTrackState();

	/**
	 * Called with the failed event before the retry dialog is shown.
	 */
	protected abstract void trackReportServiceError(String title, String message, TicketSalesFragmentDataManager.TicketSalesFragmentDataEvent statusEvent);
}
