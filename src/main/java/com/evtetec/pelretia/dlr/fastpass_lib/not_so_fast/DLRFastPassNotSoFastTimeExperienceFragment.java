/*
 * This fragment is the screen where the user settles time-and-experience conflicts: it lists party
 * members with and without conflicts, lets the user remove guests, and then passes the trimmed
 * party back to the activity. initConflicts either restores the level-3 resolution kept in the
 * shared conflictResolutionManager or builds a new one from the session's experience conflicts,
 * then feeds the adapter. The adapter calls back into this fragment through the listener
 * interfaces it implements, and remove clicks send analytics. onContinueButton writes the filtered
 * party into both the session and the feature toggle, clears the level-3 resolution and notifies
 * the activity. The conflicts field is set by initConflicts, and every tracking method reads it
 * and trims it, so initConflicts must run first.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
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
import com.evtetec.pelretia.dlr.fastpass_lib.landing_page.DLRFastPassLandingActivity;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.animation.FastPassItemAnimator;
import com.evtetec.pelretia.fastpassui.commons.FastPassBaseActivity;
import com.evtetec.pelretia.fastpassui.commons.FastPassCollectionUtils;
import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictResolution;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveOfferConflictsFragment;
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

public class DLRFastPassNotSoFastTimeExperienceFragment extends FastPassResolveOfferConflictsFragment
        implements DLRFastPassNotSoFastPartyActions,
        FastPassResolveConflictsAdapter.FastPassResolveTicketConflictsAdapterListener
{

    /**
     * The injected fields below are filled by doInjectDependencies through the DLR component, so
     * they are set only after that call.
     */
    @Inject
    DLRFastPassFeatureToggle dlrFeatureToggle;
    @Inject
    AnalyticsHelper analyticsHelper;
    @Inject
    DLRFastPassNetworkReachabilityManager networkReachabilityManager;
    @Inject
    FastPassSorter sorter;
    @Inject
    Time time;

    /**
     * Assigned from the session in both branches of initConflicts. The tracking methods remove from
     * it the entries of guests who were removed, so later counts read from it drop those guests.
     */
    private List<DLRFastPassPartyMemberConflict> conflicts;
    /**
     * Set only by newInstance and kept only in this field, not in the arguments Bundle;
     * onBackPressed hands it back to the landing activity.
     */
    private Fragment previousFragment;

    @Override
    protected FastPassResolveConflictsAdapter getFastPassResolveConflictsAdapter(FastPassItemAnimator itemAnimator) {
        // The fragment is passed as three of the adapter's listeners. The two sorter comparators
        // order the rows without conflicts and the rows with conflicts.
        return new DLRFastPassResolveConflictsAdapter(getActivity(), itemAnimator, this, this, isGuestOnUKOrIreland(), this, sorter.getNoConflictsComparator(getContext()), sorter.getConflictsComparator(getContext()), time);
    }

    @Override
    public void linkTicket(FastPassConflictPartyMemberModel conflictPartyMemberModel, FastPassPartyMemberModel partyMemberModel) {
        // Not implemented
    }

    @Override
    public void buyTicket() {
        // Not implemented
    }

    @Override
    public void allSet() {
        // The base class handles the all-set state first, and then the header is announced for
        // accessibility.
        super.allSet();
        ((FastPassBaseActivity) getActivity()).setHeaderContentDescriptionAndAnnounce(getString(R.string.fp_accessibility_all_set));
        trackState("tools/fastpass/notsofast/allset");
    }

    @Override
    protected void initConflicts() {
        // If a level-3 resolution already exists, it is reused rather than rebuilt, so guests
        // removed earlier stay removed. The removed members are found by comparing the updated
        // party list with that resolution.
        if (conflictResolutionManager.hasLevel3Conflict()) {
            conflicts = ((DLRFastPassSession) fastPassSession).getExperienceConflicts();
            List<FastPassPartyMemberModel> preSelectedPartyMembers = getFastPassPartyMemberModelsUpdated();
            FastPassConflictResolution preConflictResolution = conflictResolutionManager.getConflictResolutionLevel3();
            List<FastPassPartyMemberModel> removedMembers = FastPassCollectionUtils.extractRemovedMembers(preSelectedPartyMembers, preConflictResolution);
            fastPassResolveConflictsAdapter.setValues(preConflictResolution, removedMembers);
        } else {
            // First visit: the conflicts are grouped by type, joined with the party models into
            // conflict rows, and stored as a new level-3 resolution in the shared manager.
            List<FastPassPartyMemberModel> partyMemberModels = ((DLRFastPassSession) fastPassSession).getPartyMembers();
            conflicts = ((DLRFastPassSession) fastPassSession).getExperienceConflicts();

            Map<MemberConflict, List<DLRFastPassPartyMemberConflict>> groupedConflicts = DLRFastPassNotSoFastTransformer.groupConflicts(conflicts);
            Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> mergeModels = DLRFastPassNotSoFastTransformer.mergeModels(partyMemberModels, groupedConflicts, getResources());

            conflictResolutionManager.createLevel3Conflict(mergeModels);
            fastPassResolveConflictsAdapter.setValues(conflictResolutionManager.getConflictResolutionLevel3(), partyMemberModels);
        }
        // This runs after both branches, because trackState reads the conflicts field assigned
        // above.
        trackState("tools/fastpass/notsofast");
    }

    @Override
    public void onContinueButton() {
        // When offline, the method shows the banner and returns before any analytics run or any
        // session, toggle or resolution state changes.
        if (!networkReachabilityManager.hasConnection()) {
            networkReachabilityManager.showNetworkBanner();
            return;
        }

        // This must run before setPartyMembers. trackAction computes party size as session party
        // minus removed guests, so with 5 members and 2 removed it reports 3, but after filtering
        // it would report 1.
        trackAction("Continue");
        FastPassResolveParkConflictsFragment.FastPassResolveParkConflictsActionListener parkConflictsActionListener =
                (FastPassResolveParkConflictsFragment.FastPassResolveParkConflictsActionListener) getActivity();

        List<FastPassPartyMemberModel> removedMembers = getConflictsResolution().getRemovedMembers();
        List<FastPassPartyMemberModel> allPartyMembers = fastPassSession.getPartyMembers();

        List<FastPassPartyMemberModel> filteredMembers = new ArrayList<>();

        // The list keeps every party member that is not in the removed list, in its original
        // order. Membership is decided by the models' equals.
        for (FastPassPartyMemberModel fastPassPartyMemberModel : allPartyMembers) {
            if (!removedMembers.contains(fastPassPartyMemberModel)) {
                filteredMembers.add(fastPassPartyMemberModel);
            }
        }

        // The same filtered list goes to both the session and the feature toggle, so they agree on
        // the party.
        fastPassSession.setPartyMembers(filteredMembers);
        dlrFeatureToggle.setMembers(filteredMembers);

        // The resolution is cleared only after its removed members have been read, so the next
        // initConflicts builds a fresh one. The activity must implement both the park and offer
        // listener interfaces for the casts to succeed.
        conflictResolutionManager.cleanConflictResolutionLevel3();
        ((FastPassResolveOfferConflictsFragment.FastPassResolveOfferConflictsActionListener) parkConflictsActionListener)
                .timeAndExperienceConflictsSolved(null, null, "", null, null, false);
    }

    @Override
    public void memberRemoved(FastPassPartyMemberModel fastPassPartyMemberModelToRemove) {
        // The copied party list from the action listener's session is checked before the base
        // class removes the guest. When it is already empty, the selected experience container is
        // cleared.
        List<FastPassPartyMemberModel> members = actionListener.getSession().getPartyMembersCopy();
        DLRFastPassSession session = (DLRFastPassSession) fastPassSession;
        if(members.isEmpty()) {
            session.setSelectedExperienceContainer(null);
        }
        super.memberRemoved(fastPassPartyMemberModelToRemove);
    }

    @Override
    protected void doInjectDependencies(FastPassUIComponent fastPassUIComponent) {
        ((DLRFastPassUIComponentProvider) getActivity().getApplication()).getDLRFastPassUIComponent().inject(this);
    }

    @Override
    public void onRemoveMemberClicked() {
        trackRemoveMemberClicked();
    }

    /**
     * The selected date is parsed with the service formatter. On ParseException it falls back to
     * today, trimmed, and reports the error. Eligibility counts conflict entries, not guests: 6
     * members with 2 conflict entries gives Eligible:4,Ineligible:2, and a guest with two
     * conflicts adds two to Ineligible.
     */
    public void trackState(final String state) {
        Date date;
        try {
            date = time.getServiceDateFormatter().parse(fastPassSession.getSelectedDate());
        } catch (ParseException e) {
            date = time.getNowTrimed();
            ExceptionHandler.parse(e).handleException();
        }

        SimpleDateFormat formatter = time.createFormatter("yyyy-MM-dd");
        int originalPartySize = fastPassSession.getPartyMembers().size();
        int eligible = originalPartySize - conflicts.size();
        int inelegible = conflicts.size();

        String alertMessage = DLRFastPassAnalyticsConstants.getConflictText(conflicts);

        analyticsHelper.trackStateWithSTEM(
                state,
                getClass().getSimpleName(),
                DLRFastPassAnalyticsConstants.getProductString(originalPartySize, "NoneSpecified"),
                Maps.immutableEntry("fastpass.eligibility", "Eligible:" + eligible + ",Ineligible:" + inelegible),
                Maps.immutableEntry("search.date", formatter.format(date)),
                Maps.immutableEntry("search.window", DLRFastPassAnalyticsUtils.getTimeWindow(time.trimTime(date), time.getNowTrimed())),
                Maps.immutableEntry("location", getString(fastPassSession.getSelectedPark().getName())),
                Maps.immutableEntry("search.partysize", String.valueOf(originalPartySize)),
                Maps.immutableEntry("alert.message", alertMessage)
        );
    }

    @Override
    public boolean onBackPressed() {
        ((DLRFastPassLandingActivity)getActivity()).setCurrentFragment(previousFragment);
        // The landing activity is pointed back at the fragment captured in newInstance before back
        // handling continues.
        return false;
    }

    /**
     * This trims the shared conflicts field of every entry whose guest was removed, which lowers
     * the counts later reported by trackState. It then counts the adapter rows by type and reports
     * party size as session party minus removed: 5 members with 1 removed reports "4".
     */
    private void trackRemoveMemberClicked() {

        final List<RecyclerViewType> rowElements = ((DLRFastPassResolveConflictsAdapter) fastPassResolveConflictsAdapter).getItems();

        FastPassConflictResolution conflictsResolution = getConflictsResolution();
        DLRFastPassSession fastPassSession = (DLRFastPassSession) this.fastPassSession;

        ArrayList<FastPassPartyMemberModel> removedMembers = conflictsResolution.getRemovedMembers();

        for (FastPassPartyMemberModel fpModel : removedMembers) {
            Iterator<DLRFastPassPartyMemberConflict> iterator = conflicts.iterator();
            while (iterator.hasNext()) {
                final DLRFastPassPartyMemberConflict conflict = iterator.next();
                // A conflict belongs to a removed guest when its guest Xid equals the member
                // model's id. Every matching entry is dropped, not just the first.
                if (conflict.getGuestXid().equals(fpModel.getId())) {
                    iterator.remove();
                }
            }
        }

        int eligible = 0;
        int ineligible = 0;
        int removedPartySize = removedMembers.size();
        String partySize = String.valueOf(fastPassSession.getPartyMembers().size() - removedPartySize);

        // Conflict rows count as ineligible and DLR party member rows as eligible. Rows of any
        // other type are not counted.
        for (RecyclerViewType item : rowElements) {
            if (item instanceof FastPassConflictPartyMemberModel) {
                ineligible++;
            } else if (item instanceof DLRFastPassPartyMemberModel) {
                eligible++;
            }
        }

        final String eligibility = "Eligible:" + eligible + ",Ineligible:" + ineligible;
        final Map<String, String> context = analyticsHelper.getDefaultContext();
        context.put("link.category", "NotSoFast");
        context.put("fastpass.eligibility", eligibility);
        context.put("search.partysize", partySize);
        // The alert text is built from the session's experience conflicts, not from the trimmed
        // field.
        context.put("alert.message", DLRFastPassAnalyticsConstants.getConflictText(fastPassSession.getExperienceConflicts()));
        analyticsHelper.trackAction("RemoveGuest", context);
    }

    /**
     * This works the same as trackRemoveMemberClicked, but the action name comes from the caller,
     * and the alert text is built from the session's all-party-members conflicts.
     */
    private void trackAction(final String actionName) {
        final List<RecyclerViewType> rowElements = ((DLRFastPassResolveConflictsAdapter) fastPassResolveConflictsAdapter).getItems();
        FastPassConflictResolution conflictsResolution = getConflictsResolution();
        DLRFastPassSession fastPassSession = (DLRFastPassSession) this.fastPassSession;

        ArrayList<FastPassPartyMemberModel> removedMembers = conflictsResolution.getRemovedMembers();

        for (FastPassPartyMemberModel fpModel : removedMembers) {
            Iterator<DLRFastPassPartyMemberConflict> iterator = conflicts.iterator();
            while (iterator.hasNext()) {
                final DLRFastPassPartyMemberConflict conflict = iterator.next();
                if (conflict.getGuestXid().equals(fpModel.getId())) {
                    iterator.remove();
                }
            }
        }

        int eligible = 0;
        int ineligible = 0;
        int removedPartySize = removedMembers.size();
        String partySize = String.valueOf(fastPassSession.getPartyMembers().size() - removedPartySize);

        for (RecyclerViewType item : rowElements) {
            if (item instanceof FastPassConflictPartyMemberModel) {
                ineligible++;
            } else if (item instanceof DLRFastPassPartyMemberModel) {
                eligible++;
            }
        }

        final String eligibility = "Eligible:" + eligible + ",Ineligible:" + ineligible;
        final Map<String, String> context = analyticsHelper.getDefaultContext();
        context.put("fastpass.eligibility", eligibility);
        context.put("search.partysize", partySize);
        context.put("alert.message", DLRFastPassAnalyticsConstants.getConflictText(fastPassSession.getAllPartyMembers().getConflicts()));
        context.put("link.category", "NotSoFast");
        analyticsHelper.trackAction(actionName, context);
    }

    public static FastPassResolveOfferConflictsFragment newInstance(Fragment previousFragment) {
        // The arguments Bundle stays empty. The previous fragment is carried only in the instance
        // field.
        Bundle args = new Bundle();
        DLRFastPassNotSoFastTimeExperienceFragment fragment = new DLRFastPassNotSoFastTimeExperienceFragment();
        fragment.previousFragment = previousFragment;
        fragment.setArguments(args);
        return fragment;
    }
}
