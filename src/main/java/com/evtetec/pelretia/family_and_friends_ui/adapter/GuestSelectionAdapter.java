/*
 * Shows guests as rows whose checkbox mirrors each item's selected flag, on top of FriendAdapter's
 * row binding. Tapping anywhere on a row flips the flag and passes the item to the click listener.
 * The checkbox is redrawn only on the next bind. Each bind also announces the row's position in
 * its section and writes a content description of checked state, name and age band.
 */
package com.evtetec.pelretia.family_and_friends_ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.model.UIFriend;
import com.evtetec.pelretia.family_and_friends_ui.util.AccessibilityUtils;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;

/**
 * GuestSelectionAdapter Adapter to display a list of guests with checkboxes
 */
public class GuestSelectionAdapter<VH extends GuestSelectionAdapter.GuestViewHolder, T extends UIFriend>
        extends FriendAdapter<VH, T> {

    protected AccessibilityUtils.AccessibilityPositionAwareProvider provider;

    public GuestSelectionAdapter(OnUIFriendClickListener onClickListener,
                                 AccessibilityUtils.AccessibilityPositionAwareProvider provider) {
        super(onClickListener, R.layout.item_selected_guest_check_box);
        this.provider = provider;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent) {
        // Unchecked cast: a subclass with a narrower VH than GuestViewHolder must override this.
        return (VH) new GuestViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(VH holder, T item) {
        super.onBindViewHolder(holder, item);
        holder.checkBoxConnectWith.setChecked(item.isSelected());
        AccessibilityUtils.announcePositionInSection(holder.itemView, provider, item,
                context.getString(R.string.accessibility_button_suffix));
        // Runs last and replaces the row's content description with one built from the item's
        // current selection and age.
        setCheckboxGuestDetailContentDescription(holder.itemView, item);
    }

    protected void setCheckboxGuestDetailContentDescription(View view, T friend) {
        ContentDescriptionBuilder builder = new ContentDescriptionBuilder(view.getContext());
        if (friend.isSelected()) {
            builder.appendWithSeparator(R.string.fnf_accessibility_checked_checkbox);
        } else {
            builder.appendWithSeparator(R.string.fnf_accessibility_unchecked_checkbox);
        }
        builder.append(friend.getFullName());
        // Age 0 reads as infant, 18 or more uses the adult label, and anything else, e.g. 7, is
        // formatted into friend_item_age.
        if (friend.getAge() == 0) {
            builder.append(R.string.friend_item_age_infant);
        } else if (friend.getAge() >= 18) {
            builder.append(R.string.friend_item_age_18);
        } else {
            builder.append(context.getString(R.string.friend_item_age, friend.getAge()));
        }
        view.setContentDescription(builder.build());
    }

    public class GuestViewHolder extends FriendViewHolder {
        protected CheckBox checkBoxConnectWith;

        public GuestViewHolder(ViewGroup parent) {
            super(parent);
            checkBoxConnectWith = (CheckBox) itemView.findViewById(R.id.chbx_select_guest_item);
            // With no checkbox listener, the setChecked call on bind reports nothing back, and
            // selection only changes through the row click below.
            checkBoxConnectWith.setOnCheckedChangeListener(null);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The model is flipped before the listener runs, so the listener receives the
                    // item with its new selected value.
                    friendItem.setSelected(!friendItem.isSelected());
                    onClickListener.onUIFriendClick(friendItem);
                }
            });
        }
    }
}
