/*
 * Binds a friend row that carries a radio button and a generic age label. It hides the description
 * and makes logged-user rows clickable. Clicking an unselected row marks its friend selected and
 * reports it through the listener passed to the constructor.
 */
package com.evtetec.pelretia.family_and_friends_ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.model.UIFriend;

public class GuestRadioSelectionAdapter<VH extends GuestRadioSelectionAdapter.GuestRadioViewHolder, T extends UIFriend> extends FriendAdapter<VH, T> {


    public GuestRadioSelectionAdapter(FriendAdapter.OnUIFriendClickListener onUIFriendClickListener) {
        super(onUIFriendClickListener, R.layout.item_selected_guest_radio_button);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent) {
        // The cast to VH is unchecked. Only a plain GuestRadioViewHolder is ever created, whatever
        // VH is declared as.
        return (VH) new GuestRadioViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(VH holder, T friend) {
        super.onBindViewHolder(holder, friend);
        // The checked state comes only from the model's isSelected flag, so rebinding after a
        // selection change refreshes the radio button.
        holder.radioButtonAssociateWith.setChecked(friend.isSelected());
        if(friend.isLoggedUser()) {
            holder.itemView.setFocusableInTouchMode(false);
            holder.itemView.setClickable(true);
        }
        // The age threshold picks the label: an age of 9 shows the child string, and 10 or more
        // shows the adult string.
        if (friend.getAge() >= 10) {
            holder.ageTextView.setText(holder.itemView.getContext().getString(R.string.friend_item_age_generic_adult));
        } else {
            holder.ageTextView.setText(holder.itemView.getContext().getString(R.string.friend_item_age_generic_child));
        }
        holder.ageTextView.setVisibility(View.VISIBLE);
        holder.descriptionTextView.setVisibility(View.GONE);
    }

    public class GuestRadioViewHolder extends FriendViewHolder {

        protected RadioButton radioButtonAssociateWith;

        public GuestRadioViewHolder(ViewGroup itemView) {
            super(itemView);
            radioButtonAssociateWith = (RadioButton) this.itemView.findViewById(R.id.radio_select_guest_item);

            // No change listener stays on the radio button, so setChecked during binding fires no
            // callback. Selection changes arrive only through the row click below.
            radioButtonAssociateWith.setOnCheckedChangeListener(null);
            // Clicking an already selected row does nothing. This handler only ever sets selected
            // to true and never clears another friend's flag.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!friendItem.isSelected()) {
                        friendItem.setSelected(true);
                        GuestRadioSelectionAdapter.this.onClickListener.onUIFriendClick(friendItem);
                    }
                }
            });

        }
    }
}
