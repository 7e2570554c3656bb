/*
 * Lets the user add or remove guests on an existing FastPass party tied to one entitlement id.
 * retrieveInformation asks FastPassManager for the party, and the resulting
 * PartyForEntitlementEvent resets the shared FastPassModifyPartySession and loads members, grouped
 * by relationship, into the base choose-party screen. As the user picks members,
 * updateSelectedParty records additions and removals in that session, and the counts of added and
 * removed members set the continue button's label and visibility. On continue, the hosting
 * activity, which must implement FastPassManagePartyActions, is told to resolve conflicts, check
 * availability or go straight to review and confirm.
 */
package com.evtetec.pelretia.fastpassui.choose_party;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.FastPassModifyPartySession;
import com.evtetec.pelretia.fastpassui.commons.NavigationFlow;
import com.evtetec.pelretia.fastpassui.commons.analytics.choose_party.FastPassChoosePartyAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberOnParty;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassModifyReviewAndConfirmFragment;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class FastPassManagePartyFragment extends FastPassBaseChoosePartyFragment<FastPassPartyMemberModel> {

    /**
     * Host activity, cast in initialize; every route out of this screen and the modify session
     * come from it.
     */
    private FastPassManagePartyActions managePartyActions;

    @Inject
    FastPassChoosePartyAnalyticsHelper fastPassCreateFpChoosePartyAnalyticsHelper;

    @Inject
    AuthenticationManager authenticationManager;

    /**
     * Shared with the activity; holds the original party and the added and removed members for the
     * whole modify flow.
     */
    private FastPassModifyPartySession fastPassModifyPartySession;
    /**
     * Read from the arguments in onCreate and used both for the party lookup and for the conflict
     * screen.
     */
    private String entitlementId;

    /**
     * Stores the entitlement id under KEY_ENTITLEMENT_ID so onCreate can read it back; create the
     * fragment this way, because onCreate reads getArguments() without a null check and
     * getArguments() is null when no arguments were set.
     */
    public static FastPassManagePartyFragment newInstance(String entitlementId) {
        Preconditions.checkNotNull("entitlementId can not be null", entitlementId);
        FastPassManagePartyFragment fastPassManagePartyFragment = new FastPassManagePartyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ENTITLEMENT_ID", entitlementId);
        fastPassManagePartyFragment.setArguments(bundle);
        return fastPassManagePartyFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.entitlementId = getArguments().getString("KEY_ENTITLEMENT_ID");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContinueButton();
            }
        });
    }

    private void onContinueButton() {
        // Works on a copy, so the removals below leave the session's added list as it is.
        List<FastPassPartyMemberOnParty> members = Lists.newArrayList(fastPassModifyPartySession.getAddedPartyMembers());
        // Members removed at the conflict-resolution all level no longer count; an empty result
        // means the change only shrinks the party, which leads to the review-and-confirm branch.
        members.removeAll(fastPassModifyPartySession.getFastPassConflictResolutionManager().getRemovedGuestLevelAll());
        //if any party-member (added to party and not deleted) has conflicts or is not eligible
        if (FluentIterable.from(members)
                .anyMatch(Predicates.or((FastPassPartyMemberOnParty.getHasConflictsPredicate()),
                        Predicates.not(FastPassPartyMemberModel.getIsEligibleMemberFunction())))) {
            //go to party conflict screen
            managePartyActions.solvePartyConflicts(entitlementId);
        } else if (!members.isEmpty()) {
            //go to party check availability screen
            managePartyActions.checkForAvailability();
        } else {
            //go to review and confirm modify
            managePartyActions.reviewAndConfirmReduceParty();
        }
        // Tracked after navigation is requested, using the adapter's selected count rather than
        // the filtered members list.
        fastPassCreateFpChoosePartyAnalyticsHelper.trackActionContinue(super.fastPassChoosePartyAdapter
                .getSelectedMembers().size(), "ModParty_Continue");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.fastpass_manage_party_title);
        // Relies on managePartyActions having been set by initialize.
        configNavigationFlow();
    }

    @Override
    protected void initialize() {
        try {
            // Rethrown with the activity's name so that a host lacking the interface fails with a
            // readable message.
            managePartyActions = (FastPassManagePartyActions) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement FastPassManagePartyActions.");
        }
        fastPassModifyPartySession = managePartyActions.getFastPassModifyPartySession();
        // The modified party starts out equal to the currently selected party, before any member
        // is added or removed.
        fastPassModifyPartySession.setModifyParty(fastPassModifyPartySession.getSelectedParty());

    }

    @Override
    protected String getLoadingText() {
        return getContext().getString(R.string.fp_tv_choose_party_loading);
    }

    /**
     * In the navigation map for the session's current flow, maps the review-and-confirm and
     * check-availability fragment names to this fragment's name. The map for that flow must
     * already exist, or put throws NullPointerException.
     */
    protected void configNavigationFlow() {
        Map<String, String> flow = managePartyActions.getNavigationMap().get(actionListener.getSession()
                .getNavigationFlow());
        flow.put(FastPassModifyReviewAndConfirmFragment.class.getSimpleName(),
                FastPassManagePartyFragment.class.getSimpleName());
        flow.put(FastPassManagePartyCheckAvailabilityFragment.class.getSimpleName(),
                FastPassManagePartyFragment.class.getSimpleName());
    }

    @Subscribe
    public void onPartyForEntitlementEvent(FastPassManager.PartyForEntitlementEvent event) {
        if (event.isSuccess()) {
            // Fresh party data discards pending additions and removals, so choices made against an
            // older party are not carried over.
            fastPassModifyPartySession.getAddedPartyMembers().clear();
            fastPassModifyPartySession.getRemovedPartyMembers().clear();
            fastPassModifyPartySession.setSelectedParty(event.getPayload());
            // When no entitlement is booked, the party is reported as out of date with a retry
            // that asks the activity to refresh, and no members are loaded.
            if (event.areAllEntitlementsInNotBookedStatus()) {
                hideLoadingPartyMembers();
                showErrorBanner(getString(R.string.fp_information_out_of_date),
                        getString(R.string.fp_error_banner_conflicts_header),
                        createErrorBannerListener(), true, false);
            } else {
                fastPassModifyPartySession.setPartyMembers(event.getPartyMembersOnParty());
                // Starts an empty list of new members for this load.
                newPartyMembers = Lists.newArrayList();
                partyMembers = event.getPartyMembersGroupByRelationShip();
                // Member loading continues with a user-id lookup for the signed-in user's swid.
                profileManager.fetchUserIds(authenticationManager.getUserSwid());
            }
        } else {
            showGenericErrorBanner();
            hideLoadingPartyMembers();
        }
    }

    @Override
    @Subscribe
    public void onFetchProfileAndGuestAffiliations(final ProfileManager.UserIdsDataEvent userIdsDataEvent) {
        super.onFetchProfileAndGuestAffiliations(userIdsDataEvent);
    }

    @Override
    protected List<FastPassPartyMemberModel> getSelectedPartyMembers() {
        List<FastPassPartyMemberModel> selectedPartyMembers = Lists.newArrayList();
        selectedPartyMembers.addAll(super.getSelectedPartyMembers());
        selectedPartyMembers.addAll(fastPassModifyPartySession.getAddedPartyMembers());
        selectedPartyMembers.removeAll(fastPassModifyPartySession.getRemovedPartyMembers());
        return selectedPartyMembers;
    }

    @Override
    protected void initAnalytics() {
        fastPassCreateFpChoosePartyAnalyticsHelper.initLoadTimeAction();
    }

    @Override
    protected boolean showContinueButton() {
        // Returns true only when something was added or removed and the party size plus the added
        // count differs from the removed count. Example: a party of 3 with 1 added and 0 removed
        // gives 4 != 0 and a non-zero addition, so true; with nothing added or removed the second
        // test makes it false.
        int initialPartyMembersSize = fastPassModifyPartySession.getRemovedPartyMembers().size();
        int finalPartyMembersSize = fastPassModifyPartySession.getAddedPartyMembers().size();
        return fastPassModifyPartySession.getPartyMembers().size() + finalPartyMembersSize != initialPartyMembersSize
                && (initialPartyMembersSize != 0 || finalPartyMembersSize != 0);
    }

    @Override
    protected String getHeaderContentDescription() {
        return getString(R.string.fastpass_manage_party_title);
    }

    @Override
    protected void updateSelectedParty() {
        // Adapter selection is the source of truth: every selected member goes through addMember,
        // and every member of the original or added lists that is not selected goes through
        // removedMember.
        List<FastPassPartyMemberModel> selectedPartyMembers = fastPassChoosePartyAdapter.getSelectedMembers();
        for (FastPassPartyMemberModel selectedPartyMember : selectedPartyMembers) {
            // The cast needs every adapter item to be a FastPassPartyMemberOnParty, or
            // ClassCastException is thrown.
            fastPassModifyPartySession.addMember((FastPassPartyMemberOnParty) selectedPartyMember);
        }
        // Candidates for removal are the original party plus everything added so far.
        List<FastPassPartyMemberModel> initPartyMembers = fastPassModifyPartySession.getPartyMembersCopy();
        initPartyMembers.addAll(fastPassModifyPartySession.getAddedPartyMembers());

        // Any candidate the adapter no longer has selected is marked removed. Example: original
        // [A, B], selected [B, C]: B and C go through addMember, A is not selected, so A goes
        // through removedMember.
        List<FastPassPartyMemberModel> removedPartyMembers = FluentIterable.from(initPartyMembers)
                .filter(getFilterMemberNotInList(selectedPartyMembers))
                .toList();
        for (FastPassPartyMemberModel removedPartyMember : removedPartyMembers) {
            fastPassModifyPartySession.removedMember((FastPassPartyMemberOnParty) removedPartyMember);
        }
    }

    @Override
    protected void updateContinueButton() {
        super.updateContinueButton();
        // More additions than removals gets the check-availability label; equal counts or more
        // removals keep the plain continue label.
        if (fastPassModifyPartySession.getAddedPartyMembers().size() > fastPassModifyPartySession
                .getRemovedPartyMembers().size()) {
            continueButton.setText(getResources().getString(R.string.fp_btn_manage_party_check_availability));
        } else {
            continueButton.setText(getResources().getString(R.string.fp_btn_manage_party_continue));
        }
    }

    @Override
    public void addNewGuest() {
        fastPassCreateFpChoosePartyAnalyticsHelper.trackActionAddNewGuest("ModParty_AddGuest");
        managePartyActions.addNewGuest(this);
    }

    @Override
    public void cleanConflicts() {
        // Clears the all-level conflict resolutions kept on the session that actionListener
        // supplies.
        actionListener.getSession().getFastPassConflictResolutionManager().cleanConflictResolutionLevelAll();
    }

    @Override
    protected void retrieveInformation() {
        // The result is handled in onPartyForEntitlementEvent.
        fastPassManager.getPartyForEntitlement(entitlementId, true);

    }

    @Override
    protected void trackStateAffiliation(boolean isTrue) {
        fastPassCreateFpChoosePartyAnalyticsHelper.trackStateUpdatePartyWithLoadTimeAction(partyMembers, isTrue, getClass()
                .getSimpleName());
    }

    @Override
    protected void doInjectDependencies(FastPassUIComponent fastPassUIComponent) {
        fastPassUIComponent.inject(this);
    }

    /**
     * Matches members absent from the given list, compared with equals through contains; the list
     * is read on each apply call, so later changes to it are seen.
     */
    public static Predicate<FastPassPartyMemberModel> getFilterMemberNotInList(final
                                                                         List<FastPassPartyMemberModel> members) {
        return new Predicate<FastPassPartyMemberModel>() {

            @Override
            public boolean apply(FastPassPartyMemberModel partyMember) {
                return !members.contains(partyMember);
            }
        };
    }

    private ErrorBannerFragment.ErrorBannerListener createErrorBannerListener() {
        ErrorBannerFragment.ErrorBannerListener errorBannerListener = new ErrorBannerFragment.ErrorBannerListener() {

            @Override
            public void onErrorBannerRetry(String tag) {
                // Retry asks the activity to refresh FastPass data; dismiss does nothing.
                managePartyActions.updateFastPassInformation();
            }

            @Override
            public void onErrorBannerDismiss(String tag) {

            }
        };
        return errorBannerListener;
    }

    @Override
    public void navigateToGuestPhoto(FastPassPartyMemberModel partyMember,
            GuestPhotoLauncher.PhotoEntryViewType photoEntryType) {
        //TODO: Do we want to support editing guest photo for manage party experience?
        return;
    }

    /**
     * Contract for the host activity; initialize casts to it and throws ClassCastException
     * otherwise. It supplies the shared session and the navigation map and carries out each route
     * out of this screen.
     */
    public interface FastPassManagePartyActions {

        void solvePartyConflicts(String entitlementId);

        void checkForAvailability();

        void reviewAndConfirmReduceParty();

        FastPassModifyPartySession getFastPassModifyPartySession();

        /**
         * Keyed by flow; each inner map links fragment simple names in the form
         * configNavigationFlow writes them.
         */
        Map<NavigationFlow, Map<String, String>> getNavigationMap();

        void addNewGuest(Fragment fragment);

        void updateFastPassInformation();
    }
}
