/*
 * Shows the party members with ticket conflicts for the not-so-fast flow, lets the guest remove
 * members, and then moves on to park and date selection or to time and experience selection.
 * initConflicts fills the adapter, either from a level-1 resolution that already exists or by
 * grouping the session's conflicts into a new one. onContinueButton drops the removed members from
 * the session and the feature toggle, then either navigates at once or shows a progress dialog and
 * requests park dates. The reply comes back to onDlrParksDates as an Otto event, which stores the
 * parks and dates and picks the next screen. The conflicts field, the shared fastPassSession and
 * the adapter's items supply the numbers for the analytics calls.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast;

import android.os.Bundle;

import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassChoosePartyActions;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberConflict;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassCommonFunctions;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassParksDatesEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsConstants;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassParksDates;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassSession;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.dlr.fastpass_lib.landing_page.DLRFastPassActivityActions;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.DLRFastPassReviewAndConfirmProgressDialog;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.animation.FastPassItemAnimator;
import com.evtetec.pelretia.fastpassui.commons.AnimUtils;
import com.evtetec.pelretia.fastpassui.commons.FastPassBaseActivity;
import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictResolution;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveParkConflictsFragment;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveTicketConflictsFragment;
import com.evtetec.pelretia.fastpassui.resolve_conflict.adapter.FastPassResolveConflictsAdapter;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DLRFastPassNotSoFastChoosePartyFragment extends FastPassResolveTicketConflictsFragment implements DLRFastPassNotSoFastPartyActions {
    /**
     * These injected fields are package-private so the static injector in this package can assign
     * them; inject(this) in doInjectDependencies is what sets them.
     */
    @Inject
    DLRFastPassFeatureToggle dlrFeatureToggle;
    @Inject
    Time time;
    @Inject
    AnalyticsHelper analyticsHelper;
    @Inject
    DLRFastPassManager fastPassManager;
    @Inject
    DLRFastPassNetworkReachabilityManager networkReachabilityManager;
    @Inject
    FastPassSorter sorter;

    /**
     * Built once in onActivityCreated, shown by onContinueButton while the park-dates request
     * runs, and dismissed by onDlrParksDates.
     */
    private DLRFastPassReviewAndConfirmProgressDialog dialog;

    /**
     * Assigned in both branches of initConflicts. trackState and trackRemoveMember
     * read it afterwards.
     */
    private List<DLRFastPassPartyMemberConflict> conflicts;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The null check keeps the existing dialog if onActivityCreated runs again on the same
        // fragment instance.
        if (dialog == null) {
            dialog = new DLRFastPassReviewAndConfirmProgressDialog(getContext(), R.style.StyledDialog_ReviewAndConfirm);
        }
    }

    @Override
    protected void initConflicts() {
        // The adapter is built before the branch because both branches call setValues on it.
        fastPassResolveConflictsAdapter = getFastPassResolveConflictsAdapter(AnimUtils.getMediumFastPassItemAnimatorWithZeroChangeDuration(getResources()));

        // If a level-1 resolution already exists, it is reused rather than rebuilt, and only the
        // fresh-build branch below records screen state.
        if (conflictResolutionManager.hasLevel1Conflict()) {
            DLRFastPassSession level1Session = (DLRFastPassSession) fastPassSession;
            // A null getAllPartyMembers gives an empty conflicts list, so later uses of
            // conflicts.size() count zero instead of failing.
            conflicts = level1Session.getAllPartyMembers() != null ? level1Session.getAllPartyMembers()
                    .getConflicts() : Lists.<DLRFastPassPartyMemberConflict>newArrayList();
            List<FastPassPartyMemberModel> copyPartyMembers = fastPassSession.getPartyMembersCopy();
            // Guests already removed at level 1 are filtered from the list returned by
            // getPartyMembersCopy, not from the list returned by getPartyMembers.
            copyPartyMembers.removeAll(conflictResolutionManager.getRemovedGuestLevel1());

            fastPassResolveConflictsAdapter.setValues(getConflictsResolution(), copyPartyMembers);
        } else {
            DLRFastPassSession dlrFastPassSession = (DLRFastPassSession) fastPassSession;
            List<FastPassPartyMemberModel> members = dlrFastPassSession.getPartyMembers();
            conflicts = dlrFastPassSession.getAllPartyMembers() != null ? dlrFastPassSession.getAllPartyMembers()
                    .getConflicts() : Lists
                    .<DLRFastPassPartyMemberConflict>newArrayList();

            // Conflicts are grouped by MemberConflict and merged with the member models, and the
            // result seeds the level-1 resolution that the adapter then displays.
            Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> groupedConflicts = DLRFastPassNotSoFastTransformer
                    .mergeModels(members, DLRFastPassNotSoFastTransformer.groupConflicts(conflicts), getResources());
            conflictResolutionManager.createLevel1Conflict(groupedConflicts);
            fastPassResolveConflictsAdapter.setValues(conflictResolutionManager.getConflictResolutionLevel1(), members);

            trackState(members.size(), "tools/fastpass/notsofast");
        }
    }

    @Override
    public void linkTicket(FastPassConflictPartyMemberModel guestEligibility, FastPassPartyMemberModel guest) {
        // Records the LinkTicketOrPass action with the current eligibility counts and party size.
        trackAction("LinkTicketOrPass");
    }

    @Override
    public void buyTicket() {
        trackAction("BuyTickets");
    }

    @Override
    protected FastPassResolveConflictsAdapter getFastPassResolveConflictsAdapter(
            FastPassItemAnimator fastPassItemAnimator) {
        // This fragment is passed in three listener positions, along with the sorter's comparators
        // for members without conflicts and with conflicts.
        return new DLRFastPassResolveConflictsAdapter(getActivity(), fastPassItemAnimator, this, this,
                isGuestOnUKOrIreland(), this, sorter.getNoConflictsComparator(getContext()),
                sorter.getConflictsComparator(getContext()), time);
    }

    @Override
    public void onContinueButton() {
        // When offline, a banner is shown and the method returns before any analytics call or
        // session change, so a later press runs the whole flow again.
        if (!networkReachabilityManager.hasConnection()) {
            networkReachabilityManager.showNetworkBanner();
            return;
        }

        trackAction("Continue");

        FastPassResolveParkConflictsFragment.FastPassResolveParkConflictsActionListener listener =
                (FastPassResolveParkConflictsFragment.FastPassResolveParkConflictsActionListener) getActivity();

        // Keeps the members not in the resolution's removed list, matched with equals. Example:
        // party A, B, C with B removed stores A, C in both the session and the toggle.
        List<FastPassPartyMemberModel> removedMembers = getConflictsResolution().getRemovedMembers();
        List<FastPassPartyMemberModel> remainingPartyMembers = fastPassSession.getPartyMembers();
        List<FastPassPartyMemberModel> filteredPartyMembers = new ArrayList<>();
        for (FastPassPartyMemberModel model : remainingPartyMembers) {
            if (!removedMembers.contains(model)) {
                filteredPartyMembers.add(model);
            }
        }
        fastPassSession.setPartyMembers(filteredPartyMembers);
        dlrFeatureToggle.setMembers(filteredPartyMembers);


        DLRFastPassChoosePartyActions actions = (DLRFastPassChoosePartyActions) listener;
        // With pre-arrival or both parks, the resolution is cleared and navigation happens with no
        // network call; otherwise park dates are fetched first.
        if (dlrFeatureToggle.hasPreArrival() || dlrFeatureToggle.hasBothParks()) {
            conflictResolutionManager.cleanConflictResolutionLevel1();

            removeCurrentFragmentFromBackStack();

            actions.navigateToSelectDateAndPark();
        } else {
            dialog.setText(R.string.dlr_fp_checking_availability);
            // The dialog cannot be cancelled, so it stays up until onDlrParksDates dismisses it.
            dialog.setCancelable(false);
            dialog.show();
            // The request carries the selected party's xids and today's date, trimmed by time and
            // formatted with the service date pattern.
            Date today = time.getNowTrimed();
            fastPassManager.getDlrParksDates(DLRFastPassCommonFunctions
                    .getSelectedPartyMemberXids(actionListener), time
                    .formatDate(today, time.getServiceDateFormatter().toPattern()));
        }
    }

    @Subscribe
    public void onDlrParksDates(DLRFastPassParksDatesEvent dlrParksDatesEvent) {
        // The dialog is dismissed before the success check, so it closes on failure as well.
        dialog.dismiss();
        if (dlrParksDatesEvent.isSuccess()) {
            conflictResolutionManager.cleanConflictResolutionLevel1();

            DLRFastPassParksDates parksDates = dlrParksDatesEvent.getPayload();
            DLRFastPassSession session = (DLRFastPassSession) fastPassSession;
            FastPassParks onlyPark = dlrFeatureToggle.getOnlyPark();
            // park stays null unless the toggle has a single park. Its facility id fills the first
            // two arguments, and its availability flag is whether the returned parks map contains
            // that id.
            FastPassPark park = null;
            if (dlrFeatureToggle.getOnlyPark() != null) {
                park = new FastPassPark(onlyPark.getFacilityId(), onlyPark.getFacilityId(),
                        onlyPark.getNameResourceId(), onlyPark.getExperienceResourceId(),
                        parksDates.getParks().containsKey(onlyPark.getFacilityId()), false, 0);
            }
            // The same park, possibly null, is stored in both the toggle and the session.
            dlrFeatureToggle.setParksAndDates(parksDates, park);
            session.setParksDates(parksDates);
            session.setPark(park);

            FastPassResolveParkConflictsFragment.FastPassResolveParkConflictsActionListener listener =
                    (FastPassResolveParkConflictsFragment.FastPassResolveParkConflictsActionListener) getActivity();
            DLRFastPassChoosePartyActions actionListener = (DLRFastPassChoosePartyActions) listener;

            // This fragment leaves the back stack before navigating, as in onContinueButton, so
            // going back does not return to it.
            removeCurrentFragmentFromBackStack();

            if (dlrFeatureToggle.hasParkHopping()) {
                actionListener.navigateToSelectDateAndPark();
            } else {
                // park is null here when the toggle has no single park.
                actionListener.navigateToSelectTimeAndExperience(park);
            }

        } else {
            // On failure the resolution, the session and the back stack are left unchanged so the
            // guest can press Continue again.
            showGenericErrorBanner(dlrParksDatesEvent);
        }
    }

    private void removeCurrentFragmentFromBackStack() {
        // Throws ClassCastException if the host activity does not implement
        // DLRFastPassActivityActions.
        DLRFastPassActivityActions activity = (DLRFastPassActivityActions) getActivity();
        activity.removeCurrentFragmentFromBackStack();
    }

    @Override
    protected String getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_conflicts_fragment_title);
    }

    /**
     * Ignores the component passed in and injects from the application's DLR component, so the
     * application must implement DLRFastPassUIComponentProvider.
     */
    @Override
    protected void doInjectDependencies(FastPassUIComponent fastPassUIComponent) {
        ((DLRFastPassUIComponentProvider) getActivity().getApplication()).getDLRFastPassUIComponent().inject(this);
    }

    public static FastPassResolveTicketConflictsFragment newInstance() {
        return new DLRFastPassNotSoFastChoosePartyFragment();
    }

    @Override
    public void allSet() {
        super.allSet();
        ((FastPassBaseActivity) getActivity()).setHeaderContentDescriptionAndAnnounce(getString(R.string
                .fp_accessibility_all_set));
        // Party size comes from the session at this point, and the ineligible count comes from the
        // conflicts field set in initConflicts.
        DLRFastPassSession session = (DLRFastPassSession) fastPassSession;
        trackState(session.getPartyMembers().size(), "tools/fastpass/notsofast/allset");
    }

    @Override
    public void onRemoveMemberClicked() {
        trackRemoveMember();
    }

    /**
     * Same eligibility counting as trackAction, plus an alert message built from the session's
     * conflict list; it is called from onRemoveMemberClicked.
     */
    public void trackRemoveMember() {
        List<RecyclerViewType> mergedConflictsAndMembers =
                ((DLRFastPassResolveConflictsAdapter) fastPassResolveConflictsAdapter).getItems();
        FastPassConflictResolution removedMembers = getConflictsResolution();

        DLRFastPassSession dlrFastPassSession = (DLRFastPassSession) fastPassSession;

        ArrayList<FastPassPartyMemberModel> removedMembersList = removedMembers.getRemovedMembers();

        for (FastPassPartyMemberModel removedMember : removedMembersList) {
            for (Iterator<DLRFastPassPartyMemberConflict> iterator = new ArrayList<>(conflicts).iterator();
                 iterator.hasNext();) {
                if (iterator.next().getGuestXid().equals(removedMember.getId())) {
                    iterator.remove();
                }
            }
        }

        int removedMembersCount = removedMembersList.size();
        List<FastPassPartyMemberModel> remainingMembers = dlrFastPassSession.getPartyMembers();

        // Party size is the session's member count minus the removed count. Example: 5 members
        // with 2 removed gives "3".
        String sizeParty = String.valueOf(remainingMembers.size() - removedMembersCount);
        int numberOfEligibleMembers = 0;
        int numberOfIneligibleMembers = 0;
        for (RecyclerViewType member : mergedConflictsAndMembers) {
            // Adapter items of type FastPassConflictPartyMemberModel count as ineligible and
            // DLRFastPassPartyMemberModel as eligible; any other RecyclerViewType is skipped.
            if (member instanceof FastPassConflictPartyMemberModel) {
                numberOfIneligibleMembers++;
            } else if (member instanceof DLRFastPassPartyMemberModel) {
                numberOfEligibleMembers++;
            }
        }

        Map<String, String> contextMap = analyticsHelper.getDefaultContext();
        contextMap.put("fastpass.eligibility",
                "Eligible:" + numberOfEligibleMembers + ",Ineligible:" + numberOfIneligibleMembers);
        contextMap.put("search.partysize", sizeParty);
        contextMap.put("alert.message", DLRFastPassAnalyticsConstants
                .getConflictText(dlrFastPassSession.getAllPartyMembers().getConflicts()));
        contextMap.put("link.category", "NotSoFast");

        analyticsHelper.trackAction("RemoveGuest", contextMap);
    }

    /**
     * Eligible is partySize minus conflicts.size(). Example: partySize 4 with 1 conflict gives
     * "Eligible:3,Ineligible:1"; conflicts must already be set by initConflicts.
     */
    private void trackState(final int partySize, String state) {
        final int remainingGuests = partySize - conflicts.size();
        final int removedGuest = conflicts.size();
        DLRFastPassSession dlrFastPassSession = (DLRFastPassSession) fastPassSession;
        // When the session has no party-member data, getConflictText receives null.
        analyticsHelper.trackStateWithSTEM(state, getClass().getSimpleName(),
                Maps.immutableEntry("fastpass.eligibility",
                        "Eligible:" + remainingGuests + ",Ineligible:" + removedGuest),
                Maps.immutableEntry("search.partysize", String
                        .valueOf(partySize)),
                Maps.immutableEntry("alert.message",
                        DLRFastPassAnalyticsConstants.getConflictText(dlrFastPassSession.getAllPartyMembers() !=
                                null ? dlrFastPassSession.getAllPartyMembers().getConflicts() : null)));
    }

    /**
     * Reads the adapter's current items and removed members on each call, so the counts reflect
     * the state at the moment the action fires.
     */
    private void trackAction(String action) {
        List<RecyclerViewType> mergedConflictsAndMembers =
                ((DLRFastPassResolveConflictsAdapter) fastPassResolveConflictsAdapter).getItems();
        FastPassConflictResolution removedMembers = getConflictsResolution();

        DLRFastPassSession dlrFastPassSession = (DLRFastPassSession) fastPassSession;

        int removedMembersCount = removedMembers.getRemovedMembers().size();
        List<FastPassPartyMemberModel> remainingMembers = dlrFastPassSession.getPartyMembers();

        String sizeParty = String.valueOf(remainingMembers.size() - removedMembersCount);
        int numberOfEligibleMembers = 0;
        int numberOfIneligibleMembers = 0;
        for (RecyclerViewType member : mergedConflictsAndMembers) {
            if (member instanceof FastPassConflictPartyMemberModel) {
                numberOfIneligibleMembers++;
            } else if (member instanceof DLRFastPassPartyMemberModel) {
                numberOfEligibleMembers++;
            }
        }

        Map<String, String> contextMap = analyticsHelper.getDefaultContext();
        contextMap.put("fastpass.eligibility",
                "Eligible:" + numberOfEligibleMembers + ",Ineligible:" + numberOfIneligibleMembers);
        contextMap.put("search.partysize", sizeParty);
        contextMap.put("link.category", "NotSoFast");

        analyticsHelper.trackAction(action, contextMap);
    }
}
