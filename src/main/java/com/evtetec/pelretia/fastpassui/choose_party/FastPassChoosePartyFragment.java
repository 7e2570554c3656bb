/*
 * Lets the user pick which party members take part in a booking, keeping the choice in the shared
 * session. Party members arrive through onAllPartyMembersModelGroupByRelationshipEvent, which then
 * starts a user-id fetch for the signed-in user. On Continue, the selected members are saved to
 * the session. If any selected member that the conflict manager has not already dropped at level 1
 * fails the eligibility function, conflict handling passes to the activity. Otherwise the
 * same-date flow requests eligible parks and waits for onFastPassEligibleParks, and every other
 * flow asks the activity for a date and park. The hosting activity must implement
 * FastPassChoosePartyActions, which initialize casts it to from onActivityCreated.
 */
package com.evtetec.pelretia.fastpassui.choose_party;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.FastPassSession;
import com.evtetec.pelretia.fastpassui.commons.NavigationFlow;
import com.evtetec.pelretia.fastpassui.commons.analytics.choose_party.FastPassChoosePartyAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictResolutionManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

/**
 * Fragment to support the Choose your party feature.
 */
public class FastPassChoosePartyFragment extends FastPassBaseChoosePartyFragment<FastPassPartyMemberModel>  {

    /**
     * Package-private so FastPassChoosePartyFragment_MembersInjector can assign it directly; it is
     * filled when doInjectDependencies runs.
     */
    @Inject
    FastPassChoosePartyAnalyticsHelper fastPassChoosePartyAnalyticsHelper;

    /**
     * Set only in initialize from the hosting activity, so it is null until onActivityCreated has
     * run.
     */
    private FastPassChoosePartyActions choosePartyActions;

    /**
     * The flag goes into the arguments Bundle rather than a field, so it survives fragment
     * recreation; onCreate reads it back under the same key.
     */
    public static FastPassChoosePartyFragment newInstance(boolean uncappedGuests) {
        FastPassChoosePartyFragment choosePartyFragment = new FastPassChoosePartyFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_HAS_UNCAPPED_GUESTS", uncappedGuests);
        choosePartyFragment.setArguments(bundle);
        return choosePartyFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // When there are no arguments or the key is absent, uncappedGuests keeps the value the
        // base class gave it.
        if (bundle != null) {
            if (bundle.containsKey("KEY_HAS_UNCAPPED_GUESTS")) {
                uncappedGuests = bundle.getBoolean("KEY_HAS_UNCAPPED_GUESTS");
            }
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final FastPassSession fastPassSession = actionListener.getSession();
                // The session is updated first so that the copy taken next reflects the current
                // adapter selection.
                fastPassSession.setPartyMembers(fastPassChoosePartyAdapter.getSelectedMembers());

                // Working on a copy keeps the session's party intact while excluding guests
                // already removed at level 1. removeAll matches by equals, so if A, B and C are
                // selected and B was removed, only A and C are checked for eligibility.
                List<FastPassPartyMemberModel> partyMembersCopy = fastPassSession.getPartyMembersCopy();
                partyMembersCopy.removeAll(fastPassSession.getFastPassConflictResolutionManager().getRemovedGuestLevel1());

                // If even one remaining member is ineligible, the park lookup is skipped and the
                // activity resolves level 1 conflicts instead.
                if (FluentIterable.from(partyMembersCopy).anyMatch(Predicates.not(FastPassPartyMemberModel.getIsEligibleMemberFunction())) ){
                    choosePartyActions.solveLevel1Conflicts();
                }else {
                    String selectedDate = fastPassSession.getSelectedDate();

                    // The xids come from the full session party, not from the filtered copy, which
                    // is used only for the eligibility check.
                    ImmutableList<String> selectedPartyMembersXids =
                            FluentIterable.from(fastPassSession.getPartyMembers())
                                    .transform(FastPassPartyMemberModel.partyMembersToSelectedPartyMembersXidsFunction()).toList();
                    NavigationFlow navigationFlow = fastPassSession.getNavigationFlow();
                    switch (navigationFlow) {
                        case SAME_DATE_NAVIGATION: // On this flow, we first check for parks eligible
                            // The bottom button is disabled and a loading row is shown while the
                            // eligible-parks request runs; its result arrives in
                            // onFastPassEligibleParks.
                            handleBottomButtonBehavior(buttonWrapper, false);
                            fastPassChoosePartyAdapter.showLoading(getContext().getString(R.string.fp_tv_choose_party_checking_availability));
                            fastPassManager.getFastPassEligibleParks(selectedPartyMembersXids, selectedDate);
                            break;
                        default:
                            choosePartyActions.selectDateAndPark();
                            break;
                    }
                }

                // Runs after either branch and counts the adapter's current selection, including
                // members removed at level 1.
                fastPassChoosePartyAnalyticsHelper.trackActionContinue(fastPassChoosePartyAdapter.getSelectedMembers().size(), "SelectParty_Continue");
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity cast happens here, once the activity exists; a wrong activity type fails at
        // once with a ClassCastException naming the missing interface.
        initialize();
        getActivity().setTitle(R.string.fastpass_choose_party_title);
    }

    @Override
    protected void initialize() {
        try {
            choosePartyActions = (FastPassChoosePartyActions) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement FastPassChoosePartyActions.");
        }
    }

    @Override
    protected String getLoadingText() {
        return getContext().getString(R.string.fp_tv_choose_party_loading);
    }

    @Override
    public boolean onBackPressed() {
        fastPassChoosePartyAnalyticsHelper.trackActionBackButton();
        // Only records analytics and returns false, leaving back handling to the caller.
        return false;
    }

    @Override
    protected String getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_choose_party_fragment_title);
    }

    @Subscribe
    public void onAllPartyMembersModelGroupByRelationshipEvent(FastPassManager.AllPartyMembersModelGroupByRelationshipEvent event) {
        // On success, newPartyMembers is reset to an empty list and the payload becomes the party.
        // The load-time tracking then runs, and the user-id fetch reply comes back through
        // onFetchProfileAndGuestAffiliations. On failure, an error banner replaces the loading
        // state.
        if (event.isSuccess()) {
            newPartyMembers = Lists.newArrayList();
            partyMembers = event.getPayload();
            profileManager.fetchUserIds(authenticationManager.getUserSwid());
            fastPassChoosePartyAnalyticsHelper.trackLoadTimeAction(partyMembers);
        } else {
            showGenericErrorBanner();
            hideLoadingPartyMembers();
        }
    }

    @Override
    protected boolean showContinueButton() {
        // Continue is offered only while at least one member is selected.
        return !(fastPassChoosePartyAdapter.getSelectedMembers().isEmpty());
    }

    @Override
    protected void updateSelectedParty() {
        FastPassSession fastPassSession = actionListener.getSession();
        // Keeps the session party in step with the adapter selection.
        fastPassSession.setPartyMembers(fastPassChoosePartyAdapter.getSelectedMembers());
    }

    @Override
    protected void initAnalytics() {
        fastPassChoosePartyAnalyticsHelper.initLoadTimeAction();
    }

    @Override
    protected void retrieveInformation() {
        fastPassManager.getAllPartyMembersModelGroupByRelationship(false);
    }

    @Override
    protected void trackStateAffiliation(boolean isOptedInJubiter) {
        // Passes the concrete class's simple name so the analytics state identifies this screen.
        fastPassChoosePartyAnalyticsHelper.trackStateAffiliation(isOptedInJubiter, getClass().getSimpleName());
    }

    @Override
    public void addNewGuest() {
        choosePartyActions.addNewGuest(this);
        fastPassChoosePartyAnalyticsHelper.trackActionAddNewGuest("Add_Guest");
    }

    @Override
    public void cleanConflicts() {
        FastPassSession fastPassSession = actionListener.getSession();
        FastPassConflictResolutionManager manager = fastPassSession.getFastPassConflictResolutionManager();
        // Clears the level 1 conflict state held in the session's conflict manager, so earlier
        // removals no longer filter the party on Continue.
        manager.cleanConflictResolutionLevel1();
    }

    @Override
    public void navigateToGuestPhoto(FastPassPartyMemberModel fastPassPartyMemberModel, GuestPhotoLauncher.PhotoEntryViewType photoEntryPoint) {
        // Guards against a tap arriving before initialize has set choosePartyActions; such a tap
        // is ignored.
        if (choosePartyActions != null) {
            choosePartyActions.navigateToGuestPhoto(fastPassPartyMemberModel, photoEntryPoint);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Subscribe
    @Override
    public void onFetchProfileAndGuestAffiliations(ProfileManager.UserIdsDataEvent userIdsDataEvent) {
        // Delegates entirely to the base class; the override only adds @Subscribe on this class.
        super.onFetchProfileAndGuestAffiliations(userIdsDataEvent);
    }

    @Subscribe
    public void onFastPassEligibleParks(FastPassManager.FastPassEligibleParksEvent event) {
        if (event.isSuccess()) {
            FastPassSession fastPassSession = actionListener.getSession();
            // With no park already in the session, a successful event produces no callback here.
            FastPassPark selectedPark = fastPassSession.getSelectedPark();
            if (selectedPark != null) {
                // Picks the first returned park that matches the selected park. If none matches,
                // dateAndParkSelected receives null along with the session date.
                Optional<FastPassPark> park = FluentIterable.from(event.getPayload()).filter(FastPassPark.filterSameParkPredicate(selectedPark)).first();
                choosePartyActions.dateAndParkSelected(park.orNull(), fastPassSession.getSelectedDate());
            }
        }else{
            // On failure the error banner is shown and the member list is shown again in place of
            // the availability loading row.
            showGenericErrorBanner();
            showMembers();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Subscribe
    public void onFastPassShowMembersEvent(FastPassManager.FastPassNotifyEvent event) {
        // Delegates to the base class; the override only adds @Subscribe on this class.
        super.onFastPassShowMembersEvent(event);
    }

    @Override
    protected void doInjectDependencies(FastPassUIComponent uiComponent) {
        uiComponent.inject(this);
    }

    /**
     * Interface to abstract the actions that are performed when certain steps finished.
     */
    public interface FastPassChoosePartyActions {
        /**
         * Show the modal allowing user to select dates and parks
         */
        void selectDateAndPark();

        /**
         * Send you to the Add-Guest to experience flow.
         * @param fragment to get the parent injector
         */
        void addNewGuest(Fragment fragment);

        /**
         * Solve the level 1 conflicts. (Not eligible guest)
         */
        void solveLevel1Conflicts();

        /**
         * Driven when a date and park are set
         * @param park selected
         * @param date selected
         */
        void dateAndParkSelected(FastPassPark park, String date);

        /**
         * Driven when a user clicks on the guest photo and forward him/her to na canvas screen
         * @param member party member selected
         * @param photoEntryPoint entry point to go back to
         */
        void navigateToGuestPhoto(FastPassPartyMemberModel member, GuestPhotoLauncher.PhotoEntryViewType photoEntryPoint);

    }

}
