/*
 * Shows the members of a modify-experience party in a list with sticky headers so the user can
 * pick whom the change applies to. The host activity, which must implement
 * FastPassModifyPartyAction, supplies the FastPassModifyExperienceSession, and the adapter is
 * filled from that session's party and its preselected members. Each selection change is written
 * back to the session and updates the bottom button, and continue asks the activity to change the
 * experience for the selected party.
 */
package com.evtetec.pelretia.fastpassui.choose_party;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.animation.FastPassItemAnimator;
import com.evtetec.pelretia.fastpassui.choose_party.adapter.FastPassBaseChoosePartyAdapter;
import com.evtetec.pelretia.fastpassui.choose_party.adapter.FastPassModifyPartyAdapter;
import com.evtetec.pelretia.fastpassui.commons.AnimUtils;
import com.evtetec.pelretia.fastpassui.commons.FastPassModifyExperienceSession;
import com.evtetec.pelretia.fastpassui.commons.FastPassSession;
import com.evtetec.pelretia.fastpassui.commons.FastPassTranslucentSecondLevelFragment;
import com.evtetec.pelretia.fastpassui.commons.analytics.choose_party.FastPassModifyPartyAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberOnParty;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.support.sticky_header.StickyHeadersItemDecoration;
import com.google.common.collect.Lists;

import javax.inject.Inject;

public class FastPassModifyPartyFragment extends FastPassTranslucentSecondLevelFragment
		implements FastPassBaseChoosePartyAdapter.FastPassChoosePartyAdapterListener {

	@Inject
	FastPassModifyPartyAnalyticsHelper fastPassDetailViewAnalyticsHelper;
	private FastPassModifyPartyAction modifyPartyAction;
	private RecyclerView recyclerView;
	private Button continueButton;
	private FastPassModifyPartyAdapter<FastPassPartyMemberOnParty> fastPassModifyPartyAdapter;
	private StickyHeadersItemDecoration stickyHeadersItemDecoration;
	/**
	 * Session owned by the activity; selections made here are written into it.
	 */
	private FastPassModifyExperienceSession fastPassModifySession;
	private FrameLayout buttonWrapper;

	public static FastPassModifyPartyFragment newInstance() {
		return new FastPassModifyPartyFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reuses the choose-party layout; the views found here are configured later, in
		// onActivityCreated.
		View view = inflater.inflate(R.layout.fp_choose_party_fragment, container, false);
		buttonWrapper = (FrameLayout) view.findViewById(R.id.button_wrapper);
		continueButton = (Button) view.findViewById(R.id.fp_btn_choose_party_continue);
		recyclerView = (RecyclerView) view.findViewById(R.id.scrollable_child);
		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Analytics are tracked before control passes to the activity.
				fastPassDetailViewAnalyticsHelper.trackContinueModifyAction();
				modifyPartyAction.changeExperienceForSelectedParty();
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		try {
			// The cast must come before the session lookup below; a host lacking the interface
			// gets a ClassCastException that names it.
			modifyPartyAction = (FastPassModifyPartyAction) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().toString()
					+ "must implement FastPassModifyPartyAction");
		}
		fastPassModifySession = (FastPassModifyExperienceSession) modifyPartyAction.getFastPassModifyExperienceSession();
		getActivity().setTitle(R.string.fp_replace_experience_title);
		actionListener.showHeader(true);
		actionListener.showRightHeaderButton(false);
		actionListener.showRightHeaderText(false);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		continueButton.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.VISIBLE);

		FastPassItemAnimator itemAnimator = AnimUtils.getDefaultFastPassItemAnimator(getResources());
		// Adapter and decoration are built once per fragment instance and reused if the view is
		// recreated, so savedInstanceState reaches the adapter only on first creation.
		if (fastPassModifyPartyAdapter == null || stickyHeadersItemDecoration == null) {
			fastPassModifyPartyAdapter = new FastPassModifyPartyAdapter<FastPassPartyMemberOnParty>(getActivity(), savedInstanceState, this,
					itemAnimator, layoutManager);

			stickyHeadersItemDecoration = new StickyHeadersItemDecoration(fastPassModifyPartyAdapter);
		}
		recyclerView.setItemAnimator(itemAnimator);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(fastPassModifyPartyAdapter);
		recyclerView.addItemDecoration(stickyHeadersItemDecoration);
		// Must run after the decoration exists; it gives the decoration the activity's header
		// container.
		prepareItemDecoratorForQuickReturn();
		setRecyclerForQuickReturn(recyclerView, 1);
		// The list is filled only after the adapter is attached to the recycler.
		showMembers();
		fastPassDetailViewAnalyticsHelper.trackModifyPartyState(fastPassModifySession.getPartyMembers().size(),
				FastPassModifyPartyFragment.class.getSimpleName());
	}

	private void prepareItemDecoratorForQuickReturn() {
		stickyHeadersItemDecoration.setTopView(getActivity().findViewById(R.id.snowball_header_container));
	}

	@Override
	protected String getHeaderContentDescription() {
		return getString(R.string.fp_accessibility_replace_experience_fragment_title);
	}

	@Override
	public void addNewGuest() {
		//Not used in modify party
	}

	@Override
	public void cleanConflicts() {
		//Not used in modify party
	}

	@Override
	public void navigateToGuestPhoto(FastPassPartyMemberModel photoRowPartyMember,
									 GuestPhotoLauncher.PhotoEntryViewType photoEntryType) {
		//Not used in modify party
	}

	@Override
	public void selectMembersListChanged(boolean change) {
		// Copies the adapter's selection into the session on every change, whatever the change
		// flag says.
		fastPassModifySession.updateSelectedPartyMembers(fastPassModifyPartyAdapter.getSelectedMembers());
		updateContinueButton();
	}

	protected void showMembers() {
		// Selected members are passed as a new list, so the adapter does not hold the session's
		// own list object.
		fastPassModifyPartyAdapter.setValues(Lists.newArrayList(
				fastPassModifySession.getSelectedPartyMemberToChange()), fastPassModifySession.getPartyMembers());
	}

	protected void updateContinueButton() {
		// Passes true only while at least one member is selected to change.
		handleBottomButtonBehavior(buttonWrapper, !fastPassModifySession.getSelectedPartyMemberToChange().isEmpty() ? true : false);
	}

	@Override
	protected void doInjectDependencies(FastPassUIComponent fastPassUIComponent) {
		fastPassUIComponent.inject(this);
	}

	/**
	 * Contract for the host activity; onActivityCreated casts to it, and the session it returns
	 * must be a FastPassModifyExperienceSession for the cast there to succeed.
	 */
	public interface FastPassModifyPartyAction {
		FastPassSession getFastPassModifyExperienceSession();

		void changeExperienceForSelectedParty();
	}
}
