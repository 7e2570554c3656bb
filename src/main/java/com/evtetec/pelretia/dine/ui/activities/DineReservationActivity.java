/*
 * Hosts the dining reservation management flow, which opens on the reservation detail screen when
 * the intent carries start type 1 and a reservation item, and finishes at once when the start type
 * is 0 or absent. A DineSession holds the flow's shared state. It is read from the intent or
 * created new on first launch, restored from the saved bundle afterwards, and handed to fragments
 * through getDineSession. Fragments call back through the implemented listener interfaces, and the
 * activity answers by pushing the next fragment or intent through the inherited navigator, or by
 * passing requests to the booking and friend managers. A user interaction after thirty minutes of
 * idleness ends the activity.
 */
package com.evtetec.pelretia.dine.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evtetec.pelretia.dine.host.DineFeatureOptionsProvider;
import com.evtetec.pelretia.dine.ui.DiningComponentProvider;
import com.evtetec.pelretia.dine.ui.DiningConfiguration;
import com.evtetec.pelretia.dine.ui.commons.DineSession;
import com.evtetec.pelretia.dine.ui.commons.DineUtils;
import com.evtetec.pelretia.dine.ui.commons.navigation.DineReservationDetailListener;
import com.evtetec.pelretia.dine.ui.commons.navigation.SnowballFlowAnimation;
import com.evtetec.pelretia.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.pelretia.dine.ui.model.DiningFacility;
import com.evtetec.pelretia.dine.ui.reservation.common.DineFacilityMapFragment;
import com.evtetec.pelretia.dine.ui.reservation.common.DineModsMapActionListener;
import com.evtetec.pelretia.dine.ui.reservation.confirm.DineReviewAndConfirmFragment;
import com.evtetec.pelretia.dine.ui.reservation.confirm.DineTermsAndConditionsFragment;
import com.evtetec.pelretia.dine.ui.reservation.conflict.DineJustaMomentFragment;
import com.evtetec.pelretia.dine.ui.reservation.conflict.model.DineConflictCausingReservation;
import com.evtetec.pelretia.dine.ui.reservation.details.DineReservationDetailFragment;
import com.evtetec.pelretia.dine.ui.reservation.details.DineReservationUnableActionFragment;
import com.evtetec.pelretia.dine.ui.reservation.location_details.DineLocationDetailFragment;
import com.evtetec.pelretia.dine.ui.reservation.modify.DineModifyReservationFragment;
import com.evtetec.pelretia.dine.ui.select_party.SelectPartyFragment;
import com.evtetec.pelretia.facilityui.activities.MenuListActivity;
import com.evtetec.pelretia.facilityui.fragments.DetailMapFragment;
import com.evtetec.pelretia.friendsservices.model.Friend;
import com.evtetec.pelretia.service.model.UserMinimumProfile;
import com.evtetec.pelretia.service.model.dining.DiningOrder;
import com.evtetec.pelretia.service.model.dining.TermsAndContidions;
import com.evtetec.pelretia.service.model.itinerary.Guest;
import com.evtetec.pelretia.support.anim.SlidingUpAnimation;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

/**
 * Handles user's Dining Reservation Management flows.
 */
public class DineReservationActivity extends DineBaseActivity
		implements DineReservationDetailListener, DineReviewAndConfirmFragment.OnReviewAndConfirmListener, DineModifyReservationFragment.OnModifyReservationListener, SelectPartyFragment.SelectPartyFragmentListener {

	/**
	 * Filled by the dining component injection in onCreate, so it is null before that call;
	 * isDineModsEnabled reads it.
	 */
	@Inject
	DineFeatureOptionsProvider mDineFeatureOptionsProvider;

	/**
	 * Also injected in onCreate; it supplies the assistance phone number and the friends feature
	 * switch.
	 */
	@Inject
	DiningConfiguration mDiningConfiguration;

	private static final String DINE_SESSION_KEY = "DINE_SESSION_KEY";
	private static final String START_FRAGMENT_KEY = "START_FRAGMENT_KEY";
	private static final String LAST_INTERACTION_TIME = "LastInteractionTime";
	private static final String DINING_RESERVATION_ITEM = "DINING_RESERVATION_ITEM";
	/**
	 * Idle limit in milliseconds: 30 * 60 * 1000 = 1,800,000, which fits in an int.
	 */
	private static final int THIRTY_MINUTES = 30 * 60 * 1000;
	/**
	 * Matches case 1 in startSelectedFragment; an intent without this extra reads as 0, which
	 * finishes the activity.
	 */
	private static final int NAVIGATE_TO_Reservation_DETAILS_FRAGMENT = 1;

	/**
	 * Shared flow state; fragments and several callbacks below read the reservation presenter and
	 * modification data from it.
	 */
	private DineSession mDineSession;

	/**
	 * Wall-clock time of the last counted interaction; 0 means none has been recorded, so the idle
	 * check is skipped.
	 */
	private long mLastInteraction;

	/**
	 * Creates an intent for navigating to Reservation Detail
	 */
	public static Intent createIntentForReservationDetails(Context context, DineReservationItemPresenter dineReservationItemPresenter) {
		// Fails fast with a NullPointerException when the intent is built, not later when the
		// extra is read back.
		Preconditions.checkNotNull(dineReservationItemPresenter);

		Intent intent = new Intent(context, DineReservationActivity.class);
		intent.putExtra(START_FRAGMENT_KEY, NAVIGATE_TO_Reservation_DETAILS_FRAGMENT);
		// Stored as a Serializable extra and read back with getSerializableExtra in
		// startSelectedFragment.
		intent.putExtra(DINING_RESERVATION_ITEM, dineReservationItemPresenter);

		return intent;
	}

	@Override
	protected void onCreate(Bundle inState) {
		super.onCreate(inState);

		((DiningComponentProvider) getApplication()).getDiningComponent().inject(this);

		// The start fragment is chosen only on a fresh launch; on recreation the fragment manager
		// restores the existing fragments, and only the session is reloaded from the bundle.
		if (inState == null) {
			if (getIntent().getSerializableExtra(DINE_SESSION_KEY) != null) {
				mDineSession = (DineSession) getIntent().getSerializableExtra(DINE_SESSION_KEY);
			} else {
				mDineSession = new DineSession();
			}

			startSelectedFragment();

		} else {
			// The session is read here and again in onRestoreInstanceState, so it is available as
			// soon as onCreate returns.
			mDineSession = (DineSession) inState.getSerializable(DINE_SESSION_KEY);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(DINE_SESSION_KEY, mDineSession);
		// The idle timestamp is restored only in onRestoreInstanceState, not in onCreate.
		outState.putLong(LAST_INTERACTION_TIME, mLastInteraction);

	}

	@Override
	protected void onRestoreInstanceState(Bundle inState) {
		super.onRestoreInstanceState(inState);
		mDineSession = (DineSession) inState.getSerializable(DINE_SESSION_KEY);
		mLastInteraction = inState.getLong(LAST_INTERACTION_TIME);
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		long curTime = System.currentTimeMillis();
		long elapsedTime = curTime - mLastInteraction;

		// For example, with mLastInteraction = 1,000,000 and a current time of 2,800,000, elapsed
		// is 1,800,000, which is not below the limit, so the activity finishes. The first
		// interaction (mLastInteraction 0) only records the time.
		if (mLastInteraction != 0 && elapsedTime >= THIRTY_MINUTES) {
			confirmedFinish();
		} else {
			// The timestamp is refreshed only when the activity stays open, so each interaction
			// restarts the thirty-minute window.
			mLastInteraction = System.currentTimeMillis();
		}
	}

	private void startSelectedFragment() {
		// Defaults to 0 when the extra is absent, for example when the activity is started with a
		// plain intent.
		int fragmentType = getIntent().getIntExtra(START_FRAGMENT_KEY, 0);

		switch (fragmentType) {
		case 0:
			navigateToDineLanding();
			break;
		case 1:

			DineReservationItemPresenter dineReservationItemPresenter = (DineReservationItemPresenter) getIntent()
					.getSerializableExtra(DINING_RESERVATION_ITEM);
			// The detail fragment is created without arguments, so the selected reservation
			// reaches it only through the session set here.
			mDineSession.setDineReservationItemPresenter(dineReservationItemPresenter);
			navigateToReservationDetails();
			break;

		default:
			break;
		}

	}

	@Override
	public DineSession getDineSession() {
		return mDineSession;
	}

	@Override
	public void navigateToDineLanding() {
		finish();
	}

	@Override
	public void navigateToReservationDetails() {
		Fragment reservationDetailFragment = DineReservationDetailFragment.newInstance();
		// History is cleared first so the detail screen becomes the root of the fragment
		// navigation.
		navigator.clearFragmentNavigationHistory();
		navigator.to(reservationDetailFragment).noPush().navigate();
	}

	@Override
	public void navigateToUnableToCancelReservation(DineReservationItemPresenter dineReservationItemPresenter,
			boolean isReservationTooClose) {
		// Action type 2 marks a reservation too close to its time; any other refusal uses type 4.
		int actionType = (isReservationTooClose) ? 2 : 4;
		Fragment unableToCancelFragment = DineReservationUnableActionFragment.newInstanceForCancelReservation(
				actionType, dineReservationItemPresenter);
		navigator.clearFragmentNavigationHistory();
		navigator.to(unableToCancelFragment).navigate();
	}

	@Override
	public void navigateToModifyReservation(List<Friend> eligibleFriends) {
		// Modification data left from an earlier attempt is cleared before the modify screen
		// starts a new one.
		mDineSession.cleanModifiedReservationData();
		Fragment modifyReservationFragment = DineModifyReservationFragment.newInstance();
		navigator.to(modifyReservationFragment).withAnimations(new SnowballFlowAnimation()).navigate();
	}

	@Override
	public void navigateToUnableToModifyReservation() {
		Fragment unableToCancelFragment = DineReservationUnableActionFragment.newInstance(1);
		navigator.clearFragmentNavigationHistory();
		navigator.to(unableToCancelFragment).withAnimations(new SnowballFlowAnimation()).navigate();
	}

	@Override
	public void navigateToSingleConflictResolution(DineReservationItemPresenter singleConflictItem) {
		Fragment justaMoment = DineJustaMomentFragment.newInstance(singleConflictItem,
				getDineConflictCausingReservation());
		navigator.to(justaMoment).withAnimations(new SnowballFlowAnimation()).navigate();
	}

	@Override
	public void navigateToDoubleConflictResolution(DineReservationItemPresenter firstConflictItem,
			DineReservationItemPresenter secondConflictItem) {
		Fragment justaMoment = DineJustaMomentFragment.newInstance(firstConflictItem, secondConflictItem,
				getDineConflictCausingReservation());
		navigator.to(justaMoment).withAnimations(new SnowballFlowAnimation()).navigate();
	}

	@Override
	public void navigateToRestaurantMenu(DiningFacility restaurant) {
		Intent restaurantMenu = new Intent(this, MenuListActivity.class);
		// MenuListActivity receives the facility through these two string-keyed extras, not
		// through the session.
		restaurantMenu.putExtra("facility_id", restaurant.getId());
		restaurantMenu.putExtra("facility_name", restaurant.getName());
		navigator.to(restaurantMenu).withAnimations(new SlidingUpAnimation()).navigate();
	}

	@Override
	public void navigateToLocationDetails() {
		Fragment locationDetails = DineLocationDetailFragment.newInstance();
		navigator.to(locationDetails).withAnimations(new SnowballFlowAnimation()).navigate();
	}

	@Override
	public void navigateToConfirmReservation() {
		Fragment reviewAndConfirmFragment = DineReviewAndConfirmFragment.newInstance();
		navigator.to(reviewAndConfirmFragment).withAnimations(new SnowballFlowAnimation()).navigate();
	}

	@Override
	public void startDineOrderCreatingProcess(DineReservationItemPresenter dineReservationConflictItem) {
		Fragment reviewAndConfirmFragment = DineReviewAndConfirmFragment.newInstance(dineReservationConflictItem);
		navigator.to(reviewAndConfirmFragment).withAnimations(new SnowballFlowAnimation()).navigate();
	}

	@Override
	public void navigateToTermsAndConditions(TermsAndContidions termsAndContidions) {
		Fragment termsAndCondFragment = DineTermsAndConditionsFragment.newInstance(termsAndContidions);
		navigator.to(termsAndCondFragment).withAnimations(new SnowballFlowAnimation()).navigate();
	}

	@Override
	public void navigateToSelectParty(String ownerId, int numberOfGuests, ArrayList<Friend> reservationParty) {
		Fragment selectPartyFragment = SelectPartyFragment.newInstance(ownerId, numberOfGuests, reservationParty);
		navigator.to(selectPartyFragment).withAnimations(new SnowballFlowAnimation()).navigate();
	}

	@Override
	public void navigateToAddNewGuest() {
		Intent addAGuest = DineAddAGuestActivity.createIntent(this);
		navigator.to(addAGuest).withAnimations(new SlidingUpAnimation()).navigate();
	}

	@Override
	public void requestDiningOrderCreation() {

	}

	@Override
	public DineModsMapActionListener loadFacilityMapFragment(DiningFacility diningFacility, int containerId) {
		Fragment fragment = DineFacilityMapFragment.newInstance(diningFacility);
		// The replace is committed asynchronously, so the returned fragment may not be attached
		// yet when the caller uses it.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(containerId, fragment)
				.commit();
		// The cast relies on DineFacilityMapFragment implementing DineModsMapActionListener.
		return (DineModsMapActionListener) fragment;
	}

	@Override
	public void onGetAvailableTimes(Date rsvDate, int partySize) {
		// Needs a reservation presenter in the session; the facility is taken from that
		// presenter's dining item.
		mDineBookingManager
				.getDineAvailability(mDineSession.getDineReservationItemPresenter().getDiningItem(),
						rsvDate,
						partySize);
	}

	@Override
	public void onGetReservationTimesAvailableByDate(DiningFacility diningFacility, Date rsvDate, String reservationTime, String selectedHour) {
		mDineBookingManager
				.getReservationTimesAvailableByDate(diningFacility, rsvDate, reservationTime, selectedHour);
	}

	@Override
	public void onGetConflictReservationItems(String startDate, String startTime) {
		UserMinimumProfile minimumProfile = getAuthenticationManager().getUserMinimumProfile();
		// The conflict lookup is scoped to the signed-in user's Xid from the authentication
		// manager's minimum profile.
		mDineBookingManager.getConflictReservationItems(startDate, startTime, minimumProfile.getXid());
	}

	@Override
	public void onCreateDiningOrder(String offerLink, String conflictingReservationId) {
		// The third argument is passed as null for orders created from this flow.
		mDineBookingManager.createDiningOrder(offerLink, conflictingReservationId, null);
	}

	@Override
	public void onDiningOrderCreationFromConflictScreen(DiningOrder diningOrder) {

	}

	@Override
	public void onUpdateOrderAndBook(DiningOrder diningOrder) {
		// The reservation owner is turned into the single eligible guest, and an empty list is
		// passed for the other guests.
		Guest eligibleGuest = DineUtils.convertOwnerToGuest(mDineSession.getDineReservationItemPresenter());
		mDineBookingManager.updateDiningOrderAndBook(eligibleGuest, new LinkedList<>(),
				diningOrder);
	}

	@Override
	public UserMinimumProfile getUserProfile() {
		return getAuthenticationManager().getUserMinimumProfile();
	}

	@Override
	public String getAssistancePhoneNumber() {
		return mDiningConfiguration.getDiningAssistancePhoneNumber();
	}

	@Override
	public void fetchDiningReservationDetailsAndCancel(String confirmationNumber) {
		mDineBookingManager.fetchDiningReservationDetailsAndCancel(confirmationNumber);
	}

	@Override
	public void fetchDiningReservationDetailsModify(String confirmationNumber) {
		mDineBookingManager.getDiningReservationDetailsModify(confirmationNumber);
	}

	@Override
	public boolean isFriendsEnabled() {
		return mDiningConfiguration.isFriendsEnabled();
	}

	@Override
	public boolean isDineModsEnabled() {
		return mDineFeatureOptionsProvider.isDineModsEnabled();
	}

	@Override
	public void retrieveFriends() {
		// Friends are fetched only when the dining configuration enables them; otherwise the call
		// does nothing.
		if (isFriendsEnabled()) {
			mFriendManager.retrieveFriends();
		}
	}

	@Override
	public void updatePartyGuests(String confirmationNumber, List<Friend> guests) {
		mDineBookingManager.updatePartyGuests(confirmationNumber, guests);
	}

	/**
	 * Requires a modification in progress with a selected time offer, because the time and party
	 * size come from the modified data and the facility from the current reservation.
	 */
	private DineConflictCausingReservation getDineConflictCausingReservation() {
		DineSession dineSession = getDineSession();
		return new DineConflictCausingReservation(
				dineSession.getDineModifiedReservationData().getSelectedTimeOffer().getTime(),
				dineSession.getDineReservationItemPresenter().getFacility(),
				dineSession.getDineModifiedReservationData().getSelectedPartySize());
	}


	@Override
	public void onAddDetailMapFragment(FragmentManager fragmentManager, int containerId) {
		Fragment fragment = fragmentManager.findFragmentById(containerId);
		// The map is added only when the container is empty, so repeated calls or a restored
		// fragment do not stack a second map.
		if (null == fragment) {
			// The map is created with its own find-on-map button hidden; onFindOnMapClick does the
			// re-centering instead.
			boolean showFindOnMapButton = false;
			fragment = DetailMapFragment.newInstance(mDineSession.getDineReservationItemPresenter().getFacility(), showFindOnMapButton);
			fragmentManager.beginTransaction().add(containerId, fragment, DetailMapFragment.class.getName())
					.commit();
		}
	}

	@Override
	public void onFindOnMapClick(FragmentManager fragmentManager) {
		// Looks the map up by the class-name tag set in onAddDetailMapFragment, so that method
		// must have added it first.
		DetailMapFragment fragment = (DetailMapFragment) fragmentManager.findFragmentByTag(DetailMapFragment.class.getName());
		fragment.refreshBounds();
	}

	@Override
	public void onBackPressed() {
		// Fragments get the first chance to handle back; the default activity behaviour runs only
		// when none of them does.
		if (!isFragmentBackKeyHandled()) {
			super.onBackPressed();
		}
	}
}
