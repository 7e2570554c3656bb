/*
 * Runs the party-selection screen. On activity creation it reads the owner, party size and current
 * guest list from its arguments, hides the list behind a loader and asks the host activity to
 * fetch friends. The friends result arrives through an Otto @Subscribe method, which builds the
 * selected and unselected lists and hands them to DineSelectPartyAdapter. The confirm button sends
 * the chosen party, topped up to the party size, to the host for saving; a second subscriber
 * receives the outcome, updates the session's reservation presenter and calls
 * navigateToReservationDetails. The chosen members are kept across recreation through
 * onSaveInstanceState.
 */
package com.evtetec.pelretia.dine.ui.select_party;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.commons.DineBaseFragment;
import com.evtetec.pelretia.dine.ui.commons.DineSession;
import com.evtetec.pelretia.dine.ui.commons.DineUtils;
import com.evtetec.pelretia.dine.ui.commons.animations.DineItemAnimator;
import com.evtetec.pelretia.dine.ui.commons.navigation.DineReservationDetailListener;
import com.evtetec.pelretia.dine.ui.commons.service.manager.DineBookingManager;
import com.evtetec.pelretia.dine.ui.commons.service.manager.FriendManager;
import com.evtetec.pelretia.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.pelretia.dine.ui.select_party.adapters.DineSelectPartyAdapter;
import com.evtetec.pelretia.dine.ui.select_party.model.PartyMemberListItem;
import com.evtetec.pelretia.friendsservices.model.Friend;
import com.evtetec.pelretia.service.model.UserMinimumProfile;
import com.evtetec.pelretia.service.model.dining.DiningItem;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.widget.Loader;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * This fragment displays the select party view, where guests can choose who they will be dining with.
 */

public class SelectPartyFragment extends DineBaseFragment {
  /**
   * The first three keys hold arguments written by newInstance; the last holds saved state written
   * by onSaveInstanceState and read back in initializeArguments.
   */
  private static final String KEY_OWNER_ID = "KEY_OWNER_ID";
  private static final String KEY_PARTY_SIZE = "KEY_PARTY_SIZE";
  private static final String KEY_GUESTS_LIST = "KEY_GUESTS_LIST";
  private static final String KEY_SELECTED_PARTY_MEMBERS_LIST = "KEY_SELECTED_PARTY_MEMBERS_LIST";

  private SelectPartyFragmentListener mActionListener;
  private DineSession mDineSession;
  private DiningItem mReservationItem;
  private DineReservationItemPresenter mDineReservationItemPresenter;
  private View mView;
  private RecyclerView mSelectPartyRecyclerView;
  private DineSelectPartyAdapter mDineSelectPartyAdapter;
  private String mOwnerId;
  private int mPartySize;
  private List<Friend> mGuestList;
  /**
   * Null until restored from saved state or built from the guest list on the first successful
   * friends result; once set it is never rebuilt, so a restored selection takes precedence over
   * the arguments.
   */
  private List<PartyMemberListItem> mSelectedFriends;
  /**
   * Fetched friends minus those already selected, recomputed on each successful friends result.
   */
  private List<Friend> mUnselectedFriends;
  private RelativeLayout mSelectPartyViewContainer;
  private Loader mLoader;

  /**
   * The party size is boxed through putSerializable yet read back with getInt, which still works
   * because the stored value is an Integer; the guest list is taken as an ArrayList so it can be
   * stored as Serializable.
   */
  public static Fragment newInstance(String ownerId, int numberOfGuests, ArrayList<Friend> guestList) {
    Bundle bundle = new Bundle();
    bundle.putString(KEY_OWNER_ID, ownerId);
    bundle.putSerializable(KEY_PARTY_SIZE, numberOfGuests);
    bundle.putSerializable(KEY_GUESTS_LIST, guestList);

    Fragment fragment = new SelectPartyFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    mView = inflater.inflate(getLayoutResId(), container, false);
    mSelectPartyViewContainer =
        (RelativeLayout) mView.findViewById(R.id.dine_select_party_container);
    mSelectPartyRecyclerView = (RecyclerView) mView.findViewById(R.id.dine_rv_select_party);
    mLoader = (Loader) mView.findViewById(R.id.dine_select_party_loader);
    initializeSavePartyButton();
    return mView;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Fails fast at attach time, so every later call through mActionListener can assume the host
    // implements the listener.
    if (!(context instanceof SelectPartyFragmentListener)) {
      throw new IllegalStateException(
          "Activity must implement SelectPartyFragmentListener interface");
    }

    this.mActionListener = (SelectPartyFragmentListener) context;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Depends on onAttach having set mActionListener and on the session already holding a
    // reservation presenter; both fields below come from that same presenter.
    mDineSession = mActionListener.getDineSession();
    mReservationItem = mDineSession.getDineReservationItemPresenter().getDiningItem();
    mDineReservationItemPresenter = mDineSession.getDineReservationItemPresenter();

    initializeArguments(savedInstanceState);

    setQuickReturnForSecondLevel(mSnowballHeader, mSelectPartyRecyclerView);
    // The list stays hidden and the loader visible until onRetrieveFriends answers the fetch
    // requested on the next line.
    showFetchingDataView(true);
    mActionListener.retrieveFriends();
  }

  @Override
  protected boolean showHeaderView() {
    return true;
  }

  @Override
  protected String getHeaderTitle() {
    return getString(R.string.dine_select_party_fragment_name);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The adapter only exists once the friends have been retrieved
    if (mDineSelectPartyAdapter == null) {
      return;
    }
    // The guests are copied into an ArrayList so the bundle receives a Serializable list whatever
    // type the section returns.
    ArrayList<PartyMemberListItem> selectedMembersList =
        Lists.newArrayList(mDineSelectPartyAdapter.getSelectedMembersSection().getGuests());
    outState.putSerializable(KEY_SELECTED_PARTY_MEMBERS_LIST, selectedMembersList);
  }

  private void initializeArguments(Bundle savedInstanceState) {
    // Each argument is applied only when present, so a missing one leaves the field at its
    // default: null for the owner and guest list, 0 for the party size.
    if (getArguments().getString(KEY_OWNER_ID) != null) {
      mOwnerId = getArguments().getString(KEY_OWNER_ID);
    }

    if (getArguments().getSerializable(KEY_PARTY_SIZE) != null) {
      mPartySize = getArguments().getInt(KEY_PARTY_SIZE);
    }

    if (getArguments().getSerializable(KEY_GUESTS_LIST) != null) {
      mGuestList = (List<Friend>) getArguments().getSerializable(KEY_GUESTS_LIST);
    }

    // Present only when onSaveInstanceState ran after the adapter existed; otherwise
    // mSelectedFriends stays null and is built later from the guest list.
    if (savedInstanceState != null
        && savedInstanceState.getSerializable(KEY_SELECTED_PARTY_MEMBERS_LIST) != null) {
      mSelectedFriends =
          (List<PartyMemberListItem>) savedInstanceState
              .getSerializable(KEY_SELECTED_PARTY_MEMBERS_LIST);
    }
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_dine_ui_select_party;
  }

  private void initializePartyList() {
    // Removing an item and moving the others take 500 ms each; the adapter waits for their sum,
    // 1000 ms, before refreshing the enabled state of unselected rows. A change duration of 0
    // makes in-place rebinds immediate.
    DineItemAnimator animator = new DineItemAnimator();

    animator.setAddDuration(500L);
    animator.setRemoveDuration(500L);
    animator.setChangeDuration(0L);
    animator.setMoveDuration(500L);
    animator.setRemoveMoveDifferenceDuration(100L);

    // The adapter is created only here, after friends arrive, which is why onSaveInstanceState
    // checks it for null.
    mDineSelectPartyAdapter =
        new DineSelectPartyAdapter(getActivity(), mActionListener, animator, mPartySize);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mSelectPartyRecyclerView.setLayoutManager(layoutManager);

    mSelectPartyRecyclerView.setAdapter(mDineSelectPartyAdapter);
    mSelectPartyRecyclerView.setItemAnimator(animator);
    // Both lists must be set by now: mSelectedFriends from saved state or the guest list,
    // mUnselectedFriends from the fetched friends.
    mDineSelectPartyAdapter.setItems(mSelectedFriends, mUnselectedFriends);
  }

  private void initializeSavePartyButton() {
    mView.findViewById(R.id.btn_dine_party_member_confirm).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            updateDiningGuests();
          }
        });
  }

  private void showPartyMembersView(boolean visible) {
    final int visibility = visible ? View.VISIBLE : View.GONE;
    mSelectPartyViewContainer.setVisibility(visibility);
  }

  private void showLoader(boolean visible) {
    final int visibility = visible ? View.VISIBLE : View.GONE;
    mLoader.setVisibility(visibility);
  }

  /**
   * The loader and the party list are always shown in opposite states.
   */
  private void showFetchingDataView(boolean visible) {
    showPartyMembersView(!visible);
    showLoader(visible);
  }

  private void updateDiningGuests() {
    // The loader stays up until onUpdateDiningGuestsEvent hides it.
    showFetchingDataView(true);
    List<Friend> partyAsFriendsList =
        mDineSelectPartyAdapter.getSelectedMembersSection().getPartyAsFriendsList();
    // The shortfall between the party size and the chosen members is filled from
    // DineUtils.createFakeGuests; for example, a party of 4 with 2 chosen asks for 2.
    int fakeGuestsNeeded = mPartySize - partyAsFriendsList.size();
    partyAsFriendsList.addAll(DineUtils.createFakeGuests(fakeGuestsNeeded));
    mActionListener.updatePartyGuests(mReservationItem.getConfirmationNumber(), partyAsFriendsList);
  }

  public interface SelectPartyFragmentListener {
    void navigateToReservationDetails();

    void navigateToAddNewGuest();

    DineSession getDineSession();

    void retrieveFriends();

    UserMinimumProfile getUserProfile();

    void updatePartyGuests(final String confirmationNumber, final List<Friend> guests);
  }

  @Subscribe
  public void onRetrieveFriends(FriendManager.RetrieveFriendsEvent retrieveFriendsEvent) {
    if (retrieveFriendsEvent.isSuccess()) {
      showFetchingDataView(false);
      List<Friend> friends = retrieveFriendsEvent.getPayload().getEntries();
      // Built from the argument guest list and the signed-in user's Xid only when no selection was
      // restored.
      if (mSelectedFriends == null) {
        mSelectedFriends =
            DineUtils.initializeSelectedMembers(mGuestList, mActionListener.getUserProfile()
                .getXid());
      }
      mUnselectedFriends = DineUtils.filterUnselectedFriends(friends, mSelectedFriends);
      initializePartyList();
    } else {
      // Only the loader is hidden on failure, so the list remains hidden behind the error banner.
      showLoader(false);
      String errorMsg = getString(R.string.common_error_message);
      showErrorBanner(errorMsg, mErrorFetchingDataListener, ENABLE_REFRESH_OPTION);
    }
  }

  /**
   * Retry repeats the fetch; dismiss leaves the screen through the activity's back handling.
   */
  private final ErrorBannerFragment.ErrorBannerListener mErrorFetchingDataListener =
      new ErrorBannerFragment.ErrorBannerListener() {
    @Override
    public void onErrorBannerRetry(final String tag) {
      mActionListener.retrieveFriends();
    }

    @Override
    public void onErrorBannerDismiss(final String tag) {
      getActivity().onBackPressed();
    }
  };

  @Subscribe
  public void onUpdateDiningGuestsEvent(
      final DineBookingManager.UpdateDiningGuestsEvent updateDiningGuestsEvent) {
    // Only the loader is hidden here; on success the screen is left, and on failure the banner is
    // shown over the still hidden list.
    showLoader(false);
    if (updateDiningGuestsEvent.isSuccess()) {
      // The presenter receives the selected members as read from the adapter again at this point.
      mDineReservationItemPresenter.updateReservationParty(mDineSelectPartyAdapter
          .getSelectedMembersSection().getPartyAsFriendsList());
      mActionListener.navigateToReservationDetails();
    } else {
      showErrorBanner(getString(R.string.dine_error_update_party_message),
          new ErrorBannerFragment.ErrorBannerListener() {
            @Override
            public void onErrorBannerRetry(final String tag) {
              // Retry resends the whole update, showing the loader again first.
              updateDiningGuests();
            }

            @Override
            public void onErrorBannerDismiss(final String tag) {
              getActivity().onBackPressed();
            }
          }, ENABLE_REFRESH_OPTION
          );
    }
  }

}
