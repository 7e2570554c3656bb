/*
 * Turns a Friend into the nested body used to create a friend. The body has a profile with a
 * PersonName built from the friend and the birth date, a friends-and-family section with the group
 * and access classifications, and optional preferences with the avatar id. All values are taken
 * once in the constructor. The nested holder classes are private and can be reached only through
 * the getters.
 */
package com.evtetec.pelretia.service.model.fnf;

import java.io.Serializable;

public class FriendCreationReqBody implements Serializable {

	private static final long serialVersionUID = 1L;

	private final LocalProfile profile;
	private final FriendsAndFamily friendsAndFamily;
	private final Preferences preferences;

	public FriendCreationReqBody(Friend friend) {
		// Gender, age, guest type, identifiers and links of the friend are not put into this body.
		PersonName name = new PersonName(friend);
		this.profile = new LocalProfile(name, friend.getDateOfBirth());

		// Both wrappers are always created, even when a classification is null, so the section is
		// present with a null name inside.
		this.friendsAndFamily = new FriendsAndFamily(friend.getGroupClassification(), friend.getAccessClassification());

		Friend.PelretiaAvatar pelretiaAvatar = friend.getPelretiaAvatar();
		// Preferences is null when the friend has no avatar; otherwise it carries the avatar id,
		// and favoriteCharacterIdentifier is always null from here.
		this.preferences = pelretiaAvatar != null ? new Preferences(pelretiaAvatar.getId(), null) : null;
	}

	public LocalProfile getProfile() {
		return profile;
	}

	public Preferences getPreferences() {
		return preferences;
	}

	public FriendsAndFamily getFriendsAndFamily() {
		return friendsAndFamily;
	}

	private final static class FriendsAndFamily implements Serializable {

		private static final long serialVersionUID = 1L;

		private final GroupClassification groupClassification;

		private final AccessClassification accessClassification;

		/**
		 * Wraps each type in its own object that holds it as name, giving a nested layout rather
		 * than bare values.
		 */
		public FriendsAndFamily(GroupClassificationType groupClassificationType,
				AccessClassificationType accessClassificationType) {

			this.groupClassification = new GroupClassification(groupClassificationType);
			this.accessClassification = new AccessClassification(accessClassificationType);
		}

		public GroupClassification getGroupClassification() {
			return groupClassification;
		}

		public AccessClassification getAccessClassification() {
			return accessClassification;
		}
	}

	private final static class LocalProfile implements Serializable {

		private static final long serialVersionUID = 1L;

		private PersonName name;
		private final String dateOfBirth;

		public LocalProfile(PersonName name, String dateOfBirth) {
			this.name = name;
			this.dateOfBirth = dateOfBirth;
		}

		public PersonName getName() {
			return name;
		}

		public String getDateOfBirth() {
			return dateOfBirth;
		}
	}

	private final static class GroupClassification implements Serializable {

		private static final long serialVersionUID = 1L;

		private final GroupClassificationType name;

		public GroupClassification(GroupClassificationType name) {
			this.name = name;
		}

		public GroupClassificationType getName() {
			return name;
		}
	}

	private final static class AccessClassification implements Serializable {

		private static final long serialVersionUID = 1L;

		private final AccessClassificationType name;

		public AccessClassification(AccessClassificationType name) {
			this.name = name;
		}

		public AccessClassificationType getName() {
			return name;
		}
	}

	private final static class Preferences implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String avatarIdentifier;

		private final String favoriteCharacterIdentifier;

		public Preferences(String avatarIdentifier, String favoriteCharacterIdentifier) {
			this.avatarIdentifier = avatarIdentifier;
			this.favoriteCharacterIdentifier = favoriteCharacterIdentifier;
		}

		public String getAvatarIdentifier() {
			return avatarIdentifier;
		}

		public String getFavoriteCharacterIdentifier() {
			return favoriteCharacterIdentifier;
		}
	}
}
