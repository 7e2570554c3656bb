/*
 * Runs the purchase review screen for a premium pass offer, from an inventory check through to the
 * hand-off to payment. On creation of the activity it shows a progress dialog and asks the manager
 * for inventory; the inventory bus event decides whether the list is built in its purchasable form
 * or its sold-out form. The confirm button books an order, and the order event either continues to
 * payment through the host activity or first asks the user to accept a changed start time. Error
 * events from inventory, booking and freeze share status-code handling that can re-check
 * inventory, rebuild the list as sold out, or show a banner. State shared between steps lives in
 * the session returned by getSession(), plus a few fields here such as the chosen payment type and
 * the last inventory payload.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.custom_dialog.ButtonsRecyclerViewAdapter;
import com.evtetec.shdr.support_lib.custom_dialog.CustomDialogUtils;
import com.evtetec.shdr.support_lib.custom_dialog.DialogCancelReason;
import com.evtetec.pelretia.base_payment_lib.PaymentResult;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassArriveTimeType;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.DLRFastPassReviewAndConfirmProgressDialog;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.commons.HidingScrollListener;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;
import com.evtetec.pelretia.fastpassui.views.AvenirTextView;
import com.evtetec.pelretia.fastpassui.views.FastPassCustomLayoutManager;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.payment_ui_lib.PaymentUtil;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIComponentProvider;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassManager;
import com.evtetec.pelretia.shdr.fastpass_lib.common.ui.SHDRPremiumBaseFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.core_fp.SHDRFastPassLandingActivity;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.SHDRPremiumAvailableInventoryEvent;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.SHDRPremiumFreezeEvent;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.model.SHDRPremiumAvailableInventory;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.model.SHDRPremiumFreeze;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.SHDRPremiumOrdersEvent;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model.SHDRPremiumOrder;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.adapter.SHDRPremiumPaymentMethodAdapter;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.adapter.SHDRPremiumReviewAndPurchaseAdapter;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.model.SHDRPremiumPaymentErrorsModel;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.SHDRPremiumLandingActivity;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.PremiumDisplayNameId;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumBundle;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumShowTime;
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SHDRPremiumDetailUtils;
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SHDRPremiumReviewAndPurcharUtils;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.DisneyRoundedCornerAlertDialog;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

/**
 * The host context must implement SHDRPremiumReviewAndPurchaseActions; the adapter calls back into
 * this fragment through the three implemented interfaces.
 */
public class SHDRPremiumReviewAndPurchaseFragment extends SHDRPremiumBaseFragment implements
		SHDRPremiumTermsAndConditionActions, SHDRPremiumPaymentMethodAdapter.OnPaymentListChangeAction,
		SHDRPremiumReviewAndPurchaseAdapter.OnTermsAndConditionsTextClickAction {

	/**
	 * Cleared after the purchasable page view is tracked, so a rebuild of the list does not log it
	 * twice; set back to true when the user picks a new show time in the dialog.
	 */
	private boolean isTrackPageState = true;

	@Inject
	Time time;

	@Inject
	FacilityDAO facilityDAO;

	@Inject
	SHDRFastPassManager fastPassManager;

	@Inject
	ACPUtils acpUtils;

	/**
	 * Show-time ids currently below the entertainment threshold, kept across inventory checks; an
	 * id leaves the list only when a later check finds that show time above the threshold again.
	 */
	private ArrayList<String> unavailableOfferIds = new ArrayList<>();

	@Inject
	SHDRFastPassAnalyticsHelper analyticsHelper;

	@Inject
	SHDRPremiumReviewAndPurcharUtils shdrPremiumReviewAndPurcharUtils;

	@Inject
	Map<PaymentType, PaymentTypeRes> paymentResMap;

	@Inject
	FacilityTypeContainer facilityTypeContainer;

	private SHDRPremiumReviewAndPurchaseActions actions;

	/**
	 * Progress dialog created once in onActivityCreated and reused by inventory checks and
	 * booking; each response handler dismisses it.
	 */
	private DLRFastPassReviewAndConfirmProgressDialog dialog;

	private RecyclerView recyclerContainer;

	private SHDRPremiumReviewAndPurchaseAdapter adapter;

	/**
	 * Null until the first adapter build picks a default; after that it keeps the user's choice
	 * across rebuilds and is written to the session before the adapter is created and before an
	 * order is created.
	 */
	private PaymentType currentPaymentType;

	private ArrayList<PaymentType> supportedPaymentTypes;

	private Button confirmButton;

	private FrameLayout buttonWrapperFrameLayout;

	/**
	 * Guards the quick-return setup so it runs once per list; it is reset when the terms screen is
	 * opened, so the next adapter build sets it up again.
	 */
	private boolean isAppendHearderPadding;

	private PaymentResult paymentResult;

	/**
	 * Last successful inventory payload; null means no payload was received, which the attraction
	 * check treats as available.
	 */
	private SHDRPremiumAvailableInventory inventory;

	private boolean isHasInventory;

	public static SHDRPremiumReviewAndPurchaseFragment newInstance() {
		SHDRPremiumReviewAndPurchaseFragment fragment = new SHDRPremiumReviewAndPurchaseFragment();
		Bundle arguments = new Bundle();
		fragment.setArguments(arguments);
		return fragment;
	}

	/**
	 * Only the supported payment types are restored from saved state, and setAdapterByInventory
	 * replaces them with the session's list anyway.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getArguments();

		if (savedInstanceState != null) {
			supportedPaymentTypes = (ArrayList<PaymentType>) savedInstanceState
					.getSerializable("key_arg_supported_payment_types");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 56 is the only one handled here; the result extra is passed unchanged to
		// the host to show the order confirmation.
		if (requestCode == 56) {
			paymentResult = (PaymentResult) data.getSerializableExtra("result_extra");
			actions.navigateToOrderConfirmation(paymentResult);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Failing fast here means every later use of actions can assume a host that implements the
		// callbacks.
		if (!(context instanceof SHDRPremiumReviewAndPurchaseActions)) {
			throw new ClassCastException(
					context.toString() + " must implement " + SHDRPremiumReviewAndPurchaseActions.class.getSimpleName());
		}
		actions = (SHDRPremiumReviewAndPurchaseActions) context;
	}

	/**
	 * Each time the activity is created the inventory is fetched again; the list is built only
	 * when the inventory event arrives.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getActivity().setTitle(R.string.premium_fp_review_and_purchase);

		if (dialog == null) {
			dialog = new DLRFastPassReviewAndConfirmProgressDialog(getContext(), R.style.StyledDialog_ReviewAndConfirm);
		}
		callCheckInventory();
	}

	/**
	 * Builds a fresh adapter each time inventory arrives, in a fixed row order: optional date
	 * header, party card, entertainment list, then either party members, payment method and price
	 * and terms, or the sold-out prompt.
	 */
	private void setAdapterByInventory() {

		supportedPaymentTypes = getSession().getSupportedPaymentTypes();
		if (currentPaymentType == null) {
			// A default is chosen only when nothing is selected yet, so a re-check after an error
			// keeps the payment method the user picked.
			currentPaymentType = PaymentType.getDefaultPaymentMethod(supportedPaymentTypes, false);
		}
		// The terms checkbox state is read from the old adapter before it is replaced, so a
		// rebuild does not untick the box.
		boolean termsAndConditionAccepted = adapter != null ? adapter.getPriceAndTermsViewType().getChecked() : false;
		SHDRPremiumOffer offer = (SHDRPremiumOffer) getSession().getSelectedOffer();

		// Entertainment offers are judged per show time; other offers use the attraction count.
		// Both checks can change the offer's stored time or show dialogs and banners as a side
		// effect.
		if (isEntertainmentOffer()) {
			isHasInventory = checkSelectOfferInventory(offer);
		} else {
			isHasInventory = isHasAttractionInventory();
		}

		getSession().setPaymentResMap(paymentResMap);

		getSession().setType(currentPaymentType);
		getSession().setChooseAnotherPaymentMethod(false);
		adapter = new SHDRPremiumReviewAndPurchaseAdapter(getContext(), getTitlePartyMembers(), time, getSession(),
				this, this, facilityDAO, facilityTypeContainer,
				acpUtils.getPremierAccessSetting(), actions, analyticsHelper, shdrPremiumReviewAndPurcharUtils, isHasInventory);

		// The date header is left out only for a sold-out bundle.
		if (isHasInventory || getSession().getSelectedBundle() == null) {
			adapter.addDateHeader(getSession().getStartDateTime());
		}

		FastPassPartyModel cardInfo = getSession().getSelectedParty();
		// The party card shows the not-enough-inventory state from this flag, so it must be set
		// before the card row is added.
		cardInfo.setInventoryNotEnough(!isHasInventory);
		adapter.addCardInfo(cardInfo);
		adapter.addEntertainmentList();

		if (isHasInventory) {
			adapter.addPartyMembers(getSession().getPartyMembersCopy());
			adapter.addPaymentMethod();
			adapter.addPriceAndTerms();
		} else {
			// Hiding the button wrapper removes the confirm-and-pay action while sold out.
			buttonWrapperFrameLayout.setVisibility(View.GONE);
			adapter.addInventoryNotEnoughPrompt();
			notifyShowTimes();
		}

		recyclerContainer.setAdapter(adapter);

		// Restoring the checkbox after setAdapter also restores the button style to match it.
		adapter.getPriceAndTermsViewType().setChecked(termsAndConditionAccepted);
		setPurchaseButtonStyle(termsAndConditionAccepted);

		if (!isAppendHearderPadding) {
			setRecyclerForQuickReturn(recyclerContainer, 1);
			isAppendHearderPadding = true;
		}

		// The purchasable page view is logged only while isTrackPageState is true; the unavailable
		// view is logged on every sold-out build.
		if (isHasInventory) {
			if (isTrackPageState) {
				trackState();
			}
		} else {
			trackStateForUnavailable();
		}
	}

	private void notifyShowTimes() {
		if (adapter != null) {
			adapter.notifyShowTimeList();
		}
	}

	/**
	 * Quantity is set to the party size before the request because the manager reads it from the
	 * session; the reply arrives as SHDRPremiumAvailableInventoryEvent.
	 */
	private void callCheckInventory() {
		dialog.show();
		getSession().setQuantity(getSession().getSelectedParty().getPartySize());
		fastPassManager.checkInventory(authenticationManager.getUserSwid(), getSession());
	}

	/**
	 * Rebuilds the current adapter in its sold-out form in place, so it calls notifyDataSetChanged
	 * itself rather than setting a new adapter. Unlike setAdapterByInventory, the date header is
	 * added only when no bundle is selected, because inventory is now known to be missing.
	 */
	private void setNoInventory() {
		adapter.clearItems();
		isHasInventory = false;
		if (getSession().getSelectedBundle() == null) {
			adapter.addDateHeader(getSession().getStartDateTime());
		}

		FastPassPartyModel cardInfo = getSession().getSelectedParty();
		cardInfo.setInventoryNotEnough(!isHasInventory);
		adapter.addCardInfo(cardInfo);
		adapter.addEntertainmentList();
		buttonWrapperFrameLayout.setVisibility(View.GONE);
		adapter.addInventoryNotEnoughPrompt();
		adapter.notifyDataSetChanged();
		trackStateForUnavailable();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only views and listeners are set up here; the adapter is attached later, once inventory
		// has been fetched.
		View rootView = inflater.inflate(R.layout.premium_review_and_confirm, container, false);
		recyclerContainer = (RecyclerView) rootView.findViewById(R.id.fp_review_and_confirm_recycler);
		recyclerContainer.setItemAnimator(new DefaultItemAnimator());
		FastPassCustomLayoutManager fastPassCustomLayoutManager = new FastPassCustomLayoutManager(getActivity(),
				ResourcesUtils.getFloat(getResources(), R.dimen.fp_speed_per_pixel_slow));
		recyclerContainer.setLayoutManager(fastPassCustomLayoutManager);
		confirmButton = (Button) rootView.findViewById(R.id.fp_review_and_confirm_button);
		confirmButton.setText(getString(R.string.premium_fp_confirm_and_pay));
		confirmButton.setOnClickListener(confirmAndPayOnClickListener);

		buttonWrapperFrameLayout = (FrameLayout) rootView.findViewById(R.id.button_wrapper);

		AvenirTextView redirectionNotificationText = rootView
				.findViewById(R.id.third_party_redirection_notification_text);
		// The notice string is rendered as HTML, so its markup becomes styled text.
		redirectionNotificationText.setText(
				Html.fromHtml(getString(R.string.third_party_site_redirection_notification)));
		return rootView;
	}

	/**
	 * The confirm panel is enabled only while the fragment is resumed and disabled again on pause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		enableConfirmPanel(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		disableConfirmPanel();
	}

	@Override
	public void onPanelOpened() {
		super.onPanelOpened();
		trackDismissPopUpOpen();
	}

	private void trackDismissPopUpOpen() {
		analyticsHelper.trackStateWithSTEM("tools/fastpasspremium/dismiss",
				getClass().getSimpleName());
	}

	@Override
	public void onNoReturn() {
		super.onNoReturn();
		if (getActivity() instanceof SHDRPremiumLandingActivity) {
			((SHDRPremiumLandingActivity) getActivity()).trackPremiumDismissAction("NoGoBack");
		}
	}

	@Override
	public void onYesCancel() {
		super.onYesCancel();
		if (getActivity() instanceof SHDRPremiumLandingActivity) {
			((SHDRPremiumLandingActivity) getActivity()).trackPremiumDismissAction("YesCancel");
		}
	}

	private final View.OnClickListener confirmAndPayOnClickListener = new View.OnClickListener() {
		// Checks run in order: the WeChat app must be installed when WeChat is the chosen method,
		// then the network check, then the terms checkbox. The tap is tracked before the checkbox
		// test, so a tap with unticked terms is still logged. The view argument is never read,
		// which lets the freeze retry banner call this with null.
		@Override
		public void onClick(View view) {
			if (PaymentType.WECHATPAY == currentPaymentType &&
					!PaymentUtil.isWechatAppInstalled(getContext())) {
				showErrorBanner(getString(R.string.wechat_app_not_installed), "", null, false, false);
			} else {
				if (!checkNetwork()) {
					return;
				}

				trackConfirmAction();

				// The button's disabled background is only a style; the real terms gate is this
				// check.
				if (adapter.getPriceAndTermsViewType().getChecked()) {
					callBookOrder(getSession().getSelectedParty().getPartySize());
				} else {
					showErrorBanner(getString(R.string.premium_fp_error_t_and_c_not_accepted_validation_message), "",
							null, false, false);
				}
			}
		}
	};

	/**
	 * The products value is built from the offer SKU, the offer price, and the selected ticket and
	 * pass counts.
	 */
	private void trackConfirmAction() {
		Map<String, String> params = analyticsHelper.getDefaultContext();
		params.put("store", "Consumer");
		params.put("&&products", analyticsHelper.getProductStringValue(
				((SHDRPremiumOffer) getSession().getSelectedOffer()).getSku(),
				getSession().getOfferPrice(), getSession().getNumberOfTicketsSelected(),
				getSession().getNumberOfPassesSelected()));
		analyticsHelper.trackFPPremiumAction("fastpass.purchase", params);
	}

	private void trackState() {
		analyticsHelper.trackStateWithSTEM(
				"commerce/fastpasspremium/confirmandpurchase",
				getClass().getSimpleName(),
				SHDRFastPassAnalyticsHelper.ENTRY_CONSUMER, SHDRFastPassAnalyticsHelper.ENTRY_FP_PREMIUM,
				Maps.immutableEntry("&&currencyCode",
						((SHDRPremiumOffer) getSession().getSelectedOffer()).getPricing().getCurrencyCode()),
				Maps.immutableEntry("&&products",
						analyticsHelper.getProductStringValue(
								((SHDRPremiumOffer) getSession().getSelectedOffer()).getSku(),
								getSession().getOfferPrice(),
								getSession().getNumberOfTicketsSelected(),
								getSession().getNumberOfPassesSelected())),
				Maps.immutableEntry("party.size",
						String.valueOf(getSession().getPartyMembersCopy().size())),
				Maps.immutableEntry("total.passes",
						String.valueOf(getSession().getNumberOfPassesSelected())),
				Maps.immutableEntry("total.tickets",
						String.valueOf(getSession().getNumberOfTicketsSelected())),
				Maps.immutableEntry("search.time",
						SHDRFastPassAnalyticsHelper.getAnalyticsSearchTime(getSession())));

		isTrackPageState = false;
	}

	/**
	 * The party-members title is a fixed resource for this screen.
	 */
	private int getTitlePartyMembers() {
		return R.string.dlr_fp_your_party;
	}

	@Override
	public void onTermsAndConditionsAccepted(boolean isChecked) {
		adapter.setPriceAndTermsChecked(isChecked);
	}

	@Override
	protected void doInjectDependencies(FastPassUIComponent FastPassUIComponent) {
		((SHDRFastPassUIComponentProvider) getActivity().getApplication()).getSHDRFastPassUIComponent().inject(this);
	}

	@Override
	public void onTermsAndConditionsTextClick(boolean isTermsAndConditions, boolean isComplete) {
		if (actions != null) {
			actions.showTermsAndConditionsScreen(this, isComplete, isTermsAndConditions);
			isAppendHearderPadding = false;
		}
	}

	@Override
	public void onTermsAndConditionsCheckboxChecked(boolean isChecked) {
		setPurchaseButtonStyle(isChecked);
	}

	/**
	 * Handles the reply to callCheckInventory: the progress dialog is dismissed first, then a
	 * successful payload is stored and the list rebuilt, while a failure goes through the shared
	 * status-code handling.
	 */
	@Subscribe
	public void onSHDRPremiumAvailableInventoryEvent(SHDRPremiumAvailableInventoryEvent event) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (event.isSuccess()) {
			inventory = event.getPayload();
			setAdapterByInventory();
		} else {
			showErrorBannerByStatusCode(event);
		}
	}

	/**
	 * The offer's time type decides between the show-time based and the attraction based handling
	 * throughout this class.
	 */
	private boolean isEntertainmentOffer() {
		return ((SHDRPremiumOffer) getSession().getSelectedOffer())
				.getTimeType() == DLRFastPassArriveTimeType.ARRIVE_TIME_ENTERTAINMENT;
	}

	/**
	 * Handles the booking reply. The confirm button is shown again because onFreezeEventSuccess
	 * hides it while an order is being created.
	 */
	@Subscribe
	public void onBookOrder(SHDRPremiumOrdersEvent event) {
		dialog.dismiss();
		confirmButton.setVisibility(View.VISIBLE);
		SHDRPremiumOffer offer = (SHDRPremiumOffer) getSession().getSelectedOffer();
		boolean isEntertainmentOffer = isEntertainmentOffer();

		if (event.isSuccess()) {
			SHDRPremiumOrder payload = event.getPayload();
			boolean isNotEqualDateTime = false;
			// Only non-entertainment offers compare times; entertainment offers go straight to
			// payment.
			if (!isEntertainmentOffer) {

				String startDateTimeInOffer = offer.getAvailableStartDateTime();
				String startDateTime = payload.getStartDateTime();

				// The times are compared after trimming and ignoring case, so " 10:00" and "10:00"
				// count as equal. When they differ, the offer takes the server's time before the
				// user is asked to accept it.
				if (startDateTime != null && startDateTimeInOffer != null && !startDateTimeInOffer.trim()
						.equalsIgnoreCase(startDateTime.trim())) {
					isNotEqualDateTime = true;
					offer.setAvailableStartDateTime(startDateTime.trim());
				}
			}

			if (isNotEqualDateTime) {
				// Without an activity the dialog cannot be built, so payment continues with the
				// new time and no prompt.
				if (getActivity() != null) {
					String arriveTime = SHDRPremiumDetailUtils.Companion.getArriveTime(offer, getActivity());
					showInventoryBuffNotEnoughDialog(arriveTime, payload);

				} else {
					continePayment(payload);
				}
			} else {
				continePayment(payload);
			}

		} else {
			showErrorBannerByStatusCode(event);
		}
	}

	/**
	 * Maps a failed response to an action. Only an UnSuccessStatusException yields a status; any
	 * other error leaves the code at 0 and gets the generic banner. An HTTP 410 re-checks
	 * inventory for entertainment offers, or rebuilds the list as sold out otherwise, and returns
	 * at once. An HTTP 400 whose service error is SHDRPremiumPaymentErrorsModel replaces the
	 * status with the first error code in the body. For example, a 400 whose first error code is
	 * 1001 with a DPA limit of 2 shows the limit banner with 2 filled in.
	 */
	private void showErrorBannerByStatusCode(ResponseEvent event) {

		int statusCode = 0;
		int dpaLimit = 0;
		Throwable error = event.getThrowable();
		if (error != null && error instanceof UnSuccessStatusException) {
			UnSuccessStatusException ex = (UnSuccessStatusException) error;
			statusCode = ex.getStatusCode();
			if (statusCode == 410) {
				if (isEntertainmentOffer()) {
					callCheckInventory();
				} else {
					setNoInventory();
				}
				return;
			} else if (statusCode == 400) {
				if (ex.getServiceError() instanceof SHDRPremiumPaymentErrorsModel) {
					statusCode = ((SHDRPremiumPaymentErrorsModel) ex.getServiceError()).getFirstErrorCode();
					dpaLimit = ((SHDRPremiumPaymentErrorsModel) ex.getServiceError()).getDPALimit();
				}
			}
		}

		// This 410 branch is reached only when a 400 response body gives 410 as its first error
		// code, because an HTTP 410 has already returned above. For other offers, dismissing the
		// banner resets the flow through the premium landing activity.
		if (statusCode == 410) {
			if (isEntertainmentOffer()) {
				callCheckInventory();
			} else {
				showErrorBanner(getString(R.string.premium_fp_no_longer_available_error), null,
						new ErrorBannerFragment.ErrorBannerListener() {
							@Override
							public void onErrorBannerDismiss(String fragmentTag) {
								((SHDRPremiumLandingActivity) getActivity()).resetFlow();
							}

							@Override
							public void onErrorBannerRetry(String fragmentTag) {
							}
						}, false, true);
			}
		} else if (statusCode == 1001) {
			showErrorBanner(getString(R.string.fp_conflicts_limit_dpa_entry_banner_description, dpaLimit),
					getString(R.string.fp_conflicts_limit_dpa_entry_title), null, false, false);
		} else {
			showErrorBanner(getString(R.string.premium_fp_common_error_message),
					getString(R.string.premium_fp_try_again_title), null, false, true);
		}
	}

	/**
	 * Stores the order, payment session and entitlement ids in the session before the host starts
	 * payment with the redirect info and the current payment type. Hosts other than
	 * SHDRFastPassLandingActivity are cast to SHDRPremiumLandingActivity.
	 */
	private void continePayment(SHDRPremiumOrder payload) {
		getSession().setOrderId(payload.getOrderId());
		getSession().setSessionId(payload.getPaymentSessionId());
		getSession().setEntitlementId(payload.getEntitlementId());

		if (getActivity() instanceof SHDRFastPassLandingActivity) {
			((SHDRFastPassLandingActivity) getActivity())
					.callPayment(payload.getPaymentSession().getRedirectInfo(), currentPaymentType);
		} else {
			((SHDRPremiumLandingActivity) getActivity())
					.callPayment(payload.getPaymentSession().getRedirectInfo(), currentPaymentType);
		}
	}

	private void setPurchaseButtonStyle(boolean checked) {
		// Only the background changes, so a tap with unticked terms still reaches the click
		// handler.
		int background = checked ? R.drawable.fp_btn_green_enabled : R.drawable.fp_btn_green_disabled;
		confirmButton.setBackground(getResources().getDrawable(background));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putSerializable("key_arg_supported_payment_types", supportedPaymentTypes);
	}

	/**
	 * The session and this field are kept in step so later order creation uses the new method.
	 */
	@Override
	public void onPaymentMethodChanged(PaymentType currentPaymentType) {
		this.currentPaymentType = currentPaymentType;
		getSession().setType(this.currentPaymentType);
		trackSelectPaymentMethod();
	}

	/**
	 * On success the freeze id and the per-SKU freeze items go into the session before the order
	 * is created. On failure the progress dialog is dismissed. A 410 offers a flow reset on
	 * dismiss, and any other failure offers a retry that replays the confirm tap, including its
	 * network and terms checks.
	 */
	@Subscribe
	public void onSHDRPremiumFreezeEvent(SHDRPremiumFreezeEvent event) {
		if (event.isSuccess()) {
			SHDRPremiumFreeze payload = event.getPayload();
			getSession().setFreezeId(payload.getFreezeId());
			getSession().mapFreezeItemBySku(payload);
			onFreezeEventSuccess();
		} else {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			int statusCode = 0;
			Throwable error = event.getThrowable();
			if (error != null && error instanceof UnSuccessStatusException) {
				UnSuccessStatusException ex = (UnSuccessStatusException) error;
				statusCode = ex.getStatusCode();
			}
			if (statusCode == 410) {
				showErrorBanner(getString(R.string.premium_fp_no_longer_available_error), null,
						new ErrorBannerFragment.ErrorBannerListener() {
							@Override
							public void onErrorBannerDismiss(String fragmentTag) {
								((SHDRPremiumLandingActivity) getActivity()).resetFlow();
							}

							@Override
							public void onErrorBannerRetry(String fragmentTag) {
							}
						}, false, true);
			} else {
				showErrorBanner(getString(R.string.fp_error_banner_conflicts_message),
						getString(R.string.fp_error_banner_try_again), new ErrorBannerFragment.ErrorBannerListener() {
							@Override
							public void onErrorBannerRetry(String fragmentTag) {
								confirmAndPayOnClickListener.onClick(null);
							}

							@Override
							public void onErrorBannerDismiss(String fragmentTag) {
							}
						}, true, false);
			}
		}
	}

	/**
	 * The action name is "SelectPaymentMethod_" plus the analytics name from the resource map for
	 * the current type.
	 */
	private void trackSelectPaymentMethod() {
		Map<String, String> params = analyticsHelper.getDefaultContext();
		analyticsHelper.trackFPPremiumAction(String.format("SelectPaymentMethod_%s",
				getString(paymentResMap.get(currentPaymentType).getAnalyticsName())), params);
	}

	/**
	 * The dialog text is replaced with the connect-and-pay message before showing, so it differs
	 * from the inventory-check wording. The reply arrives as SHDRPremiumOrdersEvent.
	 */
	private void callBookOrder(int partySize) {
		dialog.removeText();
		dialog.setText(R.string.premium_fp_text_connect_pay);
		dialog.show();
		getSession().setQuantity(partySize);
		fastPassManager.bookOrder(getSession());
	}

	/**
	 * Hides the confirm button so it cannot be tapped again while the order is created;
	 * onBookOrder shows it again.
	 */
	private void onFreezeEventSuccess() {
		confirmButton.setVisibility(View.GONE);
		getSession().setType(currentPaymentType);
		fastPassManager.createOrder(getSession());
	}

	/**
	 * for is not enough
	 */
	private void showInventoryBuffNotEnoughDialog(String startTimeDateString, SHDRPremiumOrder payload) {

		// With a null time string the method returns without showing a dialog or continuing to
		// payment.
		if (startTimeDateString == null) {
			return;
		}

		String startPart = getResources().getString(R.string.premium_inventory_not_enough_message_start);
		String endPart = getResources().getString(R.string.premium_inventory_not_enough_message_end);

		String messageContent = startPart + startTimeDateString + endPart;

		SpannableString spannableString = new SpannableString(messageContent);
		// Only the time is bolded, from the end of the start part to the end of the time. For
		// example, a 10-character start part and a 5-character time bold characters 10 to 15.
		spannableString.setSpan(
				new StyleSpan(Typeface.BOLD),
				startPart.length(),
				startPart.length() + startTimeDateString.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE
		);

		String title = getResources().getString(R.string.premium_inventory_not_enough_title);
		String cancelText = getResources().getString(R.string.premium_inventory_not_enough_cancel);
		String confirmText = getResources().getString(R.string.premium_inventory_not_enough_confirm);

		new DisneyRoundedCornerAlertDialog.Builder(getActivity()).setTitle(title).setSpanMessage(spannableString)
				.setPositiveButton(confirmText)
				.setNegativeButton(cancelText)
				.setButtonClickListener(new DisneyRoundedCornerAlertDialog.ClickButtonListener() {
					@Override
					public void onPositiveButtonClick() {
						// Accepting continues payment with the order already created at the new
						// time.
						continePayment(payload);
						trackTimeslotBookedOutAction("AlertView_CurrentSlotBookedOut_ConfirmPurchase");
					}

					@Override
					public void onNegativeButtonClick() {
						// On cancel the ids are copied to the session only when all three are
						// present, then the host shows the confirmation screen with a failed
						// result.
						if (null != payload && null != payload.getOrderId()
								&& null != payload.getPaymentSessionId()
								&& null != payload.getEntitlementId()) {
							getSession().setOrderId(payload.getOrderId());
							getSession().setSessionId(payload.getPaymentSessionId());
							getSession().setEntitlementId(payload.getEntitlementId());
						}
						actions.navigateToOrderConfirmation(PaymentResult.FAIL);
						trackTimeslotBookedOutAction("AlertView_CurrentSlotBookedOut_Cancel");
					}
				}).show();
		// Logs the alert view when it is shown, separately from the two button actions.
		trackTimeslotBookedOutAction("AlertView_CurrentSlotBookedOut");
	}

	/**
	 * for is enough but not equal to the selected
	 */
	private void showInventoryBuffNotEnoughErrorBanner() {
		// Shown as a warning banner only; the flow carries on with the new time.
		String message = getResources().getString(R.string.premium_inventory_not_enough_banner_message);
		Banner banner = Banner.from(message, getActivity());
		banner.setBannerType(Banner.BannerType.WARNING).show();
	}

	/**
	 * Decides attraction availability from the inventory count and keeps the offer's start time in
	 * step with the inventory's.
	 */
	private boolean isHasAttractionInventory() {

		if (inventory == null) {
			// If it fails to fetch inventory, allow it to pass directly.
			// If payment in the later stage returns that the inventory is insufficient, it will be processed in onBookOrder(SHDRPremiumOrdersEvent event)
			return true;
		}

		int availableCount = inventory.getAvailability();


		// The count must exceed the buff, not merely equal it. For example, with a buff of 5, an
		// availability of 5 is sold out and 6 is available.
		if (availableCount <= acpUtils.getPremierAccessSetting().getAttractionInventoryBuff()) {
			return false;
		}

		// From here the result is always true; the time check only adjusts the offer and may warn.
		SHDRPremiumOffer offer = (SHDRPremiumOffer) getSession().getSelectedOffer();

		boolean isEqualDateTime = false;
		if (offer != null && offer.getAvailableStartDateTime() != null && inventory.getStartTime() != null
				&& offer.getAvailableStartDateTime().trim()
				.equalsIgnoreCase(inventory.getStartTime().trim())) {
			isEqualDateTime = true;
		}

		// When the times differ, the offer takes the inventory time, trimmed, so later booking
		// compares against it.
		if (!isEqualDateTime && offer != null && inventory.getStartTime() != null) {
			offer.setAvailableStartDateTime(inventory.getStartTime().trim());
			showInventoryBuffNotEnoughErrorBanner();
		}

		return true;
	}


	/**
	 * Decides whether the selected show time has room, where room means at least the entertainment
	 * buff plus the party size. For example, a buff of 2 and a party of 3 need at least 5. While
	 * scanning, it also updates unavailableOfferIds for every show time it looks at.
	 */
	private boolean checkSelectOfferInventory(SHDRPremiumOffer offer) {

		boolean isGreaterThanCount = false;
		boolean isUNavaileOfferContainsTitle = false;
		if (inventory != null && inventory.getEntSets() != null) {
			for (SHDRPremiumShowTime showTime : inventory.getEntSets()) {
				if (showTime != null && showTime.getAvailableCount() != null &&
						showTime.getAvailableCount() >= acpUtils.getPremierAccessSetting().getEntertainmentInventoryBuff() +
								getSession().getPartyMembers().size()) {
					isGreaterThanCount = true;
					unavailableOfferIds.remove(showTime.getId());
				} else if (showTime != null && showTime.getId() != null && !unavailableOfferIds.contains(showTime.getId())) {
					unavailableOfferIds.add(showTime.getId());
				}

				if (showTime != null && showTime.getId() != null && showTime.getId()
						.equalsIgnoreCase(offer.getEntertainmentOfferId())) {

					if (showTime.getAvailableCount() != null &&
							showTime.getAvailableCount() >= acpUtils.getPremierAccessSetting().getEntertainmentInventoryBuff()
									+ getSession().getPartyMembers().size()) {
						// Returning here ends the loop early, so show times after the selected one
						// are not reclassified on this pass.
						return true;
					}
					isUNavaileOfferContainsTitle = true;
				}
			}

		}

		// The picker is offered only when some show time passed the threshold and the selected one
		// was found short; otherwise, or without an activity, the offer counts as unavailable.
		if (!(isGreaterThanCount && isUNavaileOfferContainsTitle) || getActivity() == null) {
			return false;
		}

		//may be one of the offer can be select , may be none can be select

		if (!unavailableOfferIds.contains(offer.getEntertainmentOfferId())) {
			// The selected id is added explicitly so the picker lists it as unavailable even if it
			// was skipped above.
			unavailableOfferIds.add(offer.getEntertainmentOfferId());
		}

		boolean isBundle = (offer instanceof SHDRPremiumBundle);

		// The offer keeps the fetched show times so the adapter and the picker helpers can use
		// them.
		offer.setEntShowTimes(inventory.getEntSets());

		if (isBundle) {

			ArrayList<ButtonsRecyclerViewAdapter.DilaogTimeData> bundleTimeList = SHDRPremiumDetailUtils.Companion.getEntBundleDialogData(inventory.getEntSets(),
					(SHDRPremiumBundle) offer, getActivity(), unavailableOfferIds);

			CustomDialogUtils.DialogEventListener listener = new CustomDialogUtils.DialogEventListener() {

				@Override
				public void clear() {
					trackClearAction();
				}

				@Override
				public void pickTimeSlot(boolean positivePick) {
					trackTimeSlotAction(positivePick, true);
				}

				@Override
				public void dialogCancelListener(DialogCancelReason reason) {
					trackDialogCancelAction(reason, true);
				}

				// Picking a time rewrites the offer's entertainment id and refreshes the show-time
				// rows; setting isTrackPageState lets the next purchasable build log the page view
				// again.
				@Override
				public void reviewAndPurchesesClickListener(String selectedId) {

					isTrackPageState = true;

					offer.setEntertainmentOfferId(selectedId);
					adapter.notifyShowTimeList();

					String searchTime = SHDRPremiumDetailUtils.Companion.getBundleAnalyticsShowTimeById(
							offer, selectedId);
					trackConfirmTimeSlotAction(offer, searchTime, false);
				}
			};
			CustomDialogUtils.Companion.showBundleCustomDialog(getActivity(),
					listener, bundleTimeList,
					true, false);
		} else {

			CustomDialogUtils.DialogEventListener listener = new CustomDialogUtils.DialogEventListener() {

				@Override
				public void clear() {
				}

				@Override
				public void pickTimeSlot(boolean positivePick) {
					trackTimeSlotAction(positivePick, false);
				}

				@Override
				public void dialogCancelListener(DialogCancelReason reason) {
					trackDialogCancelAction(reason, false);
				}

				// Same as the bundle listener, except that the analytics time comes from the
				// single-offer helper and the event is tagged as a single offer.
				@Override
				public void reviewAndPurchesesClickListener(String selectedId) {
					isTrackPageState = true;

					offer.setEntertainmentOfferId(selectedId);
					adapter.notifyShowTimeList();

					String searchTime = SHDRPremiumDetailUtils.Companion.getSingleAnalyticsShowTimeById(offer, selectedId);
					trackConfirmTimeSlotAction(offer, searchTime, true);
				}
			};


			List<ButtonsRecyclerViewAdapter.DilaogTimeData> singleTimeList = SHDRPremiumDetailUtils.Companion.getSingleOfferShowTimes(inventory.getEntSets(),
					getActivity(), unavailableOfferIds);

			CustomDialogUtils.Companion.showCustomDialog(getActivity(), listener,
					singleTimeList,
					true, false);
		}
		// Returning true builds the purchasable list under the open picker; the adapter field is
		// assigned by the time a pick calls notifyShowTimeList.
		trackDialogLoad(offer);

		return true;
	}

	private void trackTimeslotBookedOutAction(String timeSlotStr) {
		Map<String, String> params = analyticsHelper.getDefaultContext();
		params.put("link.category", "FPPremium");
		analyticsHelper.trackAction(timeSlotStr, params);
	}

	/**
	 * Logs the unavailable page with detail name, entity type and source id taken from the
	 * session.
	 */
	private void trackStateForUnavailable() {
		analyticsHelper.trackStateWithSTEM("commerce/fastpasspremium/unavailable", getClass().getSimpleName(),
				SHDRFastPassAnalyticsHelper.ENTRY_CONSUMER,
				Maps.immutableEntry("page.detailname", SHDRFastPassAnalyticsHelper.getDetailName(getSession())),
				Maps.immutableEntry("entity.type", SHDRFastPassAnalyticsHelper.getEntityType(getSession())),
				Maps.immutableEntry("onesourceid", SHDRFastPassAnalyticsHelper.getOneSourceId(getSession())),
				Maps.immutableEntry("view.type", "Detail"));
	}

	private void trackClearAction() {
		Map<String, String> params = analyticsHelper.getDefaultContext();
		params.put("link.category", "DPASetDetail");
		params.put("store", "Consumer");
		analyticsHelper.trackAction("ClearTimeSlot", params);
	}

	/**
	 * The category is "DPADetail" for a single offer and "DPASetDetail" for a bundle.
	 * requireNonNull throws if the offer has no product-name entry.
	 */
	private void trackConfirmTimeSlotAction(SHDRPremiumOffer offer, String searchTime, boolean isSingle) {
		Map<String, String> params = analyticsHelper.getDefaultContext();

		params.put("link.category", isSingle ? "DPADetail" : "DPASetDetail");
		params.put("store", "Consumer");
		params.put("cast.guest", "0");
		params.put("location", getString(getSession().getPark().getName()));
		params.put("entity.type", Facility.FacilityDataType.ENTERTAINMENT.getType());
		params.put("page.detailname",
				Objects.requireNonNull(offer.getNames().get(PremiumDisplayNameId.PRODUCT_NAME)).getText());
		params.put("onesourceid", SHDRFastPassAnalyticsHelper.getOneSourceId(getSession()));

		params.put("search.time", searchTime);

		analyticsHelper.trackAction("ConfirmTimeSlot", params);
	}

	/**
	 * The flag picks the pick or unpick action name; the category follows the bundle flag.
	 */
	private void trackTimeSlotAction(boolean isInjectTimeSlot, boolean isBundle) {
		Map<String, String> params = analyticsHelper.getDefaultContext();

		params.put("link.category", isBundle ? "DPASetDetail" : "DPADetail");
		params.put("store", "Consumer");
		analyticsHelper.trackAction(isInjectTimeSlot ? "PickATimeSlot" : "UnpickATimeSlot", params);
	}

	private void trackDialogCancelAction(DialogCancelReason reason, boolean isBundle) {
		Map<String, String> params = analyticsHelper.getDefaultContext();

		params.put("link.category", isBundle ? "DPASetDetail" : "DPADetail");
		params.put("store", "Consumer");

		// Only the close button and a tap outside the dialog are logged; any other cancel reason
		// is ignored.
		switch (reason) {
			case CLICK_CLOSE_BUTTON:
				analyticsHelper.trackAction("CloseTimeSlot", params);
				break;
			case CLICK_BLANK:
				analyticsHelper.trackAction("DismissTimeSlot", params);
				break;
			default:
				break;
		}
	}

	/**
	 * Logs the time-slot picker as a detail page view. It needs the product name like
	 * trackConfirmTimeSlotAction and throws without it.
	 */
	private void trackDialogLoad(SHDRPremiumOffer offer) {

		Map<String, String> params = analyticsHelper.getDefaultContext();

		params.put("store", "Consumer");
		params.put("cast.guest", "0");
		params.put("entity.type", Facility.FacilityDataType.ENTERTAINMENT.getType());
		params.put("page.detailname",
				Objects.requireNonNull(offer.getNames().get(PremiumDisplayNameId.PRODUCT_NAME)).getText());
		params.put("onesourceid", SHDRFastPassAnalyticsHelper.getOneSourceId(getSession()));
		params.put("view.type", "Detail");

		analyticsHelper.trackStateWithSTEM("content/finder/detail/dpatimeslot", getClass().getSimpleName(), params);
	}

	@Override
	protected String getHeaderContentDescription() {
		return null;
	}

	/**
	 * Sets up the second-level padding first, then the listener that hides or shows content as the
	 * list scrolls.
	 */
	@Override
	public void setRecyclerForQuickReturn(final RecyclerView recyclerView, final int resIdPadding) {
		setUpSecondLevelPadding(recyclerView);
		setQuickReturnScrollListener(recyclerView, resIdPadding);
	}

	@Override
	public void setQuickReturnScrollListener(final RecyclerView recyclerView, final int resIdPadding) {
		// onHide and onShow map to scrollContent(false) and scrollContent(true); movement distance
		// is ignored.
		recyclerView.addOnScrollListener(new HidingScrollListener(getActivity(), resIdPadding) {
			@Override
			public void onMoved(int distance) {
			}

			@Override
			public void onHide() {
				scrollContent(false);
			}

			@Override
			public void onShow() {
				scrollContent(true);
			}
		});
	}
}
