/*
 * Extends the person row with friend details: the age, a pending-invite line and avatar, a spoken
 * full name, an optional section-position announcement and a click callback. Binding runs the
 * person binding first, then overrides the name's content description and fills in the
 * friend-specific views. The holder keeps the bound friend so its click listener can report it.
 */
package com.evtetec.pelretia.family_and_friends_ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.model.UIFriend;
import com.evtetec.pelretia.family_and_friends_ui.util.AccessibilityUtils;
import com.evtetec.pelretia.family_and_friends_ui.util.FriendUtils;

public class FriendAdapter<VH extends FriendAdapter.FriendViewHolder, T extends UIFriend> extends PersonAdapter<VH, T> {

    /**
     * Listener for friend item selection.
     *
     */
    public interface OnUIFriendClickListener {

        /**
         * Method called when a user friend is selected.
         *
         * @param uiFriend
         *            selected friend.
         */
        void onUIFriendClick(UIFriend uiFriend);
    }

    /**
     * May be null, as with the layout-and-provider constructor, in which case clicks are dropped.
     */
    protected OnUIFriendClickListener onClickListener;

    /**
     * Constructs a new {@link FriendAdapter}.
     *
     * @param onClickListener
     *            callback
     */
    public FriendAdapter(OnUIFriendClickListener onClickListener) {
        super();
        this.onClickListener = onClickListener;
    }

    /**
     * Constructs a new {@link FriendAdapter}.
     *
     * @param onClickListener
     *            callback
     * @param provider
     *            instance of {@link AccessibilityUtils.AccessibilityPositionAwareProvider}
     */
    public FriendAdapter(OnUIFriendClickListener onClickListener, AccessibilityUtils.AccessibilityPositionAwareProvider provider) {
        super();
        this.onClickListener = onClickListener;
        // provider is inherited from PersonAdapter, and onBindViewHolder announces positions only
        // when it is set.
        this.provider = provider;
    }

    /**
     * Sets no click listener, so rows built this way, as in ExistingGuestsAdapter, ignore taps.
     */
    public FriendAdapter(int layoutId, AccessibilityUtils.AccessibilityPositionAwareProvider provider) {
        super(layoutId, provider);
    }

    public FriendAdapter(OnUIFriendClickListener onClickListener, int layoutId) {
        super(layoutId);
        this.onClickListener = onClickListener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent) {
        // The cast to VH is unchecked, so a subclass whose VH is a narrower holder type must
        // override this method.
        return (VH) new FriendViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(VH viewHolder, T uiFriend) {
        super.onBindViewHolder(viewHolder, uiFriend);
        // Set after the person binding, so this accessibility name takes precedence over that
        // binding.
        viewHolder.fullNameTextView.setContentDescription(FriendUtils.getGuestFullNameForAccessibility(context, uiFriend));
        // The click listener reads this field when the row is tapped, so it must be refreshed on
        // every bind.
        viewHolder.friendItem = uiFriend;

        viewHolder.ageTextView.setText(FriendUtils.getAgeText(viewHolder.itemView.getContext(), uiFriend.getAge()));
        viewHolder.ageTextView.setVisibility(View.VISIBLE);
        // The else branch hides the line again, because a recycled holder may still show it from a
        // pending friend.
        if (uiFriend.isInvitationPending()) {
            viewHolder.descriptionTextView.setText(R.string.friend_item_pending_invite);
            viewHolder.descriptionTextView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.descriptionTextView.setVisibility(View.GONE);
        }

        if (provider != null) {
            // With ExistingGuestsAdapter as the provider, the provider supplies the 1-based index
            // among the existing guests and the size of that list.
            AccessibilityUtils.announcePositionInSection(viewHolder.itemView,
                    provider, uiFriend, context.getString(R.string.accessibility_button_suffix));
        }
    }

    @Override
    protected void loadAvatar(ImageView avatarImageView, T uiFriend) {
        if (uiFriend.isInvitationPending()) {
            // Pending friends get the fixed pending-invite drawable instead of their own avatar.
            loadAvatar(avatarImageView, null, R.drawable.ic_guest_pending_invite);
        } else {
            super.loadAvatar(avatarImageView, uiFriend);
        }
    }

    public class FriendViewHolder extends PersonAdapter<VH, T>.PersonViewHolder {

        /**
         * Null until the first bind.
         */
        protected T friendItem;

        public FriendViewHolder(ViewGroup viewGroup) {
            super(viewGroup);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onUIFriendClick(friendItem);
                    }
                }
            });
        }
    }

}
