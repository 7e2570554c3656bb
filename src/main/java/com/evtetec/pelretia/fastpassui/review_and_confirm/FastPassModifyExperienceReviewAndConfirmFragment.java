/*
 * Drives the review-and-confirm screen for changing an already booked experience.
 * checkInitialization takes a modify session from the host activity, and every other method reads
 * that session, so it has to run first. The party counts as split when the members chosen for
 * rebooking don't cover the whole current party. Member lists subtract guests removed by level 3
 * conflict resolution, and the booking call also passes on their ids and the entitlements their
 * conflicts cancel. Booking results arrive as Otto bus events, and most remaining overrides only
 * supply string resources or entitlement lists to the parent screen.
 */
package com.evtetec.pelretia.fastpassui.review_and_confirm;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Pair;

import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.FastPassBaseModifySession;
import com.evtetec.pelretia.fastpassui.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictResolutionManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.fastpassui.commons.utils.FastPassReviewAndConfirmTransitionHelper;
import com.google.common.base.Optional;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.List;

public class FastPassModifyExperienceReviewAndConfirmFragment extends FastPassReviewAndConfirmFragment {

    /**
     * Assigned only in checkInitialization; each other method dereferences it without a null
     * check.
     */
    private FastPassBaseModifySession fastPassModifyExperienceSession;

    /**
     * A filter time wins over start and end timings, so timings are stored only when no filter
     * time is given, and neither key is written when both are absent. The entity type is stored by
     * enum name and read back under "entity_type" by the analytics calls.
     */
    public static FastPassModifyExperienceReviewAndConfirmFragment newInstanceWithTransition(int expTicket,
                                        Resources res, boolean overlapping, Optional<String> filterTime,
                                        Optional<Pair<String, String>> timings, FastPassBaseAnalytics.EntityType entityType) {
        FastPassModifyExperienceReviewAndConfirmFragment fragment = new FastPassModifyExperienceReviewAndConfirmFragment();
        new FastPassReviewAndConfirmTransitionHelper(fragment, res).setTransitionFromSelectExperience();
        Bundle args = new Bundle();
        args.putInt("KEY_DETAIL_IDENTIFIER", expTicket);
        args.putBoolean("overlapping", overlapping);
        if(filterTime.isPresent()) {
            args.putString("KEY_FILTER_TIME", filterTime.get());
        }else if(timings.isPresent()){
            args.putString("KEY_START_TIME", timings.get().first);
            args.putString("KEY_END_TIME", timings.get().second);
        }
        args.putString("entity_type", entityType.name());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host activity must implement this, because checkInitialization casts getActivity() to it
     * to obtain the session.
     */
    public interface FastPassModifyExperienceReviewAndConfirmActions {

        FastPassBaseModifySession getFastPassBaseModifyExperienceSession();

    }


    /**
     * For a split party the selected party is resized to the members who stay, and the adapter
     * shows the rebooked members separately. For example, with 4 current members, 3 chosen for
     * rebooking and no level 3 removals, the selected party gets size 1.
     */
    private void checkForSplitParty(){
        if(isSplitParty()) {
            FastPassPartyModel selectedParty = fastPassModifyExperienceSession.getSelectedParty();
            selectedParty.setPartySize(getPartyMembers().size());
            fastPassReviewAndConfirmAdapter.setModifiedFastPassBooked(fastPassModifyExperienceSession.getModifyParty(), 
                                                                        getNewPartyMembers(), getResources());
            fastPassReviewAndConfirmAdapter.setDateHeaderResourceForSplitParty();
        }
    }

    @Override
    protected void trackStateReviewAndConfirm() {

        Bundle args = getArguments();
        // Without an entity type nothing is tracked.
        if (args == null || !args.containsKey("entity_type")) return;

        FastPassPartyModel party = fastPassModifyExperienceSession.getModifyParty();
        FastPassConflictResolutionManager manager = fastPassModifyExperienceSession.getFastPassConflictResolutionManager();

        int numberOfGuestsRemoved = 0;
        if(manager.hasLevel3Conflict()) {
            numberOfGuestsRemoved = manager.getConflictResolutionLevel3().getRemovedMembers().size();
        }
        // The reported size excludes guests removed by level 3 resolution: a party of 5 with 2
        // removed is tracked as 3.
        int finalPartySize = party.getPartySize() - numberOfGuestsRemoved;

        fastPassReviewAndConfirmAnalyticsHelper.trackStateReviewAndConfirm("tools/fastpassplus/mod/reviewconfirm/summary",
                "FastPass+ Mod", party, finalPartySize, getResources(),
                args.getString("entity_type"), getClass().getSimpleName(), party.getFacilityId());

    }

    @Override
    protected void initReviewAndConfirm() {
        // Runs before the parent initialization, so the selected party and the adapter already
        // hold split-party values when it proceeds.
        checkForSplitParty();
        super.initReviewAndConfirm();
    }
    
    private List<FastPassPartyMemberModel> getNewPartyMembers(){
        List<FastPassPartyMemberModel> updatedPartyMembersToBookExperience =  
                fastPassModifyExperienceSession.getUpdatedPartyMembersToBookExperience();
        List<FastPassPartyMemberModel> removedGuestLevel3 = fastPassModifyExperienceSession.getFastPassConflictResolutionManager().getRemovedGuestLevel3();
        // removeAll works on the list object returned by the session and matches members through
        // equals.
        updatedPartyMembersToBookExperience.removeAll(removedGuestLevel3);
        return updatedPartyMembersToBookExperience;
    }

    @Override
    protected List<FastPassPartyMemberModel> getPartyMembers() {
        // Starts from the session's members copy, which is then trimmed in place.
        List<FastPassPartyMemberModel> memberModels = fastPassModifyExperienceSession.getPartyMembersCopy();
        FastPassConflictResolutionManager manager = fastPassModifyExperienceSession.getFastPassConflictResolutionManager();

        // In a split, members chosen for rebooking are dropped, leaving those who keep the
        // original booking.
        if (isSplitParty()){
            List<FastPassPartyMemberModel> members = Lists.newArrayList(fastPassModifyExperienceSession.getUpdatedPartyMembersToBookExperience());
            memberModels.removeAll(members);
        }

        // Guests removed by level 3 resolution are excluded in both the split and the unsplit
        // case.
        memberModels.removeAll(manager.getRemovedGuestLevel3());
        return memberModels;
    }

    protected boolean isSplitParty() {
        List<FastPassPartyMemberModel> updatedMembers = fastPassModifyExperienceSession.
                getUpdatedPartyMembersToBookExperience();
        List<FastPassPartyMemberModel> allMembers = fastPassModifyExperienceSession.getPartyMembersCopy();
        // True when any current member is missing from the updated list. An empty current party is
        // therefore never split, and duplicates don't change the result.
        return !updatedMembers.containsAll(allMembers);
    }

    @Override
    protected int getTitlePartyMembers() {
        return isSplitParty() ? R.string.fp_review_and_confirm_update_party_title :
                R.string.fp_review_and_confirm_party_title;
    }

    @Override
    protected int getButtonName() {
        return R.string.fp_review_and_confirm_modify_button;
    }

    @Override
    protected int getLoadingAnimationText() {
        return R.string.fp_review_and_confirm_loader_modify_flow;
    }

    @Override
    protected FastPassPartyModel getFastPassParty() {
        // A split shows the selected party, which checkForSplitParty resized. Otherwise the party
        // being modified is shown unchanged.
        return isSplitParty() ? fastPassModifyExperienceSession.getSelectedParty() :
                fastPassModifyExperienceSession.getModifyParty();
    }

    @Override
    protected void sendConfirmation() {
        updateConfirmButton(true);
        // Both lists stay null unless a level 3 conflict exists, and they go to bookFastPass as
        // they are.
        List<String> entitlementsOfExperiencesToBeRemoved = null;
        List<String> entitlementsToCancel = null;
        
        FastPassConflictResolutionManager manager = fastPassModifyExperienceSession.getFastPassConflictResolutionManager();
        
        if (manager.hasLevel3Conflict()){
            entitlementsOfExperiencesToBeRemoved = Lists.newArrayList(manager.getConflictResolutionLevel3().getRemovedMembersXIDs());
            // Each map value holds several entitlements, so the values are flattened into one
            // list.
            Iterable<String> iterable = Iterables.concat(manager.getConflictResolutionLevel3().getConflictEntitlementToCancel().values());
            entitlementsToCancel = Lists.newArrayList(iterable);
        }

        fastPassReviewAndConfirmAnalyticsHelper.trackActionFastPass("ReviewConfirm_Done");
        fastPassManager.bookFastPass(actionListener.getSession().getOfferId(), entitlementsToCancel, entitlementsOfExperiencesToBeRemoved);
    }

    @Override
    @Subscribe
    public void onBookFastPassResponse(FastPassManager.FastPassBookStatusEvent event) {
        super.onBookFastPassResponse(event);

        // Analytics run only for a successful booking with no member conflicts, and they report
        // the party size from the response payload.
        if (event.isSuccess() && !event.getMemberHasConflicts()) {
            Bundle args = getArguments();
            FastPassPartyModel party = event.getPayload();

            fastPassReviewAndConfirmAnalyticsHelper.trackModifySuccessState(
                    "tools/fastpassplus/mod/reviewconfirm/confirmation",
                    party, getContext(),  getClass().getSimpleName(), party.getFacilityId(), args.getString("entity_type"),
                    party.getPartySize());
        }
    }

    @Override
    protected List<String> getEntitlementsToReplace() {
        return fastPassModifyExperienceSession.getEntitlementsToReplace();
    }

    @Override
    protected List<String> getEntitlementsToCancel() {
        return fastPassModifyExperienceSession.getEntitlementsToCancelToRetrieveExperiences();
    }

    @Override
    protected void checkInitialization() {
        try {
            // A host that doesn't implement the actions interface gets a ClassCastException whose
            // message names the activity.
            fastPassModifyExperienceSession = ((FastPassModifyExperienceReviewAndConfirmActions) getActivity())
                    .getFastPassBaseModifyExperienceSession();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement FastPassModifyExperienceReviewAndConfirmActions.");
        }
        // A missing modify party or missing member list stops initialization with an
        // IllegalArgumentException.
        if (fastPassModifyExperienceSession.getModifyParty() ==null) {
            throw new IllegalArgumentException("FastPastReviewAndConfirmFragment requires the FastPass Selected Party to be initialized.");
        }
        if (fastPassModifyExperienceSession.getPartyMembers() == null){
            throw new IllegalArgumentException("FastPastReviewAndConfirmFragment requires the FastPass Party Members to be initialized.");
        }
    }

    @Override
    protected List<String> getEntitlementsOfExperiencesToBeCancelled() {
        // Extends the parent's list in place, first with entitlements from all-level conflicts
        // (none when there is no such conflict) and then with the session's entitlements to
        // replace.
        List<String> entitlements = super.getEntitlementsOfExperiencesToBeCancelled();
        FastPassConflictResolutionManager manager = fastPassModifyExperienceSession.getFastPassConflictResolutionManager();
        entitlements.addAll(manager.hasAllLevelConflict() ? Lists.newArrayList(Iterables.concat(
                manager.getConflictResolutionLevelAll().getConflictEntitlementToCancel().values()))
                : Lists.<String>newArrayList());
        entitlements.addAll(fastPassModifyExperienceSession.getEntitlementsToReplace());
        return entitlements;
    }

    @Override
    @Subscribe
    public void onFastPassUserOverlappingPlans(FastPassManager.FastPassUserOverlappingPlans event) {
        // Declared again with @Subscribe so the bus finds the handler on this concrete class; the
        // work stays in the parent.
        super.onFastPassUserOverlappingPlans(event);
    }

    @Override
    @Subscribe
    public void experiencesToBeCancelled(FastPassManager.FastPassExperiencesToBeCancelledEvent event) {
        // Same as above: re-annotated for the bus, with handling left to the parent.
        super.experiencesToBeCancelled(event);
    }


    @Override
    protected void doInjectDependencies(FastPassUIComponent fastPassComponent) {
        fastPassComponent.inject(this);
    }

    @Override
    protected String getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_review_and_confirm_fragment_title);
    }

    @Override
    protected int getTransactionalErrorMessage() {
        return R.string.fp_transactional_modify_experience_error_message;
    }

    @Override
    protected boolean isModifyExperience() {
        // Tells the parent screen that it is running the modify-experience flow.
        return true;
    }
}
