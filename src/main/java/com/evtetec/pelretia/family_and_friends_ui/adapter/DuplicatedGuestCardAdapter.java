/*
 * Draws the card that asks whether a possibly duplicated guest should still be added. The card has
 * two buttons and a progress wheel. The adapter binds the inner managed friend through the base
 * card binding and keeps the wrapper on the holder. The holder then swaps the buttons for the
 * wheel while an add is running. Taps, and under accessibility also focus gains, go through
 * handleItemClick, which hands the wrapper to the DuplicatedGuestActions given to the constructor:
 * the decline button calls addNewGuest and the accept button calls removeNewGuest.
 */
package com.evtetec.pelretia.family_and_friends_ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.model.UIManagedFriendDuplicated;
import com.evtetec.pelretia.profile_ui.utils.SharedTransitionHelper;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;

/**
 * Custom view card with 2 buttons (Yes, No)
 */

public class DuplicatedGuestCardAdapter extends CardViewAdapter {

    public interface DuplicatedGuestActions {
        void addNewGuest(UIManagedFriendDuplicated uiManagedFriendDuplicated);

        void removeNewGuest(UIManagedFriendDuplicated uiManagedFriendDuplicated);
    }

    /**
     * Receives every button decision from the holders this adapter creates. It must be non-null,
     * because handleItemClick calls it directly.
     */
    private DuplicatedGuestActions duplicatedGuestActions;


    public DuplicatedGuestCardAdapter(DuplicatedGuestActions duplicatedGuestActions) {
        this.duplicatedGuestActions = duplicatedGuestActions;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DuplicatedGuestCardViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(CardViewHolder viewHolder, RecyclerViewType item) {
        // The holder keeps the UIManagedFriendDuplicated wrapper, while the base binding gets only
        // its inner managed friend. handleItemClick and showProgress cast item back to the
        // wrapper.
        viewHolder.item = item;
        super.onBindViewHolder(viewHolder,
                ((UIManagedFriendDuplicated) item).getManagedFriend());
        ((DuplicatedGuestCardViewHolder) viewHolder).showProgress();


    }


    public class DuplicatedGuestCardViewHolder extends CardViewHolder {
        private AccessibilityManager accessibilityManager;
        private RelativeLayout cardView;


        public DuplicatedGuestCardViewHolder(ViewGroup viewGroup) {
            super(viewGroup);
            // init must run first, because initListeners reads the accessibilityManager that init
            // sets.
            init();
            initListeners();
        }

        private void init() {
            accessibilityManager = (AccessibilityManager) itemView
                    .getContext().getSystemService(
                            Context.ACCESSIBILITY_SERVICE);

            cardView = (RelativeLayout)itemView.findViewById(R.id.card_view);


            // The accept button carries the duplicate "no" label and, through handleItemClick,
            // triggers removeNewGuest. The decline button below carries the "yes" label and
            // triggers addNewGuest.
            String acceptTitle = itemView.getContext().getString(R.string.add_guest_duplicate_no_btn_text);
            TextView acceptTextView = (TextView) acceptButton.findViewById(R.id.fnf_text_button);
            acceptTextView.setText(acceptTitle);

            // The spoken description is the visible title followed by the
            // accessibility_button_suffix string.
            ContentDescriptionBuilder acceptContentDescriptionBuilder = new ContentDescriptionBuilder(itemView.getContext());
            acceptContentDescriptionBuilder.append(acceptTitle);
            acceptContentDescriptionBuilder.append(R.string.accessibility_button_suffix);
            acceptButton.setContentDescription(acceptContentDescriptionBuilder.build());

            String declineTitle = itemView.getContext().getString(R.string.add_guest_duplicate_yes_btn_text);
            TextView declineTextView = (TextView) declineButton.findViewById(R.id.fnf_text_button);
            declineTextView.setText(declineTitle);

            ContentDescriptionBuilder declineContentDescriptionBuilder = new ContentDescriptionBuilder(itemView.getContext());
            declineContentDescriptionBuilder.append(declineTitle);
            declineContentDescriptionBuilder.append(R.string.accessibility_button_suffix);
            declineButton.setContentDescription(declineContentDescriptionBuilder.build());
        }

        private void initListeners() {
            // With accessibility on, both buttons can take focus in touch mode, which is what lets
            // handleFocusChange react to them.
            if (accessibilityManager.isEnabled()) {
                acceptButton.setFocusableInTouchMode(true);
                declineButton.setFocusableInTouchMode(true);
            }

            // One listener serves both buttons, and handleItemClick tells them apart by view id.
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleItemClick(view.getId());
                }
            };
            acceptButton.setOnClickListener(clickListener);
            declineButton.setOnClickListener(clickListener);

            View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    handleFocusChange(v, hasFocus);
                }
            };
            acceptButton.setOnFocusChangeListener(focusListener);
            declineButton.setOnFocusChangeListener(focusListener);

        }

        /**
         * Accessibility: Navigate through each list item and does appropriate action
         */
        private void handleFocusChange(View view, boolean hasFocus) {

            // Under accessibility, a button gaining focus acts as a click. The exception is
            // Lollipop or later when the card itself holds accessibility focus: then focus is
            // cleared from the accept button and no action fires. Losing focus never acts.
            if (accessibilityManager.isEnabled() && hasFocus) {
                if (SharedTransitionHelper.isLollipopOrAbove()) {

                    if (cardView.isAccessibilityFocused()) {
                        acceptButton.clearFocus();
                    } else {
                        handleItemClick(view.getId());
                    }

                } else {
                    handleItemClick(view.getId());
                }

            }
        }

        /**
         * Button clicks for the accept / decline buttons
         */
        private void handleItemClick(int viewId) {

            // Any id other than the two button ids is ignored.
            if (viewId == declineButton.getId()) {
                duplicatedGuestActions.addNewGuest((UIManagedFriendDuplicated) item);
            } else if (viewId == acceptButton.getId()) {
                duplicatedGuestActions.removeNewGuest((UIManagedFriendDuplicated) item);
            }

        }

        void showProgress() {
            // While the wrapper's add is in progress, both buttons are GONE and only the wheel is
            // visible; otherwise the reverse.
            boolean loading = ((UIManagedFriendDuplicated) item).isAddingGuestOnProgress();
            acceptButton.setVisibility(loading ? View.GONE : View.VISIBLE);
            declineButton.setVisibility(loading ? View.GONE : View.VISIBLE);
            progressWheel.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

}
