/*
 * Hosts the add-guest flow in a second-level panel. createIntent stores a prepared navigation
 * entry as an extra, the add-guest fragment reports success or a possible duplicate, and a
 * duplicate is routed to a DuplicatedGuestFragment whose answer closes the panel. Every path that
 * adds a guest sets RESULT_OK before dismissing, while declining dismisses without setting a
 * result. Fragments can block the back button through preventBack while the flow must not be
 * interrupted.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.evtetec.pelretia.aligator.FragmentNavigationEntry;
import com.evtetec.pelretia.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.pelretia.family_and_friends_ui.model.UIPerson;
import com.evtetec.pelretia.family_and_friends_ui.ui.activity.base.FriendSecondLevelActivity;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.AddGuestFragment;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.DuplicatedGuestFragment;
import com.evtetec.pelretia.support.anim.SnowballNextFlowAnimation;

import java.util.ArrayList;

public class AddGuestActivity extends FriendSecondLevelActivity implements AddGuestFragment.OnGuestAddedListener,
        DuplicatedGuestFragment.OnDuplicatedGuestListener {


    /**
     * The entry travels as an extra under the same key that every createIntent in these activities
     * uses.
     */
    public static Intent createIntent(Context context, FragmentNavigationEntry fragmentNavigationEntry) {
        Intent intent = new Intent(context, AddGuestActivity.class);
        intent.putExtra("SecondLevelActivity.PendingNavigation", fragmentNavigationEntry);
        return intent;
    }


    @Override
    public void onGuestAdded() {
        setResult(RESULT_OK);
        onDismiss();
    }


    @Override
    public void onDuplicatedGuest(UIManagedFriend friend, ArrayList<UIPerson> friendsList) {
        // Pushes the duplicate-check screen with the forward animation, passing the candidate
        // guest and the existing friends list to compare against.
        navigator.to(DuplicatedGuestFragment.newInstance(friend, friendsList)).withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public void onAddGuest() {
        setResult(RESULT_OK);
        onDismiss();
    }

    @Override
    public void doNotAddGuest() {
        // No setResult here, so the caller receives whatever result was last set, which is
        // RESULT_CANCELED by default.
        onDismiss();
    }


    /*
    * Enables or disables the back button. Used to avoid interrupting guest add flow
    */
    @Override
    public void preventBack(boolean preventBack) {
        this.preventBack = preventBack;

    }

    @Override
    public void onBackPressed() {
        // While preventBack is true the press is swallowed entirely. The field starts false, so
        // back works until a fragment disables it.
        if (!preventBack) {
            super.onBackPressed();
        }

    }


    private boolean preventBack;

}
