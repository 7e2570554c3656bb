/*
 * Extends the guest checkbox rows with a status line for managed guests and adds that line to the
 * row's spoken description. The status is chosen in order: a pending invitation wins over being
 * managed by the current user, and otherwise the manager's name from getManagedBy is formatted
 * into the text.
 */
package com.evtetec.pelretia.family_and_friends_ui.adapter;

import android.view.View;

import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.pelretia.family_and_friends_ui.util.AccessibilityUtils;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;

/**
 * ManagedGuestSelectionAdapter Adapter to display a list of managed guests with checkboxes
 */
public class ManagedGuestSelectionAdapter extends GuestSelectionAdapter<GuestSelectionAdapter.GuestViewHolder, UIManagedFriend> {

    public ManagedGuestSelectionAdapter(OnUIFriendClickListener onClickListener,
                                        AccessibilityUtils.AccessibilityPositionAwareProvider provider) {
        super(onClickListener, provider);
    }

    @Override
    public void onBindViewHolder(GuestSelectionAdapter.GuestViewHolder holder, UIManagedFriend item) {
        super.onBindViewHolder(holder, item);
        holder.descriptionTextView.setVisibility(View.VISIBLE);
        if (item.isInvitationPending()) {
            holder.descriptionTextView.setText(R.string.friend_item_pending_invite);
        } else if (item.isManagedByMe()){
            holder.descriptionTextView.setText(R.string.friend_item_managed_by_me);
        } else {
            holder.descriptionTextView.setText(holder.itemView.getContext().getString(R.string.friend_item_managed_by, item.getManagedBy()));
        }

        // Must follow both super's bind, which writes the base content description, and the
        // setText above, whose text it appends.
        appendGuestDetailContentDescription(holder);

    }

    public void appendGuestDetailContentDescription(GuestViewHolder holder) {
        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(holder.itemView.getContext());
        // The cast needs the current content description to be a String; any other CharSequence
        // would throw ClassCastException.
        contentDescriptionBuilder.append((String) holder.itemView.getContentDescription());
        contentDescriptionBuilder.append(String.valueOf(holder.descriptionTextView.getText()));
        holder.itemView.setContentDescription(contentDescriptionBuilder.build());
    }

}
