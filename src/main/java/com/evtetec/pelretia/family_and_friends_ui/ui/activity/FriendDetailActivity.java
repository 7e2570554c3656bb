/*
 * Second-level panel that hosts the detail screens of one friend and turns their callbacks into an
 * activity result for the caller. Each fragment listener does one of three things: navigates
 * within the panel (edit, send invitation), opens the avatar selector as a nested panel, or calls
 * setResult with a private result code and an extra holding the friend. Some callbacks set a
 * result and dismiss, while others only set it and leave the panel open. In that case a later
 * callback overwrites it, and the caller receives the last result set before finishing. The edited
 * managed friend is kept so the screen shown after the edit step can read it.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.activity;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.aligator.FragmentNavigationEntry;
import com.evtetec.pelretia.family_and_friends_ui.model.UIFriend;
import com.evtetec.pelretia.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.pelretia.family_and_friends_ui.model.UIRegisterFriend;
import com.evtetec.pelretia.family_and_friends_ui.ui.activity.base.FriendNavigatorImpl;
import com.evtetec.pelretia.family_and_friends_ui.ui.activity.base.FriendSecondLevelActivity;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.FriendAvatarSelectorFragment;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.OwnedGuestEditFragment;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.OwnedGuestFragment;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.PendingInvitationFragment;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.RegisteredGuestDetailFragment;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.SendInvitationFragment;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.base.BaseGuestDetailFragment;
import com.evtetec.pelretia.friendsservices.model.FriendConnectionStatus;
import com.evtetec.pelretia.support.anim.SnowballNextFlowAnimation;

public class FriendDetailActivity extends FriendSecondLevelActivity
        implements OwnedGuestEditFragment.UpdateFriendListener,
        OwnedGuestFragment.ChangeFriendAvatarListener, OwnedGuestFragment.OnSendInvitationListener,
        PendingInvitationFragment.PendingInvitationListener,
        RegisteredGuestDetailFragment.OnSharingPermissionChangedListener,
        SendInvitationFragment.OnInvitationSentListener,
        BaseGuestDetailFragment.OnGuestRemovedListener {

    public static Intent createIntent(Context context, FragmentNavigationEntry friendSelectorEntry) {
        Intent intent = new Intent(context, FriendDetailActivity.class);
        intent.putExtra("SecondLevelActivity.PendingNavigation", friendSelectorEntry);
        return intent;
    }

    @Override
    public void onGuestRemoved(UIFriend friendGuestRemoved) {
        // Uses RESULT_OK rather than a private code, so the caller recognises a removal by the
        // REMOVED_GUEST extra.
        setResult(RESULT_OK, new Intent().putExtra("REMOVED_GUEST", friendGuestRemoved));
        onDismiss();
    }

    @Override
    public void onSharingPermissionChanged(UIRegisterFriend updateRegisterFriend) {
        // Sets a result only, with no dismiss: the user stays on the detail screen, and each
        // further permission change replaces the previous result.
        setResult(RESULT_OK,
                new Intent().putExtra("REGISTERED_GUEST_UPDATED_KEY", updateRegisterFriend));
    }

    @Override
    public void invitationCanceled(UIFriend uiFriend) {
        // The status is changed on the passed object itself, so the caller receives the friend
        // already marked ALREADY_CONNECTED.
        uiFriend.setStatus(FriendConnectionStatus.ALREADY_CONNECTED);
        setResult(RESULT_INVITATION_CANCELED, new Intent().
                putExtra("INVITATION_CANCELED", uiFriend));
        onDismiss();
    }

    @Override
    public void invitationResent() {
        // Sets no extra and does not dismiss, so the panel stays open after a resend and a later
        // callback may still replace this result.
        setResult(RESULT_INVITATION_RESENT);
    }

    @Override
    public void onChangeFriendAvatarListener(UIFriend friend, Fragment listenerFragment) {
        // The selector entry is only built, not navigated here. It travels as an intent extra to
        // FriendAvatarSelectorActivity, which runs it in its own panel.
        FragmentNavigationEntry friendSelectorEntry = navigator.to(FriendAvatarSelectorFragment.newInstance(friend))
                .noPush().build();
        // Bundles the entry, the asking fragment, the launch intent and request code
        // UPDATE_AVATAR_CODE for openFriendPanelActivity.
        FriendNavigatorImpl.NavigationInformation navigationInfo =
                new FriendNavigatorImpl.NavigationInformation(friendSelectorEntry).withListenerFragment(listenerFragment)
                        .withIntent(FriendAvatarSelectorActivity.createIntent(this, friendSelectorEntry))
                        .withRequestCode(UPDATE_AVATAR_CODE);
        openFriendPanelActivity(this, navigationInfo);
    }

    @Override
    public void onUpdatedFriendAvatarListener(UIFriend friend) {
        Intent intent = new Intent().putExtra("OWNED_GUEST_CHANGED_AVATAR_RESULT", friend);
        // Sets RESULT_AVATAR_CHANGED (10002) without dismissing, so a later edit, removal or
        // invitation callback can still replace it.
        setResult(RESULT_AVATAR_CHANGED, intent);
    }

    @Override
    public void onChangeFriendListener(UIFriend uiFriend, Fragment listenerFragment) {
        // Empties the header's right container before the edit screen is pushed, so no views left
        // in that slot carry over onto it.
        clearSnowballHeader();
        // The cast requires uiFriend to be a UIManagedFriend; any other UIFriend subtype throws
        // ClassCastException here.
        navigator.to(OwnedGuestEditFragment.newInstance((UIManagedFriend) uiFriend))
                .withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public void onUpdatedFriendListener(UIFriend friend) {
        Intent intent = new Intent().putExtra("OWNED_GUEST_CHANGED_AVATAR_RESULT", friend);
        // RESULT_INFO_CHANGED reuses the avatar-result extra key, so the caller reads the friend
        // the same way for both codes.
        setResult(RESULT_INFO_CHANGED, intent);
        // Kept so getUpdatedManagedFriend can return the edited friend after the step back. It
        // stays null until the first edit, and each later edit replaces it.
        this.updatedMangedFriend = (UIManagedFriend) friend;
        // we need to go one back. If not, we will continue in the edit fragment
        navigator.navigateOneStepBack();
    }

    @Override
    public UIManagedFriend getUpdatedManagedFriend() {
        return updatedMangedFriend;
    }

    protected void clearSnowballHeader() {
        snowballHeader.getRightViewContainer().removeAllViews();
    }

    @Override
    public void onSendInvitation(UIFriend uiFriend) {
        navigator.to(SendInvitationFragment.newInstance(uiFriend)).
                withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public void invitationSent() {
        // Dismisses after sending, unlike invitationResent, which leaves the panel open.
        setResult(RESULT_SEND_INVITATION);
        onDismiss();
    }

    /**
     * Codes 10000 to 10004 go back to the caller through setResult. They overlap numerically with
     * FriendLandingActivity's request codes but belong to the separate result-code space.
     */
    private static final int RESULT_INFO_CHANGED = 10003;
    private static final int RESULT_AVATAR_CHANGED = 10002;
    private static final int RESULT_INVITATION_CANCELED = 10000;
    private static final int RESULT_INVITATION_RESENT = 10001;
    private static final int RESULT_SEND_INVITATION = 10004;
    /**
     * Request code for the nested avatar selector panel, numbered apart from the result codes
     * above.
     */
    private static final int UPDATE_AVATAR_CODE = 10005;
    private UIManagedFriend updatedMangedFriend;

}
