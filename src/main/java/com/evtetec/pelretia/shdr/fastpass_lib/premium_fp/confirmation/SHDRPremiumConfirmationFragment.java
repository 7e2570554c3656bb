/*
 * Shows the outcome of a premium pass purchase and keeps it current until the order is booked. A
 * PaymentResult comes in through the arguments, the saved state or onActivityResult and goes to
 * updateUI. On a success, updateUI asks the manager for the order after a delay; on anything else
 * it shows the pending screen. Order events arrive through the Otto @Subscribe handlers, which
 * store the status and confirmation number and pick the pending, booked or expired view in the
 * shared adapter. onAttach must run before onCreateView, and onCreateView before
 * onActivityCreated, because each uses fields the earlier one sets.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.base_payment_lib.PaymentResult;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsUtils;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.review_and_confirm.adapter.delegates.FastPassReviewAndConfirmHarmonyAdapter;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;
import com.evtetec.pelretia.fastpassui.views.FastPassCustomLayoutManager;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.payment_ui_lib.PaymentUtil;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIComponentProvider;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassManager;
import com.evtetec.pelretia.shdr.fastpass_lib.common.ui.SHDRPremiumBaseFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.adapter.SHDRPremiumConfirmationAdapter;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.adapter.SHDRPremiumPendingButtonAdapter;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.adapter.SHDRPremiumUseAnotherPaymentAdapter;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model.SHDRPremiumErrorModel;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model.SHDRPremiumGetOrder;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model.SHDRPremiumOrder;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model.SHDRPremiumOrderStatus;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.PaymentMethodFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.SHDRPremiumRedirectInfoEvent;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.SHDRPremiumWebPaymentRedirectInfoEvent;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.SHDRPremiumLandingActivity;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.inject.Inject;

/**
 * The adapters call back into this fragment through the interfaces it implements: refresh and
 * callPayment from the pending buttons, showPaymentMethodList from the use-another-payment row,
 * and the Harmony clicks. PaymentMethodFragment calls onPaymentMethodChanged.
 */
public class SHDRPremiumConfirmationFragment extends SHDRPremiumBaseFragment
		implements FastPassReviewAndConfirmHarmonyAdapter.FastPassReviewAndConfirmHarmonyActions, SHDRPremiumPendingButtonAdapter.SHDRPremiumPendingButtonActions, SHDRPremiumUseAnotherPaymentAdapter.ShowPaymentMethodListAction, PaymentMethodFragment.OnPaymentMethodChangedAction {

	/**
	 * The injected fields stay null until doInjectDependencies fills them from the SHDR component
	 * on the application, so no code may use them before that.
	 */
	@Inject
	SHDRFastPassManager fastPassManager;

	@Inject
	Time time;

	@Inject
	ACPUtils acpUtils;

	@Inject
	SHDRFastPassAnalyticsHelper analyticsHelper;

	/**
	 * trackState looks up the session's current payment type here to get the analytics name of the
	 * payment method.
	 */
	@Inject
	Map<PaymentType, PaymentTypeRes> paymentResMap;

	private SHDRPremiumConfirmationAdapter adapter;

	private RecyclerView recyclerContainer;

	/**
	 * Set from each successful order event before any status branch, so showOrderConfirmation and
	 * the booked analytics see the number from the latest response.
	 */
	private String confirmationNumber;

	private SHDRPremiumConfirmationActions actions;

	/**
	 * Starts as FAILED, so isPayPending is true before any order response has arrived, and
	 * updateUI shows the confirmation only after an event has set BOOKED.
	 */
	private SHDRPremiumOrderStatus paymentStatus = SHDRPremiumOrderStatus.FAILED;

	private Button planButton;

	/**
	 * Kept from onAttach and cast to Activity to set the screen title in showPaymentPending and
	 * showOrderConfirmation.
	 */
	private Context context;

	private PaymentResult paymentResult;

	/**
	 * Holds milliseconds even though the name says seconds; it is passed straight to postDelayed.
	 * The default is 500 ms unless the remote config replaces it.
	 */
	private int pendingSeconds = 500;


	/**
	 * Stores the result under the same key that onSaveInstanceState writes, so onCreate can read
	 * it back from either bundle.
	 */
	public static SHDRPremiumConfirmationFragment newInstance(PaymentResult paymentResult) {
		SHDRPremiumConfirmationFragment fragment = new SHDRPremiumConfirmationFragment();
		Bundle arguments = new Bundle();
		arguments.putSerializable("key_arg_payment_result", paymentResult);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();

		// A saved bundle takes priority over the arguments, so a result that arrived through
		// onActivityResult survives recreation of the fragment.
		if (savedInstanceState != null) {
			paymentResult = (PaymentResult) savedInstanceState.getSerializable("key_arg_payment_result");
		} else if (savedInstanceState == null) {
			paymentResult = (PaymentResult) args.getSerializable("key_arg_payment_result");
		}

		// Read the pending delay from the remote config
		RemoteConfig config = SharedPreferenceUtility.getObject(getContext(), RemoteConfig.class.getSimpleName(), null, RemoteConfig.class);
		if (config != null && config.getValues() != null) {
			// The remote value is in seconds and is scaled to milliseconds; for example, 3 becomes
			// a 3000 ms wait before the first order fetch.
			pendingSeconds = config.getValues().getPendingSeconds().intValue() * 1000;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The adapter outlives view recreation. The date header and card info are added only when
		// it is first built, so a recreated view shows no duplicate rows. The constructor receives
		// this three times as the different action handlers.
		if (adapter == null) {
			adapter = new SHDRPremiumConfirmationAdapter(context, time, getSession(), getSession().getStartDateTime(), this, this, this);

			adapter.addDateHeader();
			adapter.addCardInfo(getSession().getSelectedParty());
		}

		// recyclerContainer was set in onCreateView, which runs before this method.
		recyclerContainer.setAdapter(adapter);

		setUpSecondLevelPadding(recyclerContainer);

		getActivity().setTitle(R.string.premium_fp_payment_pending);

		// Runs the first status decision only after the adapter has its base rows.
		updateUI();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.premium_confirmation, container, false);

		recyclerContainer = (RecyclerView) view.findViewById(R.id.premium_confirmation_recycler);

		DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
		recyclerContainer.setItemAnimator(defaultItemAnimator);

		// Uses the custom layout manager with the slow per-pixel scroll speed read from resources.
		FastPassCustomLayoutManager layoutManager = new FastPassCustomLayoutManager(getActivity(),
				ResourcesUtils.getFloat(getResources(), R.dimen.fp_speed_per_pixel_slow));
		recyclerContainer.setLayoutManager(layoutManager);

		planButton = (Button) view.findViewById(R.id.premium_plan_button);
		// Opens My Plans, tracks the tap and closes the activity. This button is visible only
		// after showOrderConfirmation runs.
		planButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actions.navigateToMyPlans();
				trackAction();

				getActivity().finish();
			}
		});

		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;

		// Fails fast if the host activity does not provide the navigation callbacks that the
		// buttons and back handling use.
		if (!(context instanceof SHDRPremiumConfirmationActions)) {
			throw new ClassCastException(
					context.toString() + " must implement " + SHDRPremiumConfirmationActions.class.getSimpleName());
		}
		actions = (SHDRPremiumConfirmationActions) context;
	}

	@Override
	protected void doInjectDependencies(FastPassUIComponent fastPassUIComponent) {
		((SHDRFastPassUIComponentProvider) getActivity().getApplication()).getSHDRFastPassUIComponent().inject(this);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request code 56, the returned "result_extra" replaces paymentResult. A null intent
		// sets it to null, which updateUI treats like any non-success and shows the pending
		// screen.
		if (requestCode == 56) {
			paymentResult = data != null ? (PaymentResult) data.getSerializableExtra("result_extra") : null;
			updateUI();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * BOOKED always wins. Otherwise a SUCCESS result clears the pay button and confirmation rows
	 * and starts a delayed fetch, and any other result, including null, marks the order pending at
	 * once.
	 */
	private void updateUI() {
		if (paymentStatus == SHDRPremiumOrderStatus.BOOKED) {
			//If the order is already booked, show the order confirmation info and the success alert
			showOrderConfirmation();
		} else {
			if (paymentResult == PaymentResult.SUCCESS) {
				// Show progress while we are waiting for the orders response
				adapter.hideButton();
				adapter.deleteConfirmationInfo();

				callGetPremiumOrder(true);

			} else {
				paymentStatus = SHDRPremiumOrderStatus.PENDING_PAYMENT;
				showPaymentPending();
			}
		}
	}

	/**
	 * With the delay, a progress dialog is shown and the fetch runs pendingSeconds later on the
	 * handler of the calling thread. The order event handlers hide the dialog again. refresh uses
	 * the path with no delay.
	 */
	private void callGetPremiumOrder(boolean usePendingDelay) {
		checkNetwork();
		if (usePendingDelay) {
			showProgressDialog(null);
			Handler handler = new Handler();
			handler.postDelayed(() -> callGetOrder(), pendingSeconds);
		} else {
			callGetOrder();
		}
	}

	private void callGetOrder() {
		// The call returns nothing here. The screen changes only when an order event reaches one
		// of the @Subscribe handlers.
		fastPassManager.getPremiumOrderFromEntitlement(getSession());
	}

	/**
	 * Callers set paymentStatus before calling this, so trackState reports the pending page. The
	 * plan button is hidden because the order is not yet booked.
	 */
	private void showPaymentPending() {
		((Activity) context).setTitle(R.string.premium_fp_payment_pending);
		adapter.addPendingInfo(getSession());
		adapter.showButton(getSession());
		planButton.setVisibility(View.GONE);
		trackState();
	}

	/**
	 * trackState must run after paymentStatus is BOOKED and confirmationNumber is set, since the
	 * booked branch reads both. The Harmony section is added only when acpUtils reports it
	 * visible.
	 */
	private void showOrderConfirmation() {
		((Activity) context).setTitle(R.string.premium_fp_order_confirmation);
		adapter.addConfirmationInfoAndPolicy(confirmationNumber, getSession().getOrderConfirmationContactInfo());
		if (acpUtils.isHarmonyVisible()) {
			adapter.addHarmonySection(acpUtils.getHarmonyDpaEntry());
		}
		adapter.hideButton();
		// The payment is no longer pending, so the payment method can be hidden
		adapter.hidePaymentType();
		planButton.setVisibility(View.VISIBLE);
		trackState();
		trackLifetimeValueIncrease();
		trackTimedActionEnd();
	}

	/**
	 * Hides the progress dialog and loading row before rendering. The status string is compared
	 * with enum names. An expired status, an unmatched status or a failed call leaves
	 * shouldAddConfirmation true, so the pending info and button are added as well.
	 */
	@Subscribe
	public void onSHDRPremiumOrdersEvent(SHDRPremiumOrdersEvent event) {
		hideProgressDialog();
		adapter.hideLoading();

		boolean shouldAddConfirmation = true;
		boolean success = event.isSuccess();
		if (success) {
			// Get the booked orders from the response
			SHDRPremiumOrder premiumOrder = event.getPayload();
			// Stored before the status check so the booked tracking can report it as the purchase
			// id.
			confirmationNumber = premiumOrder.getConfirmationNumber();
			// Add the date for the booking
			adapter.addDateHeader();
			// Add the tickets info
			adapter.addCardInfo(getSession().getSelectedParty());

			if (premiumOrder.getStatus().equals(SHDRPremiumOrderStatus.PENDING_PAYMENT.name())) {
				paymentStatus = SHDRPremiumOrderStatus.PENDING_PAYMENT;
				showPaymentPending();
				shouldAddConfirmation = false;
			} else if (premiumOrder.getStatus().equals(SHDRPremiumOrderStatus.BOOKED.name())) {
				paymentStatus = SHDRPremiumOrderStatus.BOOKED;
				showOrderConfirmation();
				shouldAddConfirmation = false;

			} else if (premiumOrder.getStatus().equals(SHDRPremiumOrderStatus.PAYMENT_TIME_EXPIRED.name())) {
				paymentStatus = SHDRPremiumOrderStatus.PAYMENT_TIME_EXPIRED;
				// Dismissing the expiry banner asks the landing activity to reset the whole flow.
				// The retry callback does nothing.
				showErrorBanner(getString(R.string.premium_fp_session_expire_error_message),
						getString(R.string.premium_fp_session_expired_title),
						new ErrorBannerFragment.ErrorBannerListener() {
							@Override
							public void onErrorBannerDismiss(String tag) {
								// reset the flow
								((SHDRPremiumLandingActivity) getActivity()).resetFlow();
							}

							@Override
							public void onErrorBannerRetry(String tag) {

							}
						}, false, true);
			}

		} else {
			// In case of deny, just show the error banner and enable the button
			showErrorBanner(getString(R.string.fp_error_banner_conflicts_message), getString(R.string.fp_error_banner_try_again), null, false, true);
		}

		// In case there is a problem, just show the pending UI instead
		if (shouldAddConfirmation) {
			// This fallback keeps the user on a pending screen with a button whenever no booked or
			// pending view was built.
			adapter.addPendingInfo(getSession());
			adapter.showButton(getSession());
		}
	}

	/**
	 * Same rendering as the handler above, with one difference: a FAILED status triggers a second
	 * fetch from TOS and returns early. The progress dialog and loading row then stay visible
	 * until the next event arrives.
	 */
	@Subscribe
	public void onSHDRPremiumOrdersEvent(SHDRPremiumGetOrdersEvent event) {
		boolean success = event.isSuccess();
		boolean shouldAddConfirmation = true;
		if (success) {
			// Get the booked orders from the response
			SHDRPremiumGetOrder premiumOrder = event.getPayload();
			confirmationNumber = premiumOrder.getConfirmationNumber();
			// Add the date for the booking
			adapter.addDateHeader();
			// Add the tickets info
			adapter.addCardInfo(getSession().getSelectedParty());


			if (premiumOrder.getStatus().equals(SHDRPremiumOrderStatus.PENDING_PAYMENT.name())) {
				paymentStatus = SHDRPremiumOrderStatus.PENDING_PAYMENT;
				showPaymentPending();
				shouldAddConfirmation = false;
			} else if (premiumOrder.getStatus().equals(SHDRPremiumOrderStatus.BOOKED.name())) {
				paymentStatus = SHDRPremiumOrderStatus.BOOKED;
				showOrderConfirmation();
				shouldAddConfirmation = false;

			} else if (premiumOrder.getStatus().equals(SHDRPremiumOrderStatus.PAYMENT_TIME_EXPIRED.name())) {
				paymentStatus = SHDRPremiumOrderStatus.PAYMENT_TIME_EXPIRED;
				showErrorBanner(getString(R.string.premium_fp_session_expire_error_message),
						getString(R.string.premium_fp_session_expired_title),
						new ErrorBannerFragment.ErrorBannerListener() {
							@Override
							public void onErrorBannerDismiss(String tag) {
								// reset the flow
								((SHDRPremiumLandingActivity) getActivity()).resetFlow();
							}

							@Override
							public void onErrorBannerRetry(String tag) {

							}
						}, false, true);
			} else if (premiumOrder.getStatus().equals(SHDRPremiumOrderStatus.FAILED.name())) {
				// If the order is on a failed status, try again from TOS and keep loading
				fastPassManager.getPremiumOrderFromTos(getSession());
				// Returning here skips the hide calls and the pending fallback below, which keeps
				// the screen in its loading state.
				return;
			}

		} else {
			// In case of deny, just show the error banner and enable the button
			showErrorBanner(getString(R.string.fp_error_banner_conflicts_message), getString(R.string.fp_error_banner_try_again), null, false, true);
		}

		// Reached for every outcome except the FAILED retry, so the loading UI is cleared only
		// once the result is final.
		hideProgressDialog();
		adapter.hideLoading();

		// In case there is a problem, just show the pending UI instead
		if (shouldAddConfirmation) {
			adapter.addPendingInfo(getSession());
			adapter.showButton(getSession());
		}
	}


	/**
	 * Answers the middleware call made in callPayment. On success the landing activity starts the
	 * payment with the payload and the session's payment type, and on failure handlePaymentError
	 * puts the pending UI back.
	 */
	@Subscribe
	public void onPaymentMiddleWare(SHDRPremiumRedirectInfoEvent event) {
		adapter.hideLoading();
		SHDRPremiumLandingActivity activity = (SHDRPremiumLandingActivity) getActivity();
		if (event.isSuccess()) {
			//Show the payment:
			activity.callPayment(event.getPayload(), getSession().getType());
		} else {
			handlePaymentError(event.getThrowable());
		}
	}

	/**
	 * Same as the handler above but for web payment types, which callPayment routes through
	 * callWebPayment.
	 */
	@Subscribe
	public void onWebPaymentMiddleWare(SHDRPremiumWebPaymentRedirectInfoEvent event) {
		adapter.hideLoading();
		SHDRPremiumLandingActivity activity = (SHDRPremiumLandingActivity) getActivity();
		if (event.isSuccess()) {
			//Show the payment:
			activity.callWebPayment(event.getPayload(), getSession().getType());
		} else {
			handlePaymentError(event.getThrowable());
		}
	}

	/**
	 * Opens My Plans only when the order is not pending, expired or failed. It always finishes the
	 * activity and returns true to consume the back press.
	 */
	@Override
	public boolean onBackPressed() {
		if (!isPayPending()) {
			actions.navigateToMyPlans();
		}
		getActivity().finish();
		return true;
	}


	/**
	 * Re-fetches the order at once, with no pending delay. It clears the button and confirmation
	 * rows first so the loading row replaces them.
	 */
	@Override
	public void refresh() {
		// If there is no internet, we should show the error banner
		if (!checkNetwork()) {
			return;
		}

		adapter.hideButton();
		adapter.deleteConfirmationInfo();
		adapter.showLoading();

		callGetPremiumOrder(false);
		trackPendingRefreshButton();
	}

	/**
	 * Sends web payment types and other types through different manager calls, and each answers
	 * with its own redirect event handled above.
	 */
	@Override
	public void callPayment() {
		// If there is no internet, we should show the error banner
		if (!checkNetwork()) {
			return;
		}

		adapter.hideButton();
		adapter.deleteConfirmationInfo();
		adapter.showLoading();

		if (PaymentUtil.isWebPaymentType(getSession().getType())) {
			fastPassManager.callWebPayment(getSession());
		} else {
			fastPassManager.callPaymentMiddleWare(getSession());
		}

		trackPendingPayButton();

	}


	@Override
	public void onYesCancel() {
		// Calls the base cancel behavior, then records which dismissal choice was taken.
		super.onYesCancel();
		((SHDRPremiumLandingActivity) getActivity()).trackPremiumDismissAction("YesCancel");

	}

	@Override
	public void onNoReturn() {
		super.onNoReturn();
		((SHDRPremiumLandingActivity) getActivity()).trackPremiumDismissAction("NoGoBack");

	}

	/**
	 * ***** Analytics
	 *****/
	// Purchase confirmation
	private void trackState() {
		// Builds the shared commerce context and then reports the confirmation-pending page or the
		// confirmation page. For any other status, such as expired or FAILED, the map is built but
		// nothing is tracked.
		Map<String, String> analyticsContextDataMap = analyticsHelper.getDefaultContext();

		String analyticsString = analyticsHelper
				.getProductStringValue(((SHDRPremiumOffer) getSession().getSelectedOffer()).getSku(),
						getSession().getOfferPrice(), getSession().getNumberOfTicketsSelected(), getSession().getNumberOfPassesSelected());
		analyticsContextDataMap.put("&&products", analyticsString);
		analyticsContextDataMap.put("&&currencyCode", ((SHDRPremiumOffer) getSession().getSelectedOffer()).getPricing().getCurrencyCode());
		analyticsContextDataMap.put("store", "Consumer");
		analyticsContextDataMap.put("party.size", String.valueOf(getSession().getSelectedParty().getPartySize()));
		analyticsContextDataMap.put("paymentmethod", getString(paymentResMap.get(getSession().getType()).getAnalyticsName()));
		analyticsContextDataMap.put("total.passes", String.valueOf(getSession().getNumberOfPassesSelected()));
		analyticsContextDataMap.put("total.tickets", String.valueOf(getSession().getNumberOfTicketsSelected()));

		if (paymentStatus == SHDRPremiumOrderStatus.PENDING_PAYMENT) {
			analyticsHelper.trackStateWithSTEM("commerce/fastpasspremium/confirmationpending", this.getClass().getSimpleName(), analyticsContextDataMap);

		} else if (paymentStatus == SHDRPremiumOrderStatus.BOOKED) {
			// These purchase fields are added only on the booked page, so the pending page never
			// reports a purchase.
			analyticsContextDataMap.put("m.purchaseid", confirmationNumber);
			analyticsContextDataMap.put("m.purchase", "1");
			analyticsContextDataMap.put("visualid", getVisualid());
			analyticsContextDataMap.put("booking.time", SHDRFastPassAnalyticsHelper.getAnalyticsSearchTime(getSession()));
			analyticsHelper.trackStateWithSTEM("commerce/fastpasspremium/confirmation", this.getClass().getSimpleName(), analyticsContextDataMap);

		}

	}


	private void trackLifetimeValueIncrease() {
		// The price string comes from String.valueOf on the session's total offer price, and the
		// same value goes to the lifetime value call.
		BigDecimal price = getSession().getTotalOfferPrice();
		Map<String, String> values = analyticsHelper.getDefaultContext();
		values.put("store", "Consumer");
		values.put("ticketsales.purchase", "1");
		values.put("price", String.valueOf(price));
		analyticsHelper.trackLifetimeValueIncrease(price, values);
	}

	private void trackTimedActionEnd() {
		analyticsHelper.trackTimedActionEnd("TimeToPurchaseDPA");
	}

	/**
	 * Joins the non-empty party member ids with commas. For example, ids "A", "" and "B" give
	 * "A,B", and a party with no ids gives "".
	 */
	private String getVisualid() {
		String id = "";
		for (FastPassPartyMemberModel member : getSession().getPartyMembers()) {
			if (!TextUtils.isEmpty(member.getId())) {
				id += member.getId() + ",";
			}
		}
		// Drop the trailing comma, if any id was added
		if (id.isEmpty()) {
			return id;
		}
		return id.substring(0, id.length() - 1);
	}

	private void trackAction() {
		analyticsHelper.trackFPPremiumAction("ViewMyPlans");

	}

	private void trackPendingRefreshButton() {
		Map<String, String> values = getPendingButtonMap();
		analyticsHelper.trackFPPremiumAction("purchaseFP_RefreshScreen", values);

	}

	private void trackPendingPayButton() {
		Map<String, String> values = getPendingButtonMap();
		analyticsHelper.trackFPPremiumAction("purchaseFP_PayNow", values);

	}

	private Map<String, String> getPendingButtonMap() {
		// Compares the trimmed current time with the session's start date. Both are formatted as
		// yyyy-MM-dd, and the window between them comes from the DLR analytics utility.
		final Date dateTodayWithTime = time.getNowTrimed();
		final Date dateLastDPAFPSearchDate = getSelectedDateWithTimeZone();

		final SimpleDateFormat format = time.createFormatter("yyyy-MM-dd");

		Map<String, String> values = analyticsHelper.getDefaultContext();
		values.put("&&products", analyticsHelper
				.getProductStringValue(((SHDRPremiumOffer) getSession().getSelectedOffer()).getSku(),
						getSession().getOfferPrice(), getSession().getNumberOfTicketsSelected(), getSession().getNumberOfPassesSelected()));
		values.put("store", "Consumer");
		values.put("ticket.days", String.valueOf(((SHDRPremiumOffer) getSession().getSelectedOffer()).getNumDays()));
		values.put("search.date", format.format(dateTodayWithTime));
		values.put("cal.date", format.format(dateLastDPAFPSearchDate));
		values.put("cal.window", DLRFastPassAnalyticsUtils
				.getTimeWindow(dateLastDPAFPSearchDate, dateTodayWithTime));
		values.put("search.time", SHDRFastPassAnalyticsHelper.getAnalyticsSearchTime(getSession()));
		return values;
	}


	private Date getSelectedDateWithTimeZone() {
		Date date;
		// The pattern expects an ISO-style timestamp with milliseconds and a zone offset. Any
		// parse failure is logged and falls back to now, which makes cal.date equal to today.
		final SimpleDateFormat formatterWithTimeZone = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
		try {
			date = formatterWithTimeZone.parse(getSession().getStartDateTime());
		} catch (ParseException e) {
			DLog.e("Can not parse date - time string : " + getSession().getStartDateTime(), e);
			date = new Date();
		}
		return date;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Uses the key that onCreate reads first, so the latest result, including one set in
		// onActivityResult, is restored.
		outState.putSerializable("key_arg_payment_result", paymentResult);
	}

	@Override
	public void showPaymentMethodList() {
		// Passes this fragment as the change listener, so a newly chosen method reaches
		// onPaymentMethodChanged.
		actions.navigateToChangePayment(this, getSession().getType());
		trackUseAnotherPaymentMethod();
	}

	private void trackUseAnotherPaymentMethod() {
		Map<String, String> analyticsContextDataMap = analyticsHelper.getDefaultContext();
		String analyticsString = analyticsHelper.getProductStringValue(((SHDRPremiumOffer) getSession().getSelectedOffer()).getSku(),
				getSession().getOfferPrice(), getSession().getNumberOfTicketsSelected(), getSession().getNumberOfPassesSelected());
		analyticsContextDataMap.put("&&products", analyticsString);
		analyticsHelper.trackFPPremiumAction("UseAnotherPaymentMethod", analyticsContextDataMap);
	}

	@Override
	public void onPaymentMethodChanged(PaymentType paymentType) {
		// Writes the new type into the session, which the next callPayment and the analytics
		// lookups read.
		getSession().setType(paymentType);
	}

	@Override
	protected String getHeaderContentDescription() {
		return null;
	}

	/**
	 * *************** Harmony action
	 ***********
	 */
	@Override
	public void reviewAndConfirmHarmonyButtonClick() {
		// Opens Harmony and closes this activity, while the hybrid web click below keeps the
		// activity open.
		actions.navigateToHarmony();
		getActivity().finish();
	}

	@Override
	public void reviewAndConfirmHarmonyHybridWebClick(String url) {
		actions.navigateToHybridWeb(url);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Enable the confirm button
		// Only when the payment was not successful or is a web payment
		if (paymentResult != PaymentResult.SUCCESS || PaymentUtil.isWebPaymentType(getSession().getType())) {
			enableConfirmPanel(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Disable the confirm button
		if (paymentResult != PaymentResult.SUCCESS) {
			disableConfirmPanel();
		}
	}

	/**
	 * The initial FAILED value counts as pending, so until BOOKED is set, back navigation skips My
	 * Plans.
	 */
	public boolean isPayPending() {
		return paymentStatus == SHDRPremiumOrderStatus.PENDING_PAYMENT
				|| paymentStatus == SHDRPremiumOrderStatus.PAYMENT_TIME_EXPIRED
				|| paymentStatus == SHDRPremiumOrderStatus.FAILED;
	}

	/**
	 * Starts from code 0 unless the throwable is an UnSuccessStatusException. For a 409 that
	 * carries an SHDRPremiumErrorModel, the model's error code replaces the HTTP status. For
	 * example, a 409 with model code 2015 shows the expiry banner, while a 500 or 0 falls to the
	 * generic banner.
	 */
	private void handlePaymentError(Throwable throwable) {
		int errorCode = 0;
		if (throwable != null && throwable instanceof UnSuccessStatusException) {
			UnSuccessStatusException unSuccessStatusException = (UnSuccessStatusException) throwable;
			errorCode = unSuccessStatusException.getStatusCode();
			// A conflict carries the detailed error code in the service error
			if (errorCode == 409 && unSuccessStatusException.getServiceError() instanceof SHDRPremiumErrorModel) {
				errorCode = ((SHDRPremiumErrorModel) unSuccessStatusException.getServiceError()).getErrorCode();
			}
		}
		switch (errorCode) {
			case 2014:
				// Code 2014 shows the already-paid banner with no listener.
				showErrorBanner(getString(R.string.premium_fp_session_already_paid_message), getString(R.string.premium_fp_session_already_paid_title), null, false, false);
				break;
			case 2015:
				showErrorBanner(getString(R.string.premium_fp_session_expire_error_message),
						getString(R.string.premium_fp_session_expired_title),
						new ErrorBannerFragment.ErrorBannerListener() {
							@Override
							public void onErrorBannerDismiss(String tag) {
								// reset the flow
								((SHDRPremiumLandingActivity) getActivity()).resetFlow();
							}

							@Override
							public void onErrorBannerRetry(String tag) {

							}
						}, false, true);
				break;
			default:
				// In case of deny, just show the error banner and enable the button
				showErrorBanner(getString(R.string.fp_error_banner_conflicts_message), getString(R.string.fp_error_banner_try_again), null, false, true);
				break;
		}
		// Every error path ends by restoring the pending info and pay button, since callPayment
		// removed them before the request.
		adapter.addPendingInfo(getSession());
		adapter.showButton(getSession());
	}
}
