/*
 * Resolves offer conflicts when an existing party is being changed, working on the level 3
 * resolution and the modify-party session supplied by the host activity. `initConflicts` reads
 * that session first. It then shows the stored level 3 resolution, or requests update-party offer
 * conflicts for the party's entitlements, the added and removed guests, the entitlements already
 * set to cancel, and the selected offer. The result is handled by the superclass event handler.
 * `memberRemoved` records each removal and navigates back once the change set is empty or matches
 * the original party.
 */
package com.evtetec.pelretia.fastpassui.resolve_conflict;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.FastPassCollectionUtils;
import com.evtetec.pelretia.fastpassui.commons.FastPassModifyPartySession;
import com.evtetec.pelretia.fastpassui.commons.functions.FastPassSessionFunctions;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictResolution;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberOnParty;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.List;

public class FastPassUpdatePartyOfferConflictsFragment extends FastPassResolveOfferConflictsFragment {

    /**
     * Assigned only in `initConflicts`. `memberRemoved` and `getFastPassPartyMemberModelsUpdated`
     * dereference it, so they depend on `initConflicts` having run first.
     */
    private FastPassModifyPartySession fastPassModifySession;

    private FastPassUpdatePartyOfferConflictsActions updatePartyOfferListener;

    public interface FastPassUpdatePartyOfferConflictsActions {
        /**
         * method to get the FastPassModifyPartySession model
         *
         * @return FastPassModifyPartySession FastPassModifyPartySession model
         */
        FastPassModifyPartySession getFastPassModifyPartySession();
    }

    /**
     * @see #newInstance(FastPassOffer, FastPassOfferTime)
     */
    public FastPassUpdatePartyOfferConflictsFragment() {

    }

    /**
     * Call this method to instantiate a {@link FastPassUpdatePartyOfferConflictsFragment}
     *
     * @param offer
     *            {@link FastPassOffer}
     * @param offerTime
     *            {@link FastPassOfferTime}
     * @return {@link Fragment}
     */
    public static Fragment newInstance(final FastPassOffer offer, final FastPassOfferTime offerTime) {
        // Null arguments fail here with a `NullPointerException`, before any fragment or bundle is
        // created.
        Preconditions.checkNotNull(offer, "FastPassOffer can not be null");
        Preconditions.checkNotNull(offerTime, "FastPassOfferTime can not be null");
        final Fragment fragment = new FastPassUpdatePartyOfferConflictsFragment();
        final Bundle args = new Bundle();
        args.putParcelable("KEY_OFFER", offer);
        args.putParcelable("KEY_OFFER_TIME", offerTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initialize(final Bundle bundle) {
        try {
            updatePartyOfferListener = (FastPassUpdatePartyOfferConflictsActions) getActivity();
        } catch (final ClassCastException e) {
            throw new ClassCastException(
                    getActivity().toString() + " must implement FastPassUpdatePartyOfferConflictsActions.");
        }
    }

    @Override
    protected void initConflicts() {

        // Has to be read before `getFastPassPartyMemberModelsUpdated`, which uses this field.
        fastPassModifySession = updatePartyOfferListener.getFastPassModifyPartySession();

        final List<FastPassPartyMemberModel> members = getFastPassPartyMemberModelsUpdated();

        if (conflictResolutionManager.hasLevel3Conflict()) {
            final FastPassConflictResolution conflictResolution = conflictResolutionManager
                    .getConflictResolutionLevel3();
            // With a stored level 3 resolution, the adapter receives only the members extracted as
            // removed from the updated list, not the whole party.
            final List<FastPassPartyMemberModel> removedMembers = FastPassCollectionUtils
                    .extractRemovedMembers(members, conflictResolution);
            fastPassResolveConflictsAdapter.setValues(conflictResolution, removedMembers);
        } else {

            fastPassResolveConflictsAdapter.showLoading(R.string.fp_resolve_conflicts_loading_message);

            final List<FastPassPartyMemberModel> newPartyMembersAdded = Lists
                    .newArrayList(fastPassModifySession.getAddedPartyMembers());

            // Guests removed at any conflict level are left out of the added guests sent in the
            // request.
            newPartyMembersAdded.removeAll(conflictResolutionManager.getRemovedGuestLevelAll());

            // Sends the party's entitlement ids, xids of the added and removed guests, the
            // entitlements marked for cancelling across all levels, a false flag, and the selected
            // offer's id.
            fastPassManager.getUpdatePartyOfferConflicts(
                    fastPassModifySession.getSelectedParty().getAllEntitlementsIds(),
                    FastPassPartyMemberOnParty.getGuestsXid(newPartyMembersAdded),
                    FastPassPartyMemberOnParty.getGuestsXid(fastPassModifySession.getRemovedPartyMembers()),
                    FastPassSessionFunctions.getEntitlementsToCancelConflictAll(conflictResolutionManager), false,
                    offerSelected.getId());
        }
    }

    @Override
    @Subscribe
    public void onFastPassOfferConflicts(final FastPassManager.FastPassOfferConflictsEvent event) {
        // Passes the event unchanged to the superclass handler. The method is annotated here so
        // this class declares the subscription.
        super.onFastPassOfferConflicts(event);
    }

    @Override
    public void memberRemoved(final FastPassPartyMemberModel partyMember) {
        // Records the removal in the active resolution, so `getRemovedGuests` below can already
        // exclude this member.
        getConflictsResolution().getRemovedMembers().add(partyMember);

        final List<FastPassPartyMemberModel> members = fastPassModifySession.getUpdatedPartyMembers();
        members.removeAll(getRemovedGuests());
        // If no one remains, or the updated members equal the original party, there is nothing
        // left to change. For example, party [A, B] with C added and then C removed leaves [A, B],
        // so the conflicts are cleared and the screen navigates back.
        if (members.isEmpty() || fastPassModifySession.getPartyMembers().equals(members)) {
            cleanConflicts();
            actionListener.navigateBack();
        }
        // The header refresh is scheduled even when `navigateBack` has just been called.
        delayedShowHeader();
    }

    @Override
    protected List<FastPassPartyMemberModel> getFastPassPartyMemberModelsUpdated() {

        final List<FastPassPartyMemberModel> members = fastPassModifySession.getUpdatedPartyMembers();

        // Returns the updated party minus guests removed at any conflict level, removed in place
        // on the list the session returns.
        members.removeAll(conflictResolutionManager.getRemovedGuestLevelAll());

        return members;
    }

}
