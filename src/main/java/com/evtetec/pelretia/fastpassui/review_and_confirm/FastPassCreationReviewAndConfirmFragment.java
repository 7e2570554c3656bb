/*
 * Review-and-confirm screen for booking a new FastPass selection, filling in the hooks of its base
 * fragment from the session held by actionListener and its conflict resolution manager. Level 2
 * conflicts supply the entitlements listed for cancellation. Level 3 conflicts supply the
 * entitlements and guest XIDs sent with the booking, and the guests dropped from the shown party.
 * Booking goes through fastPassManager.bookFastPass, and its outcome returns as Otto events
 * handled by the re-declared subscriber methods.
 */
package com.evtetec.pelretia.fastpassui.review_and_confirm;

import android.os.Bundle;

import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictResolutionManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.List;

public class FastPassCreationReviewAndConfirmFragment extends FastPassReviewAndConfirmFragment {

	@Override
	protected void sendConfirmation() {
		updateConfirmButton(true);

		FastPassConflictResolutionManager conflictResManager =  actionListener.getSession().getFastPassConflictResolutionManager();
		// Flattens the per-key lists of conflicting entitlements into one list, so values [e1, e2]
		// and [e3] become [e1, e2, e3]. Without a level 3 conflict, both this and xidList are
		// null, and bookFastPass receives those nulls.
		List<String> entitlementList = conflictResManager.hasLevel3Conflict() ? Lists.newArrayList(Iterables.concat(conflictResManager.getConflictResolutionLevel3().getConflictEntitlementToCancel().values())) : null;
		List<String> xidList = conflictResManager.hasLevel3Conflict() ? Lists.newArrayList(conflictResManager.getConflictResolutionLevel3().getRemovedMembersXIDs()) : null;

		fastPassReviewAndConfirmAnalyticsHelper.trackReviewConfirmGuestResolveReplaceAction();
		
		fastPassManager.bookFastPass(actionListener.getSession().getOfferId(), entitlementList, xidList);
	}

	@Override
	protected void checkInitialization() {
		// The checks run in the order party, offer id, party members, and the first missing
		// session value throws, so only one problem is reported per call.
		if (actionListener.getSession().getSelectedParty() == null) {
            throw new IllegalArgumentException("FastPastReviewAndConfirmFragment requires the FastPass Selected Party to be initialized.");
        }
        if (actionListener.getSession().getOfferId() == null) {
            throw new IllegalArgumentException("FastPastReviewAndConfirmFragment requires the FastPass Offer Id to be initialized.");
        }
        if (actionListener.getSession().getPartyMembers() == null) {
            throw new IllegalArgumentException("FastPastReviewAndConfirmFragment requires the FastPass Party Members to be initialized.");
        }
	}

	@Override
    protected List<String> getEntitlementsOfExperiencesToBeCancelled() {
    	// Adds the flattened level 2 cancellations to whatever the base list holds. With no level
    	// 2 conflict an empty list is added, leaving the base list as it was.
    	List<String> entitlementList = super.getEntitlementsOfExperiencesToBeCancelled();
    	FastPassConflictResolutionManager conflictResManager = actionListener.getSession().getFastPassConflictResolutionManager();
    	entitlementList.addAll(conflictResManager.hasLevel2Conflict() ? Lists.newArrayList(Iterables.concat(conflictResManager.getConflictResolutionLevel2().getConflictEntitlementToCancel().values())) : Lists.<String>newArrayList());
    	return entitlementList;
    }
	
	@Override
    @Subscribe
	public void onBookFastPassResponse(FastPassManager.FastPassBookStatusEvent event) {
        super.onBookFastPassResponse(event);
	}
	
	@Override
	protected List<String> getEntitlementsToReplace() {
		// Creation replaces nothing, so a fresh empty list is returned.
		return Lists.newArrayList();
	}

	@Override
	protected List<String> getEntitlementsToCancel() {
		FastPassConflictResolutionManager conflictResManager = actionListener.getSession().getFastPassConflictResolutionManager();
		return conflictResManager.hasLevel2Conflict() ?  Lists.newArrayList(Iterables.concat(conflictResManager.getConflictResolutionLevel2().getConflictEntitlementToCancel().values())) : Lists.<String>newArrayList();

	}

	@Override
	protected List<FastPassPartyMemberModel> getPartyMembers() {
		// removeAll uses the member models' equals, so every party member matching a guest removed
		// during level 3 resolution is left out of the returned list.
		List<FastPassPartyMemberModel> partyList = actionListener.getSession().getPartyMembersCopy();
		partyList.removeAll(actionListener.getSession().getFastPassConflictResolutionManager().getRemovedGuestLevel3());
		return partyList;
	}

	@Override
    @Subscribe
	public void onFastPassUserOverlappingPlans(FastPassManager.FastPassUserOverlappingPlans eventResponse) {
		super.onFastPassUserOverlappingPlans(eventResponse);
	}
	
    @Override
    @Subscribe
    public void experiencesToBeCancelled(FastPassManager.FastPassExperiencesToBeCancelledEvent event) {
    	super.experiencesToBeCancelled(event);
    }

	@Override
	protected int getTitlePartyMembers() {
		return R.string.fp_review_and_confirm_party_title;
	}

	@Override
	protected int getButtonName() {
		return R.string.fp_review_and_confirm_creation_button;
	}

	@Override
	protected int getLoadingAnimationText() {
		return R.string.fp_review_and_confirm_loader;
	}

	@Override
	protected void trackStateReviewAndConfirm() {
		Bundle bundle=getArguments();
		// Analytics are sent only when the arguments carry an entity type. The member count comes
		// from getPartyMembers, so guests removed by level 3 resolution are not counted.
		if(bundle!=null && bundle.containsKey("entity_type"))
			fastPassReviewAndConfirmAnalyticsHelper.trackStateReviewAndConfirm("tools/fastpassplus/book/reviewconfirm/summary",
					"FastPass+ Selection", getFastPassParty(), getPartyMembers().size(), getResources(), bundle.getString("entity_type"),
					getClass().getSimpleName(),getFastPassParty().getFacilityId());
	}

    @Override
    protected FastPassPartyModel getFastPassParty() {
        return actionListener.getSession().getSelectedParty();
    }

    @Override
    protected void doInjectDependencies(FastPassUIComponent fastPassComponent) {
        fastPassComponent.inject(this);
    }


	@Override
	protected String getHeaderContentDescription() {
		return getString(R.string.fp_accessibility_review_and_confirm_fragment_title);
	}

}
