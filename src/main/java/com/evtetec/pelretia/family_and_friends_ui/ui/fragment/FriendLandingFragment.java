/*
 * Shows one scrolling list, built by FriendLandingAdapter, of friends with plans, friends without
 * plans, received invitations and a sharing-friends permission toggle. retrieveInformation shows
 * the loader and asks FriendManager to fetch the data. The result comes back as a
 * FriendsByPlansAndInvitationsEvent, which hides the loader and fills the adapter. Taps and
 * actions raised by the adapter are passed either to the host activity or to FriendManager, and
 * the matching @Subscribe handlers update the adapter when each call ends. The adapter's lists are
 * saved to the Bundle so that a recreated fragment restores them instead of fetching again.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.adapter.FriendAdapter;
import com.evtetec.pelretia.family_and_friends_ui.adapter.FriendLandingAdapter;
import com.evtetec.pelretia.family_and_friends_ui.analytics.FriendLandingAnalyticsHelper;
import com.evtetec.pelretia.family_and_friends_ui.di.FriendsUIComponentProvider;
import com.evtetec.pelretia.family_and_friends_ui.manager.FriendManager;
import com.evtetec.pelretia.family_and_friends_ui.model.UIFriend;
import com.evtetec.pelretia.family_and_friends_ui.model.UIFriendsLanding;
import com.evtetec.pelretia.family_and_friends_ui.model.UIPerson;
import com.evtetec.pelretia.family_and_friends_ui.model.UIReceiveInvitationContainer;
import com.evtetec.pelretia.family_and_friends_ui.model.UIReceivedInvitation;
import com.evtetec.pelretia.family_and_friends_ui.model.UIRegisterFriend;
import com.evtetec.pelretia.family_and_friends_ui.model.util.UIFriendTransformer;
import com.evtetec.pelretia.family_and_friends_ui.sticky_header.StickyHeadersItemDecoration;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.base.FriendBaseFragment;
import com.evtetec.pelretia.family_and_friends_ui.util.FriendUIViewUtils;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.service.model.UserMinimumProfile;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.widget.Loader;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * This fragment shows the family and friends list, the received invitations and the sharing friends
 * permission in a {@link RecyclerView}.
 */
public class FriendLandingFragment extends FriendBaseFragment implements FriendAdapter.OnUIFriendClickListener, 
	FriendLandingAdapter.OnAddGuestItemClickListener, FriendLandingAdapter.ReceivedInvitationsAction,
	FriendLandingAdapter.SharingFriendsGlobalPermissionChanged {

	/**
	 * Interface to communicate with the activity that uses this fragment.
	 */
	public interface FriendLandingFragmentListener {
		/**
		 * The flag tells the activity which of the adapter's two friend groups the tapped friend
		 * belongs to.
		 */
		void onGuestClick(FriendLandingFragment fragment, UIFriend selectedUser, boolean isFriendWithPlans);

		/**
		 * Receives the adapter's current friends so the next screen knows who is already a guest.
		 */
		void onAddGuestItemClick(FriendLandingFragment fragment, ArrayList<UIPerson> currentGuests);

		void onAcceptInvitationDisclaimerClicked();
	}

	public static FriendLandingFragment newInstance() {
		return new FriendLandingFragment();
	}

	@Inject
	protected FriendManager friendManager;

	@Inject
	protected FriendLandingAnalyticsHelper friendLandingAnalyticsHelper;

	@Inject
	protected AuthenticationManager authenticationManager;

	/**
	 * Visibility is always the opposite of landingLoader; showLandingLoader keeps the two in step.
	 */
	private RecyclerView friendLandingRecyclerView;

	private FriendLandingAdapter friendLandingAdapter;

	private Loader landingLoader;

	private FriendLandingFragmentListener friendLandingFragmentListener;

	/**
	 * Guards against double taps. The first item or add-guest click sets it to false, and only
	 * onResume sets it back to true, so at most one second-level navigation starts per resume.
	 */
	private boolean allowSecondLevelNavigation = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_friend_landing, container, false);
		landingLoader = (Loader) root.findViewById(R.id.loader_fnf_landing);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		// Vertical linear layout, which the sticky header decoration added in onActivityCreated
		// works on.
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		friendLandingRecyclerView = (RecyclerView) root.findViewById(R.id.recycler_view_friend_landing);
		friendLandingRecyclerView.setLayoutManager(linearLayoutManager);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		try {
			// If the activity does not implement the interface, the cast fails and the exception
			// is rethrown with a clearer message.
			friendLandingFragmentListener = (FriendLandingFragmentListener) getActivity();
			// Try a simple method to see it the activity implements it.
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().toString()
					+ " must implement FriendLandingFragmentListener");
		}

		// The application must implement FriendsUIComponentProvider. Injection fills friendManager
		// and the other @Inject fields here, before retrieveInformation below uses them.
		FriendsUIComponentProvider provider = (FriendsUIComponentProvider) getActivity().getApplication();
		provider.getFriendsComponent().inject(this);

		// An adapter that already exists is kept when only the view is recreated, so its data is
		// neither restored nor fetched again. Only a fresh adapter is filled from the Bundle or
		// from the server.
		if (friendLandingAdapter == null) {
			friendLandingAdapter = new FriendLandingAdapter(this, this, this, this);
			// All three list keys must be present to restore. The sharing flag is optional and
			// stays null when it was not saved.
			if (savedInstanceState != null && savedInstanceState.containsKey("FRIENDS_WITH_PLANS_KEY")
				&& savedInstanceState.containsKey("FRIENDS_WITHOUT_PLANS_KEY") 
				&& savedInstanceState.containsKey("RECEIVE_INVITATIONS_KEY")) {
				
				ArrayList<UIReceiveInvitationContainer> recivedInvites = savedInstanceState.getParcelableArrayList("RECEIVE_INVITATIONS_KEY");
				ArrayList<UIPerson> friendsWithPlans = savedInstanceState.getParcelableArrayList("FRIENDS_WITH_PLANS_KEY");
				ArrayList<UIPerson> friendsWithOutPlans = savedInstanceState.getParcelableArrayList("FRIENDS_WITHOUT_PLANS_KEY");
				Boolean sharingFriends = null;
				if (savedInstanceState.containsKey("SHARING_FRIENDS_KEY")) {
					sharingFriends = savedInstanceState.getBoolean("SHARING_FRIENDS_KEY");
				}

				friendLandingAdapter.setFriendsByPlans(recivedInvites, friendsWithPlans, friendsWithOutPlans, sharingFriends);
			} else {

				// When the USE_EVENT_TO_UPDATE argument is true, nothing is fetched here. Loading
				// then starts only when an UpdateFriendLandingEvent reaches
				// onUpdateFriendLandingEvent.
				boolean useEventToUpdate = getArguments() != null && getArguments().getBoolean("USE_EVENT_TO_UPDATE", false);
				if (!useEventToUpdate) {
					retrieveInformation();
				}

			}
		}

		// The adapter is attached to each new RecyclerView, and the sticky headers decoration
		// takes its header data from the same adapter.
		friendLandingRecyclerView.setAdapter(friendLandingAdapter);
		StickyHeadersItemDecoration decorator = new StickyHeadersItemDecoration(friendLandingAdapter);
		friendLandingRecyclerView.addItemDecoration(decorator);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putParcelableArrayList("FRIENDS_WITH_PLANS_KEY", friendLandingAdapter.getFriendsWithPlans());
		outState.putParcelableArrayList("FRIENDS_WITHOUT_PLANS_KEY", friendLandingAdapter.getFriendsWithOutPlans());
		outState.putParcelableArrayList("RECEIVE_INVITATIONS_KEY", friendLandingAdapter.getReceivedInvitations());
		
		// A null sharing state is not written, so a later restore leaves it null, matching the
		// containsKey check in onActivityCreated.
		Boolean sharingFriends = friendLandingAdapter.isSharingFriends();
		if (sharingFriends != null) {
			outState.putBoolean("SHARING_FRIENDS_KEY", sharingFriends);
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		// When the result is RESULT_OK, request 10000 reloads everything. Requests 10001 to 10003
		// with REMOVED_GUEST remove that guest. Request 10001 with only
		// REGISTERED_GUEST_UPDATED_KEY patches that guest in place. If 10001 carries both extras,
		// the removal branch wins.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 10000) {
				retrieveInformation();
			} else if ((requestCode == 10001 || requestCode == 10003 || requestCode == 10002)
					&& data.hasExtra("REMOVED_GUEST")) {
				// Guest has been disconnected
				// This is a hack to have an animation when removing the UIFriend.
				// Otherwise the list would be updated and the item removed, but
				// without the effect of sliding down/up the item.
				if (getView() != null) {
					// The removal waits for the slide animation time so the row visibly slides
					// out. The removed guest is read from the result Intent only when the delayed
					// task runs.
					getView().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (friendLandingAdapter != null) {
								UIFriend removedGuest = data.getParcelableExtra("REMOVED_GUEST");
								friendLandingAdapter.removeDisconnectedGuest(removedGuest);
							}
						}
					}, FriendUIViewUtils.getSlideDownAnimationFinishedTime(getActivity()));
				}
			} else if (requestCode == 10001 && data.hasExtra("REGISTERED_GUEST_UPDATED_KEY")) {
				UIRegisterFriend registerFriend = data.getParcelableExtra("REGISTERED_GUEST_UPDATED_KEY");
				searchAndUpdateForUpdatedRegisteredGuest(registerFriend);
			}
		} else if (requestCode == 10004) {
			if (resultCode == 10000) {
				UIFriend uiFriendCanceled = data.getParcelableExtra("INVITATION_CANCELED");
				friendLandingAdapter.updateFriend(uiFriendCanceled);
			} else if (resultCode == 10001) {
				retrieveInformation();
			}
		} else if (resultCode == 10002) {
			if (friendLandingAdapter != null) {
				UIFriend updateFriend = data.getParcelableExtra("OWNED_GUEST_CHANGED_AVATAR_RESULT");
				friendLandingAdapter.updateFriend(updateFriend);
			}			
		} else if (resultCode == 10003) {
			if (friendLandingAdapter != null) {
				UIFriend updateFriend = data.getParcelableExtra("OWNED_GUEST_CHANGED_AVATAR_RESULT");
				friendLandingAdapter.updateFriend(updateFriend);
			}
		} else if (resultCode == 10004) {
			retrieveInformation();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		allowSecondLevelNavigation = true;  
		// snowballHeaderActionsListener is inherited, and the title is set again on every resume.
		snowballHeaderActionsListener.setScreenTitle(getContext().getString(getHeaderTitle()));
		// A hidden loader is treated as meaning data has been shown. The landing analytics event
		// is then sent again on each resume from the adapter's current contents, with a null
		// sharing state counted as false.
		boolean alreadyLoaded = landingLoader.getVisibility() == View.GONE;
		if (alreadyLoaded) {
			boolean sharingFriends = friendLandingAdapter.isSharingFriends() != null && friendLandingAdapter.isSharingFriends();
			friendLandingAnalyticsHelper.sendLandingLoadedEvent(new UIFriendsLanding(friendLandingAdapter.getFriendsWithPlans(),
					friendLandingAdapter.getFriendsWithOutPlans(), friendLandingAdapter.getReceivedInvitations(), sharingFriends));
		}
	}

	@Override
	public void onAddGuestItemClick() {
		
		if (allowSecondLevelNavigation) {
			allowSecondLevelNavigation = false;
			
			// Clearing the flag first blocks any further clicks until the fragment resumes again.
			friendLandingFragmentListener.onAddGuestItemClick(this, friendLandingAdapter.getFriends());
			friendLandingAnalyticsHelper.sendAddGuestClickedEvent();
		}
	}

	@Override
	public void acceptInvitation(UIReceivedInvitation uiReceivedInvitation) {
		// The outcome arrives later in onAcceptInvitation. The analytics event is sent without
		// waiting for it.
		friendManager.acceptInvitation(uiReceivedInvitation);
		friendLandingAnalyticsHelper.sendInvitationAcceptedEvent();
	}

	@Override
	public void declineInvitation(UIReceivedInvitation uiReceivedInvitation) {
		// The outcome arrives later in onDeclineInvitation.
		friendManager.declineInvitation(uiReceivedInvitation);
		friendLandingAnalyticsHelper.sendInvitationDeclinedEvent();
	}

	@Override
	public void showLegalDisclaimer() {
		friendLandingFragmentListener.onAcceptInvitationDisclaimerClicked();
	}

	@Override
	public void onUIFriendClick(UIFriend uiFriend) {
		
		if (allowSecondLevelNavigation) {
			allowSecondLevelNavigation = false;
			
			friendLandingFragmentListener.onGuestClick(this, uiFriend,
					friendLandingAdapter.isFriendWithPlans(uiFriend));
			friendLandingAnalyticsHelper.sendLandingItemClickedEvent(uiFriend);
		}
	}

	@Override
	protected int getHeaderTitle() {
		return R.string.friend_and_friends_landing_title;
	}

	@Override
	public void changeSharingFriendsGlobalPermissions(boolean allowSharing) {
		// The outcome arrives in onUpdateGlobalSharePermissionEvent.
		friendManager.updateGlobalSharePermission(allowSharing);
	}

	@Override
	public void legalCopyExpanded(int itemPosition) {
		// Scrolls so the expanded legal text at that adapter position is brought into view.
		friendLandingRecyclerView.smoothScrollToPosition(itemPosition);
	}

	@Subscribe
	public void onFriendsByPlansAndInvitationsEvent(FriendManager.FriendsByPlansAndInvitationsEvent event) {
		// The loader is hidden for both success and failure, so the list becomes visible either
		// way.
		showLandingLoader(false);
		if (event.isSuccess()) {
			UIFriendsLanding payload = event.getPayload();
			friendLandingAdapter.setFriendsByPlans(payload.getReceivedInvites(), payload.getWithPlans(), payload.getWithoutPlans(),
					payload.isSharingFriends());
			friendLandingAnalyticsHelper.sendLandingLoadedEvent(event.getPayload());
		} else {
			// Fallback if error:
			UserMinimumProfile userProfile = (UserMinimumProfile) authenticationManager.getUserData();

			if (userProfile == null) {
				DLog.d("The user minimum profile is null");
				return;
			}

			UIPerson meUser = UIFriendTransformer.getMeFriendItemFromProfile(userProfile);
			ArrayList<UIPerson> list = Lists.newArrayList(meUser);
			friendLandingAdapter.setFriends(list);
			// Retry fetches everything again. Dismissing the banner finishes the host activity, if
			// there still is one.
			Banner.from(getString(R.string.banner_error_getting_friend_list), "LOADING_FRIEND_LANDING_FAILED", getActivity())
					.withRetry().addListener(new ErrorBannerFragment.ErrorBannerListener() {
						@Override
						public void onErrorBannerRetry(String tag) {
							retrieveInformation();
						}

						@Override
						public void onErrorBannerDismiss(String tag) {
							if (getActivity() != null) {
								getActivity().finish();
							}
						}
					}).show();
		}
	}

	@Subscribe
	public void onAcceptInvitation(final FriendManager.AcceptInvitationEvent event) {
		final UIReceivedInvitation invitation = event.getInvitation();
		// The in-progress flag and the progress wheel are cleared before branching, so the
		// invitation row is released on both success and failure.
		friendLandingAdapter.setInvitationCallInProgress(false);
		friendLandingAdapter.showInvitationProgressWheel(invitation, false);
		if (event.isSuccess()) {
			
			// An invitation for the signed-in user turns into a friend entry. Any other invitation
			// is just removed from the list.
			if (invitation.isForLoggedUser()) {
				friendLandingAdapter.removeInvitationAndAddFriend(invitation);
			} else {
				friendLandingAdapter.removeInvitation(invitation);
			}
			
		} else {
			Banner.from(getString(R.string.banner_error_trouble_finalizing_request), "ACCEPTING_PENDING_INVITATION_FAILED",
					getActivity()).withRetry().addListener(new ErrorBannerFragment.ErrorBannerListener() {

				@Override
				public void onErrorBannerRetry(String tag) {
					// The retry goes through the adapter, not straight to FriendManager.
					friendLandingAdapter.acceptInvitation(invitation);
				}

				@Override
				public void onErrorBannerDismiss(String tag) {

				}
			}).show();
		}
	}

	@Subscribe
	public void onDeclineInvitation(final FriendManager.DeclineInvitationEvent event) {
		final UIReceivedInvitation invitation = event.getInvitation();
		// Same release of the invitation row as in onAcceptInvitation. On failure the wheel is
		// hidden a second time before the banner is shown.
		friendLandingAdapter.setInvitationCallInProgress(false);
		friendLandingAdapter.showInvitationProgressWheel(invitation, false);
		if (event.isSuccess()) {
			friendLandingAdapter.removeInvitation(invitation);
		} else {
			friendLandingAdapter.showInvitationProgressWheel(invitation, false);
			Banner.from(getString(R.string.banner_error_trouble_finalizing_request_try_again),
					"DECLINING_PENDING_INVITATION_FAILED", getActivity()).withRetry()
					.addListener(new ErrorBannerFragment.ErrorBannerListener() {
						@Override
						public void onErrorBannerRetry(String tag) {
							friendLandingAdapter.declineInvitation(invitation);
						}

						@Override
						public void onErrorBannerDismiss(String tag) {

						}
					}).show();
		}
	}

	@Subscribe
	public void onUpdateGlobalSharePermissionEvent(final FriendManager.UpdateGlobalSharePermissionEvent event) {
		// The adapter takes the event's sharing value whether or not the call succeeded, and the
		// list scrolls to the toggle.
		friendLandingAdapter.updateSharingFriends(event.isSharingFriends());
		friendLandingRecyclerView.smoothScrollToPosition(friendLandingAdapter.sharingFriendsItemPosition());

		if (!event.isSuccess()) {
			Banner.from(getString(R.string.banner_error_general_error), "SHARING_FRIENDS", getActivity()).withRetry()
					.addListener(new ErrorBannerFragment.ErrorBannerListener() {
						@Override
						public void onErrorBannerRetry(String tag) {
							friendLandingAdapter.loadingSharingFriendsPermissions(true);
							// The retry asks for the opposite of the value the event reported; for
							// example, an event reporting false makes the retry request true.
							friendManager.updateGlobalSharePermission(!event.isSharingFriends());
						}

						@Override
						public void onErrorBannerDismiss(String tag) {

						}
					}).show();
		}
	}

	@Subscribe
	public void onUpdateFriendLandingEvent(UpdateFriendLandingEvent event) {
		retrieveInformation();
	}

	/**
	 * Shows either the loader or the list, never both.
	 */
	private void showLandingLoader(final boolean isVisible) {
		landingLoader.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		friendLandingRecyclerView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
	}

	/**
	 * Hides the list until FriendsByPlansAndInvitationsEvent arrives. Every reload in this class
	 * goes through this method.
	 */
	private void retrieveInformation() {
		showLandingLoader(true);
		friendManager.fetchFriendsByPlans(true);
	}

	/**
	 * Joins the with-plans and without-plans lists and takes the first UIRegisterFriend whose swid
	 * equals the updated guest's. Only the access classification is copied onto that existing
	 * object. With no match, nothing changes.
	 */
	private void searchAndUpdateForUpdatedRegisteredGuest(final UIRegisterFriend registerFriendUpdated) {
		List<UIPerson> mergeList = Lists.newArrayList(friendLandingAdapter.getFriendsWithPlans());
		mergeList.addAll(friendLandingAdapter.getFriendsWithOutPlans());

		Optional<UIPerson> optional = FluentIterable.from(mergeList).firstMatch(new Predicate<UIPerson>() {
			@Override
			public boolean apply(UIPerson uiPerson) {

				return (uiPerson instanceof UIRegisterFriend)
						&& ((UIRegisterFriend)uiPerson).getSwid().equals(registerFriendUpdated.getSwid());
			}
		});

		if (optional.isPresent()) {
			UIRegisterFriend registerFriendFromList = (UIRegisterFriend) optional.get();
			registerFriendFromList.setAccessClassification(registerFriendUpdated.getAccessClassification());
		}
	}

	/**
	 * To know when to update FriendLandingFragment
	 */
	public static class UpdateFriendLandingEvent {
	}

	@Override
	public String getAnalyticsPageName() {
		return "ignore";
	}
}
