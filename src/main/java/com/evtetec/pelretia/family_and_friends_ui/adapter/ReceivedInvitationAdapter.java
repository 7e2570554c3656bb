/*
 * Binds a received-invitation card showing the sender's name, a circular avatar, age text, accept
 * and decline buttons, and a progress wheel. Each holder remembers the item it was last bound to.
 * Its one click listener, built in the constructor, reports that item to the
 * ReceivedInvitationActions callback. During bind, showProgress swaps the buttons for the wheel
 * when the invitation is in progress, and the same result turns fade off. The actions object also
 * acts as the position provider for the accessibility pre-announcement.
 */
package com.evtetec.pelretia.family_and_friends_ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.model.UIFriend;
import com.evtetec.pelretia.family_and_friends_ui.model.UIReceivedInvitation;
import com.evtetec.pelretia.family_and_friends_ui.ui.view.FadeViewHolder;
import com.evtetec.pelretia.family_and_friends_ui.util.AccessibilityUtils;
import com.evtetec.pelretia.family_and_friends_ui.util.FriendUtils;
import com.evtetec.pelretia.profile_ui.utils.SharedTransitionHelper;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.support.widget.CropCircleTransformation;
import com.evtetec.pelretia.support.widget.ProgressWheel;
import com.squareup.picasso.Picasso;

public class ReceivedInvitationAdapter implements DelegateAdapter<ReceivedInvitationAdapter.ReceivedInvitationViewHolder, UIReceivedInvitation> {

    private ReceivedInvitationActions receivedInvitationActions;

    public ReceivedInvitationAdapter(ReceivedInvitationActions receivedInvitationActions) {
        this.receivedInvitationActions = receivedInvitationActions;
    }

    @Override
    public ReceivedInvitationViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ReceivedInvitationViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ReceivedInvitationViewHolder viewHolder, UIReceivedInvitation item) {
        // Must be stored before showProgress runs below, because showProgress and the click
        // listener both read this field; holders are reused, so each bind replaces the previous
        // item.
        viewHolder.receivedInvitationItem = item;
        final UIFriend registerFriend = item.getRegisterFriend();
        viewHolder.fullNameTextView.setText(registerFriend.getFullName());
        final Context context = viewHolder.itemView.getContext();
        // Picasso shows the default avatar while loading and on failure, fits the image to the
        // view's measured size and crops it to a circle.
        Picasso.get().load(registerFriend.getAvatarURL())
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .fit()
                .transform(new CropCircleTransformation())
                .into(viewHolder.avatarImageView);
        viewHolder.ageTextView.setText(FriendUtils.getAgeText(context, registerFriend.getAge()));
        // showProgress is evaluated first and always updates button and wheel visibility; with &&
        // short-circuiting, shouldFade is not even consulted when the invitation is in progress,
        // so an in-progress card never fades.
        viewHolder.changeFade(!viewHolder.showProgress() && item.shouldFade());
        // Passes the actions object as the position provider together with the invitation text
        // appended to the announcement.
        AccessibilityUtils.preAnnouncePositionInSection(viewHolder.itemView, receivedInvitationActions, item, viewHolder.itemView.getContext().getString(R.string.invitation_append_text));
    }

    public class ReceivedInvitationViewHolder extends FadeViewHolder {

        public ImageView avatarImageView;
        public TextView fullNameTextView;
        public TextView ageTextView;

        public LinearLayout acceptInvitation;
        public LinearLayout declineInvitation;
        public RelativeLayout relativeLayoutContainer;
        public ProgressWheel progressWheel;

        /**
         * Null until the first bind, and replaced on every later bind.
         */
        private UIReceivedInvitation receivedInvitationItem;
        /**
         * One listener is shared by both buttons, which are told apart by view id inside onClick.
         */
        private final View.OnClickListener clickListener;

        public ReceivedInvitationViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.received_invitation_card_item, parent, false));

            final Context context = parent.getContext();
            relativeLayoutContainer = (RelativeLayout) itemView.findViewById(R.id.card_view);
            acceptInvitation = (LinearLayout) itemView.findViewById(R.id.btn_accept_invitation);
            // Both buttons contain a child with the same id, fnf_text_button, so the lookup is
            // scoped to each button rather than to itemView.
            TextView acceptButtonText = (TextView) acceptInvitation.findViewById(R.id.fnf_text_button);
            String acceptText = context.getString(R.string.received_invitation_accept_button_text);
            acceptButtonText.setText(acceptText);

            // The accept button's spoken description is its label followed by the accessibility
            // button suffix.
            ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);
            contentDescriptionBuilder.append(acceptText);
            contentDescriptionBuilder.append(R.string.accessibility_button_suffix);
            acceptInvitation.setContentDescription(contentDescriptionBuilder.build());

            declineInvitation = (LinearLayout) itemView.findViewById(R.id.btn_decline_invitation);
            TextView declineButtonText = (TextView) declineInvitation.findViewById(R.id.fnf_text_button);
            String declineText = context.getString(R.string.received_invitation_decline_button_text);
            declineButtonText.setText(declineText);

            // A fresh builder is used so the decline description does not carry the accept text
            // along with it.
            contentDescriptionBuilder = new ContentDescriptionBuilder(context);
            contentDescriptionBuilder.append(declineText);
            contentDescriptionBuilder.append(R.string.accessibility_button_suffix);
            declineInvitation.setContentDescription(contentDescriptionBuilder.build());

            avatarImageView = (ImageView) itemView.findViewById(R.id.image_avatar);
            fullNameTextView = (TextView) itemView.findViewById(R.id.txt_fullname);
            ageTextView = (TextView) itemView.findViewById(R.id.txt_age);
            progressWheel = (ProgressWheel) itemView.findViewById(R.id.progress_received_invitation);

            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With an accessibility service enabled and isLollipopOrAbove true, accept
                    // fires only if the accept button currently has accessibility focus; in every
                    // other case a click on accept fires directly.
                    if (((AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE)).isEnabled() &&
                            SharedTransitionHelper.isLollipopOrAbove()) {
                        if (v.getId() == acceptInvitation.getId()) {
                            if (acceptInvitation.isAccessibilityFocused()) {
                                receivedInvitationActions.acceptInvitation(receivedInvitationItem);
                            }
                        }
                    } else {
                        if (v.getId() == acceptInvitation.getId()) {
                            receivedInvitationActions.acceptInvitation(receivedInvitationItem);
                        }
                    }

                    // Decline is checked outside the branch above, so it fires on any click
                    // regardless of accessibility state.
                    if (v.getId() == declineInvitation.getId()) {
                        receivedInvitationActions.declineInvitation(receivedInvitationItem);
                    }
                }
            };

            acceptInvitation.setOnClickListener(clickListener);
            declineInvitation.setOnClickListener(clickListener);
        }

        /**
         * Shows the progress wheel and hides both buttons when the bound item is in progress, or
         * the reverse otherwise, and returns that state; receivedInvitationItem must be set before
         * this is called.
         */
        boolean showProgress() {
            final boolean onProgress = receivedInvitationItem.isOnProgress();
            acceptInvitation.setVisibility(onProgress ? View.GONE : View.VISIBLE);
            declineInvitation.setVisibility(onProgress ? View.GONE : View.VISIBLE);
            progressWheel.setVisibility(onProgress ? View.VISIBLE : View.GONE);
            return onProgress;
        }
    }

    /**
     * Extends the position-provider interface so the adapter can hand the same callback object to
     * AccessibilityUtils.
     */
    public interface ReceivedInvitationActions extends AccessibilityUtils.AccessibilityPositionAwareProvider {
        void acceptInvitation(UIReceivedInvitation uiReceivedInvitation);
        void declineInvitation(UIReceivedInvitation uiReceivedInvitation);
    }

}
