/*
 * Shows the empty state for tickets and passes: a faded grey ticket image, a message for the
 * selected tab and the tab toggle, with the passport list hidden. On each resume it checks
 * reachability. When the service is reachable it asks the upgrade helper for remote config, and
 * that callback updates the buy-pass button and calls fetchTicketsAndPasses. The Otto entitlements
 * event then either tells the host that content exists or, depending on the entry type from the
 * arguments, shows a banner or opens order linking. The host must be a
 * TicketsAndPassesViewActivity, an UpgradeHelper.OnGotoUpgradeListener and this fragment's content
 * listener.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.remoteconfig.UpgradeHelper;
import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesConstants;
import com.evtetec.pelretia.ticketsandpasses.analytics.TicketTabAnalytics;
import com.evtetec.pelretia.ticketsandpasses.data.EntitlementsDataEvent;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.TicketPassTabType;
import com.evtetec.pelretia.ticketsandpasses.di.TicketsAndPassesComponentProvider;
import com.evtetec.pelretia.ticketsandpasses.linking.EntitlementLinkingConstants;
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingIntentLauncher;
import com.evtetec.pelretia.ticketsandpasses.ui.R;
import com.evtetec.pelretia.ticketsandpasses.ui.activities.TicketsAndPassesViewActivity;
import com.evtetec.pelretia.ticketsandpasses.ui.listeners.OnBaseTicketsAndPassesListener;
import com.evtetec.pelretia.ticketsandpasses.ui.views.TicketPassToggleButtonRootView;
import com.evtetec.pelretia.ticketsandpasses.utils.RemoteConfigUtil;
import com.evtetec.pelretia.ticketsandpasses.utils.TicketsAndPassesAccessibilityUtil;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * This fragment displays that there are no tickets and passes for a given user. This fragment also contains
 * {@link TicketPassToggleButtonRootView}. The fragment is inflated by {@link TicketsAndPassesViewActivity}
 * whenever the user does not have any Tickets and Passes. It uses
 * {@link UpgradeHelper} to fetch the remote configuration. The communication with the activity is done
 * via {@link OnTicketsAndPassesContentListener}. If any error occurs it shows an error banner.
 *
 */
public class TicketsAndPassesViewNotFoundFragment extends TicketsAndPassesViewBaseFragment implements
		UpgradeHelper.OnRemoteConfigListener, TicketPassToggleButtonRootView.TicketPassToggleButtonChangedListener {

	/**
	 * Callbacks the host activity must implement; onAttach enforces this by casting the activity
	 * and failing with a ClassCastException otherwise.
	 */
	public interface OnTicketsAndPassesContentListener extends OnBaseTicketsAndPassesListener {

		/**
		 * Called once a fetch returns at least one entitlement, passing the current entry type and
		 * the inherited firstShowEntitlementId so the activity can leave the empty screen.
		 */
		void onTicketsAndPassesNotEmpty(TicketsAndPassesConstants.TicketAndPassEntryType ticketAndPassEntryType, String entitlementID);

		/**
		 * Reached from the retry action of the offline banner.
		 */
		void onTicketsAndPassesErrRetry();
	}

	// Views
	private View rootView;
	private ExpandableListView passportInfoExpListView;
	private TextView nonTicketsTextView;
	private ImageView grayTickets;
	/**
	 * Starts on the current tab and is replaced in ticketPassTabChanged; it selects both the empty
	 * message and the analytics action and state that are sent.
	 */
	private TicketPassTabType ticketPassTabType = TicketPassTabType.CURRENT_TAB;
	private TicketPassToggleButtonRootView ticketPassToggleButtonRootView;
	private ScrollView nonTicketPassView;

	// Listeners
	private OnTicketsAndPassesContentListener listener;

	// Inject
	@Inject
	protected UpgradeHelper upgradeHelper;

	/**
	 * Read from shared preferences in onCreateView and null when nothing has been stored; in that
	 * case the buy-pass button waits for onReturnRemoteConfig.
	 */
	private RemoteConfig remoteConfig;

	/**
	 * Listener for the offline banner: retry hands control to the activity, and dismiss moves
	 * accessibility focus back to the toolbar title.
	 */
	private final ErrorBannerFragment.ErrorBannerListener errorFetchingTicketsAndPassesListener = new ErrorBannerFragment.ErrorBannerListener() {

		@Override
		public void onErrorBannerRetry(String errorBannerTag) {
			listener.onTicketsAndPassesErrRetry();
		}

		@Override
		public void onErrorBannerDismiss(String errorBannerTag) {
			// The isAdded check keeps getActivity and the cast from running once the fragment is
			// no longer attached.
			if (isAdded()) {
				TextView TPToolBarTiltleView = ((TicketsAndPassesViewActivity) getActivity()).getActionBarTitle(); // Title
				// Focus is requested on the title after a delay of 1000, so screen-reader focus
				// returns to the toolbar once the banner has closed.
				TicketsAndPassesAccessibilityUtil.sendPostDelayForFocus(getActivity(), TPToolBarTiltleView, 1000);
			}
		}
	};

	/**
	 * The bundle should carry an int under "ticketAndPassEntry", which onCreate reads; without it
	 * the entry type comes from the value 0.
	 */
	public static TicketsAndPassesViewNotFoundFragment newInstance(Bundle arguments) {
		TicketsAndPassesViewNotFoundFragment contentFragment = new TicketsAndPassesViewNotFoundFragment();
		contentFragment.setArguments(arguments);
		return contentFragment;
	}

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		// The Application must implement the component provider, and injection must run here so
		// upgradeHelper is set before onResume uses it.
		TicketsAndPassesComponentProvider componentProvider = (TicketsAndPassesComponentProvider) getActivity().getApplication();
		componentProvider.getTicketsAndPassesComponent().inject(this);

		Bundle arguments = getArguments();
		ticketAndPassEntryType = TicketsAndPassesConstants.TicketAndPassEntryType.valueOf(arguments.getInt("ticketAndPassEntry", 0));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Looks up a stored RemoteConfig under its simple class name, with null as the default.
		remoteConfig = SharedPreferenceUtility.getObject(getActivity(), RemoteConfig.class
				.getSimpleName(), null, RemoteConfig.class);

		if (remoteConfig != null) {
			// onAttach runs before onCreateView, so the listener is already set when the button
			// visibility is applied.
			RemoteConfigUtil.setBuyPassCTAVisibility(remoteConfig, listener);
		}

		// On coming to this screen explicitly, we need to reset the position of the ticket type tabs.
		TicketPassTabType.resetTicketsTabPosition();

		// The tab configuration comes from the host activity, so this fragment only works inside
		// TicketsAndPassesViewActivity.
		ticketsAndPassesConfiguration = ((TicketsAndPassesViewActivity) getActivity()).getTicketsAndPassesConfiguration();

		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_tickets_and_passes_root_view, container, false);

		// Passport Expandable list View
		passportInfoExpListView = (ExpandableListView) rootView.findViewById(R.id.expandable_passport_info);
		// The passport list belongs to the content screen and stays hidden on the empty screen.
		passportInfoExpListView.setVisibility(View.GONE);

		// ticket pass toggle view
		ticketPassToggleButtonRootView = (TicketPassToggleButtonRootView) rootView.findViewById(R.id.ticket_pass_view_toggle);
		ticketPassToggleButtonRootView.setCustomToggleButtonActionsListener(this);
		ticketPassToggleButtonRootView.setVisibility(View.VISIBLE);

		// Tickets and passes not found view
		nonTicketPassView = (ScrollView) rootView.findViewById(R.id.include_ticket_pass_not_found);
		nonTicketPassView.setVisibility(View.VISIBLE);

		// gray tickets inside the scrollview
		grayTickets = (ImageView) nonTicketPassView.findViewById(R.id.img_gray_tickets);
		// mutate gives this view its own copy of the drawable, so the alpha of 70 out of 255 does
		// not fade other views that share the same resource.
		grayTickets.getDrawable().mutate().setAlpha(70);

		nonTicketsTextView = (TextView) nonTicketPassView.findViewById(R.id.txt_tickets_and_passes_not_found);

		// Displays big gray ticket on the screen
		grayTickets = (ImageView) rootView.findViewById(R.id.img_gray_tickets);
		grayTickets.getDrawable().mutate().setAlpha(70);

		updateTicketsAndPassesNotFoundText();

		// Sets up the current tab without tracking a tab action; the analytics state for the
		// screen is still sent.
		ticketPassTabChanged(TicketPassTabType.CURRENT_TAB, false);

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = TicketsAndPassesViewNotFoundFragment.OnTicketsAndPassesContentListener.class.cast(activity);
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public String getAnalyticsPageName() {
		return "ignore";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on successful results for request code 999 that carry ENTITLEMENT_ID; any
		// other result goes only to the superclass.
		if (resultCode == Activity.RESULT_OK && requestCode == 999 && data != null && data.hasExtra("ENTITLEMENT_ID")) {
			setParamBackFromLinkTicketAndOrder(data);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared on detach so the fragment no longer holds the activity.
		listener = null;
	}

	/**
	 * Shows the default empty message for the tab currently stored in ticketPassTabType.
	 */
	private void updateTicketsAndPassesNotFoundText() {
		TextView notFoundTextView = (TextView) rootView.findViewById(R.id.txt_tickets_and_passes_not_found);
		nonTicketsTextView.setText(ticketPassTabType.getDefaultTicketMsg());
	}

	/**
	 * Event bus subscriber method implementation for fetched Tickets and
	 * Passes
	 *
	 */
	@Subscribe
	public void onFetchTicketsAndPasses(EntitlementsDataEvent event) {
		// Check if copy contains results
		if (copyHasContent(event)) {
			// The fetch found entitlements, so the activity takes over with the entry type that
			// opened this screen.
			listener.onTicketsAndPassesNotEmpty(ticketAndPassEntryType, firstShowEntitlementId);
		}
		// Handle the entry type in case copy does not have results
		else {
			// With no entitlements, the entry type decides the response; DEFAULT_ENTRY does
			// nothing.
			switch (ticketAndPassEntryType) {
				case PASS_UPGRADE_ENTRY:
					showErrorBanner(getString(R.string.pass_upgrade_error_banner_content), errorCloseTicketAndPassListener, false);
					break;
				case PASS_RENEW_ENTRY:
					showErrorBanner(getString(R.string.pass_renew_error_banner_content), errorCloseTicketAndPassListener, false);
					break;
				// Opens order linking when the remote flag allows it, and otherwise shows a banner
				// with no listener. Only this branch resets the entry type to DEFAULT_ENTRY, so a
				// later empty fetch does not open linking again.
				case PASS_ACTIVE_ENTRY:
					// Fire Order linking if order linking flag is on else show
					// error banner
					if (RemoteConfigUtil.getEnableOrderLinkingForMyTicketPassActive(getContext())) {
						listener.openTicketsAndPassesLinkPassActivity(LinkingIntentLauncher.TicketAndPassLinkType.Order_MyTicket);
					} else {
						showErrorBanner(getString(R.string.pass_active_order_linking_off), null, false);
					}
					ticketAndPassEntryType = TicketsAndPassesConstants.TicketAndPassEntryType.DEFAULT_ENTRY;
					break;
				case DEFAULT_ENTRY:
				default:
					break;
			}

		}

	}

	/**
	 * True only for a non-null, non-empty list; a null list or an empty one both count as no
	 * content.
	 */
	private boolean copyHasContent(EntitlementsDataEvent event) {
		boolean hasContent = false;
		List<Entitlement> entitlements = event.getEntitlements();
		if (entitlements != null && !entitlements.isEmpty()) {
			hasContent = true;
		}
		return hasContent;
	}

	@Override
	public void onReturnRemoteConfig(RemoteConfig config) {
		RemoteConfigUtil.setBuyPassCTAVisibility(config, listener);
		fetchTicketsAndPasses(true);
	}

	@Subscribe
	public void onNetworkReachabilityEvent(ReachabilityMonitor.NetworkReachabilityEvent event) {
		// Any current banner is dismissed first, so a reachable event clears the offline banner
		// and an unreachable one replaces it.
		dismissErrorBanner();
		if (!event.isReachable()) {
			showNetworkErrorBanner();
		}
	}

	private void showNetworkErrorBanner() {
		// The progress indicator is hidden before the banner appears, so a load cut off by going
		// offline does not stay on screen.
		hideProgress();
		showErrorBanner(getString(R.string.tickets_and_passes_offline_content_error_text), errorFetchingTicketsAndPassesListener, true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning to the screen checks connectivity again and fetches
		// the config again.
		getConnectivityAndLoadConfig();
	}

	/**
	 * This gets the offline content manager connectivity and loads remote
	 * config file.
	 */
	private void getConnectivityAndLoadConfig() {

		// When offline, only the banner is shown, and neither the config nor the tickets are
		// fetched.
		if (!offlineContentManager.isServiceReachable()) {
			showNetworkErrorBanner();
		} else {
			// The activity receives upgrade prompts and this fragment receives
			// onReturnRemoteConfig for the tickets-and-passes project key.
			upgradeHelper.setUpgradeListenerParam((UpgradeHelper.OnGotoUpgradeListener) getActivity(), this,
					UpgradeHelper.ProjectKey.TICKETS_AND_PASSES);
			upgradeHelper.fetchRemoteConfig();
		}
	}

	@Override
	public void onTabSelected(int newTab) {
		// Converts the toggle's tab index to a tab type and records the change, because the user
		// made it.
		ticketPassTabChanged(TicketPassTabType.getEnum(newTab), true);
	}

	/**
	 * Stores the tab and updates the message. A tab action is tracked only when trackTabStateEvent
	 * is true, but the tab state is sent on every call, with "tickets.type" set to "None" because
	 * this screen has no tickets.
	 */
	private void ticketPassTabChanged(TicketPassTabType tabType, boolean trackTabStateEvent) {
		ticketPassTabType = tabType;
		nonTicketsTextView.setText(getString(ticketPassTabType.getDefaultTicketMsg()));

		if (trackTabStateEvent) {
			analyticsHelper.trackAction(TicketTabAnalytics.getAnalytics(ticketPassTabType).getAction(), EntitlementLinkingConstants.ANALYTICS_CONTEXT_ENTRY_CATEGORY_TICKET_AND_PASS);
		}

		Map<String, String> analyticsContextMap = analyticsHelper.getDefaultContext();

		analyticsContextMap.put("tickets.type", "None");
		analyticsHelper.trackStateWithSTEM(TicketTabAnalytics.getAnalytics(ticketPassTabType).getState(),
				this.getClass().getSimpleName(), analyticsContextMap);
	}
}
