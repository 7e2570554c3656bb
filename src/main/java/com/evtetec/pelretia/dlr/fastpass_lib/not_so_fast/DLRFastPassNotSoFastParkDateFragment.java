/*
 * Runs the screen where party members with conflicts for the selected DLR park and date are
 * resolved, then moves on to the experiences and time step. initConflicts either rebuilds the
 * adapter from an existing level-2 resolution or builds one by merging party members with the
 * park's grouped conflicts and registering it with conflictResolutionManager. onContinueButton
 * keeps only members not marked as removed, stores them in the session and the feature toggle,
 * clears the level-2 state and hands off to the hosting activity. The conflicts field is shared by
 * both analytics helpers, and trackAction prunes it, so later reports see a shrinking list.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberConflict;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsConstants;
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsUtils;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassSession;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.animation.FastPassItemAnimator;
import com.evtetec.pelretia.fastpassui.commons.AnimUtils;
import com.evtetec.pelretia.fastpassui.commons.FastPassBaseActivity;
import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictResolution;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveParkConflictsFragment;
import com.evtetec.pelretia.fastpassui.resolve_conflict.adapter.FastPassResolveConflictsAdapter;
import com.google.common.collect.Maps;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Passes itself three times into the adapter, as party actions, adapter actions and ticket
 * conflict listener, so the adapter's callbacks land in the overrides below.
 */
public class DLRFastPassNotSoFastParkDateFragment extends FastPassResolveParkConflictsFragment
        implements DLRFastPassNotSoFastPartyActions, FastPassResolveConflictsAdapter.FastPassResolveConflictsAdapterActions, FastPassResolveConflictsAdapter.FastPassResolveTicketConflictsAdapterListener {

    /**
     * Parses and formats the session date for analytics and is also handed to the adapter.
     */
    @Inject
    Time time;

    @Inject
    DLRFastPassNetworkReachabilityManager networkReachabilityManager;

    @Inject
    DLRFastPassFeatureToggle dlrFeatureToggle;

    /**
     * Supplies both comparators that the adapter uses to order rows with and without conflicts.
     */
    @Inject
    FastPassSorter sorter;

    /**
     * Assigned in both branches of initConflicts. trackState and trackAction read it, and
     * trackAction also removes entries from it in place.
     */
    private List<DLRFastPassPartyMemberConflict> conflicts;

    @Override
    protected void initConflicts() {
        // A new adapter is built on every call, using the medium item animator with a zero change
        // duration.
        fastPassResolveConflictsAdapter = getFastPassResolveConflictsAdapter(AnimUtils.getMediumFastPassItemAnimatorWithZeroChangeDuration(getResources()));

        // When a level-2 resolution already exists, the adapter is restored from it and no state
        // is tracked; otherwise one is computed from the park's conflicts.
        if (conflictResolutionManager.hasLevel2Conflict()) {
            List<FastPassPartyMemberModel> partyMembersCopy = fastPassSession.getPartyMembersCopy();
            conflicts = ((DLRFastPassSession) fastPassSession).getSelectedDLRPark().getConflicts();
            // Works on a copy, so dropping the guests already removed at level 2 hides them from
            // the adapter without changing the session's party.
            partyMembersCopy.removeAll(conflictResolutionManager.getRemovedGuestLevel2());
            fastPassResolveConflictsAdapter.setValues(getConflictsResolution(), partyMembersCopy);
        } else {
            DLRFastPassSession dlrFastPassSession = (DLRFastPassSession) fastPassSession;
            List<FastPassPartyMemberModel> partyMembers = dlrFastPassSession.getPartyMembers();
            conflicts = dlrFastPassSession.getSelectedDLRPark().getConflicts();
            // Conflicts are grouped first and then merged with the party members into a map from
            // each conflict to the guest models shown under it.
            Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> transformedModels = DLRFastPassNotSoFastTransformer.mergeModels(partyMembers, DLRFastPassNotSoFastTransformer.groupConflicts(conflicts), getResources());
            conflictResolutionManager.createLevel2Conflict(transformedModels);
            fastPassResolveConflictsAdapter.setValues(getConflictsResolution(), partyMembers);
            // Tracked only on this first build, with the full party size as the guest count.
            trackState(partyMembers.size(), "tools/fastpass/notsofast");
        }
    }

    @Override
    protected FastPassResolveConflictsAdapter getFastPassResolveConflictsAdapter(FastPassItemAnimator fastPassItemAnimator) {
        return new DLRFastPassResolveConflictsAdapter(getActivity(), fastPassItemAnimator, this, this, isGuestOnUKOrIreland(), this, sorter.getNoConflictsComparator(getContext()), sorter.getConflictsComparator(getContext()), time);
    }

    @Override
    public void onContinueButton() {
        // Without a connection nothing in the session changes and only the network banner is
        // shown.
        if (networkReachabilityManager.hasConnection()) {
            // Tracked before the party is trimmed, so the reported party size still counts the
            // whole session minus removed members.
            trackAction("Continue");

            // The hosting activity must implement this listener, or the cast throws
            // ClassCastException.
            FastPassResolveParkConflictsActionListener fastPassResolveParkConflictsActionListener = (FastPassResolveParkConflictsActionListener) getActivity();
            List<FastPassPartyMemberModel> removedMembers = getConflictsResolution().getRemovedMembers();

            List<FastPassPartyMemberModel> partyMembers = fastPassSession.getPartyMembers();
            List<FastPassPartyMemberModel> selectedMembers = new ArrayList<>();

            // Keeps session order and matches with List.contains, which uses equals; for party A,
            // B, C with B removed, the new party is A, C.
            for (FastPassPartyMemberModel fastPassPartyMemberModel : partyMembers) {
                if (!removedMembers.contains(fastPassPartyMemberModel)) {
                    selectedMembers.add(fastPassPartyMemberModel);
                }
            }

            fastPassSession.setPartyMembers(selectedMembers);
            dlrFeatureToggle.setMembers(selectedMembers);

            // Cleared only after the removed members have been read from the resolution.
            conflictResolutionManager.cleanConflictResolutionLevel2();
            fastPassResolveParkConflictsActionListener.goToExperiencesAndTime(fastPassSession.getSelectedPark(), fastPassSession.getSelectedDate(), null);
        } else {
            networkReachabilityManager.showNetworkBanner();
        }
    }

    @Override
    protected void doInjectDependencies(FastPassUIComponent fastPassUIComponent) {
        ((DLRFastPassUIComponentProvider) getActivity().getApplication()).getDLRFastPassUIComponent().inject(this);
    }

    @Override
    public void memberRemoved(FastPassPartyMemberModel partyMember) {
        // The emptiness check runs before super.memberRemoved, and when the copy is empty the
        // selected date and DLR park are both reset.
        List<FastPassPartyMemberModel> partyMembersCopy = actionListener.getSession().getPartyMembersCopy();

        DLRFastPassSession dlrFastPassSession = (DLRFastPassSession) fastPassSession;
        if (partyMembersCopy.isEmpty()) {
            dlrFastPassSession.setSelectedDate(null, 0);
            dlrFastPassSession.setSelectedDLRPark(null);
        }

        super.memberRemoved(partyMember);
    }

    @Override
    public void linkTicket(FastPassConflictPartyMemberModel model, FastPassPartyMemberModel partyMember) {
        trackAction("LinkTicketOrPass");
    }

    @Override
    public void allSet() {
        super.allSet();
        ((FastPassBaseActivity) getActivity()).setHeaderContentDescriptionAndAnnounce(getString(R.string.fp_accessibility_all_set));
        // Reports the current session party size, and eligibility uses the conflicts list as
        // trackAction last left it.
        trackState(((DLRFastPassSession) fastPassSession).getPartyMembers().size(), "tools/fastpass/notsofast/allset");
    }

    @Override
    public void buyTicket() {
        trackAction("BuyTickets");
    }

    @Override
    public void keepGuestInParty(MemberConflict memberConflict) {
        super.keepGuestInParty(memberConflict);
        trackAction("KeepInParty");
    }

    @Override
    public boolean onBackPressed() {
        // Clears the park while keeping the date, and clears the DLR park too, before the base
        // class handles the back press.
        fastPassSession.setSelectedParkAndDate(null, fastPassSession.getSelectedDate());
        ((DLRFastPassSession) fastPassSession).setSelectedDLRPark(null);
        return super.onBackPressed();
    }

    @Override
    public void onRemoveMemberClicked() {
        trackAction("RemoveGuest");
    }

    /**
     * Arguments are an empty Bundle; all data comes from the session and injected objects.
     */
    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        DLRFastPassNotSoFastParkDateFragment dlrFastPassNotSoFast = new DLRFastPassNotSoFastParkDateFragment();
        dlrFastPassNotSoFast.setArguments(bundle);
        return dlrFastPassNotSoFast;
    }

    /**
     * Falls back to today, trimmed, when the session date cannot be parsed, and reports the parse
     * failure. Eligibility subtracts conflict entries from the given size: size 5 with 2 conflicts
     * gives "Eligible:3,Ineligible:2".
     */
    private void trackState(int size, String stateName) {
        Date searchDate;
        try {
            searchDate = time.getServiceDateFormatter().parse(fastPassSession.getSelectedDate());
        } catch (ParseException e) {
            searchDate = time.getNowTrimed();
            ExceptionHandler.parse(e).handleException();
        }
        // The search date is always reported as yyyy-MM-dd, whatever format the service date uses.
        SimpleDateFormat stemDateFormatter = time.createFormatter("yyyy-MM-dd");

        String eligibility = "Eligible:" + (size - conflicts.size()) + ",Ineligible:" + conflicts.size();
        String conflictText = DLRFastPassAnalyticsConstants.getConflictText(conflicts);

        analyticsHelper.trackStateWithSTEM(
                stateName,
                getClass().getSimpleName(),
                Maps.immutableEntry("fastpass.eligibility", eligibility),
                Maps.immutableEntry("search.date", stemDateFormatter.format(searchDate)),
                Maps.immutableEntry("search.window", DLRFastPassAnalyticsUtils.getTimeWindow(time.trimTime(searchDate), time.getNowTrimed())),
                Maps.immutableEntry("location", getString(fastPassSession.getSelectedPark().getName())),
                Maps.immutableEntry("search.partysize", String.valueOf(size)),
                Maps.immutableEntry("alert.message", conflictText)
        );
    }

    /**
     * Parses the date with the same fallback as trackState, then builds its context from the
     * adapter's current rows rather than from a passed size.
     */
    private void trackAction(String actionName){
        Date searchDate;
        try {
            searchDate = time.getServiceDateFormatter().parse(fastPassSession.getSelectedDate());
        } catch (ParseException e) {
            searchDate = time.getNowTrimed();
            ExceptionHandler.parse(e).handleException();
        }

        SimpleDateFormat stemDateFormatter = time.createFormatter("yyyy-MM-dd");

        List<RecyclerViewType> itemsView = ((DLRFastPassResolveConflictsAdapter) fastPassResolveConflictsAdapter).getItems();
        FastPassConflictResolution conflictsResolution = getConflictsResolution();
        DLRFastPassSession session = (DLRFastPassSession) fastPassSession;

        // Deletes from the shared conflicts field, in place, every conflict whose guest xid equals
        // a removed member's id, so alert.message and later trackState calls no longer count those
        // guests.
        List<FastPassPartyMemberModel> removedMembers = conflictsResolution.getRemovedMembers();
        for (FastPassPartyMemberModel member : removedMembers) {
            Iterator<DLRFastPassPartyMemberConflict> it = conflicts.iterator();
            while (it.hasNext()) {
                DLRFastPassPartyMemberConflict conflict = it.next();
                if (conflict.getGuestXid().equals(member.getId())) {
                    it.remove();
                }
            }
        }
        int removedMembersSize = removedMembers.size();
        // Party size is session members minus removed members: 5 members with 1 removed gives "4".
        String eligibleOnTicketsSize = String.valueOf(session.getPartyMembers().size() - removedMembersSize);
        int eligibleSize = 0;
        int ineligibleSize = 0;
        // Conflict rows count as ineligible and plain DLR party member rows as eligible; rows of
        // any other type are counted in neither.
        for (RecyclerViewType recyclerViewType : itemsView) {
            if (recyclerViewType instanceof FastPassConflictPartyMemberModel) {
                ineligibleSize++;
            } else if (recyclerViewType instanceof DLRFastPassPartyMemberModel) {
                eligibleSize++;
            }
        }
        final String eligibility = "Eligible:" + eligibleSize + ",Ineligible:" + ineligibleSize;
        // Starts from the helper's default context and adds the search details, with link.category
        // fixed to "NotSoFast".
        Map<String, String> context = analyticsHelper.getDefaultContext();
        context.put("location", getString(fastPassSession.getSelectedPark().getName()));
        context.put("fastpass.eligibility", eligibility);
        context.put("search.date", stemDateFormatter.format(searchDate));
        context.put("search.window", DLRFastPassAnalyticsUtils.getTimeWindow(time.trimTime(searchDate), time.getNowTrimed()));
        context.put("search.partysize", eligibleOnTicketsSize);
        context.put("alert.message", DLRFastPassAnalyticsConstants.getConflictText(conflicts));
        context.put("link.category", "NotSoFast");

        analyticsHelper.trackAction(actionName, context);
    }
}
