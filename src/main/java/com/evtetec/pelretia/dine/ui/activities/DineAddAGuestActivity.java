/*
 * Screen that hosts the add-guest fragment and acts as its DineAddGuestListener. It shows the
 * fragment when first created. It forwards suggested-friend lookups, using the signed-in user's
 * swid, and guest creation to the friend manager. It leaves by going back once a guest is created.
 */
package com.evtetec.pelretia.dine.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.dine.ui.add_guest.DineAddAGuestFragment;
import com.evtetec.pelretia.dine.ui.commons.navigation.DineAddGuestListener;
import com.evtetec.pelretia.friendsservices.model.Friend;

public class DineAddAGuestActivity extends DineBaseActivity implements DineAddGuestListener {


  /**
   * Carries no extras, because the screen needs no input to start.
   */
  public static Intent createIntent(Context context) {
    Intent intent = new Intent(context, DineAddAGuestActivity.class);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs only on a fresh start; on recreation from a saved state the restored fragment is kept.
    if (savedInstanceState == null) {
      navigateToAddNewGuest();
    }
  }

  public void navigateToAddNewGuest() {
    Fragment fragment = DineAddAGuestFragment.newInstance();
    navigator.to(fragment).noPush().navigate();
  }

  @Override
  public void onGuestSuccessfullyCreated() {
    // Reuses the back action to close the screen once the guest exists.
    onBackPressed();
  }

  @Override
  public void retrieveSuggestedFriendsList() {
    // The suggestions are looked up for the currently authenticated user's swid.
    getFriendManager().retrieveSuggestedFriendsList(getAuthenticationManager().getUserSwid());
  }

  @Override public void createManagedFriendAndInvite(Friend friendToCreate, boolean shouldInvite,
      Friend selectedSuggestedFriend) {
    getFriendManager().createManagedFriendAndInvite(friendToCreate, shouldInvite, selectedSuggestedFriend);
  }
}
