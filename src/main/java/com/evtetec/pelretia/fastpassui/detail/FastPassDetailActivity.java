/*
 * Hosts the detail screens for a booked experience and routes between the fragments of its modify
 * flows, acting as the single callback target for many fragment action interfaces. On first
 * creation it opens a standard or non-standard detail fragment chosen from the launch intent's
 * extras. manageParty or modifyExperience then create a modify session and set its navigation
 * flow, and later steps read and update that shared session to track the chosen offer, locked
 * offers and conflict-resolution state. Offer selections pass through prepareForNextStep and
 * moveToReviewAndConfirm, which show either a conflicts screen or a review-and-confirm screen.
 * Closing callbacks set an activity result before dismissing.
 */
package com.evtetec.pelretia.fastpassui.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evtetec.pelretia.commons.navigation.NavigationExecutor;
import com.evtetec.pelretia.facilityui.fragments.FinderChildFragment;
import com.evtetec.pelretia.facilityui.fragments.FinderListener;
import com.evtetec.pelretia.facilityui.maps.pins.FinderClusterItem;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.fastpassui.FastPassIntentProvider;
import com.evtetec.pelretia.fastpassui.FastPassUIComponentProvider;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.add_guest.FastPassAddAGuestActivity;
import com.evtetec.pelretia.fastpassui.animation.SnowballCheckAvailabilityScreenAnimation;
import com.evtetec.pelretia.fastpassui.animation.SnowballNextFlowAnimation;
import com.evtetec.pelretia.fastpassui.animation.TransitionAnimationEndEvent;
import com.evtetec.pelretia.fastpassui.check_availability.FastPassCheckAvailabilityFragment;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassManagePartyCheckAvailabilityFragment;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassManagePartyFragment;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassModifyPartyFragment;
import com.evtetec.pelretia.fastpassui.commons.FastPassBaseModifySession;
import com.evtetec.pelretia.fastpassui.commons.FastPassModifyExperienceSession;
import com.evtetec.pelretia.fastpassui.commons.FastPassModifyPartySession;
import com.evtetec.pelretia.fastpassui.commons.FastPassSession;
import com.evtetec.pelretia.fastpassui.commons.FastPassTranslucentSecondLevelActivity;
import com.evtetec.pelretia.fastpassui.commons.NavigationFlow;
import com.evtetec.pelretia.fastpassui.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.pelretia.fastpassui.commons.functions.FastPassCommonFunctions;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictResolutionManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassDetailPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassLockOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassNonStandardPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.fastpassui.commons.utils.FastPassSharedTransitionHelper;
import com.evtetec.pelretia.fastpassui.commons.utils.FastPassTicketBoughtListener;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassReplaceExperienceResolveOfferConflictsFragment;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveLockOfferConflictsModifyFlowFragment;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveManagePartyConflictsFragment;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveOfferConflictsFragment;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassUpdatePartyOfferConflictsFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassLockOfferModifyExperienceReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassLockOfferModifyReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassModifyExperienceReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassModifyReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.time_and_experience.FastPassBaseTimeAndExperienceFragment;
import com.evtetec.pelretia.fastpassui.time_and_experience.FastPassLockOfferCheckAvailabilityFragment;
import com.evtetec.pelretia.fastpassui.time_and_experience.FastPassModifyLockOfferCheckAvailabilityFragment;
import com.evtetec.pelretia.fastpassui.time_and_experience.FastPassReplaceExperienceFragment;
import com.evtetec.pelretia.fastpassui.view_itinerary.FastPassViewItineraryFragment;
import com.evtetec.pelretia.profile_ui.utils.SharedTransitionHelper;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Each implemented interface lets a hosted fragment ask this activity to move the flow forward, so
 * navigation decisions live here rather than in the fragments; several map and finder callbacks
 * are implemented as no-ops because this screen shows no map.
 */
public class FastPassDetailActivity extends FastPassTranslucentSecondLevelActivity implements NavigationExecutor,
        FinderListener, FastPassCheckAvailabilityFragment.FastPassCheckAvailabilityActions,
        FastPassManagePartyCheckAvailabilityFragment.FastPassManagePartyCheckAvailabilityActions,
        FastPassManagePartyFragment.FastPassManagePartyActions, FastPassModifyPartyFragment.FastPassModifyPartyAction,
        FastPassBaseDetailFragment.FastPassBaseDetailListener, FastPassDetailFragment.FastPassDetailListener,
        FastPassModifyTimeDetailFragment.FastPassModifyTimeDetailFragmentActions,
        FastPassTimeDetailFragment.FastPassTimeAndExperienceDetailViewActions,
        FastPassResolveManagePartyConflictsFragment.FastPassResolveManagePartyConflictsActions,
        FastPassResolveOfferConflictsFragment.FastPassResolveOfferConflictsActionListener,
        FastPassUpdatePartyOfferConflictsFragment.FastPassUpdatePartyOfferConflictsActions,
        FastPassModifyExperienceReviewAndConfirmFragment.FastPassModifyExperienceReviewAndConfirmActions,
        FastPassModifyReviewAndConfirmFragment.FastPassModifyReviewAndConfirmActions,
        FastPassReviewAndConfirmFragment.FastPastReviewAndConfirmActions,
        FastPassBaseTimeAndExperienceFragment.FastPassBaseTimeAndExperienceActions,
        FastPassLockOfferCheckAvailabilityFragment.FastPassLockOfferCheckAvailabilityActions,
        FastPassModifyLockOfferCheckAvailabilityFragment.FastPassModifyLockOfferCheckAvailabilityActions,
        FastPassReplaceExperienceFragment.FastPassReplaceExperienceActions {

    // Populated by the inject call in onCreate, so it is null before that point; used to build the
    // link-ticket intent and the ticket-sales navigation entry.
    @Inject
    FastPassIntentProvider intentProvider;

    // Supplied through the named binding when onCreate performs injection; the raw Class type
    // carries no generic bound.
    @Inject
    @Named("assignFriendActivityClass")
    Class assignFriendActivityClass;

    // Per navigation flow, pairs one fragment's simple name with another fragment's simple name
    // and is exposed through getNavigationMap. For example, under MODIFY_PARTY both the
    // manage-party check-availability screen and the modify review-and-confirm screen point to
    // FastPassManagePartyFragment. Keys are getSimpleName values, so renaming a fragment class
    // changes the key.
    private final Map<NavigationFlow, Map<String, String>> navigationMap = new HashMap<NavigationFlow, Map<String, String>>() {
        {
            put(NavigationFlow.MODIFY_PARTY, new HashMap<String, String>() {
                {
                    put(FastPassManagePartyCheckAvailabilityFragment.class.getSimpleName(),
                            FastPassManagePartyFragment.class.getSimpleName());
                    put(FastPassModifyReviewAndConfirmFragment.class.getSimpleName(),
                            FastPassManagePartyFragment.class.getSimpleName());
                }
            });
            put(NavigationFlow.MODIFY_EXPERIENCE, new HashMap<String, String>() {
                {
                    put(FastPassModifyExperienceReviewAndConfirmFragment.class.getSimpleName(),
                            FastPassReplaceExperienceFragment.class.getSimpleName());
                }
            });
        }
    };

    // No session exists when the activity starts; manageParty and modifyExperience assign one when
    // a modify flow begins, so session getters are only meaningful after one of those has run.
    @Override
    protected FastPassSession createFastPassSession() {
        return null;
    }

    // The extra key written here matches the key onCreate reads, which opens the standard detail
    // fragment for this party model.
    public static Intent createIntent(Context context, FastPassPartyModel fastPassPartyModel) {

        Intent intent = createIntent(context);
        intent.putExtra("keyPartyModel", fastPassPartyModel);
        return intent;
    }

    // Uses a different key from the standard overload, so onCreate can tell the two party model
    // types apart and open the non-standard detail fragment.
    public static Intent createIntent(Context context,
                                      FastPassNonStandardPartyModel fastPassNonStandardPartyModel) {

        Intent intent = createIntent(context);
        intent.putExtra("KEY_PARTY_MODEL", fastPassNonStandardPartyModel);
        return intent;
    }

    private static Intent createIntent(Context context) {
        return new Intent(context, FastPassDetailActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection follows super.onCreate so the application component is reachable, and it runs
        // before any injected field is read below.
        super.onCreate(savedInstanceState);
        ((FastPassUIComponentProvider) getApplication()).getFastPassUIComponent().inject(this);
        // Shared-element activity transitions exist only from Lollipop on; when the transition
        // ends, a TransitionAnimationEndEvent is posted on the bus so listeners can react.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sharedTransitionHelper
                    .initSecondLevelActivityTransition(new SharedTransitionHelper.DefaultTransitionListener() {

                        @Override
                        public void onTransitionEnd(Transition transition) {
                            bus.post(new TransitionAnimationEndEvent());
                        }
                    });

        }

        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores the previous fragments, so navigating again here would add duplicates.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String entitlementId = intent.getStringExtra("KEY_ENTITLEMENT_ID");

            if (entitlementId != null) {
                // When the flag is absent it defaults to true, so an intent carrying only an
                // entitlement id opens the standard detail fragment.
                if (intent.getBooleanExtra("KEY_STANDARD_FASTPASS", true)) {
                    navigator.to(FastPassDetailFragment.newInstance(entitlementId)).navigate();
                } else {
                    navigator.to(FastPassNonStandardDetailFragment.newInstance(entitlementId)).navigate();
                }
            }

            // The three extras are checked independently; an intent carrying more than one of them
            // triggers a navigation for each present extra, in this order.
            FastPassPartyModel partyModel = intent.getParcelableExtra("keyPartyModel");
            if (partyModel != null) {
                navigator.to(FastPassDetailFragment.newInstance(partyModel)).navigate();
            }

            FastPassNonStandardPartyModel nonStandardPartyModel = intent
                    .getParcelableExtra("KEY_PARTY_MODEL");
            if (nonStandardPartyModel != null) {
                navigator.to(FastPassNonStandardDetailFragment.newInstance(nonStandardPartyModel)).navigate();
            }
        }

    }


    // Supplies the plans-link string as the resource for the right header text.
    @Override
    public int getRightHeaderTextStringResource() {
        return R.string.fp_plans_link;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent whose COMING_FLOW extra equals this constant is handled; any other new
        // intent just passes through to super.
        if ("BUT_TICKETS_FLOW".equals(intent.getStringExtra("COMING_FLOW"))) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            // Finds the first currently attached fragment accepted by the shared predicate and
            // notifies it that a ticket was bought; if none matches, nothing happens. The cast
            // relies on the predicate selecting only FastPassTicketBoughtListener fragments.
            if (fragments != null) {
                Optional<Fragment> fragmentToFind = FluentIterable.from(fragments).firstMatch(
                        FastPassCommonFunctions.getPredicateToFindFastPassTicketBoughtListenerFragment());
                if (fragmentToFind.isPresent()) {
                    ((FastPassTicketBoughtListener) fragmentToFind.get()).ticketBought();
                }
            }
        }
    }

    // Fixed answers for this screen: the mask view is reported hidden and the guest is reported as
    // not on property.
    @Override
    public boolean isMaskViewVisible() {
        return false;
    }

    @Override
    public boolean isOnGuestProperty() {
        return false;
    }

    // The map and facility callbacks required by FinderListener have no effect in this activity.
    @Override
    public void setMapVisibility(boolean visibility) {

    }

    @Override
    public void onFacilitiesRequested(FinderChildFragment finderChildFragment) {

    }

    // The cancelled party model travels back to the caller with result code 1004; the result is
    // set before onBackPressedEvent and onDismiss run.
    @Override
    public void fastPassCancelled(FastPassPartyModel fastPassPartyModel) {
        Intent data = new Intent();
        data.putExtra("FAST_PASS_PARTY_EXTRA_NAME", fastPassPartyModel);
        setResult(1004, data);
        onBackPressedEvent();
        onDismiss();
    }

    // Sets result code 1003 without data, then runs the same closing sequence as a cancellation.
    @Override
    public void updateFastPassInformation() {
        setResult(1003);
        onBackPressedEvent();
        onDismiss();
    }

    // Inverts the flag: when the map button is visible the pull-down is hidden, and the pull-down
    // is shown otherwise.
    @Override
    public void displayMap(boolean buttonIsVisible) {
        showPullDown(!buttonIsVisible);
    }

    @Override
    public void manageParty(String entitlementId, FastPassPark selectedPark, String selectedDate,
                            String shelId) {
        // Replaces any previous session with a fresh modify-party session. The MODIFY_PARTY flow
        // set here later makes createFastPassReviewAndConfirmFragment choose the modify-party
        // review fragments.
        fastPassSession = new FastPassModifyPartySession();
        fastPassSession.setNavigationFlow(NavigationFlow.MODIFY_PARTY);
        fastPassSession.setSelectedParkAndDate(selectedPark, selectedDate);
        navigator.to(FastPassManagePartyFragment.newInstance(entitlementId))
                .withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public void modifyExperience(FastPassPark fastPassPark, String selectedDate, FastPassDetailPartyModel party,
                                 List<FastPassPartyMemberModel> partyMembers) {
        // Starts a fresh modify-experience session and seeds it with the park, date, current party
        // (converted from the detail model) and its members, which prepareForNextStep reads later.
        fastPassSession = new FastPassModifyExperienceSession();
        fastPassSession.setNavigationFlow(NavigationFlow.MODIFY_EXPERIENCE);
        fastPassSession.setSelectedParkAndDate(fastPassPark, selectedDate);
        fastPassSession.setSelectedParty(FastPassPartyModel.createFromFastPassDetailPartyModel(party));
        fastPassSession.setPartyMembers(partyMembers);

        navigator.to(FastPassModifyPartyFragment.newInstance()).withAnimations(new SnowballNextFlowAnimation())
                .navigate();
    }

    @Override
    public void solvePartyConflicts(String offerId) {
        // Opens the manage-party conflicts screen for the given offer id with the forward flow
        // animation.
        navigator.to(FastPassResolveManagePartyConflictsFragment.newInstance(offerId))
                .withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    // These getters cast the current session to the type a fragment expects; the cast fails with
    // ClassCastException if the session in use has a different type, for example when
    // getFastPassModifyPartySession is called during a modify-experience flow.
    @Override
    public FastPassBaseModifySession getFastPassBaseModifyExperienceSession() {
        return (FastPassBaseModifySession) getSession();
    }

    @Override
    public FastPassModifyPartySession getFastPassModifyPartySession() {
        return (FastPassModifyPartySession) getSession();
    }

    @Override
    public FastPassModifyExperienceSession getFastPassModifyExperienceSession() {
        return (FastPassModifyExperienceSession) getSession();
    }

    @Override
    public void addNewGuest(Fragment fragment) {
        // Needs a session whose selected party is set, because its entitlement id is passed to the
        // add-guest screen; the result returns to the given fragment under request code 1000.
        Intent intent = FastPassAddAGuestActivity.createIntent(this, getSession().getSelectedParty().getEntitlementId());
        navigationUtils.navigateToSecondLevelActivityWithRequestCode(intent, fragment, 1000);
    }

    @Override
    public void linkTicket(Fragment fragment, FastPassPartyMemberModel fastPassPartyMember) {
        // Opens the link-ticket screen for this member's id, returning the result to the fragment
        // under request code 1001.
        Intent intent = intentProvider.createLinkTicketIntent(this, fastPassPartyMember.getId());
        navigationUtils.navigateToSecondLevelActivityWithRequestCode(intent, fragment, 1001);
    }

    @Override
    public void buyTicket(Fragment fragment) {
        // Goes to the ticket-sales entry provided by the intent provider.
        navigator.navigateTo(intentProvider.getTicketSalesNavigationEntry());
    }

    @Override
    public void checkForAvailability() {
        // Uses the check-availability animation rather than the forward flow animation used by
        // most other steps.
        navigator.to(FastPassManagePartyCheckAvailabilityFragment.newInstance())
                .withAnimations(new SnowballCheckAvailabilityScreenAnimation()).navigate();
    }

    @Override
    public void reviewAndConfirmReduceParty() {
        // The entity type is read from the modify-party session, so this is only valid in the
        // MODIFY_PARTY flow.
        navigator.to(FastPassModifyReviewAndConfirmFragment
                .newInstanceReduceParty(getFastPassModifyPartySession().getEntityType()))
                .withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public void viewItinerary(String offerId) {
        navigator.to(FastPassViewItineraryFragment.newInstance(offerId))
                .withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public void showConfirmationScreen(boolean isUpdateModify, String messageError) {
        // Both parameters are ignored; the activity reports result 1003 and dismisses without
        // calling onBackPressedEvent.
        setResult(1003);
        onDismiss();
    }

    @Override
    public void onGuestOnProperty(boolean onGuestProperty) {

    }

    @Override
    public void errorBannerDismissAction() {
        // Dismissing the error banner closes the whole screen.
        onDismiss();
    }

    // Navigation and tracking callbacks from the finder have no effect here.
    @Override
    public void onNavigateToDetails(FinderItem finderItem, int inCart) {

    }

    @Override
    public void onNavigateToDetails(FinderItem finderItem) {

    }

    @Override
    public void onInfoWindowClickTrackAction(String action, FinderClusterItem item) {

    }

    @Override
    public void onPinStackDetailTrackAction(String action, FinderItem item) {

    }

    @Override
    public void onHideControls() {

    }

    @Override
    public void onShowControls() {

    }

    @Override
    public void offerSelected(FastPassOffer offer, FastPassOfferTime fastPassOfferTime, String date, View view,
                              Optional<String> optionalIdToReplace, Optional<Pair<String, String>> optionalIdsOverlapping) {

        // Three cases follow. A time that is neither locked nor stored as a locked offer in the
        // session first goes to the lock check-availability screen. A time flagged as locked goes
        // straight to review or conflicts using the caller's replace and overlap ids. Otherwise
        // the session already holds a lock for this time id, and the stored lock's time is used
        // instead.
        FastPassSession session = getSession();
        boolean isLockedValid = session.lockedOffersContain(fastPassOfferTime.getId());
        // prepareForNextStep records this time's id as the session offer id before the lock screen
        // opens; offerLocked later stores the resulting lock under that id, which is how
        // lockedOffersContain finds it on a later selection.
        if (!fastPassOfferTime.isLocked() && !isLockedValid) {
            prepareForNextStep(offer, fastPassOfferTime, date);
            navigator.to(FastPassModifyLockOfferCheckAvailabilityFragment.newInstance(offer))
                    .withAnimations(new SnowballCheckAvailabilityScreenAnimation()).navigate();
        }
        else {
            // Both fragments are created up front because moveToReviewAndConfirm decides which one
            // to show only after checking conflicts.
            Fragment fragmentToReviewAndConfirm;
            Fragment fragmentToConflict;
            if(fastPassOfferTime.isLocked()) {
                fragmentToReviewAndConfirm = createFastPassReviewAndConfirmFragment(offer, fastPassOfferTime, fastPassOfferTime.getId(),
                        optionalIdToReplace, optionalIdsOverlapping, false);
                fragmentToConflict = FastPassReplaceExperienceResolveOfferConflictsFragment
                        .newInstance(offer, fastPassOfferTime, optionalIdToReplace, optionalIdsOverlapping);
            }
            else {
                // getLockedOffer is reached only after lockedOffersContain returned true for the
                // same id, so a stored lock exists here. The session's changed flag mirrors
                // whether that lock has changed.
                FastPassLockOffer lockedOffer = session.getLockedOffer(fastPassOfferTime.getId());
                session.setOfferChanged(lockedOffer.hasChanged());

                FastPassOfferTime lockofferTime = lockedOffer.getFastPassOfferTime();
                // For a stored lock the replace and overlap ids are dropped and the lock-offer
                // review variant is chosen, because the lock already fixes the time.
                fragmentToReviewAndConfirm = createFastPassReviewAndConfirmFragment(offer, lockofferTime, fastPassOfferTime.getId(),
                        Optional.<String>absent(), Optional.<Pair<String, String>>absent(), true);
                fragmentToConflict = FastPassResolveLockOfferConflictsModifyFlowFragment
                        .newInstance(offer, lockofferTime, fastPassOfferTime.getId());
            }


            // The originally selected time, not the stored lock's time, is what
            // moveToReviewAndConfirm uses to compare ids and check conflicts.
            moveToReviewAndConfirm(offer, fastPassOfferTime, date, view, fragmentToReviewAndConfirm,
                    fragmentToConflict);
        }
    }

    @Override
    public void experienceSelected(FastPassOffer offer, String date, Optional<String> optionalIdToReplace,
                                   Optional<Pair<String, String>> optionalIdsOverlapping, String hintText) {

        // Opens the time detail screen for the chosen experience, passing the replacement and
        // overlap ids and the hint text through unchanged.
        navigator.to(FastPassModifyTimeDetailFragment
                .newInstance(offer, date, optionalIdToReplace, optionalIdsOverlapping, hintText))
                .withAnimations(new SnowballNextFlowAnimation()).navigate();
    }


    @Override
    public Map<NavigationFlow, Map<String, String>> getNavigationMap() {
        return navigationMap;
    }

    @Override
    public void seeOtherExperiences() {
        // Opens the replace-experience screen, the same destination as
        // changeExperienceForSelectedParty.
        navigator.to(FastPassReplaceExperienceFragment.newInstance()).withAnimations(new SnowballNextFlowAnimation())
                .navigate();
    }

    @Override
    public void offerSelectedUpdateParty(View view, FastPassOffer offer, FastPassOfferTime fastPassOfferTime) {

        // Cast to the modify-party session, so this callback is valid only during the MODIFY_PARTY
        // flow; the date comes from that session.
        FastPassModifyPartySession session = getFastPassModifyPartySession();
        Fragment fragmentToConflict = FastPassUpdatePartyOfferConflictsFragment.newInstance(offer, fastPassOfferTime);
        // The entity type is derived from the facility type, whether the time has a show start,
        // and whether the facility and location database ids differ. The offer's hashCode is
        // passed so the fragment's transition name can match the "sharedContainer" plus hashCode
        // name used in moveToReviewAndConfirm.
        FastPassModifyReviewAndConfirmFragment fragmentToReviewAndConfirm = FastPassModifyReviewAndConfirmFragment
                .newInstanceFromCheckAvailability(offer.hashCode(), getResources(), fastPassOfferTime.hasOverlappingExperiences(),
                        FastPassBaseAnalytics.getEntityTypeFromFacilityType(offer.getFacilityType(),
                                fastPassOfferTime.getShowStartTime() != null,
                                !offer.getFacilityDbId().equals(offer.getLocationDbId())).name());

        moveToReviewAndConfirm(offer, fastPassOfferTime, session.getSelectedDate(),
                view, fragmentToReviewAndConfirm, fragmentToConflict);
    }

    @Override
    public void offerLocked(View view, FastPassOffer offer, FastPassLockOffer lockOffer) {

        FastPassOfferTime fastPassOfferTime = lockOffer.getFastPassOfferTime();
        FastPassSession session = getSession();
        // The session offer id was set to the selected time's id by prepareForNextStep before the
        // lock screen opened, so the lock is stored under that id and a later offerSelected for
        // the same time finds it.
        String lockOfferId = session.getOfferId();
        session.setOfferChanged(lockOffer.hasChanged());
        session.addLockedOffer(lockOfferId, lockOffer);

        FastPassReviewAndConfirmFragment fragmentToReviewAndConfirm = createFastPassReviewAndConfirmFragment(offer,
                fastPassOfferTime, lockOfferId, Optional.<String>absent(), Optional.<Pair<String, String>>absent(), true);

        Fragment fragmentToConflict = FastPassResolveLockOfferConflictsModifyFlowFragment
                .newInstance(offer, fastPassOfferTime, lockOfferId);

        // The date passed on is the selected party's operational date rather than a date chosen on
        // the offer screen.
        moveToReviewAndConfirm(offer, fastPassOfferTime, session.getSelectedParty().getOperationalDate(), view,
                fragmentToReviewAndConfirm, fragmentToConflict);
    }

    @Override
    public void timeAndExperienceConflictsSolved(FastPassOffer offer, FastPassOfferTime time, String date,
                                                 Optional<String> optionalIdToReplace,
                                                 Optional<Pair<String, String>> optionalIdsOverlapping, boolean isLockOffer) {

        // The offer id must be read before prepareForNextStep, which overwrites the session offer
        // id with this time's id; the review fragment therefore receives the id recorded when the
        // conflicts screen was opened.
        String offerId = getSession().getOfferId();
        prepareForNextStep(offer, time, date);
        Fragment fragment = createFastPassReviewAndConfirmFragment(offer, time, offerId, optionalIdToReplace,
                optionalIdsOverlapping, isLockOffer);
        // Once conflicts are resolved, the review screen opens directly and
        // moveToReviewAndConfirm's conflict check is bypassed.
        navigator.to(fragment).withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public void changeExperienceForSelectedParty() {
        navigator.to(FastPassReplaceExperienceFragment.newInstance()).withAnimations(new SnowballNextFlowAnimation())
                .navigate();
    }

    @Override
    public void navigateBackToTimeAndExperience() {

        String timeAndExperienceFragmentTag = FastPassReplaceExperienceFragment.class.getSimpleName();
        // With flags 0 this pops every entry above the one named by the replace-experience
        // fragment's simple name and keeps that entry; if no entry has that name nothing is
        // popped. It works only if that screen was added to the back stack under its simple name.
        getSupportFragmentManager().popBackStackImmediate(timeAndExperienceFragmentTag, 0);
    }

    /**
     * Shows the conflicts screen while the selected time still has unresolved conflicts,
     * otherwise the review and confirm screen (with a shared element transition when possible).
     */
    protected void moveToReviewAndConfirm(FastPassOffer offer, FastPassOfferTime time, String date, View view,
                                          Fragment fragmentReviewAndConfirm, Fragment fragmentConflicts) {

        // The conflict-resolution manager belongs to the session, so level-3 decisions persist
        // across these screens until they are cleared.
        FastPassConflictResolutionManager fastPassConflictResolutionManager = getSession()
                .getFastPassConflictResolutionManager();

        // Selecting a time other than the one the session tracks discards level-3 resolution state
        // so earlier guest decisions do not carry over. This must run before prepareForNextStep,
        // which overwrites the session offer id.
        if (!time.getId().equals(getSession().getOfferId())) {
            fastPassConflictResolutionManager.cleanConflictResolutionLevel3();
        }

        prepareForNextStep(offer, time, date);

        // Example cases: no level-3 state and a time with conflicts shows the conflicts screen;
        // level-3 state whose resolution is not all set also shows it; level-3 state that is all
        // set goes to review even if the time reports conflicts; no level-3 state and no conflicts
        // goes to review.
        if ((!fastPassConflictResolutionManager.hasLevel3Conflict() && time.hasConflicts())
                || (fastPassConflictResolutionManager.hasLevel3Conflict()
                && !fastPassConflictResolutionManager.getConflictResolutionLevel3().isAllSet())) {

            // Records this time as the one whose conflicts are being resolved, which
            // timeAndExperienceConflictsSolved reads back later.
            getSession().setOfferId(time.getId());
            navigator.to(fragmentConflicts).withAnimations(new SnowballNextFlowAnimation()).navigate();
        }
        else {
            // The shared-element transition needs Lollipop or above and the tapped view; the name
            // is "sharedContainer" plus the offer's hashCode, so an offer hashing to 12345 uses
            // "sharedContainer12345". commitAllowingStateLoss lets the commit go through even
            // after state has been saved, at the cost of it possibly not being restored.
            if (FastPassSharedTransitionHelper.isLollipopOrAbove() && view != null) {
                String transitionString = "sharedContainer" + offer.hashCode();

                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, fragmentReviewAndConfirm)
                        .addToBackStack(fragmentReviewAndConfirm.getClass().getSimpleName())
                        .addSharedElement(view, transitionString).commitAllowingStateLoss();

            }
            else {
                // Without a view or on older versions, the regular navigator is used with the
                // forward animation instead of a shared-element transaction.
                navigator.to(fragmentReviewAndConfirm).withAnimations(new SnowballNextFlowAnimation()).navigate();
            }
        }
    }

    /**
     * Stores the selected offer and the resulting party in the modify session.
     */
    private void prepareForNextStep(FastPassOffer offer, FastPassOfferTime time, String date) {

        // Both references reach the same session object, because the base modify session getter
        // only casts getSession().
        FastPassBaseModifySession session = getFastPassBaseModifyExperienceSession();
        FastPassConflictResolutionManager fastPassConflictResolutionManager =
                getSession().getFastPassConflictResolutionManager();

        // Guests removed during level-3 conflict resolution are taken out of the members to book,
        // so the party size reflects who is actually booked: for example 4 members with 1 removed
        // gives a party size of 3. removeAll acts on the list the session returns.
        List<FastPassPartyMemberModel> partyMembersToBook = session.getUpdatedPartyMembersToBookExperience();
        partyMembersToBook.removeAll(session.getFastPassConflictResolutionManager().getRemovedGuestLevel3());
        // The modify party is built from the offer's experience name, park, location and URI,
        // together with the time's start, end and show time.
        FastPassPartyModel.Builder builder = new FastPassPartyModel.Builder(offer.getExperienceName(),
                offer.getExperienceParkRes(), offer.getExperienceLocation(), offer.getExperienceUri());

        builder.setDates(date, time.getStartDateTime(), time.getEndDateTime())
                .setPartySize(partyMembersToBook.size())
                .setShowTime(time.getShowStartTime())
                .setFacilityId(offer.getFacilityId())
                .setFacilityDbId(offer.getFacilityDbId())
                .setLocationDbId(offer.getLocationDbId());

        // This comparison runs before setOfferId, so it checks the new time against the previously
        // tracked id and clears level-3 state only when they differ.
        if (!time.getId().equals(getSession().getOfferId())) {
            fastPassConflictResolutionManager.cleanConflictResolutionLevel3();
        }

        // From here on the session tracks this time as the current offer, and the built party
        // replaces any earlier modify party.
        session.setOfferId(time.getId());
        FastPassPartyModel modifyParty = new FastPassPartyModel(builder);
        session.setModifyParty(modifyParty);
    }

    private FastPassReviewAndConfirmFragment createFastPassReviewAndConfirmFragment(FastPassOffer offer,
                                                                                    FastPassOfferTime time, String offerId,
                                                                                    Optional<String> optionalIdToReplace,
                                                                                    Optional<Pair<String, String>> optionalIdsOverlapping,
                                                                                    boolean isLockOffer) {

        FastPassReviewAndConfirmFragment fragmentToReviewAndConfirm;
        // The same entity-type derivation as in offerSelectedUpdateParty: facility type, presence
        // of a show start time, and whether the facility and location database ids differ.
        FastPassBaseAnalytics.EntityType entityType = FastPassBaseAnalytics.getEntityTypeFromFacilityType(offer.getFacilityType(),
                time.getShowStartTime() != null,
                !offer.getFacilityDbId().equals(offer.getLocationDbId()));

        // MODIFY_PARTY gets the modify-party variants and every other flow gets the
        // modify-experience variants. Lock-offer variants take the lock's offer id, while the
        // others take the replace and overlap ids. The party variants receive the entity type as
        // its name string, and the experience variants receive the enum value.
        if (NavigationFlow.MODIFY_PARTY.equals(getNavigationFlow())) {
            fragmentToReviewAndConfirm = isLockOffer ? FastPassLockOfferModifyReviewAndConfirmFragment
                    .newInstanceWithTransition(offer.hashCode(), getResources(), time.hasOverlappingExperiences(),
                            offerId, entityType.name()) :
                    FastPassModifyReviewAndConfirmFragment.newInstanceWithTransition(offer.hashCode(),
                            getResources(), time.hasOverlappingExperiences(), optionalIdToReplace,
                            optionalIdsOverlapping, entityType.name());

        }
        else {
            fragmentToReviewAndConfirm = isLockOffer ? FastPassLockOfferModifyExperienceReviewAndConfirmFragment
                    .newInstanceWithTransition(offer.hashCode(), getResources(),
                            time.hasOverlappingExperiences(), offerId, entityType) :
                    FastPassModifyExperienceReviewAndConfirmFragment.newInstanceWithTransition(offer.hashCode(),
                            getResources(), time.hasOverlappingExperiences(), optionalIdToReplace,
                            optionalIdsOverlapping, entityType);
        }

        return fragmentToReviewAndConfirm;
    }
}
