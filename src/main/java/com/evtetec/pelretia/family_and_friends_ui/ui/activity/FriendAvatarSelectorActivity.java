/*
 * Panel activity for choosing a friend's avatar. It is launched with a prepared navigation entry.
 * When the selector fragment reports an updated friend, it returns RESULT_OK with that friend
 * under the OWNED_GUEST_CHANGED_AVATAR_RESULT extra and finishes at once.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.evtetec.pelretia.aligator.FragmentNavigationEntry;
import com.evtetec.pelretia.family_and_friends_ui.model.UIFriend;
import com.evtetec.pelretia.family_and_friends_ui.ui.activity.base.FriendSecondLevelActivity;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.FriendAvatarSelectorFragment;

public class FriendAvatarSelectorActivity extends FriendSecondLevelActivity implements FriendAvatarSelectorFragment.UpdateAvatarListener {


    public static Intent createIntent(Context context, FragmentNavigationEntry friendSelectorEntry) {
        Intent intent = new Intent(context, FriendAvatarSelectorActivity.class);
        intent.putExtra("SecondLevelActivity.PendingNavigation", friendSelectorEntry);
        return intent;
    }

    @Override
    public void onUpdateAvatarListener(UIFriend friend) {
        // FriendDetailActivity writes this same extra key for avatar and info changes, so every
        // one of these results carries the friend under one key.
        Intent intent = new Intent().putExtra("OWNED_GUEST_CHANGED_AVATAR_RESULT", friend);
        setResult(RESULT_OK, intent);
        finish();
    }

}
