/*
 * Lists a guest that may be a duplicate above the guests already present, so the user can choose
 * whether to add it anyway. init fills the list in a fixed order: warning header, new-guest
 * header, the guest under evaluation, existing-guests header, the existing guests and a trailing
 * empty view. The adapter acts as the DuplicatedGuestActions for the card delegate and as the
 * position provider for the person and friend delegates, and it forwards decisions to its
 * DuplicatedGuestActionsListener. An add sets newGuestCallInProgress and turns on the card's
 * wheel. The caller clears them through setNewGuestCallInProgress(false) and
 * showNewGuestProgressWheel(guest, false).
 */
package com.evtetec.pelretia.family_and_friends_ui.adapter;

import android.content.Context;
import androidx.collection.SparseArrayCompat;

import com.evtetec.pelretia.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.pelretia.commons.adapter.EmptyRecyclerViewType;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.model.UIManagedFriendDuplicated;
import com.evtetec.pelretia.family_and_friends_ui.model.UIPerson;
import com.evtetec.pelretia.family_and_friends_ui.util.AccessibilityUtils;

import java.util.ArrayList;

public class ExistingGuestsAdapter extends BaseRecyclerViewAdapter implements DuplicatedGuestCardAdapter.DuplicatedGuestActions, AccessibilityUtils.AccessibilityPositionAwareProvider {

    public interface DuplicatedGuestActionsListener {
        void addGuestAnyway();

        void doNotAddGuest();
    }

    private DuplicatedGuestActionsListener duplicatedGuestActionsListener;
    /**
     * Holds the same list reference passed to init. positionInGroup and sizeGroup read it, and
     * both return 0 until init runs.
     */
    private ArrayList<UIPerson> existingGuests;


    public ExistingGuestsAdapter(Context context, DuplicatedGuestActionsListener duplicatedGuestActionsListener) {
        this.duplicatedGuestActionsListener = duplicatedGuestActionsListener;
        // Maps each view type number to the delegate that draws it. The header and empty keys come
        // from those objects' getViewType, while the other keys are written as fixed numbers here.
        delegateAdapters = new SparseArrayCompat<>(7);
        delegateAdapters.put(warningView.getViewType(), new HeaderDescriptionAdapter<>(context));
        delegateAdapters.put(newGuestHeader.getViewType(), new HeaderDescriptionAdapter<>(context, R.layout.item_custom_header));
        delegateAdapters.put(existingGuestHeader.getViewType(), new HeaderDescriptionAdapter<>(context, R.layout.item_custom_header));
        delegateAdapters.put(5018, new DuplicatedGuestCardAdapter(this));

        delegateAdapters.put(5005, new PersonAdapter<>(R.layout.item_friend_duplicated_list, this));
        delegateAdapters.put(5007, new FriendAdapter<>(R.layout.item_friend_duplicated_list, this));
        delegateAdapters.put(5006, new FriendAdapter<>(R.layout.item_friend_duplicated_list, this));
        delegateAdapters.put(emptyView.getViewType(), new GenericLayoutAdapter<>(R.layout.item_background_empty));

    }

    /**
     * These fields are read in the constructor even though they are declared below it. Java runs
     * instance field initializers before the constructor body, so they are already set.
     */
    private final HeaderDescriptionViewType warningView = new HeaderDescriptionViewType() {
        @Override
        public int getTitleResourceId() {
            return R.string.add_guest_duplicate_header_title;
        }

        @Override
        public int getDescriptionResourceId() {
            return R.string.add_guest_duplicate_header_description;
        }

        @Override
        public int getViewType() {
            return 5015;
        }
    };

    private final HeaderDescriptionViewType newGuestHeader = new HeaderDescriptionViewType() {
        @Override
        public int getTitleResourceId() {
            return R.string.add_guest_duplicate_first_sub_header_title;
        }

        @Override
        public int getDescriptionResourceId() {
            return -1;
        }

        @Override
        public int getViewType() {
            return 5016;
        }
    };

    private final HeaderDescriptionViewType existingGuestHeader = new HeaderDescriptionViewType() {
        @Override
        public int getTitleResourceId() {
            return R.string.add_guest_duplicate_second_sub_header_title;
        }

        @Override
        public int getDescriptionResourceId() {
            return -1;
        }

        @Override
        public int getViewType() {
            return 5017;
        }
    };

    private final RecyclerViewType emptyView = new EmptyRecyclerViewType(5001);

    public void init(
            UIManagedFriendDuplicated guestToEvaluate, ArrayList<UIPerson> existingGuests) {
        this.existingGuests = existingGuests;
        clearItemsAndNotify();
        addViewTypeOnceAndNotify(warningView);

        addViewTypeOnceAndNotify(newGuestHeader);
        items.add(guestToEvaluate);
        notifyItemInserted(items.size() - 1);

        addViewTypeOnceAndNotify(existingGuestHeader);
        // start is taken before adding, so the range notification covers the existing guests plus
        // the empty view. For example, with four items already present and three guests added,
        // start is 4 and the count is 8 - 4 = 4.
        int start = items.size();
        items.addAll(existingGuests);
        items.add(emptyView);
        notifyItemRangeInserted(start, items.size() - start);
    }

    public void showNewGuestProgressWheel(UIManagedFriendDuplicated managedFriendDuplicated, boolean newStatus) {
        // indexOf relies on equals. If the wrapper is not in the list, its flag is left unchanged
        // and nothing is redrawn.
        int index = items.indexOf(managedFriendDuplicated);

        if (index != -1) {
            managedFriendDuplicated.setAddingGuestOnProgress(newStatus);
            // The rebind lets the card read the flag set just above.
            notifyItemChanged(index);
        }
    }

    /**
     * Whether an add-guest call is in progress; further add requests are ignored until it is cleared.
     */
    private boolean newGuestCallInProgress;

    public boolean isNewGuestCallInProgress() {
        return newGuestCallInProgress;
    }

    public void setNewGuestCallInProgress(boolean newGuestCallInProgress) {
        this.newGuestCallInProgress = newGuestCallInProgress;
    }

    @Override
    public void addNewGuest(UIManagedFriendDuplicated uiManagedFriendDuplicated) {

        // Repeated taps or focus events are ignored while the flag is set, so addGuestAnyway fires
        // only once until the caller clears the flag.
        if (!isNewGuestCallInProgress()) {
            setNewGuestCallInProgress(true);
            showNewGuestProgressWheel(uiManagedFriendDuplicated, true);
            duplicatedGuestActionsListener.addGuestAnyway();
        }

    }

    @Override
    public void removeNewGuest(UIManagedFriendDuplicated uiManagedFriendDuplicated) {
        // Not guarded by the in-progress flag; the decision is forwarded at once.
        duplicatedGuestActionsListener.doNotAddGuest();
    }

    @Override
    public int positionInGroup(RecyclerViewType viewType) {
        if (viewType instanceof UIPerson && existingGuests != null && existingGuests.contains(viewType)) {
            // Positions are 1-based, so the second existing guest gives 2. Items outside
            // existingGuests, such as the headers, give 0.
            return existingGuests.indexOf(viewType) + 1;
        }

        return 0;
    }

    @Override
    public int sizeGroup(RecyclerViewType viewType) {
        // Every existing guest reports the whole list size as its group size, for example 3 for
        // three guests; anything else gives 0.
        if (viewType instanceof UIPerson && existingGuests != null && existingGuests.contains(viewType)) {
            return existingGuests.size();
        }

        return 0;
    }

}
