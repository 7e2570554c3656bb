/*
 * Declares friend operations: listing the user's friends, listing suggested friends for a guest
 * ID, and creating a friend with an optional invite. Each method carries @UIEvent and returns an
 * empty ResponseEvent subclass whose type argument fixes the payload type.
 */
package com.evtetec.pelretia.dine.ui.commons.service.manager;

import com.evtetec.pelretia.dine.ui.commons.ResponseEvent;
import com.evtetec.pelretia.friendsservices.model.Friend;
import com.evtetec.pelretia.friendsservices.model.FriendEntries;
import com.evtetec.pelretia.friendsservices.model.SuggestedFriendEntries;
import com.evtetec.pelretia.midichlorian.CacheContextModifier;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;

public interface FriendManager extends CacheContextModifier<FriendManager> {

   class RetrieveFriendsEvent extends ResponseEvent<FriendEntries> {}

   class RetrieveSuggestedFriendsListEvent extends ResponseEvent<SuggestedFriendEntries> {}


   class CreateFriendAndInviteEvent extends ResponseEvent<Friend>{}

   @UIEvent
   RetrieveFriendsEvent retrieveFriends();

   @UIEvent
   RetrieveSuggestedFriendsListEvent retrieveSuggestedFriendsList(String guestId);

   /**
    * The sendInviteFlag decides whether an invite goes with the created friend, and the result's
    * payload is a single Friend.
    */
   @UIEvent
   CreateFriendAndInviteEvent createManagedFriendAndInvite( Friend friend, boolean sendInviteFlag , Friend userProfileFriend);


}
