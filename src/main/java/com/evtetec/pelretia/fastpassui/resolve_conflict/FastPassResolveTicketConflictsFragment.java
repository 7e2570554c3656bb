/*
 * Handles level 1 conflicts, meaning guests who fall under the `NOT_GXP_ELIGIBLE` conflict, and
 * lets the host activity link or buy tickets, pick a date and park, or move on to level 2.
 * `initConflicts` shows an existing level 1 resolution, or builds one from the whole party through
 * `initAdapter`. When a solved-conflicts event arrives, `initAdapter` rebuilds the list from the
 * remaining guests before the payload is applied. For same-date navigation, Continue first
 * requests eligible parks. `onFastPassEligibleParks` then goes to level 2, goes straight on with
 * the park, or restores the screen with an error.
 */
package com.evtetec.pelretia.fastpassui.resolve_conflict;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.animation.FastPassItemAnimator;
import com.evtetec.pelretia.fastpassui.commons.FastPassSession;
import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.evtetec.pelretia.fastpassui.commons.NavigationFlow;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictResolution;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.resolve_conflict.adapter.FastPassResolveConflictsAdapter;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class FastPassResolveTicketConflictsFragment extends FastPassBaseResolveTicketConflictsFragment
    implements FastPassResolveConflictsAdapter.FastPassResolveTicketConflictsAdapterListener {

  /**
   * This field is separate from the inherited `actionListener`, which supplies the session. Both
   * are expected to be the host activity's callbacks.
   */
  private FastPassResolveTicketConflictsListener conflictsActionsListener;

  public interface FastPassResolveTicketConflictsListener {
    void selectDateAndPark();

    void buyTicket(Fragment fragment);

    void linkTicket(Fragment fragment, FastPassPartyMemberModel selectedGuest);

    void solveLevel2Conflicts();

    void dateAndParkSelected(FastPassPark selectedPark, String selectedDate);
  }

  @Override
  protected void initialize(final Bundle savedInstanceState) {
    try {
      conflictsActionsListener = (FastPassResolveTicketConflictsListener) getActivity();
    } catch (ClassCastException e) {
      throw new ClassCastException(
          getActivity().toString() + " must implement FastPassResolveTicketConflictsListener.");
    }
  }

  @Override
  public void onContinueButton() {
    // The session comes from `actionListener` here, while `trackAllSetContinueAction` reads the
    // `fastPassSession` field.
    final FastPassSession session = actionListener.getSession();
    final NavigationFlow navigationFlowType = session.getNavigationFlow();
    // Flow values not listed here do no navigation, but the continue action is still tracked
    // below.
    switch (navigationFlowType) {
      case DEFAULT_NAVIGATION:
      case OTHER_DATE_NAVIGATION:
        conflictsActionsListener.selectDateAndPark();
        break;
      case SAME_DATE_NAVIGATION:
        final List<FastPassPartyMemberModel> members = session.getPartyMembersCopy();
        members.removeAll(session.getFastPassConflictResolutionManager().getRemovedGuestLevel1());
        // Only guests not removed at level 1 are sent, converted to their xids by the model's
        // transform function.
        final ImmutableList<String> selectedPartyMembersXids = FluentIterable.from(members)
            .transform(FastPassPartyMemberModel.partyMembersToSelectedPartyMembersXidsFunction())
            .toList();

        fastPassManager.getFastPassEligibleParks(selectedPartyMembersXids, session.getSelectedDate());
        // Continue stays hidden and the loading row shown until `onFastPassEligibleParks` answers.
        // Its failure and no-match paths make Continue visible again.
        continueBtn.setVisibility(View.GONE);
        fastPassResolveConflictsAdapter.showLoading(R.string.fp_tv_choose_party_checking_availability);
        break;
    }

    // Runs for every navigation flow, including the asynchronous same-date one, before the
    // eligible-parks result arrives.
    trackAllSetContinueAction();
  }

  private void trackAllSetContinueAction () {
    // Reports the party size left after level 1 removals. For example, a party of 4 with 1 removed
    // guest reports 3.
    final List<FastPassPartyMemberModel> members = fastPassSession.getPartyMembersCopy();
    members.removeAll(fastPassSession.getFastPassConflictResolutionManager().getRemovedGuestLevel1());

    fastPassResolveConflictsAnalyticsHelper.trackAllSetContinueAction(members.size());
  }

  @Override
  protected FastPassResolveConflictsAdapter getFastPassResolveConflictsAdapter(final FastPassItemAnimator animator) {
    return new FastPassResolveConflictsAdapter(
        getActivity(), animator, this, this, isGuestOnUKOrIreland(),
        FastPassPartyMemberModel.getPartyMemberByLastFirstNameSuffixAndMepNumberComparator(),
        FastPassConflictPartyMemberModel.getPartyConflictMemberByLastFirstNameSuffixAndMepNumberComparator()
    );
  }

  @Override
  protected void initConflicts() {
    // With an existing level 1 resolution, the adapter shows it minus removed guests. Otherwise
    // `initAdapter` builds one from the full party copy.
    if (conflictResolutionManager.hasLevel1Conflict()) {
      final List<FastPassPartyMemberModel> members = fastPassSession.getPartyMembersCopy();
      members.removeAll(conflictResolutionManager.getRemovedGuestLevel1());

      fastPassResolveConflictsAdapter.setValues(getConflictsResolution(), members);
    } else {
      initAdapter(actionListener.getSession().getPartyMembersCopy());
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Tracked on every resume with the full party (no removed guests excluded) and a fixed page
    // path.
    fastPassResolveConflictsAnalyticsHelper.trackStateNoParkAdmission(
        actionListener.getSession().getPartyMembersCopy(),
        getClass().getSimpleName(),
        "tools/fastpassplus/book/chooseparty/admissionerror");
  }

  @Override
  protected FastPassConflictResolution getConflictsResolution() {
    return conflictResolutionManager.getConflictResolutionLevel1();
  }

  @Override
  protected void cleanConflicts() {
    conflictResolutionManager.cleanConflictResolutionLevel1();
  }

  @Subscribe
  public void onFastPassPartyMembersWithConflictsSolvedEvent(final FastPassManager.FastPassPartyMembersWithConflictsSolvedEvent event) {
    if (event.isSuccess()) {
      final List<FastPassPartyMemberModel> members = actionListener.getSession().getPartyMembersCopy();
      members.removeAll(conflictResolutionManager.getRemovedGuestLevel1());
      initAdapter(members);
      resolveConflicts((List) event.getPayload(), members);
    } else {
      // Unlike the success path, the loading row is removed explicitly before the error banner
      // appears.
      fastPassResolveConflictsAdapter.removeLoading();
      showGenericErrorBanner();
    }
  }

  @Override
  public List<FastPassPartyMemberModel> getRemovedGuests() {
    return conflictResolutionManager.getRemovedGuestLevel1();
  }

  @Override
  public void linkTicket(final FastPassConflictPartyMemberModel conflictMember, final FastPassPartyMemberModel guest) {
    fastPassResolveConflictsAnalyticsHelper.trackLinkTicketAction();
    // Hands this fragment and the chosen guest to the activity. The conflict member argument is
    // not used.
    conflictsActionsListener.linkTicket(this, guest);
  }

  @Override
  public void buyTicket() {
    fastPassResolveConflictsAnalyticsHelper.trackPurchaseTicketsAction();
    conflictsActionsListener.buyTicket(this);
  }

  @Override
  public void allSet() {
    super.allSet();
    fastPassResolveConflictsAnalyticsHelper.trackAllSetState(getClass().getSimpleName());
  }

  @Override
  public void showConfirmMemberRemoved(final MemberConflict conflict, final int position) {
    recyclerView.smoothScrollToPosition(position);
    fastPassResolveConflictsAnalyticsHelper.trackRemoveGuestAction();
  }

  @Override
  public void removeGuestCancelled(final MemberConflict conflict) {
    fastPassResolveConflictsAnalyticsHelper.trackRemoveGuestCancelled(conflict);
  }

  @Override
  public void removeGuestConfirmed(final MemberConflict conflict) {
    fastPassResolveConflictsAnalyticsHelper.trackRemoveGuest(conflict);
  }

  @Override
  public boolean onBackPressed() {
    // The superclass result is ignored, and this method always returns false after tracking.
    super.onBackPressed();
    fastPassResolveConflictsAnalyticsHelper.trackBackAction();
    return false;
  }

  @Override
  protected List<FastPassPartyMemberModel> getSelectedMembers() {
    // The selected members are the full party minus guests removed at level 1.
    List<FastPassPartyMemberModel> members = actionListener.getSession().getPartyMembersCopy();
    members.removeAll(getRemovedGuests());
    return members;
  }

  private void initAdapter(final List<FastPassPartyMemberModel> members) {
    // Every remaining member is turned into a `NOT_GXP_ELIGIBLE` conflict entry, and the map holds
    // only that one key.
    final List<FastPassConflictPartyMemberModel> notGxpEligibleConflicts =
        FastPassConflictPartyMemberModel.createNotGxpEligibleConflictsFromPartyMemberList(members);

    final Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> memberConflictsMap = Maps.newHashMap();
    memberConflictsMap.put(MemberConflict.NOT_GXP_ELIGIBLE, notGxpEligibleConflicts);

    // The level 1 resolution is created fresh the first time. After that, the existing resolution
    // is passed back in together with the new map.
    if (!conflictResolutionManager.hasLevel1Conflict()) {
      conflictResolutionManager.createLevel1Conflict(memberConflictsMap);
    } else {
      final FastPassConflictResolution conflictResolution = conflictResolutionManager.getConflictResolutionLevel1();
      conflictResolutionManager.createLevel1Conflict(memberConflictsMap, conflictResolution);
    }

    fastPassResolveConflictsAdapter.setValues(conflictResolutionManager.getConflictResolutionLevel1(), members);
  }

  @Subscribe
  public void onFastPassEligibleParks(final FastPassManager.FastPassEligibleParksEvent event) {
    if (event.isSuccess()) {
      final FastPassSession session = actionListener.getSession();

      // Picks the first eligible park matching the session's selected park using the model's
      // same-park predicate. The result is null when no park matches.
      final FastPassPark newSelectedPark = (FastPassPark) FluentIterable.from((Iterable) event.getPayload())
          .filter(FastPassPark.filterSameParkPredicate(session.getSelectedPark())).first().orNull();
      // A missing park is handled the same way as a failed request: conflicts are rebuilt,
      // Continue is shown again, and the error banner appears.
      if (newSelectedPark == null) {
        initConflicts();
        continueBtn.setVisibility(View.VISIBLE);
        showGenericErrorBanner();
      } else if (newSelectedPark.hasConflicts()) {
        conflictsActionsListener.solveLevel2Conflicts();
      } else {
        conflictsActionsListener.dateAndParkSelected(newSelectedPark, session.getSelectedDate());
      }
    } else {
      initConflicts();
      continueBtn.setVisibility(View.VISIBLE);
      showGenericErrorBanner();
    }
  }

  @Override
  protected void doInjectDependencies(FastPassUIComponent fastPassUIComponent) {
    fastPassUIComponent.inject(this);
  }

  @Override
  protected String getHeaderContentDescription() {
    return getString(R.string.fp_accessibility_conflicts_fragment_title);
  }
}
