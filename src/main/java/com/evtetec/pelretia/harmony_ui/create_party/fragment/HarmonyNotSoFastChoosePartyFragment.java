/*
 * Shows the selected party members who have conflicts, lets the user remove some of them, then
 * sends the remaining guests to the API. initConflicts reads the selected members and conflicts
 * from the host activity, keeps the conflicts of selected guests that the conflict-member rule
 * rejects, and feeds the grouped and merged result to the adapter as level-1 conflict data.
 * onContinueButton writes the surviving selection back to the activity and calls runLuckyDraw. The
 * draw response either reloads the party with new conflicts or opens the draw. The analytics
 * methods read the conflicts and session fields, which are set only in initConflicts.
 */
package com.evtetec.pelretia.harmony_ui.create_party.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.activity.HarmonyChoosePartyActivity;
import com.evtetec.pelretia.harmony_ui.create_party.adapter.HarmonyResolveConflictsAdapter;
import com.evtetec.pelretia.harmony_ui.create_party.adapter.SHDRHarmonyResolveConflictsAdapter;
import com.evtetec.pelretia.harmony_ui.create_party.animation.HarmonyItemAnimator;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyNetworkReachabilityManager;
import com.evtetec.pelretia.harmony_ui.create_party.common.NetworkConnectMonitor;
import com.evtetec.pelretia.harmony_ui.create_party.constants.HarmonyAnalyticsConstants;
import com.evtetec.pelretia.harmony_ui.create_party.listener.HarmonyChoosePartyActions;
import com.evtetec.pelretia.harmony_ui.create_party.listener.HarmonyChoosePartyActivityActions;
import com.evtetec.pelretia.harmony_ui.create_party.listener.HarmonyNotSoFastPartyActions;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyAllPartyMembers;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyConflictPartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyConflictResolution;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyPartyMember;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyPartyMemberConflict;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyPartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyPartySession;
import com.evtetec.pelretia.harmony_ui.create_party.model.MemberConflict;
import com.evtetec.pelretia.harmony_ui.create_party.utils.AnimUtils;
import com.evtetec.pelretia.harmony_ui.create_party.utils.HarmonyChoosePartyConflictRule;
import com.evtetec.pelretia.harmony_ui.create_party.utils.HarmonyNotSoFastTransformer;
import com.evtetec.pelretia.harmony_ui.create_party.views.HarmonyReviewAndConfirmProgressDialog;
import com.evtetec.pelretia.harmony_ui.create_party.views.HarmonySorter;
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIComponent;
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIComponentProvider;
import com.evtetec.pelretia.harmony_ui.service.business.HarmonyApiClient;
import com.evtetec.pelretia.harmony_ui.service.manager.HarmonyManager;
import com.evtetec.pelretia.harmony_ui.service.model.ConflictMember;
import com.evtetec.pelretia.harmony_ui.service.model.RunLuckyDrawResponse;
import com.evtetec.pelretia.harmony_ui.utils.AnalyticsHelperUtils;
import com.google.common.base.Function;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Builds on the single-level ticket conflict fragment, replacing its adapter, its conflict setup
 * and its continue action.
 */
public class HarmonyNotSoFastChoosePartyFragment extends HarmonyResolveTicketConflictsFragment
		implements HarmonyNotSoFastPartyActions {

	/**
	 * Host activity captured in onAttach; used after a draw response that carries new conflicts.
	 */
	private HarmonyChoosePartyActions actions;

	@Inject
	HarmonySorter sorter;

	@Inject
	HarmonyNetworkReachabilityManager networkReachabilityManager;

	@Inject
	NetworkConnectMonitor monitor;

	private HarmonyReviewAndConfirmProgressDialog dialog;
	private HarmonyPartySession session;

	/**
	 * Mutable copy of the filtered conflicts; trackRemoveMember moves a removed guest's entries
	 * from here into removedConfilcts.
	 */
	List<HarmonyPartyMemberConflict> remainedConflicts;
	/**
	 * Never cleared, so it builds up across removals, and trackRemoveMember subtracts its size
	 * from the session party size.
	 */
	final List<HarmonyPartyMemberConflict> removedConfilcts = new ArrayList<>();

	@Inject
	HarmonyApiClient harmonyApiClient;

	@Inject
	Time time;

	/**
	 * Filtered conflicts for the selected guests, null until initConflicts runs; after the second
	 * assignment it is an immutable list.
	 */
	private List<HarmonyPartyMemberConflict> conflicts;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The null check keeps an existing dialog when this callback runs again for the same
		// fragment instance.
		if (dialog == null) {
			dialog = new HarmonyReviewAndConfirmProgressDialog(getContext(),
					R.style.StyledDialog_ReviewAndConfirm);
		}
	}

	protected void initConflicts() {
		fastPassResolveConflictsAdapter = getFastPassResolveConflictsAdapter(
				AnimUtils.getMediumFastPassItemAnimatorWithZeroChangeDuration(getResources()));
		session = actionListener.getSession();

		// Casting assumes the host is HarmonyChoosePartyActivity; any other host throws
		// ClassCastException here and in the other methods that cast the activity.
		List<HarmonyBasePartyMemberModel> partyMembers = ((HarmonyChoosePartyActivity) getActivity()).
				getSelectionPartyMembers();

		List<HarmonyPartyMemberConflict> memberConflicts =
				((HarmonyChoosePartyActivity) getActivity()).getAllPartyMembers().getConflicts();

		conflicts = getValidConflicts(partyMembers, memberConflicts);

		// Drops every conflict for which the rule function returns true; toList yields an
		// immutable list.
		conflicts = FluentIterable.from(conflicts).filter(Predicates.not(HarmonyChoosePartyConflictRule.getIsConflictMemberFunction()))
				.toList();

		Map<MemberConflict, List<HarmonyPartyMemberConflict>> memberConflictsMap = HarmonyNotSoFastTransformer.groupConflicts(conflicts);

		// Copied so trackRemoveMember can remove entries without touching conflicts.
		remainedConflicts = new ArrayList<>(conflicts);

		Map<MemberConflict, Collection<HarmonyConflictPartyMemberModel>> partyMemberModels = HarmonyNotSoFastTransformer.mergeModels(partyMembers,
				memberConflictsMap, getResources());

		// The level-1 conflict must exist before the next line reads it back for the adapter.
		conflictResolutionManager.createLevel1Conflict(partyMemberModels);
		fastPassResolveConflictsAdapter.setValues(conflictResolutionManager.getConflictResolutionLevel1(), partyMembers);

		// Must run last, because trackState reads both conflicts and session.
		trackState(partyMembers.size(), "tools/harmony/notsofast");
	}

	/**
	 * Keeps the conflicts whose guest xid matches a selected member id. Example: members A and B
	 * with conflicts for B and C returns only B's conflict. Several conflicts for one guest are
	 * all kept.
	 */
	private List<HarmonyPartyMemberConflict> getValidConflicts(List<HarmonyBasePartyMemberModel> partyMembers, List<HarmonyPartyMemberConflict> memberConflicts) {
		List<String> xids = new ArrayList<>();

		for (HarmonyBasePartyMemberModel memberModel: partyMembers) {
			xids.add(memberModel.getId());
		}

		List<HarmonyPartyMemberConflict> grouped = new ArrayList<>();

		for (HarmonyPartyMemberConflict memberConflict: memberConflicts) {

			if (xids.contains(memberConflict.getGuestXid())) {

				grouped.add(memberConflict);
			}

		}

		return grouped;
	}

	@Override
	public void onContinueButton() {
		// When offline, only a banner is shown: nothing is tracked and the selection is unchanged.
		if (!monitor.hasConnection()) {
			networkReachabilityManager.showNetworkBanner();
			return;
		}

		trackContinueAction("Continue");

		HarmonyConflictResolution conflictsResolution = getConflictsResolution();

		List<HarmonyBasePartyMemberModel> partyMembersList = Lists.newArrayList();

		// With no resolution, the current selection is sent unchanged.
		if (conflictsResolution != null) {

			List<HarmonyBasePartyMemberModel> removedMembers = conflictsResolution.getRemovedMembers();

			for (HarmonyBasePartyMemberModel partyMemberModel: ((HarmonyChoosePartyActivity) getActivity()).getSelectionPartyMembers()) {
				// Membership test uses the model's equals.
				if (!removedMembers.contains(partyMemberModel)) {
					partyMembersList.add(partyMemberModel);
				}
			}

			((HarmonyChoosePartyActivity) getActivity()).setSelectionPartyMembers(partyMembersList);

			// Clears the level-1 state only after the reduced selection has been stored on the
			// activity.
			conflictResolutionManager.cleanConflictResolutionLevel1();

		}

		// Example: selection A, B, C with B removed sends A and C.
		eligibilityCheck(conflictsResolution != null ? partyMembersList : ((HarmonyChoosePartyActivity) getActivity()).getSelectionPartyMembers());
	}

	private void popBackCurrentFragment() {

		((HarmonyChoosePartyActivityActions) getActivity()).removeCurrentFragmentFromBackStack();

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// Fails at attach time if the host cannot receive navigation calls.
		if (context instanceof HarmonyChoosePartyActions) {
			actions = (HarmonyChoosePartyActions) context;
		} else {
			throw new ClassCastException(context.toString()
					+ " must implement " + HarmonyChoosePartyActions.class.getSimpleName());
		}
	}

	@Override
	protected HarmonyResolveConflictsAdapter getFastPassResolveConflictsAdapter(HarmonyItemAnimator itemAnimator) {
		// The sorter supplies separate comparators for rows without conflicts and rows with them.
		return new SHDRHarmonyResolveConflictsAdapter(getActivity(), itemAnimator, this, isGuestOnUKOrIreland(),
				this, sorter.getNoConflictsComparator(getContext()), sorter.getConflictsComparator(getContext()),
				time);
	}

	@Override
	public void onRemoveMemberClicked(HarmonyConflictPartyMemberModel conflictPartyMemberModel) {
		// Only records analytics for the removal.
		trackRemoveMember(conflictPartyMemberModel);
	}

	private void trackState(int size, String s) {

		// Example: 5 members and 2 conflicts report Eligible:3,Ineligible:2.
		int eligibleSize = size - conflicts.size();

		int ineligibleSize = conflicts.size();

		Date date;

		// If the selected date cannot be parsed, the code falls back to today's trimmed date,
		// reports the exception, and tracking continues.
		try {
			date = time.getServiceDateFormatter().parse(session.getSelectedDate());
		} catch (ParseException e) {
			date = time.getNowTrimed();
			ExceptionHandler.parse(e).handleException();
		}

		String partyDate = time.createFormatter("yyyy-MM-dd").format(date);

		// search.window is derived from the trimmed party date and today's trimmed date.
		analyticsHelper.trackStateWithSTEM(s, getClass().getSimpleName(),
				Maps.immutableEntry("fastpass.eligibility", "Eligible:" + eligibleSize + "," + "Ineligible:" + ineligibleSize),
				Maps.immutableEntry("search.partysize", String.valueOf(size)),
				Maps.immutableEntry("location", getString(R.string.harmony_shanghai_disneyland_park)),
				Maps.immutableEntry("search.window", AnalyticsHelperUtils.INSTANCE.getTimeWindow(time.trimTime(date), time.getNowTrimed())),
				Maps.immutableEntry("search.date", partyDate),
				Maps.immutableEntry("alert.message", HarmonyAnalyticsConstants.getConflictText(conflicts)));
	}

	public void trackRemoveMember(HarmonyConflictPartyMemberModel conflictPartyMemberModel) {

		// A null model records nothing.
		if (conflictPartyMemberModel != null) {

			List<RecyclerViewType> items = ((SHDRHarmonyResolveConflictsAdapter) fastPassResolveConflictsAdapter).getItems();

			Iterator<HarmonyPartyMemberConflict> iterator = remainedConflicts.iterator();

			while (iterator.hasNext()) {

				HarmonyPartyMemberConflict memberConflict = iterator.next();

				// Every conflict entry for this guest is moved, not just the first one.
				if (memberConflict.getGuestXid().equals(conflictPartyMemberModel.getId())) {

					iterator.remove();
					removedConfilcts.add(memberConflict);
				}
			}

			int size = removedConfilcts.size();

			// Counts conflict entries, so a guest with two conflicts lowers the party size by two.
			String partySize = String.valueOf(session.getPartyMembers().size() - size);

			int ineligible = 0;
			int eligible = 0;

			// Only conflict rows and plain member rows are counted; other row types are ignored.
			for (RecyclerViewType viewType: items) {

				if (viewType instanceof HarmonyConflictPartyMemberModel) {

					ineligible += 1;

				} else if(viewType instanceof HarmonyPartyMemberModel) {

					eligible += 1;

				}
			}

			// Example: three conflict rows and two member rows report Eligible:2,Ineligible:2.
			ineligible -= 1;

			Map<String, String> context = analyticsHelper.getDefaultContext();

			context.put("fastpass.eligibility", "Eligible:" + eligible + "," + "Ineligible:" + ineligible);
			context.put("search.partysize", partySize);
			context.put("alert.message", HarmonyAnalyticsConstants.getConflictText(remainedConflicts));
			context.put("link.category", "HarmonyNotSoFast");
			analyticsHelper.trackAction("RemoveGuest", context);
		}
	}

	private void trackAllSetState(String s) {

		// Ineligible is always reported as 0 here.
		int eligibleSize = ((HarmonyChoosePartyActivity) getActivity()).getSelectionPartyMembers().size() - conflicts.size();
		int ineligibleSize = 0;

		analyticsHelper.trackStateWithSTEM(s, getClass().getSimpleName(),
				Maps.immutableEntry("fastpass.eligibility", "Eligible:" + eligibleSize + "," + "Ineligible:" + ineligibleSize),
				Maps.immutableEntry("search.partysize", String.valueOf(eligibleSize)));
	}

	private void trackContinueAction(String s) {

		// The eligible count is also sent as the party size.
		int eligibleSize = ((HarmonyChoosePartyActivity) getActivity()).getSelectionPartyMembers().size() - conflicts.size();
		int ineligibleSize = 0;
		Map<String, String> context = analyticsHelper.getDefaultContext();

		context.put("fastpass.eligibility", "Eligible:" + eligibleSize + "," + "Ineligible:" + ineligibleSize);
		context.put("search.partysize", String.valueOf(eligibleSize));
		context.put("link.category", "HarmonyNotSoFast");

		analyticsHelper.trackAction(s, context);
	}

	/**
	 * The given component is ignored; the Application must implement HarmonyUIComponentProvider.
	 */
	@Override
	protected void doInjectDependencies(HarmonyUIComponent harmonyUIComponent) {
		((HarmonyUIComponentProvider) getActivity().getApplication()).getHarmonyUIComponent().inject(this);
	}

	@Override
	public void allSet() {
		// The base class handles the all-set state first; the state is tracked afterwards.
		super.allSet();

		trackAllSetState("tools/harmony/notsofast/allset");
	}

	public static HarmonyResolveTicketConflictsFragment newInstance() {
		return new HarmonyNotSoFastChoosePartyFragment();
	}


	private void eligibilityCheck(final List<HarmonyBasePartyMemberModel> memberModels) {

		// Guest ids follow the order of the list that is passed in.
		ImmutableList<String> guests = FluentIterable.from(memberModels)
				.transform(new Function<HarmonyBasePartyMemberModel, String>() {

					@Override
					public String apply(HarmonyBasePartyMemberModel harmonyBasePartyMemberModel) {
						return harmonyBasePartyMemberModel.getId();
					}
				}).toList();

		try {
			// The return value is not used, and an IOException is only passed to ExceptionHandler,
			// so no banner is shown from here.
			harmonyApiClient.runLuckyDraw(authenticationManager.getUserSwid(), guests);
		} catch (IOException e) {
			ExceptionHandler.normal(e).handleException();
		}
	}

	@Subscribe
	public void onRunLuckyDrawResponse(HarmonyManager.RunLuckyDrawEvent event) {
		// A failed event, a null payload or a result code other than "success" all show the
		// generic banner.
		if (event.isSuccess() && event.getPayload() != null && "success".equals(event.getPayload().getResult_code())) {
			RunLuckyDrawResponse response = event.getPayload();
			if (response.getData() == null) {
				showGenericErrorBanner();
				return;
			}
			List<ConflictMember> grouped_guests = response.getData().getConflicts();
			// A non-empty conflict list updates the session, pops this fragment and navigates
			// again. If the list is empty and the party id is empty, nothing happens.
			if (grouped_guests != null && !grouped_guests.isEmpty()) {
				addAllPartyMembers(grouped_guests);
				popBackCurrentFragment();
				actions.navigeteToNotSoFast();

			} else if (!TextUtils.isEmpty(response.getData().getRequest_party_id())) {

				((HarmonyChoosePartyActivity) getActivity()).navigateToLuckDraw(response.getData().getRequest_party_id());
			}
		} else {
			showGenericErrorBanner();
		}
	}

	/**
	 * Appends the conflicts whose xid is not already recorded; the session's conflict list is
	 * changed in place and then set back.
	 */
	private void addConfilctPartyMembers(List<ConflictMember> conflictMembers) {
		HarmonyAllPartyMembers allPartyMembers = session.getAllPartyMembers();

		// When the session has no all-party data, nothing is done.
		if (allPartyMembers != null) {
			List<String> xids = new ArrayList<>();

			List<HarmonyPartyMemberConflict> conflicts = allPartyMembers.getConflicts();

			for (HarmonyPartyMemberConflict memberConflict: conflicts) {
				xids.add(memberConflict.getGuestXid());
			}

			for (ConflictMember conflictMember: conflictMembers) {

				if (!xids.contains(conflictMember.getGuest_xid())) {
					HarmonyPartyMemberConflict memberConflict = new HarmonyPartyMemberConflict();

					memberConflict.setGuestXid(conflictMember.getGuest_xid());
					memberConflict.setMessage(conflictMember.getMessage());

					conflicts.add(memberConflict);
				}
			}
			allPartyMembers.setConflicts(conflicts);
		}

	}

	/**
	 * Narrows the session's party to the current selection, shares it with the activity and the
	 * session, then merges in the new conflicts.
	 */
	private void addAllPartyMembers(List<ConflictMember> conflictMembers) {
		HarmonyAllPartyMembers allPartyMembers = session.getAllPartyMembers();
		List<HarmonyBasePartyMemberModel> selectionPartyMembers = ((HarmonyChoosePartyActivity) getActivity()).getSelectionPartyMembers();

		// If any of these is null, the whole update is skipped, including the conflict merge.
		if (allPartyMembers != null && allPartyMembers.getPartyMembers() != null
				&& selectionPartyMembers != null) {
			List<String> xids = new ArrayList<>();

			for (HarmonyBasePartyMemberModel memberModel: selectionPartyMembers) {
				xids.add(memberModel.getId());
			}

			List<HarmonyPartyMember> selectedPartyMembers = new ArrayList<>();

			for (HarmonyPartyMember partyMember: allPartyMembers.getPartyMembers()) {

				if (xids.contains(partyMember.getId())) {
					selectedPartyMembers.add(partyMember);
				}
			}

			// This sets the object given to the activity next, so the conflicts added later in
			// addConfilctPartyMembers land on that same object.
			allPartyMembers.setPartyMembers(selectedPartyMembers);
			((HarmonyChoosePartyActivity) getActivity()).setAllPartyMembers(allPartyMembers);
			session.setPartyMembers(selectionPartyMembers);
			addConfilctPartyMembers(conflictMembers);
		}

	}
}
