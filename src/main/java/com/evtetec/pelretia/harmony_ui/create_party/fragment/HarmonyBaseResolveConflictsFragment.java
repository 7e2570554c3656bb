/*
 * Base screen that lists a party's member conflicts, where the user removes guests or keeps them.
 * Once every conflict is settled, the title changes and the continue button appears.
 * onActivityCreated reads the session and lets the subclass initialize. It then takes the conflict
 * resolution manager from the session, and creates the adapter and its conflicts only the first
 * time. While resumed, it schedules repeating location updates keyed by the concrete class name
 * and stores each update in lastKnownLocation.
 */
package com.evtetec.pelretia.harmony_ui.create_party.fragment;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.adapter.HarmonyResolveConflictsAdapter;
import com.evtetec.pelretia.harmony_ui.create_party.animation.HarmonyItemAnimator;
import com.evtetec.pelretia.harmony_ui.create_party.constants.HarmonyPartyConstants;
import com.evtetec.pelretia.harmony_ui.create_party.manager.HarmonyConflictResolutionManager;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyConflictResolution;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonySession;
import com.evtetec.pelretia.harmony_ui.create_party.model.MemberConflict;
import com.evtetec.pelretia.harmony_ui.create_party.utils.AnimUtils;
import com.evtetec.pelretia.harmony_ui.create_party.views.HarmonyCustomLayoutManager;
import com.evtetec.pelretia.profile_ui.utils.ResourcesUtils;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

public abstract class HarmonyBaseResolveConflictsFragment extends HarmonyTranslucentSecondLevelFragment implements
    HarmonyResolveConflictsAdapter.HarmonyResolveConflictsAdapterActions {

  protected RecyclerView recyclerView;
  protected HarmonyResolveConflictsAdapter fastPassResolveConflictsAdapter;
  protected LinearLayoutManager layoutManager;
  protected HarmonySession fastPassSession;
  protected HarmonyConflictResolutionManager conflictResolutionManager;

  @Inject
  LocationMonitor locationMonitor;

  private Location lastKnownLocation;

  public Button continueBtn;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.resolve_conflicts_fragment, container, false);
    continueBtn = (Button) view.findViewById(R.id.fp_resolve_conflicts_continue);
    // Clicks pass through a debounced listener with a 1500 ms window before reaching
    // onContinueButton.
    continueBtn.setOnClickListener(new DebouncedOnClickListener(1500L) {
      @Override
      public void onDebouncedClick(View view) {
        onContinueButton();
      }
    });
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    getActivity().setTitle(R.string.harmony_conflicts_title_fragment);

    lastKnownLocation = locationMonitor.getLastKnownLocation(true);
    actionListener.showLeftHeaderButton(false);
    actionListener.showRightHeaderButton(false);
    actionListener.showRightHeaderText(false);
    recyclerView = (RecyclerView) getView().findViewById(R.id.fp_resolve_conflicts_container);

    fastPassSession = actionListener.getSession();

    // Runs after fastPassSession is set and before the resolution manager is read, so the subclass
    // can use both the session and the saved state.
    initialize(savedInstanceState);

    conflictResolutionManager = fastPassSession.getFastPassConflictResolutionManager();

    HarmonyItemAnimator mediumAnimator;
    // The adapter, its animator and its initial conflicts are created once per fragment instance.
    // A recreated view reuses the adapter's animator.
    if (fastPassResolveConflictsAdapter == null) {
      mediumAnimator = AnimUtils.getMediumFastPassItemAnimatorWithZeroChangeDuration(getResources());
      fastPassResolveConflictsAdapter = getFastPassResolveConflictsAdapter(mediumAnimator);
      initConflicts();
    } else {
      mediumAnimator = fastPassResolveConflictsAdapter.getAnimator();
    }

    setRecyclerForQuickReturn(recyclerView, 1);
    recyclerView.setItemAnimator(mediumAnimator);

    // The layout manager is rebuilt for every view, using the slow per-pixel speed resource, and
    // handed to the adapter as well as the list.
    layoutManager = new HarmonyCustomLayoutManager(getActivity(), ResourcesUtils.getFloat(getResources(),
        R.dimen.fp_speed_per_pixel_slow));

    recyclerView.setLayoutManager(layoutManager);
    fastPassResolveConflictsAdapter.setLayoutManager(layoutManager);
    recyclerView.setAdapter(fastPassResolveConflictsAdapter);
  }

  @Override
  public String getAnalyticsPageName() {
    return "ignore";
  }

  public abstract void onContinueButton();

  protected abstract void initConflicts();

  protected void initialize(Bundle savedInstanceState) {
  }

  protected abstract HarmonyResolveConflictsAdapter getFastPassResolveConflictsAdapter(HarmonyItemAnimator itemAnimator);

  protected abstract HarmonyConflictResolution getConflictsResolution();

  public abstract List<HarmonyBasePartyMemberModel> getRemovedGuests();

  protected abstract void cleanConflicts();

  @Override
  public void allSet() {
    // Called once all conflicts are set, so the ready title and the continue button appear, and
    // the resolution is told that everything is settled.
    getActivity().setTitle(R.string.harmony_conflicts_title_fragment_ready);
    continueBtn.setVisibility(View.VISIBLE);
    getConflictsResolution().allConflictSet();
  }

  @Override
  public void memberRemoved(HarmonyBasePartyMemberModel member) {
    // Records the removal, then subtracts every removed guest from the session's party copy. If
    // nobody remains, conflicts are cleaned and the screen navigates back; for example, removing
    // both guests of a two-guest party triggers this.
    getConflictsResolution().getRemovedMembers().add(member);
    List<HarmonyBasePartyMemberModel> guestsInParty = actionListener
        .getSession().getPartyMembersCopy();
    guestsInParty.removeAll(getRemovedGuests());
    if (guestsInParty.isEmpty()) {
      cleanConflicts();
      actionListener.navigateBack();
    }
    delayedShowHeader();
  }

  @Override
  public void keepGuestInParty(MemberConflict memberConflict) {
    delayedShowHeader();
  }

  @Override
  public boolean onBackPressed() {
    // Clears the adapter's conflict section and returns false, leaving the back handling itself to
    // the caller.
    fastPassResolveConflictsAdapter.cleanConflictSection();
    return false;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The key is the runtime class name, so onPause removes the same registration, and each
    // subclass gets its own key.
    locationMonitor.scheduleRepeatingLocationUpdates(HarmonyPartyConstants.LOCATION_REFRESH_TIME,
        HarmonyPartyConstants.LOCATION_REFRESH_DISTANCE, getClass().getName(), true);
  }

  @Override
  public void onPause() {
    super.onPause();
    locationMonitor.removeRepeatingLocationUpdates(getClass().getName());
  }

  @Subscribe
  public void onLocationUpdate(Location location) {
    lastKnownLocation = location;
  }

  /**
   * Defaults to false; subclasses may override it.
   */
  protected boolean isGuestOnUKOrIreland() {
    return false;
  }
}
