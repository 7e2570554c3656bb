/*
 * Shows a list for choosing a guest: a header row, then the friends and the logged user, then an
 * add-guest row. Each view type maps to a delegate adapter in a sparse array. Row clicks flow from
 * the radio delegate back through onUIFriendClick to the selection listener. The add-guest row
 * calls its own listener.
 */
package com.evtetec.pelretia.family_and_friends_ui.adapter;

import androidx.collection.SparseArrayCompat;
import android.view.View;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.adapter.base.FadeBaseRecyclerViewAdapter;
import com.evtetec.pelretia.family_and_friends_ui.model.UIFriend;
import com.evtetec.pelretia.family_and_friends_ui.ui.view.EmptyFadeRecyclerViewType;

import java.util.List;

public class AssignTicketAdapter extends FadeBaseRecyclerViewAdapter implements FriendAdapter.OnUIFriendClickListener {

    /**
     * May be null; every callback checks it before use.
     */
    private final OnGuestSelectionListener onGuestSelectionListener;
    private final RecyclerViewType addAGuestViewType;
    private final RecyclerViewType titleLineViewType;

    /**
     * View types are registered as 5001 for the header, 5006 and 5007 for guests, and 5003 for the
     * add-guest row. Both listeners may be null.
     */
    public AssignTicketAdapter(OnGuestSelectionListener onGuestSelectionListener, final OnAddGuestItemClickListener onAddGuestClickListener) {
        this.onGuestSelectionListener = onGuestSelectionListener;

        this.addAGuestViewType = new EmptyFadeRecyclerViewType(5003);
        this.titleLineViewType = new EmptyFadeRecyclerViewType(5001);

        GuestRadioSelectionAdapter guestAdapter = new GuestRadioSelectionAdapter(this);

        // Replaces the delegate map with a fresh one of initial capacity 10, so only the four keys
        // put below are registered.
        delegateAdapters = new SparseArrayCompat<>(10);

        delegateAdapters.put(titleLineViewType.getViewType(), new GenericFadeLayoutAdapter(R.layout.item_assign_ticket_header));
        // guests and the logged user share the same radio selection adapter
        delegateAdapters.put(5006, guestAdapter);
        delegateAdapters.put(5007, guestAdapter);
        // The listener is checked at click time, so a null onAddGuestClickListener just makes the
        // row inert.
        delegateAdapters.put(addAGuestViewType.getViewType(), new GenericFadeLayoutAdapter(R.layout.item_add_guest_with_top_line, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddGuestClickListener != null) {
                    onAddGuestClickListener.onAddGuestItemClick();
                }
            }
        }));

    }

    /**
     * Rebuilds the list from scratch each call. For example, three friends give five items
     * (header, three, add row), and one range insert of 0..5 is announced after clearing. An empty
     * list still yields the header and the add row.
     */
    public void setFriendsAndUser(List<UIFriend> friendsAndUserList) {
        clearItemsAndNotify();
        items.add(titleLineViewType);
        items.addAll(friendsAndUserList);
        items.add(addAGuestViewType);
        notifyItemRangeInserted(0, items.size());
    }

    /**
     * Forwards the clicked friend unchanged; nothing happens if no selection listener was given.
     */
    @Override
    public void onUIFriendClick(UIFriend friendItem) {
        if (onGuestSelectionListener != null) {
            onGuestSelectionListener.onSelectedGuestChange(friendItem);
        }
    }

    /**
     * Told which guest was picked whenever a not-yet-selected row is clicked.
     */
    public interface OnGuestSelectionListener {
        public void onSelectedGuestChange(UIFriend selectedGuest);
    }

    /**
     * Told when the trailing add-guest row is tapped.
     */
    public interface OnAddGuestItemClickListener {
        public void onAddGuestItemClick();
    }
}
