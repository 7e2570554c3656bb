/*
 * Lists the user's friends in a recycler view so that one entry can be chosen and confirmed.
 * onResume asks the FriendManager to fetch friends and user, and the result arrives through an
 * Otto @Subscribe handler. That handler fills the adapter, preselects the first entry and reports
 * the count to the confirm listener. Selection changes come back from the adapter and flip flags
 * on the shared list entries. Confirm and add-guest actions go to listeners resolved in onCreate
 * from the parent fragment or the hosting activity.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.adapter.AssignTicketAdapter;
import com.evtetec.pelretia.family_and_friends_ui.di.FriendsComponent;
import com.evtetec.pelretia.family_and_friends_ui.di.FriendsUIComponentProvider;
import com.evtetec.pelretia.family_and_friends_ui.manager.FriendManager;
import com.evtetec.pelretia.family_and_friends_ui.model.UIFriend;
import com.evtetec.pelretia.family_and_friends_ui.model.UIPerson;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.widget.Loader;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment that shows the friends list of the user so one of them can be selected and assigned a ticket.
 */
public class AssignTicketFragment extends BaseFragment implements AssignTicketAdapter.OnAddGuestItemClickListener,
		AssignTicketAdapter.OnGuestSelectionListener {

	/**
	 * This is the same list object handed to the adapter, so the selection flags set here are what
	 * the adapter draws.
	 */
	private List<UIFriend> friendsList;
	private RecyclerView assignTicketRecyclerView;
	private Loader landingLoader;
	private Loader confirmLoader;
	private Button confirmButton;
	/**
	 * Null until the first load event selects entry 0, and the confirm click dereferences it.
	 */
	private UIFriend selectedFriend;
	private FriendManager friendManager;

	private AssignTicketAdapter assignTicketAdapter;
	private AssignTicketFragmentConfirmListener assignTicketFragmentConfirmListener;
	private AssignTicketFragmentAddGuestListener assignTicketFragmentAddGuestListener;
	private RelativeLayout transparentLayer;

	public static AssignTicketFragment newInstance() {
		return new AssignTicketFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The application object must implement FriendsUIComponentProvider, or this cast throws
		// ClassCastException.
		FriendsComponent friendsComponent = ((FriendsUIComponentProvider) getActivity().getApplication())
				.getFriendsComponent();
		friendManager = friendsComponent.getFriendManager();

		try {
			assignTicketFragmentAddGuestListener = (AssignTicketFragmentAddGuestListener) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().toString() + " must implement AssignTicketFragmentAddGuestListener");
		}
		// A parent fragment takes precedence over the activity as the confirm listener, while the
		// add-guest listener always comes from the activity.
		try {
			if (getParentFragment() != null) {
				assignTicketFragmentConfirmListener = (AssignTicketFragmentConfirmListener) getParentFragment();
			} else {
				assignTicketFragmentConfirmListener = (AssignTicketFragmentConfirmListener) getActivity();
			}
		} catch (ClassCastException e) {
			Object host = getParentFragment() != null ? getParentFragment() : getActivity();
			throw new ClassCastException(host.toString() + "must implement AssignTicketFragmentConfirmListener");
		}
		// The adapter is built only if none exists yet, and this fragment serves as both its
		// add-guest and its selection listener.
		if (assignTicketAdapter == null) {
			assignTicketAdapter = new AssignTicketAdapter(this, this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_assign_ticket, container, false);
		landingLoader = (Loader) rootView.findViewById(R.id.assign_ticket_loader);
		confirmButton = (Button) rootView.findViewById(R.id.confirm_friends_and_family_button);
		confirmButton.setOnClickListener(onConfirmClickListener);
		confirmLoader = (Loader) rootView.findViewById(R.id.confirm_loader);
		transparentLayer = (RelativeLayout) rootView.findViewById(R.id.confirm_transparency);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		assignTicketRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_assign_ticket);
		assignTicketRecyclerView.setLayoutManager(linearLayoutManager);
		assignTicketRecyclerView.setAdapter(assignTicketAdapter);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refetches on every resume, which hides the list behind the landing loader until the
		// event arrives.
		retrieveInformation();
	}

	private void retrieveInformation() {
		showLandingLoader(true);
		friendManager.fetchFriendsAndUser(authenticationManager.getUserSwid());
	}

	/**
	 * The loader and the content are mutually exclusive: true hides the confirm button and the
	 * list, and false reverses this.
	 */
	private void showLandingLoader(boolean show) {
		landingLoader.setVisibility(show ? View.VISIBLE : View.GONE);
		confirmButton.setVisibility(show ? View.GONE : View.VISIBLE);
		assignTicketRecyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
	}

	/**
	 * Runs on success and on failure alike: the loader is hidden, the payload is fed to the
	 * adapter and entry 0 is selected, so the payload must be non-null and non-empty or get(0)
	 * throws.
	 */
	@SuppressWarnings("unchecked")
	@Subscribe
	public void onFriendsAndUserEvent(FriendManager.FriendsAndUserEvent event) {
		showLandingLoader(false);
		friendsList = event.getPayload();
		assignTicketAdapter.setFriendsAndUser(event.getPayload());
		if (!event.isSuccess()) {
			Banner.from(
					getString(R.string.banner_error_general_error),
					"SHARING_FRIENDS", getActivity())
					.withRetry()
					.addListener(new ErrorBannerFragment.ErrorBannerListener() {
						@Override
						public void onErrorBannerRetry(String tag) {
							// Retry calls fetch directly without showing the landing loader again,
							// and its result returns through this same handler.
							friendManager.fetchFriendsAndUser(authenticationManager.getUserSwid());
						}

						@Override
						public void onErrorBannerDismiss(String tag) {}
					}).show();
		}
		onSelectedGuestChange(friendsList.get(0));
		// Runs after the preselection, so the listener sees a list that already has a selected
		// entry.
		assignTicketFragmentConfirmListener.onFriendsLoaded(friendsList.size());
	}

	@Override
	public String getAnalyticsPageName() {
		return AssignTicketFragment.class.getSimpleName();
	}

	// listener section
	@Override
	public void onSelectedGuestChange(UIFriend friendItem) {
		// Because equals decides the match, every entry equal to friendItem is flagged and all
		// others are cleared; the whole list is then redrawn, since any row may have changed.
		for (UIFriend friend : friendsList) {
			friend.setSelected(friend.equals(friendItem));
		}
		selectedFriend = friendItem;
		assignTicketAdapter.notifyDataSetChanged();
	}

	@Override
	public void onAddGuestItemClick() {
		// Copies the friends into a fresh ArrayList of UIPerson rather than passing friendsList
		// itself, and the fragment passes itself along with the copy.
		ArrayList<UIPerson> people = Lists.newArrayList();
		people.addAll(friendsList);
		assignTicketFragmentAddGuestListener.onAddGuestItemClick(this, people);
	}

	View.OnClickListener onConfirmClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The confirm overlay is shown before the listener is called and stays until
			// updateConfirmLoader(false) runs; selectedFriend must have been set by an earlier
			// load event.
			updateConfirmLoader(true);
			assignTicketFragmentConfirmListener.onConfirmClick(selectedFriend.getXid());
		}
	};

	/**
	 * true hides the confirm button and shows the transparent layer and the loader, and false
	 * reverses all three.
	 */
	public void updateConfirmLoader(boolean show) {
		confirmButton.setVisibility(show ? View.GONE : View.VISIBLE);
		transparentLayer.setVisibility(show ? View.VISIBLE : View.GONE);
		confirmLoader.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	// listener interface
	public interface AssignTicketFragmentConfirmListener {
		/**
		 * Receives the xid of the selected friend when confirm is tapped.
		 */
		void onConfirmClick(String xid);

		/**
		 * Called after each load event with the size of the loaded list.
		 */
		void onFriendsLoaded(int friendCount);
	}

	public interface AssignTicketFragmentAddGuestListener {
		void onAddGuestItemClick(AssignTicketFragment assignTicketFragment, ArrayList<UIPerson> familyAndFriends);
	}
}
