/*
 * Base fragment for resolving a single level of party conflicts, where every piece of resolution
 * state goes through the manager's level-1 methods. initialize requires the activity to implement
 * the listener interface. initConflicts either applies an existing level-1 resolution to the
 * guests not yet removed or builds a fresh one through initAdapter. By default, adapter rows are
 * sorted by last name, first name, suffix and number.
 */
package com.evtetec.pelretia.harmony_ui.create_party.fragment;

import android.os.Bundle;

import com.evtetec.pelretia.harmony_ui.create_party.adapter.HarmonyResolveConflictsAdapter;
import com.evtetec.pelretia.harmony_ui.create_party.animation.HarmonyItemAnimator;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyConflictPartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyConflictResolution;
import com.evtetec.pelretia.harmony_ui.create_party.model.MemberConflict;
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIComponent;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment for resolving conflicts where there is only 1 level of conflict to resolve.
 */
public class HarmonyResolveTicketConflictsFragment extends HarmonyBaseResolveConflictsFragment {

    /**
     * Empty interface; its only effect is the cast check in initialize.
     */
    public interface HarmonyResolveTicketConflictsListener {

    }

    private HarmonyResolveTicketConflictsListener conflictsActionsListener;

    @Override
    protected void initialize(Bundle savedInstanceState) {
        try {
            // A failed cast is rethrown with a message naming the activity.
            conflictsActionsListener = (HarmonyResolveTicketConflictsListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement FastPassResolveTicketConflictsListener.");
        }
    }

    @Override
    public void onContinueButton() {
        actionListener.getSession().getNavigationFlow();
        // track action
        trackAllSetContinueAction();
    }

    private void trackAllSetContinueAction() {

        final List<HarmonyBasePartyMemberModel> elegiblePartyGuests = fastPassSession.getPartyMembersCopy();
        elegiblePartyGuests.removeAll(fastPassSession.getFastPassConflictResolutionManager().getRemovedGuestLevel1());

    }

    @Override
    protected HarmonyResolveConflictsAdapter getFastPassResolveConflictsAdapter(final HarmonyItemAnimator animator) {
        return new HarmonyResolveConflictsAdapter(getActivity(), animator, this, isGuestOnUKOrIreland(),
                HarmonyBasePartyMemberModel.getPartyMemberByLastFirstNameSuffixAndMepNumberComparator(),
                HarmonyConflictPartyMemberModel.getPartyConflictMemberByLastFirstNameSuffixAndMepNumberComparator());
    }

    @Override
    protected void initConflicts() {
        // An existing resolution is reapplied. Example: 4 guests with 1 removed at level 1 give
        // the adapter 3 guests.
        if (conflictResolutionManager.hasLevel1Conflict()) {
            final List<HarmonyBasePartyMemberModel> allGuests = fastPassSession.getPartyMembersCopy();
            final List<HarmonyBasePartyMemberModel> level1GuestRemoved = conflictResolutionManager
                    .getRemovedGuestLevel1();
            allGuests.removeAll(level1GuestRemoved);
            fastPassResolveConflictsAdapter.setValues(getConflictsResolution(), allGuests);
        } else {
            // With no level-1 conflict, the adapter is built from the full party.
            initAdapter(actionListener.getSession().getPartyMembersCopy());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected HarmonyConflictResolution getConflictsResolution() {
        return conflictResolutionManager.getConflictResolutionLevel1();
    }

    @Override
    protected void cleanConflicts() {
        conflictResolutionManager.cleanConflictResolutionLevel1();
    }

    @Override
    public List<HarmonyBasePartyMemberModel> getRemovedGuests() {
        return conflictResolutionManager.getRemovedGuestLevel1();
    }

    @Override
    public void allSet() {
        super.allSet();
    }

    @Override
    public void showConfirmMemberRemoved(MemberConflict partyMemberModel, int level) {
        // The level value is used as the scroll position.
        recyclerView.smoothScrollToPosition(level);
    }

    @Override
    public boolean onBackPressed() {
        super.onBackPressed();
        // Always reports the back press as unhandled, after the base class has handled it.
        return false;
    }

    @Override
    public void removeGuestConfirmed(MemberConflict partyMemberModel) {

    }

    @Override
    public void removeGuestCancelled(MemberConflict partyMemberModel) {

    }

    private void initAdapter(List<HarmonyBasePartyMemberModel> partyGuests) {
        final HashMap<MemberConflict, Collection<HarmonyConflictPartyMemberModel>> conflictsMap = Maps
                .newHashMap();
        // When reached from initConflicts this check is false, so the conflict is built from the
        // empty map.
        if (conflictResolutionManager.hasLevel1Conflict()) {
            final HarmonyConflictResolution conflictResolution = conflictResolutionManager
                    .getConflictResolutionLevel1();
            conflictResolutionManager.createLevel1Conflict(conflictsMap, conflictResolution);
        } else {
            conflictResolutionManager.createLevel1Conflict(conflictsMap);
        }
        fastPassResolveConflictsAdapter.setValues(conflictResolutionManager.getConflictResolutionLevel1(), partyGuests);

    }

    @Override
    protected void doInjectDependencies(HarmonyUIComponent harmonyUIComponent) {
        // Injects through the given component.
        harmonyUIComponent.inject(this);
    }
}
