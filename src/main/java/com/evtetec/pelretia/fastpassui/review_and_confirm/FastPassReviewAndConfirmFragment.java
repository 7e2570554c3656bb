/*
 * Shows the pending FastPass booking as a RecyclerView list before it is confirmed, while
 * subclasses supply the party, its members, the button text, the entitlement lists and the
 * confirmation call itself. onCreate reads the time-filter arguments, and onActivityCreated builds
 * the adapter once and runs initReviewAndConfirm, which may send FastPassManager requests for the
 * experiences to cancel and for overlapping plans. Their results come back through
 * experiencesToBeCancelled and onFastPassUserOverlappingPlans, which add sections to the adapter;
 * once any section is added, the confirm button stays disabled until the list reaches its last
 * item. Booking results arrive in onBookFastPassResponse, which either shows a conflict banner or
 * stores the booking in the session and moves on to the confirmation screen after a delay.
 */
package com.evtetec.pelretia.fastpassui.review_and_confirm;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.AnimUtils;
import com.evtetec.pelretia.fastpassui.commons.FastPassCollectionUtils;
import com.evtetec.pelretia.fastpassui.commons.FastPassSession;
import com.evtetec.pelretia.fastpassui.commons.FastPassTranslucentSecondLevelFragment;
import com.evtetec.pelretia.fastpassui.commons.analytics.review_and_confirm.FastPassReviewAndConfirmAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictResolutionManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.user_plans.UserPlan;
import com.evtetec.pelretia.fastpassui.review_and_confirm.adapter.FastPassReviewAndConfirmAdapter;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;
import com.evtetec.pelretia.fastpassui.views.DetectBottomScrollListener;
import com.evtetec.pelretia.fastpassui.views.FastPassCustomLayoutManager;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;

/**
 * Fast Pass Review And Confirm fragment. The Fast Pass cart containing all the Fast Pass data (party members, experiences,
 * responses) displayed before confirming it
 */

public abstract class FastPassReviewAndConfirmFragment extends FastPassTranslucentSecondLevelFragment
		implements DetectBottomScrollListener.DetectBottomScrollListenerActions {

	/**
	 * The recycler view container, displays all the data collected from the {@link FastPassSession}
	 */
	private RecyclerView recyclerContainer;
	/**
	 * Present only when the arguments hold KEY_FILTER_TIME, and it wins over
	 * startTimeAndEndTimeOptional in retrieveOverlappingExperiences. It stays null without
	 * arguments, but it is read only when hasOverlappingExperiences is true, which needs
	 * arguments.
	 */
	protected Optional<String> filterTimeOptional;
	protected Optional<Pair<String, String>> startTimeAndEndTimeOptional;
	/**
	 * Read from the "overlapping" argument and decides whether checkForOverlappingExperiences
	 * sends the overlapping plans request.
	 */
	protected boolean hasOverlappingExperiences;
	private RelativeLayout transparentLayer;
	/**
	 * True from the start of the overlay fade-in until it ends; while true,
	 * updateConfirmButton(false) leaves the loading animation running.
	 */
	private boolean isLoadingAnimationBeingShown;
	/**
	 * Set when a failed booking response arrives during the fade-in, so that the fade-in end
	 * listener stops the animation and clears this flag.
	 */
	private boolean didBookedServiceAlreadyAnswered = false;

	/**
	 * Set by checkForRemovedGuests and passed to the continue-press analytics.
	 */
	protected boolean hasRemovedGuests;
	protected FastPassReviewAndConfirmAdapter fastPassReviewAndConfirmAdapter;
	/**
	 * Number of outstanding requests; the adapter's loading row is shown on the step from 0 to 1
	 * and hidden on the step from 1 to 0.
	 */
	private int loadingCounter;
	protected AccessibilityButton confirmButton;
	private FrameLayout buttonWrapper;
	@Inject
	FastPassManager fastPassManager;

	@Inject
	FastPassReviewAndConfirmAnalyticsHelper fastPassReviewAndConfirmAnalyticsHelper;

	@Inject
	Time time;

	/**
	 * The host activity, cast in onActivityCreated; a host that does not implement the interface
	 * makes that method throw.
	 */
	private FastPastReviewAndConfirmActions fastPastReviewAndConfirmActions;

	/**
	 * Makes sure the scroll listener is attached only once, and tells
	 * onFastPassUserOverlappingPlans not to re-enable the button once the listener is in place.
	 */
	private boolean bottomListenerAdded;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null) {
			filterTimeOptional = arguments.containsKey("KEY_FILTER_TIME") ? Optional
					.of(arguments.getString(("KEY_FILTER_TIME"))) : Optional.<String> absent();
			startTimeAndEndTimeOptional = arguments.containsKey("KEY_START_TIME") ? Optional
					.of(new Pair<>(arguments.getString("KEY_START_TIME"), arguments.getString("KEY_END_TIME"))) : Optional
					.<Pair<String, String>> absent();
			// Same as getBoolean with a false default when the key is absent.
			hasOverlappingExperiences = arguments.containsKey("overlapping")
					? arguments.getBoolean("overlapping") : false;

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fp_review_and_confirm_fragment, container, false);
		recyclerContainer = (RecyclerView) view.findViewById(R.id.fp_review_and_confirm_recycler);
		transparentLayer = (RelativeLayout) view.findViewById(R.id.fp_review_confirm_loader);

		confirmButton = (AccessibilityButton) view.findViewById(R.id.fp_review_and_confirm_button);
		// The confirmation is sent before the continue press is tracked.
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendConfirmation();
				trackPressContinue();
			}
		});
		// When an accessibility event is populated for the button, this enables it through
		// reachedBottom if the last item is already visible, a case that needs no scroll to reach.
		confirmButton.setOnAccessibilityEventListener(new AccessibilityButton.OnAccessibilityEvent() {
			@Override
			public void dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
				if (DetectBottomScrollListener.isLastItemDisplaying(recyclerContainer)) {
					reachedBottom();
				}
			}
		});

		confirmButton.setText(getResources().getString(getButtonName()));

		buttonWrapper = (FrameLayout) view.findViewById(R.id.button_wrapper);

		return view;
	}

	protected void trackPressContinue() {
		fastPassReviewAndConfirmAnalyticsHelper.trackPressContinue(hasRemovedGuests);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Subclass hook, run before the activity cast and before the adapter is built.
		checkInitialization();
		try {
			fastPastReviewAndConfirmActions = (FastPastReviewAndConfirmActions) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(
					getActivity().toString() + " must implement FastPassReviewAndConfirmActions.");
		}
		// The adapter is built only once, so when the view is recreated the same adapter is
		// attached again and the initial checks and requests are not repeated.
		if (fastPassReviewAndConfirmAdapter == null) {
			FastPassPartyModel fastPassParty = getFastPassParty();
			// The party size is set to the member count before the adapter reads the party.
			getFastPassParty().setPartySize(getPartyMembers().size());
			fastPassReviewAndConfirmAdapter = new FastPassReviewAndConfirmAdapter(getActivity(),
					actionListener.getSession().hasOfferChanged(), fastPassParty, fastPassParty.getOperationalDate(),
					getTitlePartyMembers(), getNewTitlePartyMember(), getPartyMembers(), isModifyExperience(), time);

			setCardInfoTransitionNameIdentifier();//must be called AFTER instantiating fastPassReviewAndConfirmAdapter
			// Must follow the adapter's creation because every check adds its section to the
			// adapter.
			initReviewAndConfirm();
		}
		FastPassCustomLayoutManager fastPassCustomLayoutManager = new FastPassCustomLayoutManager(getActivity(),
				ResourcesUtils.getFloat(getResources(), R.dimen.fp_speed_per_pixel_slow));
		recyclerContainer.setLayoutManager(fastPassCustomLayoutManager);
		recyclerContainer.setAdapter(fastPassReviewAndConfirmAdapter);
		setRecyclerForQuickReturn(recyclerContainer, 1);
		actionListener.showRightHeaderButton(false);
		actionListener.showRightHeaderText(true);
		// The right header text opens the itinerary for the selected party's operational date.
		actionListener.changeRightHeaderTextListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fastPastReviewAndConfirmActions.viewItinerary(actionListener.getSession().getSelectedParty()
						.getOperationalDate());
			}
		});
		getActivity().setTitle(R.string.fp_review_and_confirm);
		trackStateReviewAndConfirm();
	}

	private int getNewTitlePartyMember() {
		return R.string.fp_review_and_confirm_party_title;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with disableConfirmPanel in onPause.
		enableConfirmPanel(this);

		FastPassSession session = actionListener.getSession();
		FastPassConflictResolutionManager conflictResolutionManager = session
				.getFastPassConflictResolutionManager();
		// Reported on each resume while the cancelled count is above zero.
		int numberOfEntitlementsCancelled = conflictResolutionManager.getNumberOfEntitlementsCancelled();
		if (numberOfEntitlementsCancelled > 0) {
			fastPassReviewAndConfirmAnalyticsHelper.trackCancellationOfGuestsExistingFastPassAction(
					session.getNumberOfBookedFastPass(), numberOfEntitlementsCancelled);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		disableConfirmPanel();
	}

	/**
	 * Init the Fast Pass details info such as party data and Selected Experiences
	 */
	protected void initReviewAndConfirm() {
		// Removed guests are added at once; the other two checks may each call showLoading and
		// wait for a response.
		checkForRemovedGuests();
		checkForExperiencesToBeCancelled();
		checkForOverlappingExperiences();
	}

	/**
	 * If no section has attached the bottom listener yet, the button is re-enabled, undoing the
	 * disable done for the start/end range request. A success adds the plans and attaches the
	 * listener, which disables the button again. hideLoading runs in every case to balance the
	 * showLoading in retrieveOverlappingExperiences.
	 */
	public void onFastPassUserOverlappingPlans(FastPassManager.FastPassUserOverlappingPlans event) {
		if (!bottomListenerAdded) {
			confirmButton.setEnabled(true);
		}
		if (event.isSuccess()) {
			List<UserPlan> userPlanList = (List) event.getPayload();
			fastPassReviewAndConfirmAdapter.addOverlappingExperiences(userPlanList);
			setDetectBottomListener();
		} else {
			showGenericErrorBanner();
		}
		hideLoading();
	}

	/**
	 * The first call disables the button and attaches the listener; later calls do nothing, so a
	 * button already enabled by reachedBottom is not disabled again.
	 */
	protected void setDetectBottomListener() {
		if (!bottomListenerAdded) {
			confirmButton.setEnabled(false);
			recyclerContainer.addOnScrollListener(new DetectBottomScrollListener(this));
			bottomListenerAdded = true;
		}
	}

	/**
	 * A request goes out only for a non-empty list; its showLoading is balanced by hideLoading in
	 * experiencesToBeCancelled.
	 */
	private void checkForExperiencesToBeCancelled() {
		List<String> entitlementsOfExperiencesToBeCancelled = getEntitlementsOfExperiencesToBeCancelled();
		if (!CollectionsUtils.isNullOrEmpty(entitlementsOfExperiencesToBeCancelled)) {
			showLoading();
			fastPassManager.getExperiencesToBeCancelled(entitlementsOfExperiencesToBeCancelled);
		}
	}

	protected List<String> getEntitlementsOfExperiencesToBeCancelled() {
		FastPassSession session = actionListener.getSession();
		FastPassConflictResolutionManager fastPassManager = session.getFastPassConflictResolutionManager();
		// With a level-3 conflict, all value lists of the map are flattened into one list, so
		// {a:[e1,e2], b:[e3]} becomes [e1,e2,e3]; otherwise the list is empty. The local name
		// shadows the injected field.
		List<String> idsEntitlements = fastPassManager.hasLevel3Conflict()
				? Lists.newArrayList(Iterables.concat(fastPassManager
				.getConflictResolutionLevel3().getConflictEntitlementToCancel().values())) : Lists.<String> newArrayList();
		return idsEntitlements;
	}

	/**
	 * On failure nothing is added, but hideLoading still runs to keep the counter balanced.
	 */
	public void experiencesToBeCancelled(FastPassManager.FastPassExperiencesToBeCancelledEvent event) {
		if (event.isSuccess()) {
			fastPassReviewAndConfirmAdapter.addExperiencesToBeCancelled((List) event.getPayload());
			setDetectBottomListener();
		}
		hideLoading();
	}

	/**
	 * Retry only records analytics; dismiss hands control to the activity.
	 */
	public ErrorBannerFragment.ErrorBannerListener createErrorListenerForBookFastPassFailure() {
		return new ErrorBannerFragment.ErrorBannerListener() {

			@Override
			public void onErrorBannerRetry(String error) {
				fastPassReviewAndConfirmAnalyticsHelper.trackActionConflictsTryAgain();
			}

			@Override
			public void onErrorBannerDismiss(String error) {
				fastPastReviewAndConfirmActions.errorBannerDismissAction();
			}
		};
	}

	public void onBookFastPassResponse(FastPassManager.FastPassBookStatusEvent bookFastPassResponseEvent) {
		if (bookFastPassResponseEvent.isSuccess()) {
			// The booking call succeeded but reported member conflicts, so the banner is shown and
			// the animation stopped right away, without going through updateConfirmButton.
			if (bookFastPassResponseEvent.getMemberHasConflicts()) {
				showErrorBanner(getString(R.string.fp_error_409_banner_message),
						getString(R.string.fp_error_banner_conflicts_header), createErrorListenerForBookFastPassFailure(),
						false, false);
				stopLoadingAnimation(getView());
				fastPassReviewAndConfirmAnalyticsHelper.trackUserAlert(
						getString(R.string.fp_error_banner_conflicts_message),
						getString(R.string.fp_error_banner_conflicts_header));
			} else {
				// The request id is cleared, the remaining-selection flag and booked session are
				// stored, and only then does the screen transition start.
				actionListener.getSession().setRequestId(null);
				actionListener.getSession().setRemainingFPSelections(
						bookFastPassResponseEvent.hasRemainingFPSelections());
				actionListener.getSession().addFastPassBookedSession(bookFastPassResponseEvent.getPayload());
				animationToConfirmationScreen();
			}
		} else {
			// If the fade-in is still running, the flag defers the stop to its end listener;
			// otherwise updateConfirmButton(false) stops the animation at once.
			didBookedServiceAlreadyAnswered = isLoadingAnimationBeingShown;
			updateConfirmButton(false);
			showGenericTransactionalErrorBanner();
		}
	}

	protected void checkForOverlappingExperiences() {
		if (hasOverlappingExperiences) {
			retrieveOverlappingExperiences();
		}
	}

	/**
	 * showLoading runs before the branch; the filter time is used when present, else the start/end
	 * pair. The range request also disables the button until the response arrives.
	 */
	protected void retrieveOverlappingExperiences() {
		FastPassSession session = actionListener.getSession();
		List<FastPassPartyMemberModel> partyMembers = getUpdatedPartyMembersBeforeSolveConflictsL3();
		String originParkId = session.getSelectedPark().getId();
		String operationalDate = session.getSelectedDate();
		String offerId = session.getOfferId();
		List<String> selectedPartyMembersIds = FastPassCollectionUtils.getPartyMembersIds(partyMembers);

		showLoading();
		if (filterTimeOptional.isPresent()) {
			fastPassManager.getUserOverlappingPlans(originParkId, operationalDate, filterTimeOptional.get(),
					selectedPartyMembersIds, getEntitlementsToCancel(), getEntitlementsToReplace(), offerId,
					session.getExperienceId());
		} else if (startTimeAndEndTimeOptional.isPresent()) {
			Pair<String, String> timeOfDate = startTimeAndEndTimeOptional.get();
			confirmButton.setEnabled(false);
			fastPassManager.getUserOverlappingPlans(originParkId, operationalDate, timeOfDate.first, timeOfDate.second,
					selectedPartyMembersIds, getEntitlementsToCancel(), getEntitlementsToReplace(), offerId,
					session.getExperienceId());
		}
	}

	protected List<FastPassPartyMemberModel> getUpdatedPartyMembersBeforeSolveConflictsL3() {
		return actionListener.getSession().getUpdatedPartyMembersToBookExperience();
	}

	/**
	 * Check for removed guests
	 */
	protected void checkForRemovedGuests() {
		FastPassSession session = actionListener.getSession();
		FastPassConflictResolutionManager fastPassManager = session.getFastPassConflictResolutionManager();
		List<FastPassPartyMemberModel> removedGuests = Lists.newArrayList();
		// The removed guests are copied into a new list before they go to the adapter.
		removedGuests.addAll(fastPassManager.getRemovedGuestLevel3());
		if (!removedGuests.isEmpty()) {
			hasRemovedGuests = true;
			fastPassReviewAndConfirmAnalyticsHelper.trackRemovedGuestAlert(getPartyMembers().size(),
					removedGuests.size(), getString(R.string.fp_guest_canceled_description),
					getString(R.string.fp_guest_canceled_title));
			fastPassReviewAndConfirmAdapter.addGuestsRemoved(removedGuests);
			setDetectBottomListener();
		}
	}

	/**
	 * Start or stop the loading animation shown while the confirmation is sent
	 * 
	 * @param enabled
	 *            (true) - Start the loading animation, (false) - Stop it unless it is still being shown.
	 */
	protected void updateConfirmButton(boolean enabled) {
		// Does nothing when the fragment is not added or has no view.
		View view = getView();
		if (isAdded() && view != null) {
			if (enabled) {
				isLoadingAnimationBeingShown = true;
				startLoadingAnimation(view, getLoadingAnimationText());
			} else if (!isLoadingAnimationBeingShown) { // if enabled=false then we don't stop animation if it's being shown
				stopLoadingAnimation(view);
			}
		}
	}

	/**
	 * Hides the bottom button wrapper, fades in the overlay, shows the loading row with the given
	 * text and scrolls to the last adapter position.
	 */
	private void startLoadingAnimation(final View view, int loadingText) {
		handleBottomButtonBehavior(buttonWrapper, false);

		transparentLayer.setVisibility(View.VISIBLE);
		ValueAnimator animator = AnimUtils.fadeInAnimator(transparentLayer);
		animator.addListener(new AnimUtils.DefaultAnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				isLoadingAnimationBeingShown = false;
				if (didBookedServiceAlreadyAnswered) {
					didBookedServiceAlreadyAnswered = false;
					stopLoadingAnimation(view);
				}
			}
		});
		animator.start();

		fastPassReviewAndConfirmAdapter.showLoadingFastPass(loadingText);
		recyclerContainer.smoothScrollToPosition(fastPassReviewAndConfirmAdapter.getItemCount() - 1);
	}

	/**
	 * Undoes startLoadingAnimation: it restores the bottom button, hides the loading row, shows
	 * the toolbar and fades out the overlay.
	 */
	protected void stopLoadingAnimation(View view) {
		handleBottomButtonBehavior(buttonWrapper, true);
		fastPassReviewAndConfirmAdapter.hideLoadingFastPass();
		actionListener.toggleToolbarVisibility(View.VISIBLE);
		AnimUtils.fadeOut(transparentLayer, getActivity());
	}

	protected void animationToConfirmationScreen() {
		View view = getView();
		if (isAdded() && view != null) {
			AnimUtils.fadeOut(transparentLayer, getActivity());
			updateConfirmButton(false);
			// Top padding equal to the arrow-down height is added to the list before the switch.
			recyclerContainer.setPadding(0, (int) getResources().getDimension(R.dimen.arrow_down_height), 0, 0);
			final String entityTypeName;
			if (getArguments() != null && getArguments().containsKey("entity_type")) {
				entityTypeName = getArguments().getString("entity_type");
			} else {
				entityTypeName = null;
			}
			// The confirmation screen opens after the fp_anim_speed_xslow delay, with the entity
			// type from the arguments or null.
			getView().postDelayed(new Runnable() {
				@Override
				public void run() {
					fastPastReviewAndConfirmActions.showConfirmationScreen(hasUncappedGuest(), entityTypeName);
				}
			}, getResources().getInteger(R.integer.fp_anim_speed_xslow));
		}
	}

	/**
	 * True when at least one party member matches the fetchUncappedGuest predicate.
	 */
	private boolean hasUncappedGuest() {
		return FluentIterable.from(getPartyMembers()).firstMatch(FastPassPartyMemberModel.fetchUncappedGuest()).isPresent();
	}

	/**
	 * Does nothing unless the arguments hold KEY_DETAIL_IDENTIFIER; the adapter must already
	 * exist.
	 */
	public void setCardInfoTransitionNameIdentifier() {
		if (getArguments() != null && getArguments().containsKey("KEY_DETAIL_IDENTIFIER")) {
			int itineraryIdentifier = getArguments().getInt("KEY_DETAIL_IDENTIFIER");
			fastPassReviewAndConfirmAdapter.setCardTransitionNameIdentifier(itineraryIdentifier);
		}
	}

	/**
	 * Navigation callbacks that the host activity must implement.
	 */
	public interface FastPastReviewAndConfirmActions {

		void showConfirmationScreen(boolean hasUncappedSelected, String entityTypeName);

		void viewItinerary(String trackSelectDateStr);

		void errorBannerDismissAction();

		void navigateBackToTimeAndExperience();
	}

	protected void showLoading() {
		// Post-increment: a first call sees 0, shows the row and leaves 1; a second call goes from
		// 1 to 2 without touching the row. hideLoading then goes from 2 to 1 and keeps the row,
		// and from 1 to 0 hides it.
		if (loadingCounter++ == 0) {
			fastPassReviewAndConfirmAdapter.showLoadingFastPass();
		}
	}

	protected void hideLoading() {
		if (--loadingCounter == 0) {
			fastPassReviewAndConfirmAdapter.hideLoadingFastPass();
		}
	}

	@Override
	public void reachedBottom() {
		confirmButton.setEnabled(true);
	}

	@Override
	public boolean onBackPressed() {
		FastPassSession session = actionListener.getSession();
		boolean isOfferChanged = session.hasOfferChanged();
		if (isOfferChanged) {
			session.setReloadTimeAndExperienceList(true);
			fastPastReviewAndConfirmActions.navigateBackToTimeAndExperience();
		}
		return isOfferChanged;
	}

	/**
	 * Canceling offer sets id if exists
	 */
	protected void cancelRequestedOfferSets() {
		String requestId = actionListener.getSession().getRequestId();
		if (!TextUtils.isEmpty(requestId)) {
			fastPassManager.cancelOfferSet(requestId);
			actionListener.getSession().setRequestId(null);
		}
	}

	@Override
	protected int getTransactionalErrorMessage() {
		return R.string.fp_transactional_book_error_message;
	}

	@Override
	public void onPanelOpened() {
		fastPassReviewAndConfirmAnalyticsHelper.trackOpenConfirmToReturn();
	}

	@Override
	public void onNoReturn() {
		super.onNoReturn();
		fastPassReviewAndConfirmAnalyticsHelper.trackActionFastPass("ReturnLevel_DenyDiscard");
	}

	@Override
	public void onYesCancel() {
		super.onYesCancel();
		fastPassReviewAndConfirmAnalyticsHelper.trackActionFastPass("ReturnLevel_CancelConfirm");
	}

	@Override
	public String getAnalyticsPageName() {
		return "ignore";
	}

	/**
	 * Defaults to false and is passed to the adapter; subclasses may override it.
	 */
	protected boolean isModifyExperience() {
		return false;
	}

	/**
	 * Run first in onActivityCreated, before the adapter is created.
	 */
	protected abstract void checkInitialization();

	/**
	 * Get the existing Fast Pass Party Model
	 * 
	 * @return the party model
	 */
	protected abstract FastPassPartyModel getFastPassParty();

	/**
	 * Get the list of party members
	 * 
	 * @return List of party members
	 */
	protected abstract List<FastPassPartyMemberModel> getPartyMembers();

	/**
	 * Get the Title party members
	 * 
	 * @return int The Title party members
	 */
	protected abstract int getTitlePartyMembers();

	/**
	 * Get the confirm button's name
	 * 
	 * @return int Button confirm name id
	 */
	protected abstract int getButtonName();

	/**
	 * Send the confirmation on the selected experience
	 */
	protected abstract void sendConfirmation();

	/**
	 * Sent with the overlapping plans request, together with getEntitlementsToReplace.
	 */
	protected abstract List<String> getEntitlementsToCancel();

	protected abstract List<String> getEntitlementsToReplace();

	/**
	 * String resource shown in the loading row while the booking is sent.
	 */
	protected abstract int getLoadingAnimationText();

	protected abstract void trackStateReviewAndConfirm();

}
