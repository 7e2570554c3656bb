/*
 * Base screen that lists party members grouped by relationship in a RecyclerView with sticky
 * headers, lets the user select members and shows a bottom continue button. onActivityCreated
 * builds the list wiring or reuses it, then restores the grouped members from saved state. Without
 * restored members, it shows a loading row and leaves loading to the subclass. The subclass fills
 * partyMembers and newPartyMembers and calls populateValues, which pushes the data to the adapter
 * and posts updateUI. With restored members, session selections are merged in and showMembers
 * posts a background event tagged with a fresh id; only the matching event refreshes the UI.
 */
package com.evtetec.pelretia.harmony_ui.create_party.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.adapter.HarmonyBaseChoosePartyAdapter;
import com.evtetec.pelretia.harmony_ui.create_party.adapter.HarmonyChoosePartyAdapter;
import com.evtetec.pelretia.harmony_ui.create_party.animation.HarmonyItemAnimator;
import com.evtetec.pelretia.harmony_ui.create_party.listener.HarmonyPopulateListener;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberGroupByRelationship;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.utils.AnimUtils;
import com.evtetec.pelretia.harmony_ui.service.manager.HarmonyManager;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.support.sticky_header.StickyHeadersItemDecoration;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public abstract class HarmonyBaseChoosePartyFragment<T extends HarmonyBasePartyMemberModel> extends
		HarmonyTranslucentSecondLevelFragment implements
	HarmonyBaseChoosePartyAdapter.HarmonyChoosePartyAdapterListener, HarmonyPopulateListener {

	protected RecyclerView recyclerView;

	protected List<HarmonyBasePartyMemberGroupByRelationship> partyMembers;
	protected List<HarmonyBasePartyMemberModel> newPartyMembers;
	/**
	 * Kept for the life of the fragment instance, and it writes its own saved state in
	 * onSaveInstanceState.
	 */
	protected HarmonyChoosePartyAdapter<T> fastPassChoosePartyAdapter;
	protected StickyHeadersItemDecoration stickyHeadersItemDecoration;
	protected LinearLayoutManager layoutManager;
	protected boolean uncappedGuests;
	protected Button continueButton;
	protected FrameLayout buttonWrapper;
	/**
	 * Holds the id of the latest showMembers post. It is reset in onPause, so an event carrying an
	 * earlier id no longer triggers updateUI.
	 */
	private String showMembersEventId = "";

	@Inject
	HarmonyManager harmonyManager;

	@Inject
	ProfileManager profileManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.choose_party_fragment, container, false);
		buttonWrapper = (FrameLayout) view.findViewById(R.id.button_wrapper);
		continueButton = (Button) view.findViewById(R.id.fp_btn_choose_party_continue);
		recyclerView = (RecyclerView) view.findViewById(R.id.scrollable_child);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initialize();

		actionListener.showHeader(true);
		actionListener.showLeftHeaderButton(false);
		actionListener.showRightHeaderButton(false);
		actionListener.showRightHeaderText(false);

		layoutManager = createLinearLayoutManager();

		// When both the adapter and the decoration survive from an earlier view, they are reused
		// with the adapter's own animator. Otherwise all three objects are built anew.
		if (fastPassChoosePartyAdapter != null && stickyHeadersItemDecoration != null) {
			recyclerView.setItemAnimator(fastPassChoosePartyAdapter.getItemAnimator());
		} else {
			HarmonyItemAnimator choosePartyItemAnimator = AnimUtils.getDefaultFastPassItemAnimator(getResources());
			// createChoosePartyAdapter reads layoutManager, so the layout manager must already be
			// created, as it is above.
			fastPassChoosePartyAdapter = createChoosePartyAdapter(savedInstanceState, choosePartyItemAnimator);
			stickyHeadersItemDecoration = new StickyHeadersItemDecoration(fastPassChoosePartyAdapter);

			recyclerView.setItemAnimator(choosePartyItemAnimator);
		}

		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(fastPassChoosePartyAdapter);
		// The decoration receives the activity's header view as its top view before it is added to
		// the list.
		prepareItemDecoratorForQuickReturn();
		recyclerView.addItemDecoration(stickyHeadersItemDecoration);
		setRecyclerForQuickReturn(recyclerView, 1);

		if (savedInstanceState != null) {
			// Reads the key that onSaveInstanceState writes.
			partyMembers = savedInstanceState.getParcelableArrayList("PARTY_MEMBERS_GROUPED");
		}

		// Null members mean a fresh load, so the loading row is shown and the subclass starts
		// analytics. Restored members instead get the session's selections merged in, and the list
		// is refreshed through showMembers.
		if (partyMembers == null) {
			showLoadingPartyMembers();
			initAnalytics();
		} else {
			continueButton.setVisibility(View.VISIBLE);
			updatePartyMembersFromSession();
			hideLoadingPartyMembers();
			showMembers();
		}
	}

	protected LinearLayoutManager createLinearLayoutManager() {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
		return linearLayoutManager;
	}

	protected HarmonyChoosePartyAdapter<T> createChoosePartyAdapter(Bundle savedInstanceState,
	                                                                    HarmonyItemAnimator choosePartyItemAnimator) {
		return new HarmonyChoosePartyAdapter<>(getActivity(), savedInstanceState,
				this, choosePartyItemAnimator,
				layoutManager);
	}

	protected abstract void initAnalytics();

	protected abstract void initialize();

	protected abstract String getLoadingText();

	@Subscribe
	public void onFastPassShowMembersEvent(final HarmonyManager.FastPassNotifyEvent event) {
		// Only the event from the latest showMembers call refreshes the UI. Older posts, and posts
		// that arrive after onPause, are ignored.
		if (showMembersEventId.equals(event.getId())) {
			updateUI();
		}
	}

	private void prepareItemDecoratorForQuickReturn() {
		// Ties the sticky headers to the activity's header container, so they can follow
		// quick-return scrolling.
		View header = getActivity().findViewById(R.id.snowball_header_container);
		stickyHeadersItemDecoration.setTopView(header);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (fastPassChoosePartyAdapter != null) {
			if (partyMembers != null) {
				// putParcelableArrayList needs an ArrayList, so the members are copied into one.
				outState.putParcelableArrayList("PARTY_MEMBERS_GROUPED", Lists.newArrayList(partyMembers));
			}
			fastPassChoosePartyAdapter.onSaveInstanceState(outState);
		}
	}

	@Override
	public void selectMembersListChanged(boolean changeContinueButton) {
		updateSelectedParty();
		updateContinueButton();

		// A true flag scrolls back to the top. In every case the sticky headers are invalidated so
		// they redraw for the new selection.
		if (changeContinueButton) {
			recyclerView.smoothScrollToPosition(0);
		}
		stickyHeadersItemDecoration.invalidateHeaders();
	}

	@Override
	protected void scrollContent(boolean scrollDown) {
		// The bottom button follows scrolling only while the subclass says it should be shown.
		if (showContinueButton()) {
			handleBottomButtonBehavior(buttonWrapper, scrollDown);
		}
	}

	protected void showLoadingPartyMembers() {
		if (isAdded()) {
			fastPassChoosePartyAdapter.showLoading(getLoadingText());
			continueButton.setVisibility(View.GONE);
		}
	}

	protected void showMembers() {
		// A new random id on each call means only the latest post can match in
		// onFastPassShowMembersEvent.
		showMembersEventId = UUID.randomUUID().toString();
		harmonyManager.postBackground(this, showMembersEventId);
	}

	protected abstract void retrieveInformation();

	@Override
	public synchronized void populateValues() {
		// Synchronized with updateUI on the fragment. The adapter receives the groups, the session
		// selection, the new members and the uncapped flag. updateUI is then posted to the
		// RecyclerView's queue, so it runs on the main thread after this call returns.
		fastPassChoosePartyAdapter.setValues(partyMembers, getSelectedPartyMembers(), newPartyMembers,
				uncappedGuests);

		recyclerView.post(new Runnable() {
			@Override
			public void run() {
				updateUI();
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		showMembersEventId = "";
	}

	/**
	 * Does nothing once the fragment is detached or its activity is finishing. newPartyMembers
	 * is still null when the members were restored from saved state.
	 */
	public synchronized void updateUI() {
		if (!isFragmentAlive()) {
			return;
		}
		hideLoadingPartyMembers();
		if (newPartyMembers != null) {
			newPartyMembers.clear();
		}
		fastPassChoosePartyAdapter.updateUI();
		updateContinueButton();
		displayContinueButton();
		recyclerView.scrollToPosition(0);
	}

	protected void displayContinueButton() {
		// Hides the continue button when the adapter has no members.
		continueButton.setVisibility(fastPassChoosePartyAdapter.getAllMembers().isEmpty() ? View.GONE : View.VISIBLE);
	}

	protected boolean isFragmentAlive() {
		return isAdded() && getActivity() != null && !getActivity().isFinishing();
	}

	protected abstract void updateSelectedParty();

	protected List<HarmonyBasePartyMemberModel> getSelectedPartyMembers() {
		return actionListener.getSession().getPartyMembers();
	}

	protected void hideLoadingPartyMembers() {
		fastPassChoosePartyAdapter.hideLoadingPartyMembers();
	}

	protected abstract boolean showContinueButton();

	protected void processNewPartyMembers(List<HarmonyBasePartyMemberGroupByRelationship> allFastPassMembers) {
		// Reuses the existing list instead of replacing it. It collects members from
		// allFastPassMembers that the adapter does not hold yet. Example: the adapter holds A and
		// B, and the groups hold A, B and C, so newPartyMembers becomes [C]. Nothing is collected
		// while partyMembers is null.
		if (newPartyMembers != null) {
			newPartyMembers.clear();
		} else {
			newPartyMembers = Lists.newArrayList();
		}

		if (partyMembers != null) {
			List<HarmonyBasePartyMemberModel> allMembers = fastPassChoosePartyAdapter
					.getAllMembers();
			for (HarmonyBasePartyMemberGroupByRelationship partyGroup : allFastPassMembers) {
				FluentIterable<HarmonyBasePartyMemberModel> missingIds = FluentIterable.from(partyGroup.getMembers())
						.filter(getFilterNotIncludedMembers(allMembers));
				newPartyMembers.addAll(missingIds.toList());
			}
		}
	}

	protected void updatePartyMembersFromSession() {
		// Replaces each member in partyMembers that equals a session member with the session's
		// object, so the restored groups carry the current selection data. Only the first group
		// containing the member is updated. partyMembers must be non-null, as it is on the restore
		// path.
		List<HarmonyBasePartyMemberModel> partyMembersFromSession = getSelectedPartyMembers();
		if (CollectionsUtils.isNullOrEmpty(partyMembersFromSession)) {
			return;
		}

		for (HarmonyBasePartyMemberModel memberModel : partyMembersFromSession) {
			Optional<HarmonyBasePartyMemberGroupByRelationship> memberInList = FluentIterable.from(partyMembers)
					.firstMatch(getIsMemberInList(memberModel));
			if (memberInList.isPresent()) {
				List<HarmonyBasePartyMemberModel> oldMembers = memberInList.get().getMembers();
				oldMembers.set(oldMembers.indexOf(memberModel), memberModel);
			}
		}
	}

	protected void updateContinueButton() {
		handleBottomButtonBehavior(buttonWrapper, showContinueButton());
	}

	private static Predicate<HarmonyBasePartyMemberModel> getFilterNotIncludedMembers(
			final List<HarmonyBasePartyMemberModel> allMembers) {
		return new Predicate<HarmonyBasePartyMemberModel>() {
			@Override
			public boolean apply(HarmonyBasePartyMemberModel input) {
				// Uses List.contains, so the member models' equals decides which members are
				// already shown.
				return !allMembers.contains(input);
			}
		};
	}

	private static Predicate<HarmonyBasePartyMemberGroupByRelationship> getIsMemberInList(final HarmonyBasePartyMemberModel partyMember) {
		return new Predicate<HarmonyBasePartyMemberGroupByRelationship>() {
			@Override
			public boolean apply(HarmonyBasePartyMemberGroupByRelationship memberGroup) {
				List<HarmonyBasePartyMemberModel> members = memberGroup.getMembers();
				return members.contains(partyMember);
			}
		};
	}
}
