/*
 * Create-party variant of the add-guest screen. After a guest is created, the base flow calls
 * retrieveAllPartyMembers, which here also asks FastPassManager for party members grouped by
 * relationship. The answer is handed to the host with or without the member list. The event
 * handlers are re-declared with @Subscribe and only forward to the base class.
 */
package com.evtetec.pelretia.fastpassui.add_guest;

import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassFriendManager;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class FastPassAddAGuestForCreatePartyFragment extends FastPassAddAGuestFragment {

    public static FastPassAddAGuestForCreatePartyFragment newInstance() {
        return new FastPassAddAGuestForCreatePartyFragment();
    }

    /**
     * Declared here rather than inherited, so it is filled only through this class's own inject
     * overload in doInjectDependencies.
     */
    @Inject
    FastPassManager fastPassManager;

    @Override
    protected void retrieveAllPartyMembers() {
        // The base step runs first, then the request is made. Its result comes back in the handler
        // below.
        super.retrieveAllPartyMembers();
        fastPassManager.getAllPartyMembersModelGroupByRelationship(true);
    }

    @Subscribe
    public void onAllPartyMembersModelGroupByRelationshipEvent(FastPassManager.AllPartyMembersModelGroupByRelationshipEvent
                                                                       allPartyMembersModelGroupByRelationshipEvent) {
        // Success hands over the loaded members. On failure the guest is still reported, because
        // creation has already succeeded.
        if (allPartyMembersModelGroupByRelationshipEvent.isSuccess()) {
            addAGuestActions.guestCreatedAndInviteSent(friend, allPartyMembersModelGroupByRelationshipEvent.getPayload());
        }
        else {
            addAGuestActions.guestCreated(friend);
        }
    }

    @Override
    @Subscribe
    public void onRetrieveSuggestedFriendsListEvent(FastPassFriendManager.RetrieveSuggestedFriendsListEvent retrieveSuggestedFriendsListEvent) {
        super.onRetrieveSuggestedFriendsListEvent(retrieveSuggestedFriendsListEvent);
    }

    @Override
    @Subscribe
    public void onCreateFriend(FastPassFriendManager.CreateManagedFriendEvent createManagedFriendEvent) {
        super.onCreateFriend(createManagedFriendEvent);
    }

    @Override
    @Subscribe
    public void onInviteRegisteredGuest(FastPassFriendManager.InviteRegisteredGuestEvent inviteRegisteredGuestEvent) {
        super.onInviteRegisteredGuest(inviteRegisteredGuestEvent);
    }

    @Override
    @Subscribe
    public void onInviteManagedGuest(FastPassFriendManager.InviteManagedGuestEvent inviteManagedGuestEvent) {
        super.onInviteManagedGuest(inviteManagedGuestEvent);
    }

    @Override
    protected void doInjectDependencies(FastPassUIComponent fastPassUIComponent) {
        fastPassUIComponent.inject(this);
    }

    @Override
    protected String getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_add_a_guest_fragment_title);
    }

}
