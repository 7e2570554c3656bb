/*
 * Runs the dining booking flow. It opens on a search container, which is seeded with a facility
 * when the intent names one, and then goes through restaurant detail, a conflict check, order
 * creation and a booking form. It ends by submitting the order or by leaving for the landing
 * screen. Fragments report back through the listener interfaces, and the activity turns each call
 * into a booking, facility or profile manager request, or into a navigation entry sent through one
 * shared backstack navigator. The booking form, current selection, filter and cached search
 * results are shared fields, and a form must exist before an order is created, confirmed or paid.
 */
package com.evtetec.pelretia.dine.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.evtetec.pelretia.aligator.FragmentNavigationEntry;
import com.evtetec.pelretia.dine.models.DineBookingForm;
import com.evtetec.pelretia.dine.ui.DiningComponentProvider;
import com.evtetec.pelretia.dine.ui.DiningConfiguration;
import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.commons.DineSession;
import com.evtetec.pelretia.dine.ui.commons.model.DineTime;
import com.evtetec.pelretia.dine.ui.commons.model.DiningAvailabilitySearchCriteria;
import com.evtetec.pelretia.dine.ui.commons.navigation.SnowballFlowAnimation;
import com.evtetec.pelretia.dine.ui.commons.service.manager.DineFacilityManager;
import com.evtetec.pelretia.dine.ui.events.SearchResultFilterApplyEvent;
import com.evtetec.pelretia.dine.ui.events.SearchResultFilterClearEvent;
import com.evtetec.pelretia.dine.ui.events.UserLoginEvent;
import com.evtetec.pelretia.dine.ui.events.UserLogoutEvent;
import com.evtetec.pelretia.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.pelretia.dine.ui.model.DiningFacility;
import com.evtetec.pelretia.dine.ui.reservation.booking.DineAddEditPaymentFragment;
import com.evtetec.pelretia.dine.ui.reservation.booking.DineAddSpecialRequestsFragment;
import com.evtetec.pelretia.dine.ui.reservation.booking.DineBookingFormFragment;
import com.evtetec.pelretia.dine.ui.reservation.booking.DineSearchContainerFragment;
import com.evtetec.pelretia.dine.ui.reservation.booking.DineSearchFragment;
import com.evtetec.pelretia.dine.ui.reservation.booking.model.DineBookingSearchResult;
import com.evtetec.pelretia.dine.ui.reservation.booking.model.DineBookingSelection;
import com.evtetec.pelretia.dine.ui.reservation.confirm.DineTermsAndConditionsFragment;
import com.evtetec.pelretia.dine.ui.reservation.conflict.DineJustaMomentFragment;
import com.evtetec.pelretia.dine.ui.reservation.conflict.listener.DineConflictResolutionListener;
import com.evtetec.pelretia.dine.ui.reservation.conflict.model.DineConflictCausingReservation;
import com.evtetec.pelretia.dine.ui.reservation.conflict.model.DineConflictReservationItem;
import com.evtetec.pelretia.dine.ui.reservation.details.DineReservationUnableActionFragment;
import com.evtetec.pelretia.dine.ui.restaurant.menu.DineRestaurantDetailFragment;
import com.evtetec.pelretia.dine.ui.util.TimeUtility;
import com.evtetec.pelretia.dine.utils.DineAnalyticsUtil;
import com.evtetec.pelretia.dine.utils.FragmentBackstackNavigator;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facilityui.activities.MenuListActivity;
import com.evtetec.pelretia.facilityui.fragments.DetailMapFragment;
import com.evtetec.pelretia.facilityui.fragments.finders.FinderFilterFragment;
import com.evtetec.pelretia.facilityui.model.FacilityFilter;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.profile_ui.ui.activities.LoginActivity;
import com.evtetec.pelretia.profile_ui.ui.activities.base.AccessibilityListener;
import com.evtetec.pelretia.profile_ui.ui.activities.base.SnowballHeaderActionsListener;
import com.evtetec.pelretia.profile_ui.ui.confirm_panel.ConfirmToReturnActions;
import com.evtetec.pelretia.profile_ui.ui.confirm_panel.ConfirmToReturnPanelActions;
import com.evtetec.pelretia.profile_ui.ui.fragments.AddEditPaymentFragment;
import com.evtetec.pelretia.profile_ui.utils.CreditCardScanUtil;
import com.evtetec.pelretia.service.model.Card;
import com.evtetec.pelretia.service.model.UserMinimumProfile;
import com.evtetec.pelretia.service.model.dining.DiningOrder;
import com.evtetec.pelretia.service.model.dining.SpecialRequest;
import com.evtetec.pelretia.service.model.dining.TermsAndContidions;
import com.evtetec.pelretia.service.model.payment.PaymentReference;
import com.evtetec.pelretia.service.util.URLUtils;
import com.evtetec.pelretia.support.anim.SlidingUpAnimation;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class DineBookActivity extends DineBaseActivity implements DineAddSpecialRequestsFragment.OnDineSpecialRequestListener,
        DineBookingFormFragment.OnDineBookingFormListener, DineSearchContainerFragment.DineSearchContainerFragmentListener,
        DineSearchFragment.OnDineSearchListener,
        DineConflictResolutionListener, DineRestaurantDetailFragment.OnRestaurantDetailListener,
        FinderFilterFragment.FilterActionsListener, AccessibilityListener,
        SnowballHeaderActionsListener, ConfirmToReturnActions, AddEditPaymentFragment.SavePaymentListener {
    /**
     * Tags given to navigation entries for each step. The same strings are also handed to the
     * backstack navigator as the second tag, so screens opened from detail or conflict name the
     * search tag there.
     */
    private static final String SEARCH_SCREEN = "DineBookActivity.SEARCH_SCREEN";
    private static final String CONFLICT_RESOLUTION_SCREEN = "DineBookActivity.CONFLICT_RESOLUTION_SCREEN";
    private static final String RESTAURANT_DETAIL_SCREEN = "DineBookActivity.RESTAURANT_DETAIL_SCREEN";
    /**
     * Bundle keys for the filter-panel flag and the last-interaction timestamp. MAP_KEY_SELF is
     * the link-map key that getDiningOrderId reads.
     */
    private static final String IS_FILTER_MODE = "mIsFilterMode";
    private static final String MAP_KEY_SELF = "self";
    private static final String LAST_INTERACTION_TIME = "LastInteractionTime";
    /**
     * Wraps the support fragment manager and the inherited navigator. Every in-activity screen
     * change goes through it, and its state is saved and restored with the bundle.
     */
    private FragmentBackstackNavigator mFragmentBackstackNavigator;
    private DineSearchContainerFragment mDineSearchContainerFragment;
    private DineSearchFragment mDineSearchFragment;
    private DineRestaurantDetailFragment mCurrentRestaurantDetailFragment;
    private DineBookingFormFragment mDineBookingFormFragment;
    /**
     * Form for the current booking. populateDineBookingForm rebuilds it for each new selection and
     * onConfirmDiningOrder replaces it. Order creation, payment saving and card scanning all read
     * it.
     */
    private DineBookingForm mDineBookingForm;
    private FinderFilterFragment mFilterFragment;
    /**
     * True while the filter panel is shown. Only toggleFilterFragment flips it, and that method
     * also toggles the container's fragments, so the flag and the screen stay in step.
     */
    private boolean mIsFilterMode;
    private View mPullDownView;
    /**
     * Login result held from onActivityResult until onResumeFragments posts it.
     */
    private UserLoginEvent mUserLoginEvent;
    /**
     * Last filter applied. It is attached to each booking selection and saved across recreation.
     */
    private FacilityFilter mFilter;
    /**
     * Selection being booked. It is kept so startDineOrderCreatingProcess can reuse it after the
     * conflict screen, and so analytics can read it after order creation.
     */
    private DineBookingSelection mBookingSelection;
    /**
     * Latest search results handed over by the search fragment; this is the list that
     * applySetFilters filters.
     */
    private List<DineBookingSearchResult> mDineBookingSearchResults;
    @Inject
    @Named("DiningFacilityType")
    FacilityType mDiningFacilityType;
    @Inject
    DiningConfiguration mDiningConfiguration;
    /**
     * Epoch milliseconds of the last user interaction. It stays 0 until the first interaction, and
     * a 0 value never triggers the timeout.
     */
    private long mLastInteraction;

    /**
     * Carries no extras, so handleNavigationIntent finds no facility id and the flow opens on the
     * generic search screen.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, DineBookActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The navigator wrapper is built before injection and before either branch below, because
        // both the first-launch path and the restore path use it.
        mFragmentBackstackNavigator = new FragmentBackstackNavigator(getSupportFragmentManager(), navigator);
        ((DiningComponentProvider) getApplication()).getDiningComponent().inject(this);
        // On first launch the flow either fetches the facility named in the intent, whose answer
        // arrives in onDiningFacilityRetrieveEvent, or goes straight to the generic search
        // container.
        if (savedInstanceState == null) {
            String facilityId = handleNavigationIntent();
            if (!TextUtils.isEmpty(facilityId)) {
                mDineFacilityManager.retrieveDiningFacility(facilityId);
            } else {
                navigateToSearchScreenContainer(null);
            }
            mIsFilterMode = false;
        } else {
            // On recreation the navigator's own state is restored first, then the fragment
            // references are recovered from the bundle.
            mFragmentBackstackNavigator.restoreInstanceState(savedInstanceState);
            restoreFragments(savedInstanceState);
        }
        // Pull-down handle whose visibility enableActivityDismissal and disableActivityDismissal
        // switch.
        mPullDownView = findViewById(R.id.img_pulldown_button);

    }

    /**
     * Rebuilds the search container from the facility saved under ContainerDiningFacility, or
     * builds a bare one. It also recovers the detail and booking form fragment instances that
     * onSaveInstanceState stored under their class names. The filter-mode flag read here is read
     * again in onRestoreInstanceState.
     */
    private void restoreFragments(Bundle savedInstanceState) {
        Serializable storedFacility = savedInstanceState.getSerializable("ContainerDiningFacility");
        if (storedFacility != null) {
            mDineSearchContainerFragment = DineSearchContainerFragment.newInstance((DiningFacility) storedFacility);
        } else {
            mDineSearchContainerFragment = new DineSearchContainerFragment();
        }
        mIsFilterMode = savedInstanceState.getBoolean(IS_FILTER_MODE);
        if (mFilterFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mFilterFragment).commit();
        }
        // getFragment returns null when nothing was stored under the key, which happens when the
        // fragment was not added at save time. In that case the field keeps its current value.
        Fragment restaurantFragment = getSupportFragmentManager().getFragment(savedInstanceState, DineRestaurantDetailFragment.class.getName());
        if (restaurantFragment != null) {
            mCurrentRestaurantDetailFragment = (DineRestaurantDetailFragment) restaurantFragment;
        }
        Fragment bookingFragment = getSupportFragmentManager().getFragment(savedInstanceState, DineBookingFormFragment.class.getName());
        if (bookingFragment != null) {
            mDineBookingFormFragment = (DineBookingFormFragment) bookingFragment;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are checked on their own. A scan result goes straight to card
        // handling, while a login result is only stored here.
        if (requestCode == CreditCardScanUtil.REQUEST_CODE) {
            handleCreditCardScanningResult(resultCode, data);
        }
        if (requestCode == LoginActivity.REQUEST_SIGNIN) {
            // The event is posted later in onResumeFragments rather than here, so subscribers
            // receive it once the activity's fragments have resumed.
            mUserLoginEvent = new UserLoginEvent(resultCode);
        }

    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Clearing the field after posting sends each login result out once.
        if (mUserLoginEvent != null) {
            getBus().post(mUserLoginEvent);
            mUserLoginEvent = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Key names here must match those read in restoreFragments and onRestoreInstanceState. The
        // container facility and the two fragments are stored only while they are added.
        mFragmentBackstackNavigator.saveInstanceState(outState);
        outState.putBoolean(IS_FILTER_MODE, mIsFilterMode);
        outState.putLong(LAST_INTERACTION_TIME, mLastInteraction);
        outState.putSerializable("mFilter", mFilter);
        if (mDineSearchContainerFragment != null && mDineSearchContainerFragment.isAdded()) {
            outState.putSerializable("ContainerDiningFacility", mDineSearchContainerFragment.getDiningFacility());
        }
        if (mCurrentRestaurantDetailFragment != null && mCurrentRestaurantDetailFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, DineRestaurantDetailFragment.class.getName(), mCurrentRestaurantDetailFragment);
        }
        if (mDineBookingFormFragment != null && mDineBookingFormFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, DineBookingFormFragment.class.getName(), mDineBookingFormFragment);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so mFilter and the interaction timestamp are only back once this
        // has run. mIsFilterMode was already read in restoreFragments.
        mIsFilterMode = savedInstanceState.getBoolean(IS_FILTER_MODE);
        mLastInteraction = savedInstanceState.getLong(LAST_INTERACTION_TIME);
        mFilter = (FacilityFilter) savedInstanceState.getSerializable("mFilter");
    }

    @Override
    public void onBackPressed() {
        // In filter mode, back closes the panel by applying the panel's current filter with
        // userClickedDone false. The toggle inside onApplyFilter clears the mode, so the next back
        // press leaves normally.
        if (mIsFilterMode) {
            onApplyFilter(mFilterFragment.getFilter(), false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean handleBackPressed() {
        // Lets the backstack navigator consume back for in-activity screens; the boolean reports
        // whether it did.
        return mFragmentBackstackNavigator.handleBack();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Example: a last interaction at 1,000,000 ms and now at 2,900,000 ms gives 1,900,000 ms,
        // above the limit, so the flow finishes. Now at 2,500,000 ms gives 1,500,000 ms, so the
        // timestamp moves forward. The first call, made while the timestamp is 0, only records the
        // time.
        long now = System.currentTimeMillis();
        long timeSinceLastInteraction = now - mLastInteraction;
        // Finish the flow after 30 minutes without user interaction
        if (mLastInteraction == 0L || timeSinceLastInteraction < 1800000L) {
            mLastInteraction = System.currentTimeMillis();
        } else {
            confirmedFinish();
        }
    }

    /**
     * Reads the facility id extra. It returns null when the intent has no extras or no such
     * string, which sends onCreate to the generic search screen.
     */
    private String handleNavigationIntent() {
        Bundle bundle = getIntent().getExtras();
        String facilityId = null;
        if (bundle != null) {
            facilityId = bundle.getString("book.facility.id");
        }
        return facilityId;
    }

    @Override
    public void onRestaurantDetailTimeSelected(Date selectedDate, DineTime selectedResultTime, int partySize, String selectedSearchPeriod,
                                               DiningFacility facility) {
        // Tracks the chosen time, then runs the same conflict check the search screen uses.
        DineAnalyticsUtil.trackActionFinderDetailsSelectBookTime(analyticsHelper, partySize, selectedDate, selectedResultTime, facility);
        onCheckConflicts(selectedDate, selectedResultTime);
    }

    @Override
    public void onRetrieveDetailFacilitySchedules(String facilityId) {
        mDineFacilityManager.retrieveOperatingSchedulesForFacility(facilityId);
    }

    @Subscribe
    public void onUserLogoutEvent(UserLogoutEvent userLogoutEvent) {
        navigateToLogin();
    }

    @Subscribe
    public void onDiningFacilityRetrieveEvent(DineFacilityManager.DiningFacilityRetrieveEvent diningFacilityRetrieveEvent) {
        // A failure only logs. The payload is still passed on whether it is null or not, and a
        // null facility gives the unseeded search container.
        if (!diningFacilityRetrieveEvent.isSuccess() || diningFacilityRetrieveEvent.getPayload() == null) {
            DLog.w("Dining Facility retrieval failed, continuing to show generic search screen");
        }
        navigateToSearchScreenContainer(diningFacilityRetrieveEvent.getPayload());
    }

    @Override
    public void onCheckConflicts(Date date, DineTime dineTime) {
        // Date and time are formatted with the service formatters and sent with the user's xid, or
        // null when there is no profile. The answer comes back through the conflict callbacks
        // below.
        String dateText = TimeUtility.getDateFormatterFromService().format(date);
        String timeText = TimeUtility.getCharacterServiceTimeFormatter().format(dineTime.getCalendarTime().getTime());
        UserMinimumProfile profile = getAuthenticationManager().getUserMinimumProfile();
        String xid = profile != null ? profile.getXid() : null;
        mDineBookingManager.getConflictReservationItems(dateText, timeText, xid);
    }

    /**
     * Without conflicts, the form is built with no conflicting reservation and order creation
     * starts at once. The order result then comes back through the onDiningOrderCreation
     * callbacks.
     */
    public void onNoConflictsDetected(DineBookingSelection dineBookingSelection) {
        populateDineBookingForm(dineBookingSelection, null);
        createDiningOrder();
    }

    public void onConflictsDetected(DineBookingSelection dineBookingSelection, DineConflictReservationItem dineOfferConflicts,
                                    String fragmentTag, String fragmentTagToPopInclusive) {
        // The selection is stored so startDineOrderCreatingProcess can build the form from it once
        // the user resolves the conflict.
        mBookingSelection = dineBookingSelection;
        DineConflictCausingReservation dineConflictCausingReservation = new DineConflictCausingReservation(dineBookingSelection.getDineTime()
                .getCalendarTime().getTime(), dineBookingSelection.getDiningFacility(), dineBookingSelection.getPartySize(), dineBookingSelection
                .getMealPeriod().getMealType());
        Fragment dineJustaMomentFragment;
        // Exactly one conflicting reservation uses the single-item screen; any other count passes
        // the first two entries.
        if (dineOfferConflicts.getDiningReservationsWithFacilities().size() == 1) {
            dineJustaMomentFragment = DineJustaMomentFragment.newInstance(dineOfferConflicts.getDiningReservationsWithFacilities().get(0),
                    dineConflictCausingReservation);
        } else {
            dineJustaMomentFragment = DineJustaMomentFragment.newInstance(dineOfferConflicts.getDiningReservationsWithFacilities().get(0),
                    dineOfferConflicts.getDiningReservationsWithFacilities().get(1), dineConflictCausingReservation);
        }
        // The conflict screen is tagged with the caller's screen tag, and the second tag is handed
        // with it to the backstack navigator.
        FragmentNavigationEntry navigationEntry = navigator.to(dineJustaMomentFragment).withTag(fragmentTag)
                .withAnimations(new SnowballFlowAnimation())
                .build();

        mFragmentBackstackNavigator.navigate(navigationEntry, fragmentTagToPopInclusive);
    }

    @Override
    public void onNoConflictsDetectedFromDetailScreen(DineBookingSelection dineBookingSelection) {
        onNoConflictsDetected(dineBookingSelection);
    }

    @Override
    public void onConflictsDetectedFromDetailScreen(DineBookingSelection dineBookingSelection, DineConflictReservationItem dineOfferConflicts) {
        // From detail, the conflict entry is tagged as the detail step and given the search tag as
        // the second tag. From search, the second tag is null.
        onConflictsDetected(dineBookingSelection, dineOfferConflicts, RESTAURANT_DETAIL_SCREEN, SEARCH_SCREEN);
    }

    @Override
    public void onNoConflictsDetectedFromSearchScreen(DineBookingSelection dineBookingSelection) {
        onNoConflictsDetected(dineBookingSelection);
    }

    @Override
    public void onConflictsDetectedFromSearchScreen(DineBookingSelection dineBookingSelection, DineConflictReservationItem dineOfferConflicts) {
        onConflictsDetected(dineBookingSelection, dineOfferConflicts, SEARCH_SCREEN, null);
    }

    @Override
    public void onRetrieveMealPeriodForTime(String facilityId, DineTime selectedTime) {
        mDineFacilityManager.retrieveMealPeriodsForFacility(facilityId, selectedTime);
    }

    @Override
    public String getAssistancePhoneNumber() {
        return mDiningConfiguration.getDiningAssistancePhoneNumber();
    }

    @Override
    public void onApplyFilter(FacilityFilter newFilter) {
        // A direct apply from the filter panel counts as a Done click.
        onApplyFilter(newFilter, true);
    }

    /**
     * Applies the filter, closes the panel by toggling and shows the filter button again. It then
     * posts whether the user pressed Done, so listeners can tell Done apart from back or an
     * outside dismissal.
     */
    private void onApplyFilter(FacilityFilter newFilter, boolean userClickedDone) {
        applyFilteringLogic(newFilter);
        toggleFilterFragment();
        mDineSearchFragment.animateFilterButtonDisplayed();
        getBus().post(new SearchResultFilterApplyEvent(userClickedDone));
    }

    @Override
    public void onApplyLiveFilter(FacilityFilter newFilter) {
        // Live changes filter the results without closing the panel or posting an event.
        applyFilteringLogic(newFilter);
    }

    private void applyFilteringLogic(FacilityFilter newFilter) {
        // The filter is stored first so the search fragment and the result filtering use the same
        // value. mDineSearchFragment must already exist, and setUpDiningSearchFragments creates
        // it.
        mFilter = newFilter;
        mDineSearchFragment.setFilterApplied(mFilter);
        applySetFilters();
    }

    /**
     * Does nothing until a filter has been set. After that the booking manager filters the cached
     * results, which may still be null if none were handed over.
     */
    public void applySetFilters() {
        if (mFilter != null) {
            mDineBookingManager.filterDiningSearchResults(mDineBookingSearchResults, mFilter);
        }
    }

    @Override
    public void onClearFilter() {
        // Clearing reapplies whatever filter the panel now reports, leaves the panel open, and
        // then posts the clear event.
        applyFilteringLogic(mFilterFragment.getFilter());
        getBus().post(new SearchResultFilterClearEvent());
    }

    @Override
    public void onShouldDismissFilter() {
        // Outside taps close the panel only in filter mode, but the filter button animation runs
        // either way.
        if (mIsFilterMode) {
            onApplyFilter(mFilterFragment.getFilter(), false);
        }
        mDineSearchFragment.animateFilterButtonDisplayed();
    }

    @Override
    public void setUpDiningSearchFragments(DiningFacility diningFacility) {
        // Both fragments are created once and reused on later calls. The filter fragment's
        // facility type is set to null and then to the injected type on each call.
        if (mFilterFragment == null) {
            mFilterFragment = new FinderFilterFragment();
        }
        mFilterFragment.setFacilityType(null);
        mFilterFragment.setFacilityType(mDiningFacilityType);
        if (mDineSearchFragment == null) {
            mDineSearchFragment = DineSearchFragment.newInstance(diningFacility);
        }
        // If the container is not yet attached, it is first placed in the activity's fragment
        // container, and the child fragments are added on a later call once it is attached.
        // Otherwise the filter and content slots are replaced and the change is pushed on the
        // container's child back stack.
        if (mDineSearchContainerFragment.getActivity() == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, mDineSearchContainerFragment)
                    .commit();
        } else {
            mDineSearchContainerFragment.getChildFragmentManager().beginTransaction().replace(R.id.dine_search_fragment_filter_container,
                    mFilterFragment)
                    .replace(R.id.dine_search_fragment_content_container, mDineSearchFragment).addToBackStack(null).commit();
        }
    }

    @Override
    public void dismissFilterFragmentOnOutsideTouch() {
        onShouldDismissFilter();
    }

    @Override
    public void enableActivityDismissal() {
        mPullDownView.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableActivityDismissal() {
        mPullDownView.setVisibility(View.GONE);
    }

    private void toggleFilterFragment() {
        // Flips the container and the mode together, so each call switches between the panel and
        // the results.
        mDineSearchContainerFragment.toggleFragments();
        mIsFilterMode = !mIsFilterMode;
    }

    @Override
    public void onSavePayment(PaymentReference reference, Card card, String billingPhone, boolean savedToProfile) {
        // Reference and card must both be present, or an IllegalArgumentException with this
        // message is thrown. The one-time payment is kept on the current form, the add-card screen
        // is left, and the booking manager is told about the new reference.
        Preconditions.checkArgument(card != null && reference != null, "missing card info");
        mDineBookingForm.setOneTimePaymentReference(reference);
        mDineBookingForm.setOneTimeCard(card);
        navigator.navigateOneStepBack();
        mDineBookingManager.notifyOneTimePaymentReferenceUpdated(reference, card);
    }

    @Override
    public void onSpecialRequestsSaved(SpecialRequest.SpecialRequestForm specialRequestForm) {
        // The request form is not stored here; saving only steps back one screen.
        navigator.navigateOneStepBack();
    }

    private void populateDineBookingForm(DineBookingSelection dineBookingSelection, DineReservationItemPresenter conflictReservation) {
        // Starts a fresh form each time, so any order, payment or conflict from an earlier
        // selection is dropped. Names come from the profile when there is one. The current filter
        // is attached to the selection, where analytics later reads it.
        mDineBookingForm = new DineBookingForm();
        UserMinimumProfile profile = getAuthenticationManager().getUserMinimumProfile();
        if (profile != null) {
            mDineBookingForm.setFirstName(profile.getFirstName());
            mDineBookingForm.setLastName(profile.getLastName());
        }
        dineBookingSelection.setFilter(mFilter);
        mBookingSelection = dineBookingSelection;
        mDineBookingForm.setBookingSelection(dineBookingSelection);
        mDineBookingForm.setConflictReservation(conflictReservation);
    }

    @Override
    public void fetchProfileAndPayment() {
        // Both fetches use the user's swid and run only for an authenticated user; otherwise an
        // error is logged and nothing is fetched.
        if (getAuthenticationManager().isUserAuthenticated()) {
            String userSwid = getAuthenticationManager().getUserSwid();
            getProfileManager().fetchProfile(userSwid);
            getProfileManager().fetchUserIdentificationProfileAndPaymentAccounts(userSwid, null);
        } else {
            DLog.e("Could not retrieve profile. User not logged in.");
        }
    }

    @Override
    public boolean isAdult() {
        UserMinimumProfile minimumProfile = getAuthenticationManager().getUserMinimumProfile();
        // A missing profile counts as not adult.
        return minimumProfile != null && minimumProfile.isAdult();
    }

    @Override
    public boolean isAuthenticated() {
        return getAuthenticationManager().isUserAuthenticated();
    }

    @Override
    public void navigateToLogin() {
        // Uses the sign-in request code so that onActivityResult turns the answer into a
        // UserLoginEvent.
        navigator.to(new Intent(getApplicationContext(), LoginActivity.class))
                .withRequestCode(LoginActivity.REQUEST_SIGNIN)
                .navigate();
    }

    private void handleCreditCardScanningResult(int resultCode, Intent data) {
        // The card is extracted before the result code is checked. Only RESULT_OK with a non-null
        // card and an existing form opens the add-card screen, using ids from the current form.
        Card scannedCard = CreditCardScanUtil.extractCard(data);
        if (resultCode == Activity.RESULT_OK && scannedCard != null && mDineBookingForm != null) {
            showAddNewCardView(mDineBookingForm.getChargeAccountId(), mDineBookingForm.getPaymentMethodId(), null, scannedCard);
        } else {
            DLog.e("There was an error when scanning the card");
        }
    }

    @Override
    public void startDineOrderCreatingProcess(DineReservationItemPresenter conflictReservation) {
        // Called after the conflict screen. The form is rebuilt from the selection stored in
        // onConflictsDetected, this time with the reservation chosen there, and then order
        // creation starts.
        populateDineBookingForm(mBookingSelection, conflictReservation);
        createDiningOrder();
    }

    @Override
    public void navigateToDineLanding() {
        // Starts the configured landing activity and then finishes this flow.
        Intent intent = new Intent(this, mDiningConfiguration.getDineLandingActivity());
        navigator.to(intent).navigate();
        confirmedFinish();
    }

    private void navigateToSearchScreenContainer(DiningFacility diningFacility) {
        // The container is created with the facility, or with null, and its navigation entry is
        // built with noPush.
        mDineSearchContainerFragment = DineSearchContainerFragment.newInstance(diningFacility);
        FragmentNavigationEntry navigationEntry = navigator.to(mDineSearchContainerFragment).
                noPush().
                build();
        mFragmentBackstackNavigator.navigate(navigationEntry);
    }

    private void createDiningOrder() {
        // The conflicting reservation's confirmation number is sent only when both the presenter
        // and its dining item exist; otherwise null is sent. The form must already exist. The
        // selection is read back from the form, so mBookingSelection matches the order being
        // created.
        String conflictReservationId = null;
        DineReservationItemPresenter conflictReservation = mDineBookingForm.getConflictReservation();
        if (conflictReservation != null && conflictReservation.getDiningItem() != null) {
            conflictReservationId = conflictReservation.getDiningItem().getConfirmationNumber();
        }
        mBookingSelection = mDineBookingForm.getBookingSelection();
        mDineBookingManager.createDiningOrder(mBookingSelection.getOfferLink(), conflictReservationId,
                mBookingSelection.getExtendedWindowReservationId());
    }

    private void navigateToDineBookingOrder(String fragmentTag, String fragmentTagToPopInclusive) {
        // The form fragment is built in both branches, but only an authenticated user is shown it;
        // otherwise the login screen opens and the fragment stays unshown.
        mDineBookingFormFragment = DineBookingFormFragment.newInstance(mDineBookingForm);
        if (getAuthenticationManager().isUserAuthenticated()) {
            FragmentNavigationEntry navigationEntry = navigator.to(mDineBookingFormFragment)
                    .withTag(fragmentTag)
                    .withAnimations(new SnowballFlowAnimation())
                    .build();
            mFragmentBackstackNavigator.navigate(navigationEntry, fragmentTagToPopInclusive);
        } else {
            navigateToLogin();
        }

    }

    @Override
    public void navigateToCallForAssistance() {
        // Shows the unable-action screen with a fixed argument and no tag.
        Fragment fragment = DineReservationUnableActionFragment.newInstance(3);
        FragmentNavigationEntry navigationEntry = navigator.to(fragment).withAnimations(new SnowballFlowAnimation()).build();
        mFragmentBackstackNavigator.navigate(navigationEntry);
    }

    @Override
    public void onViewMenu(DiningFacility facility) {
        Intent intent = new Intent(this, MenuListActivity.class);
        // The menu screen receives the facility id and name as extras.
        intent.putExtra("facility_id", facility.getId());
        intent.putExtra("facility_name", facility.getName());
        navigator.to(intent)
                .withAnimations(new SlidingUpAnimation())
                .navigate();
    }

    @Override
    public void onAddDetailMapFragment(FragmentManager fragmentManager, int containerId) {
        // The map is added only when the container is empty, so repeated calls do not stack maps.
        // It is tagged with its class name, which is how onFindOnMapClick finds it, and it shows
        // the current detail fragment's facility.
        Fragment fragment = fragmentManager.findFragmentById(containerId);
        if (fragment == null) {
            fragment = DetailMapFragment.newInstance(mCurrentRestaurantDetailFragment.getSelectedFacility(),
                    false);
            fragmentManager.beginTransaction()
                    .add(containerId, fragment, DetailMapFragment.class.getName())
                    .commit();
        }
    }

    @Override
    public void onFindOnMapClick(FragmentManager fragmentManager) {
        // Looks up the map that onAddDetailMapFragment added, by its class-name tag, and refreshes
        // its bounds.
        DetailMapFragment detailMapFragment = (DetailMapFragment) fragmentManager.findFragmentByTag(DetailMapFragment.class.getName());
        detailMapFragment.refreshBounds();
    }

    @Override
    public boolean isWayFindingEnabled() {
        return mDiningConfiguration.isWayFindingEnabled();
    }

    @Override
    public void onGetDirectionsClicked(String facilityId) {

        // The configuration may return null, in which case the click does nothing.
        Intent getDirectionsIntent = mDiningConfiguration.getWayFindingIntent(getApplicationContext(), facilityId);
        if (getDirectionsIntent != null) {
            navigator.to(getDirectionsIntent)
                    .withAnimations(new SlidingUpAnimation())
                    .navigate();
        }
    }

    @Override
    public void onSearchAvailability(DiningAvailabilitySearchCriteria searchCriteria) {
        mDineBookingManager.searchForDiningReservationsAvailability(searchCriteria);
    }

    @Override
    public void onApplySelectedFilters(List<DineBookingSearchResult> results) {
        // Caches the results for later filtering and applies the current filter to them.
        mDineBookingSearchResults = results;
        applySetFilters();
    }

    @Override
    public void onSearchResultDetailSelected(DineBookingSearchResult selectedResult, Date selectedDate, String selectedSearchPeriod,
                                             int partySize) {
        // The detail fragment is kept in a field so the map callbacks can read its facility and so
        // it is saved across recreation. Its entry carries the search tag.
        mCurrentRestaurantDetailFragment = DineRestaurantDetailFragment.newInstance(selectedResult, selectedDate, selectedSearchPeriod,
                partySize);
        FragmentNavigationEntry navigationEntry = navigator.to(mCurrentRestaurantDetailFragment)
                .withTag(SEARCH_SCREEN)
                .withAnimations(new SnowballFlowAnimation())
                .build();
        mFragmentBackstackNavigator.navigate(navigationEntry);
    }

    @Override
    public void onFilterButtonPressed(List<DineBookingSearchResult> results) {
        // Caches the results for filtering, then opens or closes the panel.
        mDineBookingSearchResults = results;
        toggleFilterFragment();
    }

    @Override
    public void onRetrieveCalendarDaysToDisplay() {
        // Signed-in users get calendar info for their swid; everyone else gets the default info.
        if (getAuthenticationManager().isUserAuthenticated()) {
            mDineBookingManager.retrieveSearchCalendarInfo(getAuthenticationManager().getUserSwid());
        } else {
            mDineBookingManager.retrieveSearchCalendarDefaultInfo();
        }
    }

    @Override
    public void onDiningOrderCreationFromConflictScreen(DiningOrder dineOrder) {
        // Each source names its own step tag. The conflict and detail screens pass the search tag
        // as the second tag, and the search screen passes null.
        onDiningOrderCreation(dineOrder, CONFLICT_RESOLUTION_SCREEN, SEARCH_SCREEN);
    }

    @Override
    public void onDiningOrderCreationFromDetailScreen(DiningOrder dineOrder) {
        onDiningOrderCreation(dineOrder, RESTAURANT_DETAIL_SCREEN, SEARCH_SCREEN);
    }

    @Override
    public void onDineBookingOrderCreationFromSearchScreen(DiningOrder dineOrder) {
        onDiningOrderCreation(dineOrder, SEARCH_SCREEN, null);
    }

    private void onDiningOrderCreation(DiningOrder dineOrder, String fragmentTag, String fragmentTagToPopInclusive) {
        // A result that arrives with no form is ignored. Otherwise the order goes onto the form,
        // the booking form screen opens (or login does), and review analytics are tracked.
        if (mDineBookingForm != null) {
            mDineBookingForm.setDiningOrder(dineOrder);
            navigateToDineBookingOrder(fragmentTag, fragmentTagToPopInclusive);
            trackDiningOrderCreationAnalytics();
        }
    }

    @Override
    public void showSpecialRequestView(DiningFacility diningFacility, SpecialRequest.SpecialRequestForm specialRequestForm) {
        // Special requests, guest policies and add-card screens are all pushed untagged with the
        // flow animation.
        Fragment fragment = DineAddSpecialRequestsFragment.newInstance(diningFacility, specialRequestForm);
        FragmentNavigationEntry navigationEntry = navigator.to(fragment).withAnimations(new SnowballFlowAnimation()).build();
        mFragmentBackstackNavigator.navigate(navigationEntry);
    }

    @Override
    public void showGuestPolicies(TermsAndContidions termsAndContidions) {
        Fragment fragment = DineTermsAndConditionsFragment.newInstance(termsAndContidions);
        FragmentNavigationEntry navigationEntry = navigator.to(fragment).withAnimations(new SnowballFlowAnimation()).build();
        mFragmentBackstackNavigator.navigate(navigationEntry);
    }

    @Override
    public void showAddNewCardView(String chargeAccountId, String paymentMethodId, String billingPhone, Card card) {
        // forOneTimeUse builds the one-time payment screen, and its save comes back through
        // onSavePayment.
        DineAddEditPaymentFragment fragment =
                DineAddEditPaymentFragment.forOneTimeUse(chargeAccountId, paymentMethodId, billingPhone, card);
        FragmentNavigationEntry navigationEntry = navigator.to(fragment).withAnimations(new SnowballFlowAnimation()).build();
        mFragmentBackstackNavigator.navigate(navigationEntry);
    }

    @Override
    public void showScanCardView() {
        // The scan result returns through onActivityResult under CreditCardScanUtil.REQUEST_CODE.
        // If scanning is not supported, the exception is recorded with the crash helper and
        // logged, and nothing else happens.
        try {
            CreditCardScanUtil.startCreditCardScanActivity(this, getAuthenticationManager().getUserSwid());
        } catch (CreditCardScanUtil.CreditCardScanningNotSupportedException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Could not start credit card scanner");
        }
    }

    @Override
    public void onConfirmDiningOrder(DineBookingForm dineBookingForm) {
        // A null form is ignored. Otherwise it replaces the stored form and is submitted with both
        // flags false and a null last argument.
        if (dineBookingForm != null) {
            mDineBookingForm = dineBookingForm;
            mDineBookingManager.submitDiningOrder(mDineBookingForm, false, false, null);
        }
    }

    @Override
    public void navigateToMyPlans(DineBookingSelection reservation, DineReservationItemPresenter canceledReservation) {
        Intent intent = new Intent(this, mDiningConfiguration.getDineLandingActivity());
        // A session holding the cancelled item is attached only when a cancelled reservation is
        // given. The flow finishes after the landing activity is started.
        if (canceledReservation != null) {
            DineSession dineSession = new DineSession();
            dineSession.setCancelledDineReservationItem(canceledReservation.getDiningItem());
            intent.putExtra("DINE_UI_SESSION_KEY", dineSession);
        }
        navigator.to(intent).navigate();
        confirmedFinish();
    }

    @Override
    public void setScreenTitleContentDescription(String title) {
        //Not Implemented
    }

    @Override
    public void announceScreenName(String msg) {
        //Not Implemented
    }

    @Override
    public void requestDiningOrderCreation() {
        // Creates the order again from the existing form, reusing its selection and conflict.
        createDiningOrder();
    }

    @Override
    public void setScreenTitle(String title) {
        //Not Implemented
    }

    @Override
    public void attachActionListener(final ConfirmToReturnPanelActions panelActions) {
        //Not Implemented
    }

    @Override
    public void enablePanel() {
        //Not Implemented
    }

    @Override
    public void disablePanel() {
        //Not Implemented
    }

    private void trackDiningOrderCreationAnalytics() {
        // Reads the selection set during order creation, formats its time with the short
        // formatter, and sends the order id, which may be null.
        DineAnalyticsUtil.trackStateReviewConfirm(this, analyticsHelper,
                getDiningOrderId(),
                mBookingSelection.getPartySize(),
                mBookingSelection.getDate(),
                TimeUtility.getShortTimeFormatter().format(mBookingSelection.getDineTime().getCalendarTime().getTime()),
                mBookingSelection.getDiningFacility(), mBookingSelection.getFilter());
    }


    private String getDiningOrderId() {
        // Takes the part after the last slash of the order's self link. Example: a self link
        // ending in orders/8812 gives 8812, and a link ending in a slash gives an empty string.
        // The result is null when there is no form, no order, no self link, or no slash in the
        // link.
        String diningOrderId = null;
        if (mDineBookingForm != null && mDineBookingForm.getDiningOrder() != null) {
            DiningOrder dineOrder = mDineBookingForm.getDiningOrder();
            String selfLink = URLUtils.getUrlFromMap(dineOrder.getLinks(), MAP_KEY_SELF);
            if (!TextUtils.isEmpty(selfLink)) {
                int lastSegmentIndex = selfLink.lastIndexOf("/");
                if (lastSegmentIndex >= 0) {
                    diningOrderId = selfLink.substring(lastSegmentIndex + 1);
                }
            }
        }
        return diningOrderId;
    }

}
