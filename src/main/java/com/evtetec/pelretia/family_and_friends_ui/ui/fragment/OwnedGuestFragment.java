/*
 * Shows the details of a guest managed by the current user and lets the user change the guest's
 * character, edit the guest's details, send an invitation, or delete the guest. The hosting
 * activity must implement both listener interfaces. It receives the taps that open other screens
 * and hands back an edited guest, which onResume applies to the shared uiFriend before refreshing
 * the accessibility text and the invitation button. Deletion runs in steps: the remove button
 * opens a confirmation view, confirming shows a loading state and asks friendManager to disconnect
 * the guest, and the DisconnectManagedFriendEvent ends the loading state and either reports the
 * removal or shows a retry banner.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.manager.FriendManager;
import com.evtetec.pelretia.family_and_friends_ui.model.UIFriend;
import com.evtetec.pelretia.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.base.BaseGuestDetailFragment;
import com.evtetec.pelretia.family_and_friends_ui.ui.view.CallToActionView;
import com.evtetec.pelretia.family_and_friends_ui.util.AnalyticsConstants;
import com.evtetec.pelretia.family_and_friends_ui.util.FriendUIViewUtils;
import com.evtetec.pelretia.family_and_friends_ui.util.FriendUtils;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.widget.Loader;
import com.squareup.otto.Subscribe;

/**
 * Fragment to show {@link UIManagedFriend} details
 */
public class OwnedGuestFragment extends BaseGuestDetailFragment implements CallToActionView.OnConfirmActionListener, ErrorBannerFragment.ErrorBannerListener {

    // Guests younger than this cannot be sent an invitation
    private static final int AGE_FOR_EMAIL = 13;
    /**
     * Request code checked in onActivityResult. An avatar result is handled here only when the
     * screen that returns it was started with this same code; other codes go to the superclass.
     */
    private static final int REQUEST_CHANGE_FRIEND_AVATAR = 10005;

    private ChangeFriendAvatarListener changeFriendAvatarListener;
    private OnSendInvitationListener onSendInvitationListener;
    private View sectionGuestInfoAndIcon;
    private View sectionGuestAvatar;
    private View sendInvitation;
    /**
     * Read from the arguments in onCreate, and stays false if the fragment has no arguments. When
     * true the guest cannot be deleted, see initializeRemoveButton.
     */
    private boolean friendWithPlans;
    private CallToActionView callToActionView;
    private Loader loader;
    private View hoverViewTop;
    private View hoverViewBottom;

    /**
     * Interface for the hosting activity, called on certain actions
     */
    public interface ChangeFriendAvatarListener {
        /**
         * Called when the avatar row is tapped, with this fragment as well as the guest.
         */
        void onChangeFriendAvatarListener(UIFriend uiFriend, Fragment fragment);

        /**
         * Called from onActivityResult with the returned friend, after its avatar id and URL have
         * been copied into uiFriend.
         */
        void onUpdatedFriendAvatarListener(UIFriend updatedFriend);

        /**
         * Called from checkUpdatedManagedFriend after an edited guest has replaced uiFriend.
         */
        void onUpdatedFriendListener(UIFriend updatedManagedFriend);

        /**
         * Called when the guest info row is tapped, with the current guest and this fragment.
         */
        void onChangeFriendListener(UIFriend uiFriend, Fragment fragment);

        /**
         * Read on each resume; a non-null result is treated as newer guest details and applied to
         * the screen.
         */
        UIManagedFriend getUpdatedManagedFriend();
    }

    public interface OnSendInvitationListener {
        /**
         * Called with uiFriend when the send-invitation button is tapped; checkGuestAge keeps that
         * button visible only for guests aged AGE_FOR_EMAIL or older.
         */
        void onSendInvitation(UIFriend friend);
    }

    /**
     * This method should be used to generate this fragment with the {@link UIManagedFriend} and
     * whether or not he has plans
     *
     * @param uiManagedFriend - {@link UIManagedFriend} object to show in this fragment
     * @param friendWithPlans - condition if the {@link UIFriend} has plans
     */
    public static OwnedGuestFragment newInstance(UIManagedFriend uiManagedFriend, boolean friendWithPlans) {
        // Both values go into the fragment arguments, which Android keeps when the fragment is
        // recreated; onCreate reads the plans flag back under the same key.
        final OwnedGuestFragment fragment = new OwnedGuestFragment();
        final Bundle args = new Bundle();
        args.putParcelable("SELECT_USER_KEY", uiManagedFriend);
        args.putBoolean("FRIEND_WITH_PLANS", friendWithPlans);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            friendWithPlans = args.getBoolean("FRIEND_WITH_PLANS");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The listeners are bound here, before onResume first runs, because
            // checkUpdatedManagedFriend calls into changeFriendAvatarListener. An activity that
            // implements only one of the two interfaces fails here with a ClassCastException
            // naming both.
            changeFriendAvatarListener = (ChangeFriendAvatarListener) getActivity();
            onSendInvitationListener = (OnSendInvitationListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement " +
                    "ChangeFriendAvatarListener and OnSendInvitationListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        sendAnalytics();
        // Order matters: the edited guest is applied first, so the age text read by
        // setGuestDetailDescription and the age tested by checkGuestAge come from the latest
        // details.
        checkUpdatedManagedFriend();
        setGuestDetailDescription();
        checkGuestAge();
    }

    public void sendAnalytics() {
        analyticsHelper.trackStateWithSTEM("tools/account/profile/familyandfriends/detail/managedguest", getClass().getSimpleName(),
                AnalyticsConstants.FAMILY_AND_FRIENDS_OWNED_MANAGED_GUEST);
    }

    public void checkUpdatedManagedFriend() {
        if (changeFriendAvatarListener.getUpdatedManagedFriend() != null) {
            UIFriend updatedManagedFriend = changeFriendAvatarListener.getUpdatedManagedFriend();
            guestName.setText(updatedManagedFriend.getFullName());
            final String guestAgeText = FriendUtils.getAgeText(getContext(), updatedManagedFriend.getAge());
            guestAge.setText(guestAgeText);
            // The avatar id and URL are taken from the current uiFriend and set on the edited
            // guest before it replaces uiFriend, so the avatar this screen holds is kept rather
            // than whatever the edited object carries.
            updatedManagedFriend.setAvatarId(uiFriend.getAvatarId());
            updatedManagedFriend.setAvatarURL(uiFriend.getAvatarURL());
            uiFriend = updatedManagedFriend;
            // The activity is told about the replaced guest. Nothing here clears
            // getUpdatedManagedFriend, so the same update is applied again on every later resume
            // while it stays non-null.
            changeFriendAvatarListener.onUpdatedFriendListener(updatedManagedFriend);
        }
    }

    @Override
    protected void setGuestDetailDescription() {
        // Joins the name, age, managed-by text, change-character text and a button suffix into one
        // description on the container, so a screen reader announces the whole block as a single
        // button.
        final ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(getContext());
        contentDescriptionBuilder.append(getGuestNameForAccessibility());
        contentDescriptionBuilder.append(guestAge.getText().toString());
        contentDescriptionBuilder.append(managedByText.getText().toString());
        contentDescriptionBuilder.append(changeCharacter.getText().toString());
        contentDescriptionBuilder.append(R.string.accessibility_button_suffix);
        guestDetailContainer.setContentDescription(contentDescriptionBuilder.build());
    }

    protected void checkGuestAge() {
        // Strictly below 13 hides the button: an age of 12 hides it, while 13 or more shows it.
        // GONE also frees the button's space in the layout.
        if (uiFriend.getAge() < AGE_FOR_EMAIL) {
            sendInvitation.setVisibility(View.GONE);
        } else {
            sendInvitation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_owned_guest;
    }

    @Override
    protected void initializeOnCreateViewComponents() {
        changeCharacter.setText(getString(R.string.owned_guest_change_character_txt));
        // The avatar image gets a square size from owned_guest_avatar_size, a small right margin
        // and top alignment in its RelativeLayout parent, replacing the layout params it had.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (int) getResources().getDimension(R.dimen.owned_guest_avatar_size),
                (int) getResources().getDimension(R.dimen.owned_guest_avatar_size));
        params.rightMargin = (int) getResources().getDimension(R.dimen.margin_small);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        imageAvatar.setLayoutParams(params);
        managedByText.setVisibility(View.VISIBLE);
        managedByText.setText(R.string.friend_item_managed_by_me);
        sectionGuestInfoAndIcon = rootView.findViewById(R.id.detail_pencil_icon_item);
        sectionGuestAvatar = rootView.findViewById(R.id.detail_row_item);
        sendInvitation = rootView.findViewById(R.id.btn_send_invite);
        final ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(getContext());
        contentDescriptionBuilder.append(getString(R.string.send_invite_btn_txt));
        contentDescriptionBuilder.append(R.string.accessibility_button_suffix);
        sendInvitation.setContentDescription(contentDescriptionBuilder.build());
        // Must come after the three section views are looked up above, since it sets click
        // listeners on them.
        setSectionsListener();
        loader = (Loader) rootView.findViewById(R.id.loader);
        hoverViewTop = rootView.findViewById(R.id.hover_view_top);
        hoverViewBottom = rootView.findViewById(R.id.hover_view_bottom);
        callToActionView = (CallToActionView) rootView.findViewById(R.id.confirmation_view);
        // This fragment receives the confirm and back taps of the delete confirmation view.
        callToActionView.setOnConfirmActionListener(this);
        sectionGuestInfoAndIcon.setContentDescription(getString(R.string.fnf_accessibility_guest_info_button));
    }

    private void setSectionsListener() {
        sectionGuestAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeFriendAvatarListener.onChangeFriendAvatarListener(uiFriend, OwnedGuestFragment.this);
                analyticsHelper.trackAction("ChangeCharacterFriend",
                        com.evtetec.pelretia.profile_ui.AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
            }
        });

        sectionGuestInfoAndIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analyticsHelper.trackAction("EditGuestInfo",
                        com.evtetec.pelretia.profile_ui.AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
                changeFriendAvatarListener.onChangeFriendListener(uiFriend, OwnedGuestFragment.this);
            }
        });

        sendInvitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analyticsHelper.trackAction("InviteToConnect",
                        com.evtetec.pelretia.profile_ui.AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
                onSendInvitationListener.onSendInvitation(uiFriend);
            }
        });
    }

    @Override
    protected void initializeRemoveButton() {
        super.initializeRemoveButton();
        // A guest with plans cannot be deleted: the button is disabled and the
        // txt_detail_remove_not notice is shown. Without plans the notice keeps the visibility set
        // in the layout.
        disconnectButton.setEnabled(!friendWithPlans);
        if (friendWithPlans) {
            rootView.findViewById(R.id.txt_detail_remove_not).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getRemoveGuestButtonText() {
        return R.string.owned_guest_delete_btn_txt;
    }

    @Override
    protected View.OnClickListener getRemoveButtonOnclickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analyticsHelper.trackAction("DeleteGuest",
                        com.evtetec.pelretia.profile_ui.AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
                // The tap does not delete anything yet. It only swaps the remove button for the
                // confirmation view, and onPositiveButtonClicked starts the request.
                showCallToActionView();
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a result that is not RESULT_OK, is passed to the superclass
        // unchanged.
        if (Activity.RESULT_OK == resultCode && REQUEST_CHANGE_FRIEND_AVATAR == requestCode) {
            final UIFriend updatedFriend = (UIFriend) data.getParcelableExtra("OWNED_GUEST_CHANGED_AVATAR_RESULT");
            // Only the avatar id and URL are copied into uiFriend, so the rest of the shown guest
            // stays as it was. The image is then reloaded with default_avatar as fallback, and the
            // activity is notified.
            uiFriend.setAvatarId(updatedFriend.getAvatarId());
            uiFriend.setAvatarURL(updatedFriend.getAvatarURL());
            FriendUtils.loadAvatar(imageAvatar, uiFriend.getAvatarURL(), R.drawable.default_avatar);
            changeFriendAvatarListener.onUpdatedFriendAvatarListener(updatedFriend);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void disconnectManagedGuest() {
        // The loading state is shown before the request so the rows and buttons cannot be tapped
        // while it runs; the outcome arrives later as a DisconnectManagedFriendEvent.
        showLoadingScreen();
        friendManager.disconnectManagedFriend(uiFriend);
    }

    @Subscribe
    public void onDisconnectManagedGuest(FriendManager.DisconnectManagedFriendEvent event) {
        hideLoadingScreen();
        if (event.isSuccess()) {
            onGuestRemovedListener.onGuestRemoved(uiFriend);
        } else {
            // The banner is tagged REMOVING_GUEST and reports to this fragment, whose
            // onErrorBannerRetry repeats the whole disconnect.
            Banner.from(getString(R.string.banner_error_removing_managed_guest),
                    "REMOVING_GUEST", getActivity()).addListener(this).withRetry().show();
        }
    }

    @Override
    public void onErrorBannerRetry(String bannerTag) {
        // The banner tag is not checked, so any retry reported to this listener reruns the
        // disconnect with its loading state.
        disconnectManagedGuest();
    }

    @Override
    public void onErrorBannerDismiss(String bannerTag) {
        // do nothing
    }

    @Override
    public void onPositiveButtonClicked() {
        // Confirmation starts the disconnect; showLoadingScreen fades the confirmation view out.
        disconnectManagedGuest();
        analyticsHelper.trackAction("DeleteGuestConfirm",
                com.evtetec.pelretia.profile_ui.AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY, AnalyticsConstants.FAMILY_AND_FRIEND_MANAGED_TYPE_ENTRY);
    }

    @Override
    public void onNegativeButtonClicked() {
        // Going back restores the remove button that showCallToActionView hid.
        showDisconnectButton();
        analyticsHelper.trackAction("DeleteGuestBack",
                com.evtetec.pelretia.profile_ui.AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
    }

    private void showDisconnectButton() {
        FriendUIViewUtils.showViewWithFade(disconnectButton);
    }

    private void hideDisconnectButton() {
        FriendUIViewUtils.hideViewWithFade(disconnectButton);
    }

    private void showCallToActionView() {
        hideDisconnectButton();
        callToActionView.show();
    }

    private void showLoadingScreen() {
        hideDisconnectButton();
        FriendUIViewUtils.hideViewWithFade(callToActionView);
        snowballHeaderActionsListener.hideHeader();
        // Click listeners are removed while the request runs, and hideLoadingScreen sets them
        // again through setSectionsListener. The hover views are shown only during this state.
        sectionGuestAvatar.setOnClickListener(null);
        sectionGuestInfoAndIcon.setOnClickListener(null);
        sendInvitation.setOnClickListener(null);
        hoverViewTop.setVisibility(View.VISIBLE);
        hoverViewBottom.setVisibility(View.VISIBLE);
        FriendUIViewUtils.showViewWithFade(loader);
    }

    private void hideLoadingScreen() {
        snowballHeaderActionsListener.showHeader();
        setSectionsListener();
        hoverViewTop.setVisibility(View.GONE);
        hoverViewBottom.setVisibility(View.GONE);
        FriendUIViewUtils.hideViewWithFade(loader);
        // The remove button fades back in here, so after a failure the user can start another
        // delete.
        FriendUIViewUtils.showViewWithFade(disconnectButton);
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

}
