/*
 * Shows a booking review list for the session's selected party and offer, lets the guest confirm
 * it, and then reacts to the booking result. The static factories store the offer time and wait
 * time in fields. onCreateView hands the confirm button and the recycler to an animation helper.
 * onActivityCreated checks the session, fills the helper, builds the adapter once and adds the
 * rows in a fixed order. The confirm button stays disabled until the list's last item has been
 * shown. The Otto-subscribed onBookFastPassResponse then moves the helper forward on success, or
 * back on conflict or failure, while analytics calls report each stage.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassCommonFunctions;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsConstants;
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsUtils;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOfferTime;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassSession;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassBaseFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.landing_page.DLRFastPassLandingActivity;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.adapter.DLRFastPassReviewAndConfirmAdapter;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.commons.analytics.review_and_confirm.FastPassReviewAndConfirmAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.user_plans.DiningReservationUserPlan;
import com.evtetec.pelretia.fastpassui.commons.models.user_plans.UserPlan;
import com.evtetec.pelretia.fastpassui.review_and_confirm.adapter.delegates.FastPassReviewAndConfirmHarmonyAdapter;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;
import com.evtetec.pelretia.fastpassui.views.DetectBottomScrollListener;
import com.evtetec.pelretia.fastpassui.views.FastPassCustomLayoutManager;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.service.model.ImpactedScheduleItem;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.widget.SnowballHeader;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Objects built here, such as the animation helper and the adapter, receive this fragment and call
 * back into it through these interfaces. The host activity must also implement
 * DLRFastPassReviewAndConfirmActions and be a DLRFastPassLandingActivity, because both casts
 * happen unchecked further down.
 */
public class DLRFastPassReviewAndConfirmFragment extends DLRFastPassBaseFragment
		implements DLRFastPassReviewAndConfirmAnimationHelper.ReviewAndConfirmAnimationAction, DLRFastPassReviewAndConfirmSummaryListener,
		FastPassReviewAndConfirmHarmonyAdapter.FastPassReviewAndConfirmHarmonyActions, DetectBottomScrollListener.DetectBottomScrollListenerActions {

	@Inject
	FastPassReviewAndConfirmAnalyticsHelper fastPassReviewAndConfirmAnalyticsHelper;

	@Inject
	Time time;

	@Inject
	DLRFastPassFeatureToggle dlrFeatureToggle;

	@Inject
	ACPUtils acpUtils;

	@Inject
	DLRFastPassNetworkReachabilityManager networkReachabilityController;

	@Inject
	DLRFastPassManager fastPassManager;

	/**
	 * When null, every analytics call reports a wait time of "0" instead of the displayable wait
	 * time.
	 */
	public WaitTimeInfo waitTimeInfo;

	/**
	 * Set by the factories or restored from saved state. When null, analytics report "None" as the
	 * offer time and no overlapping-experience rows are added.
	 */
	private FastPassOfferTime offerTime;

	/**
	 * Guards setDetectBottomListener, which runs from onActivityCreated and again from
	 * retrieveOverlappingExperiences, so that only one scroll listener is ever added.
	 */
	private boolean bottomListenerAdded;

	private DLRFastPassReviewAndConfirmActions fastPassReviewAndConfirmActions;

	/**
	 * Set only after the activity cast succeeds and cleared in onDetach.
	 * trackStateConfirmationPage then skips the header announcement, because null fails its
	 * instanceof check.
	 */
	private Context mContext;

	/**
	 * Created lazily the first time onActivityCreated runs and reused after that.
	 * onSaveInstanceState reads it directly.
	 */
	private DLRFastPassReviewAndConfirmAdapter fastPassReviewAndConfirmAdapter;

	private DLRFastPassReviewAndConfirmAnimationHelper animationHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fp_review_and_confirm, container, false);
		// Casting to DLRFastPassLandingActivity throws a ClassCastException if the fragment is
		// hosted by any other activity.
		animationHelper = new DLRFastPassReviewAndConfirmAnimationHelper(getContext(), (DLRFastPassLandingActivity) getActivity(), 
				this);
		// The usable screen height, excluding the navigation and status bars, is what the helper
		// uses for its animation steps.
		animationHelper.setScreenHeightWithoutNavAndStatusBars(DLRFastPassCommonFunctions.
				getDisplayHeightWithoutNavBarOrStatusBar(getActivity()));
       	
       	// The views are stored in the helper's public fields, and this fragment reaches them only
       	// through the helper afterwards, so both always work on the same button and list.
       	animationHelper.recyclerContainer = (RecyclerView) view.findViewById(R.id.fp_review_and_confirm_recycler);
       	animationHelper.recyclerContainer.setItemAnimator(new DLRFastPassItemFadeAnimator());
		animationHelper.buttonWrapper = (FrameLayout) view.findViewById(R.id.button_wrapper);
		animationHelper.confirmButton = (Button) view.findViewById(R.id.fp_review_and_confirm_button);
		animationHelper.confirmButton.setText(getResources().getString(getButtonName()));

		// Tracking runs before the connection check, so an offline press is still counted. When
		// there is no connection, only the network banner is shown and nothing else happens.
		// Otherwise the intro-page flag is saved and the START step begins with a zero argument.
		animationHelper.confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				trackPressContinue();
				if (!networkReachabilityController.hasConnection()) {
					networkReachabilityController.showNetworkBanner();
					return;
				}
				SharedPreferenceUtility.putBoolean(getActivity(), "hasShownIntroPage", true);
				animationHelper.goToAnimationStep(DLRFastPassReviewAndConfirmAnimationHelper.AnimationStep.START, 0);
			}
		});

		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// If the cast fails, the exception is replaced by one whose message names the activity,
		// and mContext stays unset.
		try {
			fastPassReviewAndConfirmActions = (DLRFastPassReviewAndConfirmActions) getActivity();
			mContext = context;
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().toString() + " must implement DLRFastPassReviewAndConfirmActions.");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clearing the context on detach means later callbacks do not reach the detached activity
		// through this field.
		mContext = null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// offerTime and waitTimeInfo have to come back before the overlapping check and the
		// analytics calls below read them.
		if(savedInstanceState != null){
			restoreFragment(savedInstanceState);
		}

		// Runs before the session is handed to the helper, so a missing party, offer id or party
		// member list stops the screen with an IllegalArgumentException.
		checkInitialization();

		// These setters run on every call. A recreated view therefore gets fresh session, member,
		// time and offer-changed data in the helper.
		animationHelper.setDlrFastPassSession((DLRFastPassSession) actionListener.getSession());
		animationHelper.setPartyMembers(getPartyMembers());
		animationHelper.setAnalyticsHelper(analyticsHelper);
		animationHelper.setTime(time);
		animationHelper.setFastPassManager(fastPassManager);
		animationHelper.setHasOfferChanged(getSession().hasOfferChanged());


		if (fastPassReviewAndConfirmAdapter == null) {
			// The party size is reset to the member count after the removed guests are dropped.
			// For example, 4 session members with 1 of them in the removed level-3 list gives a
			// size of 3.
			getFastPassParty().setPartySize(getPartyMembers().size());
			fastPassReviewAndConfirmAdapter = new DLRFastPassReviewAndConfirmAdapter(getContext(), this, getSession(), dlrFeatureToggle,
					getTitlePartyMembers(), time, getArguments(), acpUtils, this);

			// The progress dialog and the adapter are passed to the helper only when the adapter
			// is first built, because the helper keeps them for its later animation steps.
			DLRFastPassReviewAndConfirmProgressDialog dialog = new DLRFastPassReviewAndConfirmProgressDialog(getContext(),
					R.style.StyledDialog_ReviewAndConfirm);

			// we need to update animation helper
			animationHelper.setDialog(dialog);
			animationHelper.setFastPassReviewAndConfirmAdapter(fastPassReviewAndConfirmAdapter);
			setCardInfoTransitionNameIdentifier();
		}

		// The custom layout manager scrolls at the speed set by the fp_speed_per_pixel_slow
		// dimension resource.
		FastPassCustomLayoutManager fastPassCustomLayoutManager = new FastPassCustomLayoutManager(getActivity(),
				ResourcesUtils.getFloat(getResources(), R.dimen.fp_speed_per_pixel_slow));
		animationHelper.recyclerContainer.setAdapter(fastPassReviewAndConfirmAdapter);
		animationHelper.recyclerContainer.setLayoutManager(fastPassCustomLayoutManager);


		// Rows are added in display order: date header, then an optional warning, card info, party
		// members and the legal disclaimer. Overlapping dining rows are added after them by
		// checkForOverlappingExperiences.
		fastPassReviewAndConfirmAdapter.addDateHeader(getFastPassParty().getOperationalDate());

		// The offer-changed warning is added only when the session reports a changed offer. The
		// same string is also sent as the alert.message analytics value.
		if(getSession().hasOfferChanged()) {
			fastPassReviewAndConfirmAdapter.addOfferChangedWarning(getResources().getString(R.string.fp_review_and_confirm_not_same_offer_warning));

		}

		fastPassReviewAndConfirmAdapter.addCardInfo(getFastPassParty());
		fastPassReviewAndConfirmAdapter.addPartyMembers(getPartyMembers());
		fastPassReviewAndConfirmAdapter.addLegalDisclaimer();

		checkForOverlappingExperiences();
		// Must come after the rows are added, because it disables the confirm button until the
		// scroll listener sees the last item.
		setDetectBottomListener();
		setRecyclerForQuickReturn(animationHelper.recyclerContainer, 1);
		// The right side of the header shows text instead of a button, and tapping it opens the
		// itinerary for the selected party's operational date.
		actionListener.showRightHeaderButton(false);
		actionListener.showRightHeaderText(true);
		actionListener.changeRightHeaderTextListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fastPassReviewAndConfirmActions.viewItinerary(getSession().getSelectedParty().getOperationalDate());
			}
		});

		trackStateReviewAndConfirm();
		getActivity().setTitle(R.string.dlr_fp_review_and_confirm);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The panel is enabled here and disabled in onPause, so it is active only while the
		// fragment is resumed.
		enableConfirmPanel(this);

		int numberOfEntitlementsToBeReplaced = getSession().getFastPassConflictResolutionManager().getNumberOfEntitlementsCancelled();
		// The cancellation action is tracked only when at least one existing entitlement is being
		// replaced. For example, with 2 cancelled it reports the booked count along with 2.
		if (numberOfEntitlementsToBeReplaced > 0) {
			fastPassReviewAndConfirmAnalyticsHelper.trackCancellationOfGuestsExistingFastPassAction(getSession().getNumberOfBookedFastPass(), numberOfEntitlementsToBeReplaced);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		disableConfirmPanel();
	}

	@Override
	protected int getTransactionalErrorMessage() {
		return R.string.fp_transactional_book_error_message;
	}

	@Override
	public void onPanelOpened() {
		super.onPanelOpened();
		analyticsHelper.trackStateWithSTEM("tools/fastpass/dismiss",
				this.getClass().getSimpleName());
	}

	@Override
	public void onNoReturn() {
		super.onNoReturn();
		((DLRFastPassLandingActivity) getActivity()).trackFPDismissAction("NoGoBack");
	}

	@Override
	public void onYesCancel() {
		super.onYesCancel();
		((DLRFastPassLandingActivity) getActivity()).trackFPDismissAction("YesCancel");
	}

	@Override
	protected String getHeaderContentDescription() {
		return getString(R.string.fp_accessibility_review_and_confirm_fragment_title);
	}

	@Override
	protected void handleBottomButtonBehavior(View view, boolean show) {
		animationHelper.handleBottomButtonBehavior(view, show);

	}

	@Override
	protected void doInjectDependencies(FastPassUIComponent component) {
		((DLRFastPassUIComponentProvider) getActivity().getApplication())
				.getDLRFastPassUIComponent().inject(this);
	}


	@Override
	public void onOtherDayPressed() {
		// The action name depends on the opening-day toggle. Tracking happens before the
		// connection check, so an offline press is still counted.
		if (dlrFeatureToggle.isOpeningDay()) {
			trackActionBookAnother("BookNewFP_ChooseAnother");
		} else {
			trackActionBookAnother("BookNewFP_Different Day");
		}

		if (!networkReachabilityController.hasConnection()) {
			networkReachabilityController.showNetworkBanner();
			return;
		}
		fastPassReviewAndConfirmActions.bookingOtherDay();
	}

	@Override
	public void onSameDayPressed() {
		trackActionBookAnother("BookNewFP_SameDay");
		// Same order as onOtherDayPressed: track first, then stop after showing the network banner
		// if there is no connection.
		if (!networkReachabilityController.hasConnection()) {
			networkReachabilityController.showNetworkBanner();
			return;
		}
		fastPassReviewAndConfirmActions.bookingSameDay();
	}

	@Override
	public void trackStateConfirmationPage() {
		SnowballHeader snowballHeader = null;
		// The header is fetched only from a landing activity context. After detach, mContext is
		// null and the accessibility announcement is skipped.
		if (mContext instanceof DLRFastPassLandingActivity) {
          snowballHeader = ((DLRFastPassLandingActivity) mContext).getSnowballHeader();
		}
		if(snowballHeader != null) {
			snowballHeader.setTitleContentDescriptionAndAnnounce(getString(R.string.fp_accessibility_confirmation_fragment_title));
		}
		final String waitTimeInMinutes = waitTimeInfo != null ? waitTimeInfo.getDisplayableWaitTime() : "0";
		final SimpleDateFormat dateFormatter = time.getServiceDateFormatter();

		Date operationDate;
		final String dateFormat = "yyyy-MM-dd";
		// If the selected date is null or fails to parse, the trimmed current time is used instead
		// and the error is passed to ExceptionHandler by its type.
		try {
			operationDate = dateFormatter.parse(getSession().getSelectedDate());
		} catch (ParseException | NullPointerException e) {
			operationDate = time.getNowTrimed();
			if(e instanceof ParseException){
				ExceptionHandler.parse((ParseException) e).handleException();
			} else {
				ExceptionHandler.nullPointer((NullPointerException) e).handleException();
			}
		}

		// Re-formats the parsed operation date as yyyy-MM-dd for the booking.date value.
		final SimpleDateFormat dateFormatter2 = time.createFormatter(dateFormat);
		final String xAxisDate = dateFormatter2.format(operationDate);
		FastPassPartyModel party = getFastPassParty();

		// booking.window compares the operation date with today. booking.minutes compares the
		// offer start with now and gets a null start when no offer time is set.
		analyticsHelper.trackStateWithSTEM("tools/fastpass/confirmation",
				this.getClass().getSimpleName(),
				DLRFastPassAnalyticsConstants.getProductString(party.getPartySize(), getSession().getExperienceId()),
				DLRFastPassAnalyticsConstants.STORE_FASTPASS,
				Maps.immutableEntry("cast.guest", "0"),
				Maps.immutableEntry("booking.partysize", String.valueOf(party.getPartySize())),
				Maps.immutableEntry("location", getString(getSession().getSelectedPark().getName())),
				Maps.immutableEntry("booking.time", DLRFastPassAnalyticsConstants.generateTimeString(getOfferTime())),
				Maps.immutableEntry("booking.window",
						DLRFastPassAnalyticsUtils.getTimeWindow(operationDate, time.getNowTrimed())),
				Maps.immutableEntry("booking.minutes", DLRFastPassAnalyticsUtils.getMinuteWindow(getOfferStartDate(), new Date())),
				Maps.immutableEntry("total.passes", String.valueOf(getSession().getNumberOfPassesSelected())),
				Maps.immutableEntry("total.tickets", String.valueOf(getSession().getNumberOfTicketsSelected())),
				Maps.immutableEntry("booking.date", xAxisDate),
				Maps.immutableEntry("entity.type", party.getFacilityType()),
				Maps.immutableEntry("page.detailname", party.getExperienceName()),
				Maps.immutableEntry("onesourceid", getSession().getExperienceId()),
				Maps.immutableEntry("waittime", waitTimeInMinutes),
				Maps.immutableEntry("fpnew.confirm", "1"));
	}

	@Override
	public void reachedBottom() {
		// Does the same as the scroll listener: reaching the bottom enables the confirm button.
		animationHelper.confirmButton.setEnabled(true);
	}

	@Subscribe
	public void onBookFastPassResponse(DLRFastPassBookStatusEvent event) {
		// A null event is ignored, which leaves the animation at whatever step it had reached.
		if (event == null) {
			return;
		}
		if (event.isSuccess()) {
			// A successful response can still carry member conflicts. In that case a conflict
			// banner with retry and dismiss callbacks is shown, the alert is tracked, and the
			// helper runs its 409 reverse step.
			if (event.getMemberHasConflicts()){
				showErrorBanner(getString(R.string.fp_error_409_banner_message),
						getString(R.string.fp_error_banner_conflicts_header),
						createErrorListenerForBookFastPassFailure(), false, false);
				fastPassReviewAndConfirmAnalyticsHelper.trackUserAlert(getString(R.string.fp_error_banner_conflicts_message),
						getString(R.string.fp_error_banner_conflicts_header));
				animationHelper.goToAnimationStep(DLRFastPassReviewAndConfirmAnimationHelper.AnimationStep.REVERSE_START_DUE_TO_409, 0);
			} else {
				// On a clean success the party and park-date caches are cleared, the request id is
				// reset, and the session takes the booked payload before REMOVE_PARTY starts with
				// argument 1000.
				fastPassManager.cleanPartyCache();
				fastPassManager.cleanParkDatesCache();
				getSession().setRequestId(null);
				getSession().setRemainingFPSelections(event.hasRemainingFPSelections());
				getSession().addFastPassBookedSession(event.getPayload());
				getSession().setPartySelectionDateTime(event.getPartySelectionDateTime());
				animationHelper.goToAnimationStep(DLRFastPassReviewAndConfirmAnimationHelper.AnimationStep.REMOVE_PARTY, 1000);
			}
		} else {
			Throwable failure = event.getThrowable();
			// The error code stays 0 unless the failure is an UnSuccessStatusException. For
			// example, a status of 404 shows the dedicated banner with no listener, and 500 or a
			// null throwable shows the generic banner. Every failure then runs REVERSE_START.
			int errorCode = 0;
			if (failure != null && failure instanceof UnSuccessStatusException) {
				errorCode = ((UnSuccessStatusException) failure).getStatusCode();
			}
			if(errorCode == 404) {
				showErrorBanner(getString(R.string.fp_error_404_banner_message),
						getString(R.string.fp_error_banner_conflicts_header), null, false, false);
			} else {
				showGenericTransactionalErrorBanner(event);
			}
			animationHelper.goToAnimationStep(DLRFastPassReviewAndConfirmAnimationHelper.AnimationStep.REVERSE_START,
					0);
		}
	}

	public ErrorBannerFragment.ErrorBannerListener createErrorListenerForBookFastPassFailure() {
		// Retry only records analytics, while dismiss hands control to the activity's
		// errorBannerDismissAction.
		return new ErrorBannerFragment.ErrorBannerListener() {
			@Override
			public void onErrorBannerRetry(String tag) {
				fastPassReviewAndConfirmAnalyticsHelper.trackActionConflictsTryAgain();
			}

			@Override
			public void onErrorBannerDismiss(String tag) {
				fastPassReviewAndConfirmActions.errorBannerDismissAction();
			}
		};
	}

	public void setCardInfoTransitionNameIdentifier(){
		// Without arguments or without KEY_DETAIL_IDENTIFIER, the adapter keeps whatever
		// transition identifier it already had.
		if(getArguments() != null && getArguments().containsKey("KEY_DETAIL_IDENTIFIER")){
			int cardTransitionNameIdentifier = getArguments().getInt("KEY_DETAIL_IDENTIFIER");
			fastPassReviewAndConfirmAdapter.setCardTransitionNameIdentifier(cardTransitionNameIdentifier);
		}
	}

	public void setFastPassOfferTime(FastPassOfferTime offerTime) {
		this.offerTime = offerTime;
	}

	private void trackActionBookAnother(String actionName) {
		// getSelectedDate parses the session date on each call here, falling back to today, so all
		// three values are based on the same selected date.
		final SimpleDateFormat dateFormatter = time.createFormatter("yyyy-MM-dd");
		Date date = getSelectedDate();
		String travelDate = dateFormatter.format(date);
		Map<String, String> attributes = analyticsHelper.getDefaultContext();
		attributes.put("link.category", "FastPass");
		attributes.put("search.date", travelDate);
		attributes.put("search.window", DLRFastPassAnalyticsUtils.getTimeWindow(getSelectedDate(), time.getNowTrimed()));
		attributes.put("search.minutes", DLRFastPassAnalyticsUtils.getMinuteWindow(getSelectedDate(), new Date()));

		analyticsHelper.trackAction(actionName, attributes);
	}

	private void setWaitTimeInfo(WaitTimeInfo waitTimeInfo) {
		this.waitTimeInfo = waitTimeInfo;
	}

	private int getTitlePartyMembers() {
		return R.string.dlr_fp_review_and_confirm_party_title;
	}

	private int getButtonName() {
		return R.string.dlr_fp_confirm;
	}

	private void trackPressContinue() {
		// search.date is formatted from the trimmed current time. search.window and search.minutes
		// use the party's start time, trimmed for the window.
		final String waitTimeInMinutes = waitTimeInfo != null ? waitTimeInfo.getDisplayableWaitTime() : "0";
		FastPassPartyModel party = getFastPassParty();
		final SimpleDateFormat dateFormatter = time.createFormatter("yyyy-MM-dd");
		String travelDate = dateFormatter.format(time.getNowTrimed());

		Map<String, String> attributes = analyticsHelper.getDefaultContext();
		attributes.put("&&products", DLRFastPassAnalyticsConstants.getProductStringValue(party.getPartySize(), party.getFacilityId()));
		attributes.put("store", "FastPass");
		attributes.put("cast.guest", "0");
		attributes.put("search.partysize", String.valueOf(party.getPartySize()));
		attributes.put("location", getString(getSession().getSelectedPark().getName()));
		attributes.put("search.time", DLRFastPassAnalyticsConstants.generateTimeString(getOfferTime()));
		attributes.put("search.window", DLRFastPassAnalyticsUtils.getTimeWindow(time.trimTime(party.getStartDateTime()), time.getNowTrimed()));
		attributes.put("search.date", travelDate);
		attributes.put("entity.type", party.getFacilityType());
		attributes.put("page.detailname", party.getExperienceName());
		attributes.put("onesourceid", party.getFacilityId());
		attributes.put("waittime", waitTimeInMinutes);
		attributes.put("search.minutes", DLRFastPassAnalyticsUtils.getMinuteWindow(party.getStartDateTime(), new Date()));
		if(getSession().hasOfferChanged()) {
			attributes.put("alert.message", getResources().getString(R.string.fp_review_and_confirm_not_same_offer_warning));
		}
		analyticsHelper.trackAction("BookFastPass", attributes);
	}

	private void setDetectBottomListener() {
		// The button is disabled only when the listener is first added. Later calls, such as the
		// one from retrieveOverlappingExperiences, change nothing.
		if (!bottomListenerAdded) {
			animationHelper.confirmButton.setEnabled(false);
			animationHelper.recyclerContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
					if (DetectBottomScrollListener.isLastItemDisplaying(animationHelper.recyclerContainer)) {
						animationHelper.confirmButton.setEnabled(true);
					}
				}
			});

			bottomListenerAdded = true;
		}
	}

	private void checkForOverlappingExperiences() {
		// Dining rows are added only when an offer time exists and it reports overlapping
		// experiences.
		if (offerTime != null && offerTime.hasOverlappingExperiences()) {
			retrieveOverlappingExperiences();
		}
	}

	private List<UserPlan> transformScheduleItemsToUserPlans(List<ImpactedScheduleItem> items) {
		// Each impacted schedule item becomes a dining user plan made of its name and its time,
		// formatted in 12- or 24-hour style. An empty list gives an empty plan list.
		List<UserPlan> userPlanList = Lists.newArrayList();
		for (ImpactedScheduleItem item : items) {
			userPlanList.add(new DiningReservationUserPlan(item.getName(), DateTimeUtil.formatDate12or24Hour(getActivity(), time, item.getDateTime())));
		}
		return userPlanList;

	}

	private void retrieveOverlappingExperiences() {
		// The cast requires offerTime to be a DLRFastPassOfferTime whenever it reports overlapping
		// experiences.
		List<ImpactedScheduleItem> impactedScheduleItems = ((DLRFastPassOfferTime) offerTime).getImpactedScheduleItems();
		List<UserPlan> userPlanList = transformScheduleItemsToUserPlans(impactedScheduleItems);
		fastPassReviewAndConfirmAdapter.addOverlappingDiningExperiences(userPlanList);
		setDetectBottomListener();
	}

	private void checkInitialization(){
		// The three checks run in order, and the first missing value decides the
		// IllegalArgumentException message.
		if(getSession().getSelectedParty() == null){
			throw new IllegalArgumentException("FastPastReviewAndConfirmFragment requires the FastPass Selected Party to be initialized.");
		}

		if(getSession().getOfferId() == null){
			throw new IllegalArgumentException("FastPastReviewAndConfirmFragment requires the FastPass Offer Id to be initialized.");
		}

		if(getSession().getPartyMembers() == null){
			throw new IllegalArgumentException("FastPastReviewAndConfirmFragment requires the FastPass Party Members to be initialized.");
		}
	}

	private DLRFastPassSession getSession() {
		// Throws a NullPointerException if the action listener or its session is missing, before
		// the cast to DLRFastPassSession.
		Preconditions.checkNotNull(actionListener);
		Preconditions.checkNotNull(actionListener.getSession());
		return (DLRFastPassSession) actionListener.getSession();
	}

	private void trackStateReviewAndConfirm() {
		FastPassPartyModel party = getFastPassParty();
		final String waitTimeInMinutes = waitTimeInfo != null ? waitTimeInfo.getDisplayableWaitTime() : "0";
		final SimpleDateFormat dateFormatter = time.getServiceDateFormatter();

		Date operationDate;
		try {
			// Unlike trackStateConfirmationPage, only a ParseException is caught here, so a null
			// selected date is not handled in this method.
			operationDate = dateFormatter.parse(getSession().getSelectedDate());
		} catch (ParseException e) {
			operationDate = time.getNowTrimed();
			ExceptionHandler.parse(e).handleException();
		}
		List<Map.Entry<String, String>> contextData = new ArrayList<>();
		final SimpleDateFormat dateFormatter2 = time.createFormatter("yyyy-MM-dd");
		final String xAxisDate = dateFormatter2.format(operationDate);
		contextData.add(DLRFastPassAnalyticsConstants.getProductString(party.getPartySize(), getSession().getExperienceId()));
		contextData.add(DLRFastPassAnalyticsConstants.STORE_FASTPASS);
		contextData.add(Maps.immutableEntry("cast.guest", "0"));
		contextData.add(Maps.immutableEntry("location", getString(getSession().getSelectedPark().getName())));
		contextData.add(Maps.immutableEntry("search.partysize", String.valueOf(party.getPartySize())));
		contextData.add(Maps.immutableEntry("search.time", DLRFastPassAnalyticsConstants.generateTimeString(getOfferTime())));
		contextData.add(Maps.immutableEntry("search.window", DLRFastPassAnalyticsUtils.getTimeWindow(time.trimTime(party.getStartDateTime()), time.getNowTrimed())));
		contextData.add(Maps.immutableEntry("search.date", xAxisDate));
		contextData.add(Maps.immutableEntry("entity.type", party.getFacilityType()));
		contextData.add(Maps.immutableEntry("page.detailname", party.getExperienceName()));
		contextData.add(Maps.immutableEntry("onesourceid", getSession().getExperienceId()));
		contextData.add(Maps.immutableEntry("waittime", waitTimeInMinutes));
		contextData.add(Maps.immutableEntry("search.minutes", DLRFastPassAnalyticsUtils.getMinuteWindow(party.getStartDateTime(), new Date())));
		if(getSession().hasOfferChanged()) {
			contextData.add(Maps.immutableEntry("alert.message", getResources().getString(R.string.fp_review_and_confirm_not_same_offer_warning)));
		}

		// The entry list is turned into an array so that it matches the helper's entry parameters.
		analyticsHelper.trackStateWithSTEM("tools/fastpass/reviewandconfirm",
				this.getClass().getSimpleName(), contextData.toArray(new Map.Entry[contextData.size()]));
	}

	private FastPassPartyModel getFastPassParty() {
		Preconditions.checkNotNull(getSession().getSelectedParty());
		return getSession().getSelectedParty();
	}

	private Date getSelectedDate() {
		String dateStr = getSession().getSelectedDate();
		Date date;
		try {
			SimpleDateFormat dateFormatter = time.getServiceDateFormatter();
			// Falls back to the trimmed current time without reporting the ParseException.
			date = dateFormatter.parse(dateStr);
		} catch (ParseException e) {
			date = time.getNowTrimed();
		}
		return date;
	}

	private List<FastPassPartyMemberModel> getPartyMembers() {
		List<FastPassPartyMemberModel> partyMembers = getSession().getPartyMembersCopy();
		// removeAll drops every member equal to one in the removed level-3 guest list. The result
		// sets the party size and fills the member rows.
		partyMembers.removeAll(getSession().getFastPassConflictResolutionManager().getRemovedGuestLevel3());
		return partyMembers;
	}

	/**
	 * new instance for review and confirm screen
	 * @param offerTime in offer
	 * @param overlapping overlapping flag
	 * @param filterTime filter time
	 * @param times times
	 * @param waitTimeInfo wait time for an experience
	 * @return DLRFastPassReviewAndConfirmFragment
	 */
	public static DLRFastPassReviewAndConfirmFragment newInstance(FastPassOfferTime offerTime, boolean overlapping,
																  Optional<String> filterTime,
																  Optional<Pair<String, String>> times,
																  WaitTimeInfo waitTimeInfo) {
		Bundle bundle = new Bundle();
		// filterTime takes precedence: if it is present, the start and end times are not stored
		// even when they are given. If both are absent, only the overlapping flag is stored.
		bundle.putBoolean("overlapping", overlapping);
		if (filterTime.isPresent()) {
			bundle.putString("KEY_FILTER_TIME", filterTime.get());
		} else if (times.isPresent()) {
			bundle.putString("KEY_START_TIME", times.get().first);
			bundle.putString("KEY_END_TIME", times.get().second);
		}
		DLRFastPassReviewAndConfirmFragment reviewAndConfirmFragment = new DLRFastPassReviewAndConfirmFragment();
		reviewAndConfirmFragment.setArguments(bundle);
		// The offer and wait time go into fields rather than the bundle, so across re-creation
		// they survive only through onSaveInstanceState.
		reviewAndConfirmFragment.setFastPassOfferTime(offerTime);
		reviewAndConfirmFragment.setWaitTimeInfo(waitTimeInfo);
		return reviewAndConfirmFragment;
	}

	/**
	 * @param offerTime offer time
	 * @param waitTimeInfo wait time info
	 * @return DLRFastPassReviewAndConfirmFragment
	 */
	public static DLRFastPassReviewAndConfirmFragment newInstance(FastPassOfferTime offerTime, WaitTimeInfo waitTimeInfo) {
		// No arguments are set here, so getArguments returns null and
		// setCardInfoTransitionNameIdentifier leaves the adapter as it is.
		final DLRFastPassReviewAndConfirmFragment fragment = new DLRFastPassReviewAndConfirmFragment();
		fragment.setWaitTimeInfo(waitTimeInfo);
		fragment.setFastPassOfferTime(offerTime);
		return fragment;
	}

	private void restoreFragment(Bundle savedInstanceState) {
		// Reads back the same keys that onSaveInstanceState writes.
		offerTime = (FastPassOfferTime) savedInstanceState.getParcelable("OFFER");
		waitTimeInfo = (WaitTimeInfo) savedInstanceState.getSerializable("WAIT_TIME_INFO");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// While the confirmation screen is showing, the activity is finished and nothing is
		// written to outState. super.onSaveInstanceState is called only in the other branch.
		if (fastPassReviewAndConfirmAdapter.isConfirmationScreen()) {
			getActivity().finish();
		} else {
			outState.putParcelable("OFFER", offerTime);
			outState.putSerializable("WAIT_TIME_INFO", waitTimeInfo);
			super.onSaveInstanceState(outState);
		}
	}

	@Override
	public void closeSlidingUpPanel() {
		disableConfirmPanel();
	}

	@Override
	public void enableSlidingUpPanel() {
		enableConfirmPanel(this);
	}

	private String getOfferTime() {
		// "None" is the offer time sent to analytics when no offer is held.
		return offerTime != null ? offerTime.getTime() : "None";
	}

	private Date getOfferStartDate() {
		return offerTime != null ? offerTime.getStartDateTime() : null;
	}


	@Override
	public void reviewAndConfirmHarmonyButtonClick() {
		// The activity is finished right after the harmony navigation request.
		fastPassReviewAndConfirmActions.navigateToHarmony();
		getActivity().finish();
	}

	@Override
	public void reviewAndConfirmHarmonyHybridWebClick(String title) {
		fastPassReviewAndConfirmActions.navigateToHybridWeb(title);
	}

	@Override
	public String getAnalyticsPageName() {
		return "ignore";
	}
}
