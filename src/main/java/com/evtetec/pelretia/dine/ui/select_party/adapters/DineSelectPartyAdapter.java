/*
 * Presents the party list as one RecyclerView sequence: the selected section, the unselected
 * section, then one add-guest row. Each section's size counts a leading header row, and each view
 * type is served by a DelegateAdapter stored in a SparseArrayCompat keyed by that type. A tap
 * removes a member from its section at once, and a listener registered on DineItemAnimator adds it
 * to the other section when the animations finish. A delayed refresh then enables or disables the
 * unselected rows according to whether the party is full. setItems must run before any other call,
 * since both sections are created there.
 */
package com.evtetec.pelretia.dine.ui.select_party.adapters;

import android.content.Context;
import android.os.Handler;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.evtetec.pelretia.dine.ui.commons.animations.DineItemAnimator;
import com.evtetec.pelretia.dine.ui.restaurant.menu.adapters.DelegateAdapter;
import com.evtetec.pelretia.dine.ui.select_party.SelectPartyFragment;
import com.evtetec.pelretia.dine.ui.select_party.interfaces.PartyMemberClickListener;
import com.evtetec.pelretia.dine.ui.select_party.model.DineSelectPartySection;
import com.evtetec.pelretia.dine.ui.select_party.model.PartyMemberListItem;
import com.evtetec.pelretia.friendsservices.model.Friend;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Injects the data and views into the party selection page recyclerview, it handles the view
 * creation, position and binding, as well as the selection/unselection of party members.
 */
public class DineSelectPartyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
    PartyMemberClickListener {

  private Context mContext;
  private SelectPartyFragment.SelectPartyFragmentListener mDineReservationListener;
  private DineSelectPartySection mSelectedMembersSection;
  private DineSelectPartySection mUnselectedMembersSection;
  /**
   * Raw-typed, so binding passes a plain Object and each delegate casts it to the type it expects.
   */
  private SparseArrayCompat<DelegateAdapter> mDelegateAdapters;
  private DineItemAnimator mAnimator;
  private int mPartySize;
  /**
   * Count of chosen members; it starts at the size of the list given to setItems and moves by one
   * on each select or unselect.
   */
  private int mCurrentPartySize;
  /**
   * Cached fullness used to enable or disable unselected rows; it is refreshed only in setItems
   * and in the delayed refresh, so those rows lag a tap until the refresh runs.
   */
  private boolean mPartyFull = false;

  public DineSelectPartyAdapter(Context context,
      SelectPartyFragment.SelectPartyFragmentListener dineReservationListener,
      DineItemAnimator animator, int partySize) {
    this.mContext = context;
    this.mDineReservationListener = dineReservationListener;
    mAnimator = animator;
    mPartySize = partySize;
  }

  private List<PartyMemberListItem> initializeUnselectedMembers(List<Friend> unselectedFriends) {
    List<PartyMemberListItem> members = Lists.newArrayList();
    for (Friend unselectedFriend : unselectedFriends) {
      members.add(new PartyMemberListItem(unselectedFriend, false));
    }
    return members;
  }

  public void setItems(List<PartyMemberListItem> selectedMembersList,
      List<Friend> unselectedFriends) {
    mSelectedMembersSection = new DineSelectPartySection(this, 3, 1);
    mSelectedMembersSection.setGuests(selectedMembersList);
    mUnselectedMembersSection = new DineSelectPartySection(this, 3, 0);
    mUnselectedMembersSection.setGuests(initializeUnselectedMembers(unselectedFriends));

    SelectPartySizeHeaderAdapter membersSelectedHeaderAdapter =
        new SelectPartySizeHeaderAdapter(mContext, mPartySize);
    SelectPartyMemberAdapter partyMembersAdapter = new SelectPartyMemberAdapter(mContext, this);
    FriendsAndFamilyHeaderAdapter membersUnselectedAdapter =
        new FriendsAndFamilyHeaderAdapter();
    SelectPartyAddGuestAdapter addGuestAdapter =
        new SelectPartyAddGuestAdapter(mDineReservationListener);

    // View types: 0 unselected header, 1 selected header, 2 add guest, 3 party member
    mDelegateAdapters = new SparseArrayCompat<>(4);
    mDelegateAdapters.put(1, membersSelectedHeaderAdapter);
    mDelegateAdapters.put(0, membersUnselectedAdapter);
    mDelegateAdapters.put(3, partyMembersAdapter);
    mDelegateAdapters.put(2, addGuestAdapter);

    // The given list is taken to hold members only, so its size is the starting count; it must not
    // be null.
    mCurrentPartySize = selectedMembersList.size();
    mPartyFull = isPartyFull();
    notifyDataSetChanged();
  }

  @Override
  public int getItemViewType(final int position) {
    int selectedMembersSize = getSelectedPartyMembersSize();
    // The last position is always the add-guest row. For example, a selected section of size 3 and
    // an unselected section of size 5 give 9 rows: positions 0 to 2 are selected, 3 to 7
    // unselected, and 8 is add-guest.
    return position == getItemCount() - 1 ? 2
        : position < selectedMembersSize ?
            mSelectedMembersSection.getViewType(position) :
            mUnselectedMembersSection.getViewType(position - selectedMembersSize);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    return mDelegateAdapters.get(viewType).onCreateViewHolder(parent);

  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    int viewType = getItemViewType(position);
    int selectedMembersSize = getSelectedPartyMembersSize();
    Object item = null;

    // Position 0 binds the selected header with the section itself; view types 0 and 2 bind with
    // the live isPartyFull() value rather than the cached flag.
    if(position == 0){
      item = mSelectedMembersSection;
    }else if (viewType != 0 && viewType != 2) {
      if (position < selectedMembersSize && viewType == 3) {
        PartyMemberListItem partyMemberListItem =
            mSelectedMembersSection.getGuests().get(position - 1);
        partyMemberListItem.setSelected(true);
        item = partyMemberListItem;
      } else if (viewType == 3) {
        // With the sizes above, position 5 gives 5 - 3 - 1 = 1, the second guest after the
        // unselected header.
        int guestPosition = position - selectedMembersSize - 1;
        PartyMemberListItem partyMemberListItem =
            mUnselectedMembersSection.getGuests().get(guestPosition);
        partyMemberListItem.setSelected(false);
        partyMemberListItem.setEnabled(mPartyFull ? false  : true);
        item = partyMemberListItem;
      }
    }else{
      item = isPartyFull();
    }
    mDelegateAdapters.get(viewType).onBindViewHolder(holder, item);
  }

  @Override
  public int getItemCount() {
    int selectedMembersSize = getSelectedPartyMembersSize();
    int unselectedGuests = mUnselectedMembersSection.getSize();
    int addNewGuestView = 1;

    return selectedMembersSize + unselectedGuests + addNewGuestView;
  }

  public DineSelectPartySection getSelectedMembersSection(){
    return mSelectedMembersSection;
  }


  @Override
  public void onPartyMemberClicked(final PartyMemberListItem partyMemberListItem) {
    boolean isMemberEnabled = partyMemberListItem.isEnabled();
    boolean isMemberSelected = partyMemberListItem.isSelected();
    // Taps on disabled rows are ignored.
    if (isMemberEnabled) {
      if (isMemberSelected) {
        unSelectPartyMember(partyMemberListItem);
      } else {
        selectPartyMember(partyMemberListItem);
      }
    }
  }

  private int getSelectedPartyMembersSize() {
    return mSelectedMembersSection.getSize();
  }

  private boolean isPartyFull() {
    return mCurrentPartySize == mPartySize;
  }

  private void selectPartyMember(final PartyMemberListItem partyMemberListItem) {
    // At the limit the tap does nothing; with a party size of 4 and 4 chosen, an unselected row
    // cannot be added.
    if (mCurrentPartySize < mPartySize) {
      mCurrentPartySize++;
      // The second argument is where the section starts in the adapter: the unselected section
      // starts after the selected one, the selected section at 0.
      mUnselectedMembersSection.removeAndNotify(partyMemberListItem, getSelectedPartyMembersSize());
      mAnimator
          .addAnimationListener(createAnimationListenerToAddMember(partyMemberListItem, true));
    }
  }

  private void unSelectPartyMember(final PartyMemberListItem partyMemberListItem) {
    // The count drops before the item moves, so the delayed refresh sees the party as not full.
    mCurrentPartySize--;
    mSelectedMembersSection.removeAndNotify(partyMemberListItem, 0);
    mAnimator.addAnimationListener(createAnimationListenerToAddMember(partyMemberListItem, false));
  }

  private void checkIfPartyIsFullAndDisableSection() {
    mPartyFull = isPartyFull();
    if (mPartyFull) {
      mUnselectedMembersSection.disableSection();
    } else {
      mUnselectedMembersSection.enableSection();
    }
  }

  private void updateUnselectedMembersSection() {
    Runnable runnable = new Runnable() {
      @Override
      public void run() {
        checkIfPartyIsFullAndDisableSection();
        notifyDataSetChanged();
      }
    };

    Handler handler = new Handler();
    // Handler() uses the calling thread's looper; with the fragment's animator settings the delay
    // is 500 + 500 = 1000 ms, long enough for the remove and move animations to end.
    handler.postDelayed(runnable, mAnimator.getRemoveDuration() + mAnimator.getMoveDuration());
  }

  private DineItemAnimator.AnimationListener createAnimationListenerToAddMember(
      final PartyMemberListItem partyMemberListItem, final boolean selectMember) {

    return new DineItemAnimator.AnimationListener() {
      @Override
      public void animationsFinished() {
        if (selectMember) {
          mSelectedMembersSection.addAndNotify(partyMemberListItem, 0);
        } else {
          mUnselectedMembersSection.addAndNotify(partyMemberListItem,
              getSelectedPartyMembersSize());
        }

        // Rebinds the selected header so it shows the new member count.
        notifyItemChanged(0);

        updateUnselectedMembersSection();
      }
    };
  }

}
