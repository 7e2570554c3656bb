/*
 * Shows the party members who have ticket conflicts before a premium purchase and lets the guest
 * remove them before continuing. initConflicts reads the session from the base class's
 * actionListener and drops the conflicts that the premium conflict rule's predicate matches. It
 * groups and merges the remaining conflicts with the party members and hands the result to the
 * conflict resolution manager and the adapter. On Continue, the members marked as removed are
 * stripped from the session, the fragment leaves the back stack and the host activity moves to
 * review and purchase. First display and each member removal send analytics.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party;

import android.content.Context;
import android.os.Bundle;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberConflict;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassNotSoFastPartyActions;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassNotSoFastTransformer;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassResolveConflictsAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.DLRFastPassReviewAndConfirmProgressDialog;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.animation.FastPassItemAnimator;
import com.evtetec.pelretia.fastpassui.commons.AnimUtils;
import com.evtetec.pelretia.fastpassui.commons.FastPassBaseActivity;
import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictResolution;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveTicketConflictsFragment;
import com.evtetec.pelretia.fastpassui.resolve_conflict.adapter.FastPassResolveConflictsAdapter;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIComponentProvider;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsConstants;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.common.broadcastreceiver.NetworkConnectMonitor;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassManager;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.SHDRFastPassSession;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.transfer.SHDRPremiumChoosePartyConflictRule;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.SHDRPremiumActivityActions;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SHDRPremiumNotSoFastChoosePartyFragment extends FastPassResolveTicketConflictsFragment implements DLRFastPassNotSoFastPartyActions {

	@Inject
	SHDRFastPassManager fastPassManager;
	@Inject
	SHDRFastPassAnalyticsHelper analyticsHelper;
	@Inject
	NetworkConnectMonitor monitor;

	@Inject
	DLRFastPassNetworkReachabilityManager networkReachabilityManager;

	@Inject
	FastPassSorter sorter;

	@Inject
	Time time;

	/**
	 * Host activity callbacks, set in onAttach; they are used only to move on to review and
	 * purchase after Continue.
	 */
	private SHDRPremiumChoosePartyActions actions;

	/**
	 * Conflicts that remain after the premium rule's filter. initConflicts sets this to an
	 * immutable list, and each member removal replaces it with a mutable copy.
	 */
	private List<DLRFastPassPartyMemberConflict> conflicts;

	/**
	 * Set in initConflicts; onContinueButton and onRemoveMemberClicked read it, so initConflicts
	 * must run before either of them.
	 */
	private SHDRFastPassSession session;

	private DLRFastPassReviewAndConfirmProgressDialog dialog;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The dialog is built only while the field is null, so running onActivityCreated again on
		// the same instance keeps the existing dialog.
		if (dialog == null) {
			dialog = new DLRFastPassReviewAndConfirmProgressDialog(getContext(),R.style.StyledDialog_ReviewAndConfirm);
		}
	}

	@Override
	protected void initConflicts() {
		// The adapter must exist before setValues is called at the end of this method.
		fastPassResolveConflictsAdapter = getFastPassResolveConflictsAdapter(AnimUtils
				.getMediumFastPassItemAnimatorWithZeroChangeDuration(getResources()));

		session = (SHDRFastPassSession) actionListener.getSession();
		List<FastPassPartyMemberModel> partyMembers = session.getPartyMembers();
		conflicts = session.getAllPartyMembers().getConflicts();
		// Keeps only the conflicts the rule's predicate rejects; FluentIterable.toList returns a
		// Guava ImmutableList.
		conflicts = FluentIterable.from(conflicts).filter(Predicates.not(SHDRPremiumChoosePartyConflictRule.getIsConflictMemberFunction())).toList();
		// groupConflicts buckets the conflicts, and mergeModels pairs each bucket with the
		// affected party members to build the map keyed by MemberConflict.
		Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> resolvedConflicts = DLRFastPassNotSoFastTransformer
				.mergeModels(partyMembers, DLRFastPassNotSoFastTransformer.groupConflicts(conflicts), getResources());
		conflictResolutionManager.createLevel1Conflict(resolvedConflicts);

		fastPassResolveConflictsAdapter.setValues(conflictResolutionManager.getConflictResolutionLevel1(),
				partyMembers);

		// Runs after conflicts is assigned because trackState reads it; the full party size is
		// passed, including members with conflicts.
		trackState(partyMembers.size());
	}

	@Override
	public void onContinueButton() {
		// When offline, only the banner is shown; the session is left untouched and no navigation
		// happens.
		if (!monitor.hasConnection()) {
			networkReachabilityManager.showNetworkBanner();
		} else {
			FastPassConflictResolution resolutions = getConflictsResolution();
			// A null resolution leaves the session unchanged, and the screen still pops and
			// navigates.
			if (resolutions != null) {
				List<FastPassPartyMemberModel> removedMembers = resolutions.getRemovedMembers();
				List<FastPassPartyMemberModel> memberModels = session.getPartyMembers();
				List<FastPassPartyMemberModel> filteredMembers = Lists.newArrayList();
				// Keeps the session order and matches by the models' equals. For example, members
				// A, B, C, D with B removed leave A, C, D.
				for (FastPassPartyMemberModel member : memberModels) {
					if (!removedMembers.contains(member)) {
						filteredMembers.add(member);
					}
				}
				// Party size, member list and quantity are all set to the same count, 3 in the
				// example above.
				session.getSelectedParty().setPartySize(filteredMembers.size());
				session.setPartyMembers(filteredMembers);
				session.setQuantity(filteredMembers.size());
				// The level 1 resolution is cleared only after it has been applied to the session.
				conflictResolutionManager.cleanConflictResolutionLevel1();
			}
			// Runs whether or not there was a resolution; this screen is removed from the back
			// stack before the next one is requested.
			popBackCurrentFragment();
			actions.navigateToReviewAndPurchase();

		}
	}

	private void popBackCurrentFragment() {
		((SHDRPremiumActivityActions) getActivity()).removeCurrentFragmentFromBackStack();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must implement SHDRPremiumChoosePartyActions; otherwise attaching throws a
		// ClassCastException naming the host and the required interface.
		if (context instanceof SHDRPremiumChoosePartyActions) {
			actions = (SHDRPremiumChoosePartyActions) context;
		} else {
			throw new ClassCastException(
					context.toString() + " must implement " + SHDRPremiumChoosePartyActions.class.getSimpleName());
		}

	}

	@Override
	protected FastPassResolveConflictsAdapter getFastPassResolveConflictsAdapter(FastPassItemAnimator animator) {
		// This fragment fills three listener roles. onRemoveMemberClicked casts the adapter back
		// to DLRFastPassResolveConflictsAdapter, so this method must keep returning that type.
		return new DLRFastPassResolveConflictsAdapter(getActivity(), animator, this, this,
				isGuestOnUKOrIreland(), this, sorter.getNoConflictsComparator(getContext()),
				sorter.getConflictsComparator(getContext()), time);
	}

	/////////////////////////// ANALYTICS ///////////////////////////////////

	@Override
	public void onRemoveMemberClicked() {
		// Drops every conflict that belongs to a removed guest, then reports the new eligibility
		// split and party size as a RemoveGuest action.
		List<RecyclerViewType> items = ((DLRFastPassResolveConflictsAdapter) fastPassResolveConflictsAdapter).getItems();
		ArrayList<FastPassPartyMemberModel> removedMembers = getConflictsResolution().getRemovedMembers();
		// The copy is needed because removing through an ImmutableList iterator throws
		// UnsupportedOperationException.
		conflicts = new ArrayList<DLRFastPassPartyMemberConflict>(conflicts);
		for (FastPassPartyMemberModel removedInParty : removedMembers) {
			for (Iterator<DLRFastPassPartyMemberConflict> iterator = conflicts.iterator(); iterator
					.hasNext();) {
				DLRFastPassPartyMemberConflict tempConflict = iterator.next();
				String conflictGuestId = tempConflict.getGuestXid();
				String removedMemberId = removedInParty.getId();
				// Matches on the conflict's guest id against the member id, so all conflicts for a
				// removed guest are dropped.
				if (conflictGuestId.equals(removedMemberId)) {
					iterator.remove();
				}
			}
		}
		int removedMembersSize = removedMembers.size();
		int partySize = session.getPartyMembers().size();
		// For example, 5 party members with 2 removed gives "3".
		String newPartySize = String.valueOf(partySize - removedMembersSize);

		int ineligibleGuestsCount = 0;
		int eligibleGuestsCount = 0;

		// Conflict rows count as ineligible and plain member rows count as eligible; any other row
		// type, such as a header, is skipped.
		for (RecyclerViewType modelItem : items) {
			if (modelItem instanceof FastPassConflictPartyMemberModel) {
				ineligibleGuestsCount += 1;
			} else if (modelItem instanceof DLRFastPassPartyMemberModel) {
				eligibleGuestsCount += 1;
			}
		}

		Map<String, String> contextData = analyticsHelper.getDefaultContext();
		contextData.put("fastpass.eligibility", "Eligible:" + eligibleGuestsCount + ",Ineligible:" + ineligibleGuestsCount);
		contextData.put("search.partysize", newPartySize);
		// The alert text is built from the session's full conflict list, not from the filtered
		// conflicts field.
		contextData.put("alert.message", SHDRFastPassAnalyticsConstants.getConflictText((session.getAllPartyMembers().getConflicts())));
		contextData.put("link.category", "NotSoFast");
		analyticsHelper.trackAction("RemoveGuest", contextData);
	}

	/**
	 * Tracks the not-so-fast state with STEM.
	 */
	private void trackState(int size) {

		// For example, size 4 with 1 conflict sends "Eligible:3,Ineligible:1" and a party size of
		// "4".
		int eligibleGuestCount = size - conflicts.size();
		int ineligibleGuestCount = conflicts.size();
		String alertView = SHDRFastPassAnalyticsConstants.getConflictText(conflicts);

		Map.Entry<String, String> contextData = Maps.immutableEntry("fastpass.eligibility",
				"Eligible:" + eligibleGuestCount + ",Ineligible:" + ineligibleGuestCount);
		Map.Entry<String, String> partySizeContext = Maps.immutableEntry("search.partysize", String.valueOf(size));
		Map.Entry<String, String> alertViewContext = Maps.immutableEntry("alert.message", alertView);

		// The page is tracked under a fixed path plus this class's simple name.
		analyticsHelper.trackStateWithSTEM("tools/fastpass/notsofast",
				this.getClass().getSimpleName(), contextData, partySizeContext, alertViewContext);
	}

	/**
	 * Ignores the component passed in and injects from the application's SHDR component instead,
	 * so the application must implement SHDRFastPassUIComponentProvider.
	 */
	@Override
	protected void doInjectDependencies(FastPassUIComponent fastPassUIComponent) {
		((SHDRFastPassUIComponentProvider) getActivity().getApplication()).getSHDRFastPassUIComponent().inject(this);
	}

	@Override
	public void allSet() {
		// The base handling runs first, then the all-set text is announced for accessibility.
		super.allSet();
		((FastPassBaseActivity) getActivity()).setHeaderContentDescriptionAndAnnounce(getString(R.string.fp_accessibility_all_set));
	}

	@Override
	protected String getHeaderContentDescription() {
		return getString(R.string.fp_accessibility_conflicts_fragment_title);
	}

	/**
	 * Returned as the base fragment type.
	 */
	public static FastPassResolveTicketConflictsFragment newInstance() {
		return new SHDRPremiumNotSoFastChoosePartyFragment();
	}
}
