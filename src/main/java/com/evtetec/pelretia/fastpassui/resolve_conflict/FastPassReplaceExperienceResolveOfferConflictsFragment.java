/*
 * Offer-conflict screen for modifying an existing experience. It works on a
 * FastPassBaseModifySession instead of the plain session. The remaining party is measured against
 * the session's updated members, and the entitlements to replace or cancel are read from that
 * session. newInstance packs the offer, the offer time and an optional time filter or range into
 * the arguments.
 */
package com.evtetec.pelretia.fastpassui.resolve_conflict;

import android.os.Bundle;
import android.util.Pair;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.fastpassui.commons.FastPassBaseModifySession;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.resolve_conflict.adapter.FastPassResolveConflictsAdapter;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * Replace ExperienceOffer fragment
 * Used within the MODIFY Flow
 */
public class FastPassReplaceExperienceResolveOfferConflictsFragment extends
		FastPassResolveOfferConflictsFragment implements FastPassResolveConflictsAdapter.FastPassResolveConflictsAdapterActions {

	public static final String KEY_START_TIME = "KEY_START_TIME";
	public static final String KEY_END_TIME = "KEY_END_TIME";
	public static final String KEY_FILTER_TIME = "KEY_FILTER_TIME";
	private FastPassBaseModifySession fastPassModifyPartySession;

	/**
	 * Offer and offer time must be non-null. A present filterTime wins, and timeRange is then
	 * ignored. If both are absent, no time keys are written.
	 */
	public static Fragment newInstance(FastPassOffer fastPassOffer, FastPassOfferTime fastPassOfferTime,
			Optional<String> filterTime, Optional<Pair<String, String>> timeRange) {

		Preconditions.checkNotNull(fastPassOffer, "FastPassOffer can not be null");
		Preconditions.checkNotNull(fastPassOfferTime, "FastPassOfferTime can not be null");

		Fragment fragment = new FastPassReplaceExperienceResolveOfferConflictsFragment();
		Bundle argsForFragment = new Bundle();
		if (filterTime.isPresent()) {
			argsForFragment.putString(KEY_FILTER_TIME, filterTime.get());
		} else if (timeRange.isPresent()) {
			argsForFragment.putString(KEY_START_TIME, timeRange.get().first);
			argsForFragment.putString(KEY_END_TIME, timeRange.get().second);
		}
		argsForFragment.putParcelable("KEY_OFFER", fastPassOffer);
		argsForFragment.putParcelable("KEY_OFFER_TIME", fastPassOfferTime);
		fragment.setArguments(argsForFragment);
		return fragment;
	}

	@Override
	protected void initConflicts() {
		// The session is cast before the parent's initConflicts runs, because this class's
		// overrides read fastPassModifyPartySession. A session of another type throws
		// ClassCastException here.
		fastPassModifyPartySession = (FastPassBaseModifySession) fastPassSession;
		super.initConflicts();
	}

	@Subscribe
	@Override
	public void onFastPassOfferConflicts(FastPassManager.FastPassOfferConflictsEvent offerConflictsEvent) {
		super.onFastPassOfferConflicts(offerConflictsEvent);
	}

	/**
	 * Unlike the base version, this also navigates back when the remaining members equal the
	 * original party, and it shows no delayed header. For example, original [A, B] and updated [A,
	 * B, C]: removing C leaves [A, B], which equals the original, so the screen goes back.
	 */
	@Override
	public void memberRemoved(FastPassPartyMemberModel memberRemoved) {
		getConflictsResolution().getRemovedMembers().add(memberRemoved);
		List<FastPassPartyMemberModel> partyMembers = fastPassModifyPartySession.getUpdatedPartyMembers();
		partyMembers.removeAll(getRemovedGuests());
		if (partyMembers.isEmpty() || fastPassModifyPartySession.getPartyMembers().equals(partyMembers)) {
			cleanConflicts();
			actionListener.navigateBack();
		}
	}

	@Override
	protected List<FastPassPartyMemberModel> getFastPassPartyMemberModelsUpdated() {
		// Updated party minus every guest the conflict resolution manager has removed at any
		// level.
		List<FastPassPartyMemberModel> partyMembers = fastPassModifyPartySession.getUpdatedPartyMembers();
		partyMembers.removeAll(conflictResolutionManager.getRemovedGuestLevelAll());
		return partyMembers;
	}

	@Override
	protected List<String> getEntitlementsToReplace() {
		return fastPassModifyPartySession.getEntitlementsToReplace();
	}

	@Override
	protected List<String> getEntitlementsToCancel() {
		return fastPassModifyPartySession.getEntitlementsToCancelToRetrieveExperiences();
	}


}
