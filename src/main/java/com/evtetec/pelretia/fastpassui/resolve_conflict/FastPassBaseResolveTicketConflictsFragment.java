/*
 * Ticket-conflict variant of the resolve screen. Any finished ticket purchase, whether from an
 * activity result or the ticket-bought callback, triggers updateTickets. That method asks the
 * manager to re-check the selected members who are not eligible. resolveConflicts then matches the
 * newly added members to their NOT_GXP_ELIGIBLE conflicts and passes the solved ones to the
 * adapter after a short delay.
 */
package com.evtetec.pelretia.fastpassui.resolve_conflict;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.utils.FastPassTicketBoughtListener;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This interface allows abstraction flow of ticket addition to party.
 */
public abstract class FastPassBaseResolveTicketConflictsFragment extends FastPassBaseResolveConflictsFragment implements
		FastPassTicketBoughtListener {


	/**
	 * Only request codes 1001 and 1002 with RESULT_OK refresh tickets; any other code or a
	 * cancelled result is ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Check which request we're responding to
		if ((requestCode == 1001
				|| requestCode == 1002)
				&& resultCode == Activity.RESULT_OK) {
			updateTickets();
		}
	}

	@Override
	public void ticketBought() {
		updateTickets();
	}

	/**
	 * Shows a loading message, then sends only the selected members that fail the eligibility
	 * function to the manager.
	 */
	protected void updateTickets() {
		fastPassResolveConflictsAdapter.showLoading(R.string.fp_resolve_admission_conflicts_loading_message);
		ArrayList<FastPassPartyMemberModel> addedPartyMembers = Lists.newArrayList(FluentIterable
				.from(getSelectedMembers())
				.filter(Predicates.not(FastPassPartyMemberModel.getIsEligibleMemberFunction())).toList());
		fastPassManager.getPartyMembersWithConflictsSolved(addedPartyMembers);
		delayedShowHeader();
	}

	/**
	 * For each not-eligible member who appears in addedPartyMembers, the ticket is marked linked
	 * and the first conflict matching that member is collected. For example, with
	 * conflictsNotGxpEligible [A, B] and added [B], only B is marked and only B's conflict, if one
	 * exists, is sent. A member with no matching conflict is still marked linked.
	 */
	protected void resolveConflicts(final List<FastPassPartyMemberModel> addedPartyMembers,
			final List<FastPassPartyMemberModel> conflictsNotGxpEligible) {
		List<FastPassConflictPartyMemberModel> conflictsSolved = Lists.newArrayList();
		// Despite its name, this collection holds the entries stored under
		// MemberConflict.NOT_GXP_ELIGIBLE.
		Collection<FastPassConflictPartyMemberModel> conflictsGxPEligible = getConflictsResolution()
				.getConflictTypeListMap().get(MemberConflict.NOT_GXP_ELIGIBLE);
		for (FastPassPartyMemberModel partyMember : conflictsNotGxpEligible) {
			if (addedPartyMembers.contains(partyMember)) {
				partyMember.setTicketLinked(true);
				Optional<FastPassConflictPartyMemberModel> conflictToExtract = FluentIterable.from(conflictsGxPEligible)
						.firstMatch(createPredicateToExtractConflictForMember(partyMember));
				if (conflictToExtract.isPresent()) {
					conflictsSolved.add(conflictToExtract.get());
				}
			}
		}
		updatedAdapterWithConflictsSolved(conflictsSolved);
	}

	private Predicate<FastPassConflictPartyMemberModel> createPredicateToExtractConflictForMember(
			final FastPassPartyMemberModel partyMember) {
		return new Predicate<FastPassConflictPartyMemberModel>() {
			@Override
			public boolean apply(FastPassConflictPartyMemberModel input) {
				return input.isConflictForMember(partyMember);
			}
		};
	}

	/**
	 * The no-argument Handler binds to the calling thread's Looper, so this must run on a thread
	 * that has one, such as the main thread. The adapter update waits fp_anim_speed_xfast
	 * milliseconds.
	 */
	private void updatedAdapterWithConflictsSolved(final List<FastPassConflictPartyMemberModel> conflictsSolved) {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				fastPassResolveConflictsAdapter.resolveConflicts(conflictsSolved);
			}
		}, getActivity().getResources().getInteger(R.integer.fp_anim_speed_xfast));
	}

	protected abstract List<FastPassPartyMemberModel> getSelectedMembers();

}
