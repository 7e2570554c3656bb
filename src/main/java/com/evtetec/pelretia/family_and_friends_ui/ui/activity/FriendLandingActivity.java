/*
 * Entry activity for the family-and-friends area: it shows the landing list fragment and opens
 * each follow-up screen in a separate panel activity. A click on a friend is routed by invitation
 * state, friend subtype and ownership to one detail fragment. That fragment is built as a
 * navigation entry, wrapped in a FriendDetailActivity intent and launched with a request code that
 * names the case. Adding a guest takes the same route through AddGuestActivity, with the landing
 * fragment passed along as listener. Besides the landing fragment, only the disclaimer screen is
 * navigated to within this activity itself.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.widget.Toast;

import com.evtetec.pelretia.aligator.FragmentNavigationEntry;
import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.model.UIFriend;
import com.evtetec.pelretia.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.pelretia.family_and_friends_ui.model.UIPerson;
import com.evtetec.pelretia.family_and_friends_ui.model.UIRegisterFriend;
import com.evtetec.pelretia.family_and_friends_ui.ui.activity.base.FriendBaseActivity;
import com.evtetec.pelretia.family_and_friends_ui.ui.activity.base.FriendNavigatorImpl;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.AddGuestFragment;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.FriendLandingFragment;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.OwnedGuestFragment;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.PendingInvitationFragment;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.RegisteredGuestDetailFragment;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.UnownedGuestFragment;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.base.NoLayoutInteractionFragment;
import com.evtetec.pelretia.support.anim.SnowballNextFlowAnimation;
import com.google.common.base.Strings;

import java.util.ArrayList;

public class FriendLandingActivity extends FriendBaseActivity implements FriendLandingFragment.FriendLandingFragmentListener {

    /**
     * One request code per kind of screen launched, so each returning result can be matched to the
     * case that opened it.
     */
    private static final int ADD_GUEST = 10000;
    private static final int REGISTERED_GUEST = 10001;
    private static final int GUEST_DETAILS = 10002;
    private static final int MANAGED_GUEST_READONLY = 10003;
    private static final int PENDING_INVITATION_DETAILS = 10004;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_friend_landing;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation; when the activity is recreated from saved state, this
        // navigation is skipped so the landing screen is not added a second time.
        if (savedInstanceState == null) {
            // Without logged-in user data the activity closes and shows a toast instead of the
            // list.
            if (authenticationManager.getUserData() == null) {
                finish();
                Toast.makeText(this, "You must login first", Toast.LENGTH_LONG).show();
            } else {
                navigator
                        .to(FriendLandingFragment.newInstance())
                        .withLoginCheck()
                        .noPush()
                        .navigate();
            }
        }

    }

    @Override
    public void onAddGuestItemClick(FriendLandingFragment originatorFragment, ArrayList<UIPerson> friendsList) {
        // The entry is built but not navigated here. AddGuestActivity receives it in its intent
        // and returns RESULT_OK once a guest has been added.
        Fragment addGuestFragment = AddGuestFragment.newInstance(friendsList);
        FragmentNavigationEntry currentEntry = navigator.to(addGuestFragment).noPush().build();
        openFriendPanelActivity(this, new FriendNavigatorImpl.NavigationInformation(currentEntry).withRequestCode(ADD_GUEST)
                .withListenerFragment(originatorFragment).withIntent(AddGuestActivity.createIntent(this, currentEntry)));
    }

    @Override
    public void onGuestClick(FriendLandingFragment originatorFragment, UIFriend friend, boolean attachPhotoPrivilege) {
        // A pending invitation takes precedence over subtype: any friend with a pending
        // invitation, managed or registered, opens PendingInvitationFragment with
        // PENDING_INVITATION_DETAILS.
        if (!friend.isInvitationPending()) {
            if (friend instanceof UIManagedFriend) { // guest
                UIManagedFriend guest = (UIManagedFriend) friend;
                // Guests managed by the user get OwnedGuestFragment with GUEST_DETAILS; guests
                // managed by someone else get UnownedGuestFragment with MANAGED_GUEST_READONLY.
                if (guest.isManagedByMe()) { // managed guest
                    startDetailFriendActivityForResult(
                            OwnedGuestFragment.newInstance(guest, attachPhotoPrivilege), originatorFragment, GUEST_DETAILS);
                } else {
                    startDetailFriendActivityForResult(
                            UnownedGuestFragment.newInstance(guest), originatorFragment, MANAGED_GUEST_READONLY);
                }
            } else if (friend instanceof UIRegisterFriend) { // registered
                UIRegisterFriend registerFriend = (UIRegisterFriend) friend;
                // A registered friend with a null or empty xid opens nothing. A non-pending friend
                // that is neither managed nor registered also falls through with no action.
                if (!Strings.isNullOrEmpty(friend.getXid())) { // check xid not null to open the detail
                    startDetailFriendActivityForResult(
                            RegisteredGuestDetailFragment.newInstance(registerFriend), originatorFragment, REGISTERED_GUEST);
                }
            }
        } else {
            startDetailFriendActivityForResult(PendingInvitationFragment.newInstance(friend, attachPhotoPrivilege),
                    originatorFragment, PENDING_INVITATION_DETAILS);
        }

    }


    @Override
    public void onAcceptInvitationDisclaimerClicked() {
        // The disclaimer is a layout-only fragment given its layout, title and description
        // resources. It is pushed inside this activity with the forward animation rather than
        // opened in a panel.
        NoLayoutInteractionFragment disclaimerFragment = NoLayoutInteractionFragment.newInstance(R.layout.fragment_accept_invitation_legal_description,
                R.string.accept_invitation_screen_title,
                R.string.accept_invitation_screen_description);
        navigator.to(disclaimerFragment).withAnimations(new SnowballNextFlowAnimation()).navigate();
    }


    /**
     * Shared path for every detail case: builds the entry without navigating, then opens it inside
     * FriendDetailActivity with the given request code and the originating landing fragment as
     * listener.
     */
    private void startDetailFriendActivityForResult(Fragment newFragment, Fragment originatorFragment, int requestCode) {
        FragmentNavigationEntry currentEntry = navigator.to(newFragment).noPush().build();
        openFriendPanelActivity(this, new FriendNavigatorImpl.NavigationInformation(currentEntry).withRequestCode(requestCode)
                .withListenerFragment(originatorFragment).withIntent(FriendDetailActivity.createIntent(this, currentEntry)));
    }
}
