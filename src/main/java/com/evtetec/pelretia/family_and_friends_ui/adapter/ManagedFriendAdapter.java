package com.evtetec.pelretia.family_and_friends_ui.adapter;

import android.view.View;

import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.pelretia.family_and_friends_ui.util.AccessibilityUtils;

/**
 * Friend Adapter to display a list of Friends looking if they are pending to connect, managed by me or managed by another Friend
 */
public class ManagedFriendAdapter extends FriendAdapter<FriendAdapter.FriendViewHolder, UIManagedFriend> {

    /**
     * Class Constructor
     *
     * @param onUIFriendClickListener Callback triggered when user clicks on FriendViewHolder
     */
    public ManagedFriendAdapter(OnUIFriendClickListener onUIFriendClickListener, AccessibilityUtils.AccessibilityPositionAwareProvider provider) {
        super(onUIFriendClickListener);
        // Assigns the provider field inherited from the base adapter, which this constructor does
        // not pass to super.
        this.provider = provider;
    }

    @Override
    public void onBindViewHolder(FriendAdapter.FriendViewHolder holder, UIManagedFriend item) {
        super.onBindViewHolder(holder, item);
        // Made visible on every bind since a reused row may have had it hidden.
        holder.descriptionTextView.setVisibility(View.VISIBLE);
        // A pending invitation takes precedence over who manages the guest.
        if (item.isInvitationPending()) {
            holder.descriptionTextView.setText(R.string.friend_item_pending_invite);
        } else if (item.isManagedByMe()){
            holder.descriptionTextView.setText(R.string.friend_item_managed_by_me);
        } else {
            holder.descriptionTextView.setText(context.getString(R.string.friend_item_managed_by, item.getManagedBy()));
        }
        AccessibilityUtils.announcePositionInSection(holder.itemView, provider, item, context.getString(R.string.accessibility_button_suffix));
    }
}
