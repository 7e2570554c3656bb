/*
 * Holds one person listed on an itinerary plan: identifiers, names, age, roles, redemption counts,
 * contact data and the access and group classifications used for permission checks. A Guest is
 * made only through Builder, either by setting fields one by one or from a GuestDTO, optionally
 * enriched by a ProfileDTO and a FriendDTO for the same guest. Equality uses only first name, last
 * name and age, while isUser matches on swid or xid. The static participant predicate is how
 * itinerary items pick out the guests whose roles include PARTICIPANT.
 */
package com.evtetec.pelretia.service.model.itinerary;

import com.evtetec.pelretia.service.dto.FriendDTO;
import com.evtetec.pelretia.service.dto.GuestDTO;
import com.evtetec.pelretia.service.dto.ProfileDTO;
import com.evtetec.pelretia.service.model.Avatar;
import com.evtetec.pelretia.service.model.GuestIdentifier;
import com.evtetec.pelretia.service.model.fnf.AccessClassificationType;
import com.evtetec.pelretia.service.model.fnf.GroupClassificationType;
import com.evtetec.pelretia.service.utils.Utility;
import com.google.common.base.Objects;
import com.google.common.base.Predicate;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

public class Guest implements Serializable {

	private static final long serialVersionUID = -8071707213247731409L;

	/**
	 * Roles are stored and compared as plain strings, so a role string from a DTO counts only if
	 * it equals an enum name exactly, e.g. "PARTICIPANT", case included.
	 */
	public enum Role {
		OWNER, // used for the "owner" of the plan
		PARTICIPANT // used for all other guests in the plan
	}
	
	/**
	 * Raw role strings as they came from the GuestDTO; may be null, in which case isParticipant
	 * returns false.
	 */
	private List<String> roles;
	private String ageGroup;
	/**
	 * Both redemption counts stay 0 when the builder or DTO never supplies them, so 0 cannot be
	 * told apart from "not given".
	 */
	private int redemptionsAllowed;
	private int redemptionsRemaining;
	private String xid;
	private String swid;
	private String guid;
	private String firstName;
	private String lastName;
	private String avatarId;
	private List<String> relationships;
	private String profileHref;
	private String guestId;
	private AccessClassificationType accessClassification;
	private GroupClassificationType groupClassification;
	private String groupClassificationDescription;
	private int age;
	private String guestType;
	private Avatar avatar;
	private List<GuestIdentifier> guestIdentifiers;
	private List<GuestDTO.PhoneDTO> phones;
	private List<GuestDTO.EmailDTO> emails;
	
	/**
	 * References are stored as handed over by the builder, so the lists here are the same
	 * instances the builder held, with no copy made.
	 */
	private Guest(Builder builder) {
		this.roles = builder.roles;
		this.ageGroup = builder.ageGroup;
		this.redemptionsAllowed = builder.redemptionsAllowed;
		this.redemptionsRemaining = builder.redemptionsRemaining;
		this.xid = builder.xid;
		this.swid = builder.swid;
		this.guid = builder.guid;
		this.firstName = builder.firstName;
		this.lastName = builder.lastName;
		this.avatarId = builder.avatarId;
		this.relationships = builder.relationships;
		this.profileHref = builder.profileHref;
		this.guestId = builder.guestId;
		this.accessClassification = builder.accessClassification;
		this.groupClassification = builder.groupClassification;
		this.groupClassificationDescription = builder.groupClassificationDescription;
		this.age = builder.age;
		this.guestType = builder.guestType;
		this.avatar = builder.avatar;
		this.guestIdentifiers = builder.guestIdentifiers;
		this.phones = builder.phones;
		this.emails = builder.emails;
	}
	
	/**
	 * Identifiers such as xid, swid and guid play no part: two guests both named "Ana Ruiz" and
	 * aged 30 are equal even with different xids. The getClass test keeps a subclass instance from
	 * ever equalling a plain Guest.
	 */
	@Override
	public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Guest guest = (Guest) obj;
        return Objects.equal(getFirstName(), guest.getFirstName())
        		&& Objects.equal(getLastName(), guest.getLastName())
        		&& Objects.equal(getAge(), guest.getAge());
	}
	
	/**
	 * Hashes the same three values equals compares, so equal guests always share a hash code.
	 */
	@Override
    public int hashCode() {
        return Objects.hashCode(getFirstName(), getLastName(), getAge());
    }
	
	public String getXid() {
		return xid;
	}
	
	public String getSwid() {
		return swid;
	}
	
	public String getGuid() {
		return guid;
	}
	
	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}
	
	public String getAvatarId() {
		return avatarId;
	}

	public List<String> getRelationships() {
		return relationships;
	}

	public String getGuestId() {
		return guestId;
	}

	public AccessClassificationType getAccessClassification() {
		return accessClassification;
	}

	public GroupClassificationType getGroupClassification() {
		return groupClassification;
	}

	public String getGroupClassificationDescription() {
		return groupClassificationDescription;
	}

	public int getAge() {
		return age;
	}

	public String getGuestType() {
		return guestType;
	}

	public Avatar getAvatar() {
		return avatar;
	}

	public List<GuestIdentifier> getGuestIdentifiers() {
		return guestIdentifiers;
	}

	/**
	 * Matches on either identifier, and each side requires this guest's value to be non-null
	 * first, so a null argument never matches: with swid "s1" and xid null, isUser("s1", "x9") is
	 * true and isUser(null, null) is false.
	 */
	public boolean isUser(String swid, String xid) {
		return ((getSwid() != null) && Objects.equal(getSwid(), swid))
				|| ((getXid() != null) && Objects.equal(getXid(), xid));
	}

	public List<String> getRoles() {
		return roles;
	}

	public String getAgeGroup() {
		return ageGroup;
	}

	public int getRedemptionsAllowed() {
		return redemptionsAllowed;
	}

	public int getRedemptionsRemaining() {
		return redemptionsRemaining;
	}

	public String getProfileHref() {
		return profileHref;
	}
	
	public List<GuestDTO.EmailDTO> getEmails() {
		return emails;
	}

	public List<GuestDTO.PhoneDTO> getPhones() {
		return phones;
	}
	
	/**
	 * Looks for the exact string form of Role.PARTICIPANT inside roles; null roles yields false
	 * rather than failing.
	 */
	public boolean isParticipant() {
		return (getRoles() != null) && getRoles().contains(Role.PARTICIPANT.toString());
	}

	/**
	 * Wraps isParticipant as a Guava predicate so collections of guests can be filtered lazily, as
	 * ItineraryItem does when it builds its participant list.
	 */
	public static Predicate<Guest> getParticipantsPredicate() {
		return new Predicate<Guest>() {
			@Override
			public boolean apply( final Guest guest ) {
				return guest.isParticipant();
			}
		};
	}

	/**
	 * Mutable staging area for a Guest; every setter returns this for chaining and build may be
	 * called again to produce further guests from the same values.
	 */
	public static class Builder {
	    private List<String> roles;
		private String ageGroup;
	    private int redemptionsAllowed;
	    private int redemptionsRemaining;
		private String xid;
		private String swid;
		private String guid;
		private String firstName;
		private String lastName;
		private String avatarId;
		private List<String> relationships;
		private String profileHref;
		private String guestId;
		private AccessClassificationType accessClassification;
		private GroupClassificationType groupClassification;
		private String groupClassificationDescription;
		private int age;
		private String guestType;
		private List<GuestDTO.PhoneDTO> phones;
		private List<GuestDTO.EmailDTO> emails;
		private Avatar avatar;
		private List<GuestIdentifier> guestIdentifiers;
		
		public Builder roles(List<String> roles) {
			this.roles = roles;
			return this;
		}
		
		public Builder ageGroup(String ageGroup) {
			this.ageGroup = ageGroup;
			return this;
		}
		
		public Builder redemptionsAllowed(int redemptionsAllowed) {
			this.redemptionsAllowed = redemptionsAllowed;
			return this;
		}
		
		public Builder redemptionsRemaining(int redemptionsRemaining) {
			this.redemptionsRemaining = redemptionsRemaining;
			return this;
		}
		
		public Builder xid(String xid) {
			this.xid = xid;
			return this;
		}
		
		public Builder swid(String swid) {
			this.swid = swid;
			return this;
		}
		
		public Builder guid(String guid) {
			this.guid = guid;
			return this;
		}
		
		public Builder firstName(String firstName) {
			this.firstName = firstName;
			return this;
		}
		
		public Builder lastName(String lastName) {
			this.lastName = lastName;
			return this;
		}
		
		public Builder avatarId(String avatarId) {
			this.avatarId = avatarId;
			return this;
		}
		
		public Builder relationships(List<String> relationships) {
			this.relationships = relationships;
			return this;
		}
		
		public Builder profileHref(String profileHref) {
			this.profileHref = profileHref;
			return this;
		}
		
		public Builder guestId(String guestId) {
			this.guestId = guestId;
			return this;
		}
		
		public Builder accessClassification(AccessClassificationType accessClassification) {
			this.accessClassification = accessClassification;
			return this;
		}
		
		public Builder groupClassification(GroupClassificationType groupClassification) {
			this.groupClassification = groupClassification;
			return this;
		}
		
		public Builder groupClassificationDescription(String groupClassificationDescription) {
			this.groupClassificationDescription = groupClassificationDescription;
			return this;
		}
		
		public Builder age(int age) {
			this.age = age;
			return this;
		}
		
		public Builder guestType(String guestType) {
			this.guestType = guestType;
			return this;
		}
		
		public Builder avatar(Avatar avatar) {
			this.avatar = avatar;
			return this;
		}
		
		public Builder guestIdentifiers(List<GuestIdentifier> guestIdentifiers) { 
			this.guestIdentifiers = guestIdentifiers;
			return this;
		}
		
		public Builder guestPhones(List<GuestDTO.PhoneDTO> phones) {
			this.phones = phones;
			return this;
		}
		
		public Builder guestEmails(List<GuestDTO.EmailDTO> emails) {
			this.emails = emails;
			return this;
		}
		
		public Builder() {
			
		}
		
		/**
		 * fromGuestDTO runs first, then profile and friend data fill the fields the GuestDTO does
		 * not carry; either of the two may be null and is then skipped.
		 */
		public Builder(GuestDTO guestDto, ProfileDTO profileDto, FriendDTO friendDto) {
			fromGuestDTO(guestDto);
			
			// The profile supplies swid, names, avatar id, age and type; getName() must return
			// non-null here or this step throws.
			if (profileDto != null) {
				swid = profileDto.getSwid();
				firstName = profileDto.getName().getFirstName();
				lastName = profileDto.getName().getLastName();
				avatarId = profileDto.getAvatarId();
				age = profileDto.getAge();
				guestType = profileDto.getType();
			} 
			
			// Only the two classification codes come from the friend record;
			// groupClassificationDescription is left unset by this path.
			if (friendDto != null) {
			    accessClassification = friendDto.getAccessClassificationCode();
			    groupClassification = friendDto.getGroupClassificationCode();
			}
		}
		
		public Builder(GuestDTO guestDto) {
			fromGuestDTO(guestDto);
		}
		
		/**
		 * guestDto must be non-null, and its optional-style getters must return non-null holders
		 * since isPresent is called on them directly.
		 */
		private void fromGuestDTO(GuestDTO guestDto) {
			this.xid = Utility.cleanXid(guestDto.getId());
		    this.roles = guestDto.getRoles();
			
			// Absent optional values leave the builder's defaults in place: null for ageGroup, 0
			// for the redemption counts.
			if (guestDto.getAgeGroup().isPresent()) {
				this.ageGroup = guestDto.getAgeGroup().get();
			}
			
			if (guestDto.getRedemptionsAllowed().isPresent()) {
				this.redemptionsAllowed = guestDto.getRedemptionsAllowed().get();
			}
			
			if (guestDto.getRedemptionsRemaining().isPresent()){
				this.redemptionsRemaining = guestDto.getRedemptionsRemaining().get();
			}
			
			// roles was already set above; this check only reassigns it when the list has entries,
			// so a null or empty list from the DTO stays as given.
			if ((guestDto.getRoles() != null) && !guestDto.getRoles().isEmpty()) {
				this.roles = guestDto.getRoles();
			}

			// An empty or null identifier list leaves guestIdentifiers null instead of an empty
			// list; phones and emails below follow the same rule.
			if ((guestDto.getIdentifiers() != null) && !guestDto.getIdentifiers().isEmpty()) {
				this.guestIdentifiers = convertGuestIdentifiers(guestDto.getIdentifiers());
			}
			
			if ((guestDto.getPhones() != null) && !guestDto.getPhones().isEmpty()) {
				this.phones = guestDto.getPhones();
			}
			
			if ((guestDto.getEmails() != null) && !guestDto.getEmails().isEmpty()) {
				this.emails = guestDto.getEmails();
			}
		}

		/**
		 * Produces one GuestIdentifier per DTO entry, keeping the input order and type/value pairs
		 * unchanged.
		 */
		private List<GuestIdentifier> convertGuestIdentifiers(List<GuestDTO.IdentifierDTO> guestIdentifiers) {
			List<GuestIdentifier> identifiers = Lists.newArrayList();
			for (GuestDTO.IdentifierDTO identifier : guestIdentifiers) {
				identifiers.add(new GuestIdentifier(identifier.getType(), identifier.getValue()));
			}
			
			return identifiers;
		}
		
		/**
		 * Each call creates a new Guest from the builder's current values.
		 */
		public Guest build() {
			return new Guest(this);
		}
	}
}
