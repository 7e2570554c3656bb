package com.evtetec.pelretia.family_and_friends_ui.manager;

import com.evtetec.pelretia.family_and_friends_ui.model.UIFriend;
import com.evtetec.pelretia.family_and_friends_ui.model.UIFriendsLanding;
import com.evtetec.pelretia.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.pelretia.family_and_friends_ui.model.UIPerson;
import com.evtetec.pelretia.family_and_friends_ui.model.UIReceivedInvitation;
import com.evtetec.pelretia.family_and_friends_ui.model.UIRegisterFriend;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;

import java.util.List;

/**
 * A manager for friends
 */
public interface FriendManager {

	/**
	 * Event to indicate that a managed guest should be updated.
	 */
	@UIEvent
	UpdateManagedFriendEvent updateManagedFriend(UIPerson uiPerson);

	/**
	 * Event to indicate that an un-managed guest should be updated.
	 */
	@UIEvent
	UpdateUnManagedFriendEvent updateUnManagedFriend(UIRegisterFriend uiRegisterFriend);

	/**
	 * Event to indicate that a managed guest should be created.
	 */
	@UIEvent
	ManagedFriendCreatedEvent createManagedFriend(UIManagedFriend uiManagedFriendToAdd);

	/**
	 * Event to indicate that a managed guest should be created and a invite should be sent.
	 */
	@UIEvent
	ManagedFriendCreatedAndInvitedEvent createManagedFriendAndInvite(UIManagedFriend uiManagedFriendToAdd);

	/**
	 * Event to fetch friends by plans and invitations.
	 */
	@UIEvent
	FriendsByPlansAndInvitationsEvent fetchFriendsByPlans(boolean refresh);

	/**
	 * Event to sent a friend invitation.
	 */
	@UIEvent
	SendInvitationEvent sendInvitation(UIManagedFriend uiFriend);

	/**
	 * Event to resend a friend invitation.
	 */
	@UIEvent
	ResendInvitationEvent resendInvitation(String uiFriendId);

	/**
	 * Event to revoke a friend invitation.
	 */
	@UIEvent
	RevokeInviteEvent revokeInvite(String uiFriendId);

	/**
	 * The matching persons arrive as the payload of the returned event.
	 */
	@UIEvent
	SuggestedFriendsEvent fetchSuggestedFriends(String keyword);

	/**
	 * The result payload is a Boolean, not the added persons.
	 */
	@UIEvent
	AddSuggestedFriendsEvent addSuggestedFriends(List<UIPerson> suggestedFriendsSelected);

	/**
	 * The event keeps the invitation that was acted on, so a handler can tell which one completed.
	 */
	@UIEvent
	AcceptInvitationEvent acceptInvitation(UIReceivedInvitation receivedInvitation);

	@UIEvent
	DeclineInvitationEvent declineInvitation(UIReceivedInvitation receivedInvitation);

	/**
	 * Event to disconnect with a friend.
	 */
	@UIEvent
	DisconnectManagedFriendEvent disconnectManagedFriend(UIFriend friendToDisconnectWith);

	@UIEvent
	DisconnectUnmanagedFriendEvent disconnectUnmanagedFriend(UIFriend friendToDisconnectWith);

	/**
	 * The signed-in user and the friends of the guest with this swid arrive as the payload of the
	 * returned event.
	 */
	@UIEvent
	FriendsAndUserEvent fetchFriendsAndUser(String swid);

	/**
	 * Event to update the global share permission setting.
	 */
	@UIEvent
	UpdateGlobalSharePermissionEvent updateGlobalSharePermission(boolean sharingFriends);

	/**
	 * The payload is Void. The resulting setting is read from isSharingFriends instead.
	 */
	class UpdateGlobalSharePermissionEvent extends ResponseEvent<Void> {

		private boolean sharingFriends;

		public boolean isSharingFriends() {
			return sharingFriends;
		}

		void setSharingFriends(boolean sharingFriends) {
			this.sharingFriends = sharingFriends;
		}
	}
	
	class RevokeInviteEvent extends ResponseEvent<Void> {
		
		/**
		 * Stays false unless the revoke failed because of a conflict.
		 */
		private boolean failDueToConflict;
		
		/**
		 * @return true if conflict occurs when try to revoke invite, false otherwise
		 */
		public boolean isFailDueToConflict() {
			return failDueToConflict;
		}

		void setFailDueToConflict(boolean failDueToConflict) {
			this.failDueToConflict = failDueToConflict;
		}
	}
	
	class ResendInvitationEvent extends ResponseEvent<Void> {
	}
	
	class SendInvitationEvent extends ResponseEvent<Void> {
	}

	class UpdateUnManagedFriendEvent extends ResponseEvent<UIRegisterFriend> {
	}

	class UpdateManagedFriendEvent extends ResponseEvent<UIManagedFriend> {
	}

	class DisconnectManagedFriendEvent extends ResponseEvent<UIFriend> {
	}

	class DisconnectUnmanagedFriendEvent extends ResponseEvent<UIFriend> {
	}

	class ManagedFriendCreatedAndInvitedEvent extends ResponseEvent<UIManagedFriend> {
	}

	class ManagedFriendCreatedEvent extends ResponseEvent<UIManagedFriend> {
	}

	class FriendsByPlansAndInvitationsEvent extends ResponseEvent<UIFriendsLanding> {
	}

	class DeclineInvitationEvent extends ResponseEvent<Void> {

		/**
		 * Package-private, so it is filled in from within this package.
		 */
		UIReceivedInvitation invitation;

		public UIReceivedInvitation getInvitation() {
			return invitation;
		}
	}

	class AcceptInvitationEvent extends ResponseEvent<Void> {

		UIReceivedInvitation invitation;

		public UIReceivedInvitation getInvitation() {
			return invitation;
		}
	}

	class FriendsAndUserEvent extends ResponseEvent<List<UIFriend>> {
	}

	class AddSuggestedFriendsEvent extends ResponseEvent<Boolean> {
	}

	class SuggestedFriendsEvent extends ResponseEvent<List<UIPerson>> {
	}

}
