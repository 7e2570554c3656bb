/*
 * Declares four UI operations on friends: create a managed friend, fetch suggested friends, and
 * invite a managed or a registered guest. Each returns a response event that carries either the
 * operation's result or the exception it hit. The interface also extends CacheContextModifier,
 * parameterized with its own type.
 */
package com.evtetec.pelretia.fastpassui.commons.manager;

import com.evtetec.pelretia.fastpassui.commons.models.FastPassSuggestedFriendEntries;
import com.evtetec.pelretia.midichlorian.CacheContextModifier;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;
import com.evtetec.pelretia.service.model.fnf.Friend;

public interface FastPassFriendManager extends CacheContextModifier<FastPassFriendManager> {

    @UIEvent
    CreateManagedFriendEvent createManagedFriend(Friend friend);

    @UIEvent
    RetrieveSuggestedFriendsListEvent retrieveSuggestedFriendsList();

    @UIEvent
    InviteManagedGuestEvent inviteManagedGuest(Friend myFriend, Friend newFriend);

    @UIEvent
    InviteRegisteredGuestEvent inviteRegisteredGuest(Friend friend);

    class RetrieveSuggestedFriendsListEvent extends ResponseEvent<FastPassSuggestedFriendEntries> {
    }

    /**
     * Alongside the result, carries two friends: myFriend gets the friend returned by the API and
     * theirFriend the friend that was submitted. The implementation sets both only after a
     * successful call.
     */
    class CreateManagedFriendEvent extends ResponseEvent<Friend> {

        private Friend myFriend;
        private Friend theirFriend;

        public Friend getMyFriend() {
            return myFriend;
        }

        public void setMyFriend(Friend theirFriend) {
            this.myFriend = theirFriend;
        }

        public Friend getTheirFriend() {
            return theirFriend;
        }

        public void setTheirFriend(Friend newFriend) {
            this.theirFriend = newFriend;
        }
    }

    class InviteRegisteredGuestEvent extends ResponseEvent<Friend> {
    }

    /**
     * Both friends are fixed at construction, before the API call runs, so a failed event still
     * holds them.
     */
    class InviteManagedGuestEvent extends ResponseEvent<Void> {

        private Friend myFriend;
        private Friend theirFriend;

        public InviteManagedGuestEvent(Friend myFriend, Friend theirFriend) {
            this.myFriend = myFriend;
            this.theirFriend = theirFriend;
        }
    }
}
