/*
 * Base screen for resolving party member conflicts. It inflates a list with a continue button and
 * binds a conflicts adapter, built by subclass hooks, to the RecyclerView. It also reacts to
 * adapter callbacks for all-set, member removed and guest kept, and tracks the device location
 * while resumed. Subclasses supply the adapter, the conflict resolution object, the removed-guest
 * list, the initial conflict load and the continue action. The fields locationMonitor,
 * fastPassManager and fastPassResolveConflictsAnalyticsHelper are filled by the companion members
 * injector.
 */
package com.evtetec.pelretia.fastpassui.resolve_conflict;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.animation.FastPassItemAnimator;
import com.evtetec.pelretia.fastpassui.commons.AnimUtils;
import com.evtetec.pelretia.fastpassui.commons.Constants;
import com.evtetec.pelretia.fastpassui.commons.FastPassSession;
import com.evtetec.pelretia.fastpassui.commons.FastPassTranslucentSecondLevelFragment;
import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.evtetec.pelretia.fastpassui.commons.analytics.resolve_conflicts.FastPassResolveConflictsAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictResolution;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictResolutionManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.resolve_conflict.adapter.FastPassResolveConflictsAdapter;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;
import com.evtetec.pelretia.fastpassui.views.FastPassCustomLayoutManager;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * FP+ Resolve Conflicts Fragment that extends from {@link FastPassTranslucentSecondLevelFragment}
 */
public abstract class FastPassBaseResolveConflictsFragment extends FastPassTranslucentSecondLevelFragment implements
		FastPassResolveConflictsAdapter.FastPassResolveConflictsAdapterActions {
	private final static Locale IRELAND_LOCALE = new Locale("en", "IE");
	private static final Locale UK_LOCALE = Locale.UK;

	@Inject
	LocationMonitor locationMonitor;

	@Inject
	FastPassManager fastPassManager;

	@Inject
	FastPassResolveConflictsAnalyticsHelper fastPassResolveConflictsAnalyticsHelper;

	protected FastPassResolveConflictsAdapter fastPassResolveConflictsAdapter;

	protected RecyclerView recyclerView;

	protected LinearLayoutManager layoutManager;

	protected FastPassConflictResolutionManager conflictResolutionManager;

	protected FastPassSession fastPassSession;
	protected Button continueBtn;
	/**
	 * Seeded from the location monitor in onActivityCreated and replaced by each onLocationUpdate
	 * event.
	 */
	private Location lastKnownLocation;

	/**
	 * The continue button only forwards to the subclass's onContinueButton; allSet is what makes
	 * it visible.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fp_resolve_conflicts_fragment, container, false);

		continueBtn = (Button) rootView.findViewById(R.id.fp_resolve_conflicts_continue);
		continueBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onContinueButton();
			}
		});
		return rootView;
	}

	/**
	 * Order matters here: the session is fetched before initialize runs, and initialize runs
	 * before the conflict resolution manager is read from that session. The adapter is built and
	 * conflicts are loaded only when no adapter exists yet. When the adapter survives a view
	 * rebuild, it and its animator are reused and initConflicts is skipped, so conflicts are not
	 * requested again.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity().setTitle(R.string.fp_conflicts_title_fragment);
		lastKnownLocation = locationMonitor.getLastKnownLocation(true);
		actionListener.showRightHeaderButton(false);
		actionListener.showRightHeaderText(false);
		recyclerView = (RecyclerView) getView().findViewById(R.id.fp_resolve_conflicts_container);
		fastPassSession = actionListener.getSession();

		initialize(savedInstanceState);

		conflictResolutionManager = fastPassSession.getFastPassConflictResolutionManager();

		FastPassItemAnimator fastPassResolveConflictsAdapterAnimator;

		// First creation: the new adapter uses an item animator whose change duration is zero.
		if (fastPassResolveConflictsAdapter == null) {
			fastPassResolveConflictsAdapterAnimator = AnimUtils
					.getMediumFastPassItemAnimatorWithZeroChangeDuration(getResources());
			fastPassResolveConflictsAdapter = getFastPassResolveConflictsAdapter(fastPassResolveConflictsAdapterAnimator);
			initConflicts();
		} else {
			fastPassResolveConflictsAdapterAnimator = fastPassResolveConflictsAdapter.getAnimator();
		}

		setRecyclerForQuickReturn(recyclerView, 1);

		recyclerView.setItemAnimator(fastPassResolveConflictsAdapterAnimator);

		// A new layout manager is made on every call and given to both the RecyclerView and the
		// adapter, so the two always share the same instance.
		layoutManager = new FastPassCustomLayoutManager(getActivity(),
				ResourcesUtils.getFloat(getResources(), R.dimen.fp_speed_per_pixel_slow));
		recyclerView.setLayoutManager(layoutManager);

		fastPassResolveConflictsAdapter.setLayoutManager(layoutManager);

		recyclerView.setAdapter(fastPassResolveConflictsAdapter);

	}

	/**
	 * The adapter calls this once every conflict has a choice; it switches the title, reveals the
	 * continue button and marks the resolution as complete.
	 */
	@Override
	public void allSet() {
		getActivity().setTitle(R.string.fp_conflicts_title_fragment_ready);
		continueBtn.setVisibility(View.VISIBLE);
		getConflictsResolution().allConflictSet();
	}

	/**
	 * Remaining party = getPartyMembersCopy() minus getRemovedGuests(). For example, a party of
	 * [A, B] with A already removed and B removed now leaves an empty list, so conflicts are
	 * cleaned and the screen navigates back. Otherwise it stays and only shows the header after a
	 * delay.
	 */
	@Override
	public void memberRemoved(FastPassPartyMemberModel memberRemoved) {
		getConflictsResolution().getRemovedMembers().add(memberRemoved);
		List<FastPassPartyMemberModel> partyMembers = actionListener.getSession().getPartyMembersCopy();
		partyMembers.removeAll(getRemovedGuests());
		if (partyMembers.isEmpty()) {
			cleanConflicts();
			actionListener.navigateBack();
		}
		delayedShowHeader();
	}

	@Override
	public void keepGuestInParty(MemberConflict conflict) {
		delayedShowHeader();
	}

	protected void initialize(Bundle savedInstanceState) {
	}

	@Override
	public boolean onBackPressed() {
		// Clears the adapter's conflict section before returning false.
		fastPassResolveConflictsAdapter.cleanConflictSection();
		return false;
	}

    @Override
    public String getAnalyticsPageName() {
      return "ignore";
    }

	public abstract void onContinueButton();

	protected abstract void cleanConflicts();

	protected abstract void initConflicts();

	protected abstract FastPassResolveConflictsAdapter getFastPassResolveConflictsAdapter(
			FastPassItemAnimator fastPassResolveConflictsAdapterAnimator);

	@Override
	public void onResume() {
		super.onResume();
		// Updates are keyed by the runtime class name, so each subclass registers under its own
		// key, and onPause must remove with that same key.
		locationMonitor.scheduleRepeatingLocationUpdates(Constants.LOCATION_REFRESH_TIME,
				Constants.LOCATION_REFRESH_DISTANCE, getClass().getName(), true);
	}

	@Override
	public void onPause() {
		super.onPause();
		locationMonitor.removeRepeatingLocationUpdates(getClass().getName());
	}


	/**
	 * Otto bus handler; it only fires while this fragment is registered on the bus, and it just
	 * stores the newest fix.
	 */
	@Subscribe
	public void onLocationUpdate(final Location newLocation) {
		lastKnownLocation = newLocation;
	}

	/**
	 * Read by memberRemoved to work out which party members remain.
	 */
	public abstract List<FastPassPartyMemberModel> getRemovedGuests();

	protected abstract FastPassConflictResolution getConflictsResolution();

	/**
	 * Returns false here; subclasses may override it.
	 */
	protected boolean isGuestOnUKOrIreland() {
		return false;
	}
}
