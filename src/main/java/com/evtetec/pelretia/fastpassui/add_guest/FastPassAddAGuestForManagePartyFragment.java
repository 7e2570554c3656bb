/*
 * Adds a guest while the party of one entitlement is being managed. The entitlement id is passed
 * in through the fragment arguments and read back in onCreate. Once the inherited flow reaches
 * retrieveAllPartyMembers, this class asks FastPassManager for that entitlement's party. The
 * resulting event decides whether the activity hears that the guest was created and invited,
 * together with the grouped party members, or only that the guest was created. The base event
 * handlers are declared again here with @Subscribe so that the Otto bus delivers them to this
 * class.
 */
package com.evtetec.pelretia.fastpassui.add_guest;

import android.os.Bundle;

import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassFriendManager;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Fragment to add a guest while managing the party of an entitlement.
 */
public class FastPassAddAGuestForManagePartyFragment extends FastPassAddAGuestFragment {

  private String entitlementId;
  @Inject
  FastPassManager fastPassManager;

  /**
   * Stores the id in the arguments bundle under the key that onCreate reads, so the fragment
   * framework restores it when the fragment is recreated.
   */
  public static FastPassAddAGuestForManagePartyFragment newInstance(String entitlementId) {
    final Bundle bundle = new Bundle();
    bundle.putString("ENTITLEMENT_ID", entitlementId);
    final FastPassAddAGuestForManagePartyFragment fragment = new FastPassAddAGuestForManagePartyFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Requires creation through newInstance, because without arguments getArguments returns null
    // here.
    entitlementId = getArguments().getString("ENTITLEMENT_ID");
  }

  @Override
  protected void retrieveAllPartyMembers() {
    super.retrieveAllPartyMembers();
    // The super call only changes the loader message, and the loader stays visible. This request
    // does the actual work, and its answer arrives in onPartyForEntitlementEvent.
    fastPassManager.getPartyForEntitlement(entitlementId, true);
  }

  @Subscribe
  public void onPartyForEntitlementEvent(FastPassManager.PartyForEntitlementEvent partyForEntitlementEvent) {

    // The guest already exists at this point, so a failed party fetch still reports a created
    // guest, just without the party list.
    if (partyForEntitlementEvent.isSuccess()) {
      // friend is the base class model, which already holds the xid and guid set in
      // onCreateFriend.
      addAGuestActions.guestCreatedAndInviteSent(friend,
          partyForEntitlementEvent.getPartyMembersGroupByRelationShip());
    } else {
      addAGuestActions.guestCreated(friend);
    }
  }

  // It just overrides the methods annotated by the @Subscribe in the super
  // class
  // otherwise they wouldn't receive the event
  @Override
  @Subscribe
  public void onRetrieveSuggestedFriendsListEvent(
      FastPassFriendManager.RetrieveSuggestedFriendsListEvent retrieveSuggestedFriendsListEvent) {
    super.onRetrieveSuggestedFriendsListEvent(retrieveSuggestedFriendsListEvent);
  }

  @Override
  @Subscribe
  public void onCreateFriend(FastPassFriendManager.CreateManagedFriendEvent addFriendEvent) {
    super.onCreateFriend(addFriendEvent);
  }

  @Subscribe
  @Override
  public void onInviteRegisteredGuest(FastPassFriendManager.InviteRegisteredGuestEvent inviteRegisteredGuestEvent) {
    super.onInviteRegisteredGuest(inviteRegisteredGuestEvent);
  }

  @Override
  @Subscribe
  public void onInviteManagedGuest(FastPassFriendManager.InviteManagedGuestEvent inviteManagedGuestEvent) {
    super.onInviteManagedGuest(inviteManagedGuestEvent);
  }

  @Override
  protected void doInjectDependencies(FastPassUIComponent fastPassUiCpt) {
    // Injecting the concrete type fills this class's fastPassManager and the fields it inherits
    // from the base fragment.
    fastPassUiCpt.inject(this);
  }

  @Override
  protected String getHeaderContentDescription() {
    return getString(R.string.fp_accessibility_add_a_guest_fragment_title);
  }

}
