package com.evtetec.pelretia.fastpassui.add_guest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.pelretia.fastpassui.animation.SnowballNextFlowAnimation;
import com.evtetec.pelretia.fastpassui.commons.FastPassTranslucentSecondLevelActivity;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyMemberGroupByRelationship;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassFriendModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassSuggestedFriend;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Hosts the add-guest flow. The ENTITLEMENT_ID extra picks the manage-party fragment, and its
 * absence picks the create-party fragment. The fragments report back through
 * FastPassAddAGuestActions. A created guest finishes the activity with RESULT_OK, EXTRA_FRIEND
 * and, when loaded, EXTRA_PARTY_MEMBERS. A duplicate moves to the duplicated-guest screen.
 */
public class FastPassAddAGuestActivity extends FastPassTranslucentSecondLevelActivity
    implements FastPassAddAGuestFragment.FastPassAddAGuestActions {

    public static Intent createIntent(Context context) {
        return new Intent(context, FastPassAddAGuestActivity.class);
    }

    /**
     * Adding the entitlement id switches onCreate to the manage-party variant.
     */
    public static Intent createIntent(Context context, String entitlementId) {
        Intent intent = FastPassAddAGuestActivity.createIntent(context);
        intent.putExtra("ENTITLEMENT_ID", entitlementId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedTransitionHelper.initSecondLevelActivityTransition();

        // The first fragment is added only on a fresh start. After recreation the framework
        // restores the fragment stack, so adding it again would stack a duplicate.
        if(savedInstanceState == null){
            if(getIntent().hasExtra("ENTITLEMENT_ID")){
                String entitlementId = getIntent().getStringExtra("ENTITLEMENT_ID");
                navigator.to(FastPassAddAGuestForManagePartyFragment.newInstance(entitlementId)).navigate();
            }else{
                navigator.to(FastPassAddAGuestForCreatePartyFragment.newInstance()).navigate();
            }
        }
    }

    @Override
    public void guestCreated(FastPassFriendModel friendModel) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("EXTRA_FRIEND", friendModel);
        finishActivityWithOkResult(resultIntent);
    }

    /**
     * This overload is not part of the interface. It is reached through guestCreatedAndInviteSent
     * and adds the party members to the result.
     */
    public void guestCreated(FastPassFriendModel friendModel,
                             List<FastPassBasePartyMemberGroupByRelationship> partyMembers) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("EXTRA_FRIEND", friendModel);
        // The list is copied into an ArrayList because putParcelableArrayListExtra requires that
        // type.
        resultIntent.putParcelableArrayListExtra("EXTRA_PARTY_MEMBERS",
                Lists.newArrayList(partyMembers));
        finishActivityWithOkResult(resultIntent);
    }

    /**
     * The result is set before dismissing so that the caller receives RESULT_OK with this Intent.
     */
    private void finishActivityWithOkResult(Intent resultIntent) {
        setResult(RESULT_OK, resultIntent);
        onDismiss();
    }

    @Override
    public void guestCreatedAndInviteSent(FastPassFriendModel friendModel,
                                          List<FastPassBasePartyMemberGroupByRelationship> partyMembers) {
        guestCreated(friendModel, partyMembers);
    }

    @Override
    public void guestDuplicated(FastPassFriendModel friendModel,
                                List<FastPassSuggestedFriend> suggestedFriendsModel) {
        navigator.to(FastPassAddADuplicatedGuestFragment.newInstance(friendModel, suggestedFriendsModel))
                .withAnimations(new SnowballNextFlowAnimation())
                .navigate();
    }

    @Override
    public void guestCreationFlowCancelled() {
        // No result is set, so the caller receives RESULT_CANCELED with no data.
        finish();
    }
}
