/*
 * Models a single itinerary entry: id, type, time range, party mix, guests and links, plus
 * permission checks that decide whether a given user may see it. ItineraryBuilder fills these
 * either from setters or from an ItemDTO, turning each GuestDTO into a Guest enriched by profile
 * and friend records keyed by the guest's id. The constructor computes the participant list once
 * from the guests. Permission checks first accept any user who is among the guests by swid, then
 * fall back to the owner's access classification, taken from the owner guest or from a
 * caller-supplied map keyed by owner id.
 */
package com.evtetec.pelretia.service.model.itinerary;

import com.evtetec.pelretia.service.dto.FriendDTO;
import com.evtetec.pelretia.service.dto.GuestDTO;
import com.evtetec.pelretia.service.dto.ItineraryDTO;
import com.evtetec.pelretia.service.dto.PartyMixDTO;
import com.evtetec.pelretia.service.dto.ProfileDTO;
import com.evtetec.pelretia.service.model.fnf.AccessClassificationType;
import com.evtetec.pelretia.service.utils.Utility;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItineraryItem implements Serializable {
	protected String id;
	/**
	 * Explicit owner id; when null, getOwnerId falls back to the xid of the first guest with the
	 * OWNER role.
	 */
	protected String ownerId;
	protected String type;
	protected boolean manageable;
	protected Date startDateTime;
	protected Date endDateTime;
	protected PartyMix partyMix;
	protected List<Guest> guests;
	protected Map<String, Object> links;
	/**
	 * Derived only at construction; later changes to the guests list are not reflected here.
	 */
	protected List<Guest> participantGuests;

	protected ItineraryItem(ItineraryBuilder builder) {
		this.id = builder.id;
		this.ownerId = builder.ownerId;
		this.type = builder.type;
		this.manageable = builder.manageable;
		this.startDateTime = builder.startDateTime;
		this.endDateTime = builder.endDateTime;
		this.partyMix = builder.partyMix;
		this.guests = builder.guests;
		this.links = builder.links;
		// Null guests give an empty ArrayList; otherwise Guava's FluentIterable.toList yields an
		// immutable list holding the participants in their original order.
		this.participantGuests = (this.guests == null) ? Lists
				.<Guest> newArrayList() : FluentIterable.from(this.guests).filter(Guest.getParticipantsPredicate()).toList();
	}

	public String getId() {
		return id;
	}

	/**
	 * Example: with ownerId null and an OWNER guest whose xid is "x1", this returns "x1"; with no
	 * owner guest either, it returns null.
	 */
	public String getOwnerId() {
		if (ownerId != null) {
			return ownerId;
		} else {
			final Guest ownerFromGuests = getOwnerFromGuests();
			return ownerFromGuests != null ? ownerFromGuests.getXid() : null;
		}
	}

	public String getType() {
		return type;
	}

	public boolean isManageable() {
		return manageable;
	}

	public Date getStartDateTime() {
		return startDateTime;
	}

	public Date getEndDateTime() {
		return endDateTime;
	}

	public PartyMix getPartyMix() {
		return partyMix;
	}

	public List<Guest> getGuests() {
		return guests;
	}

	public Map<String, Object> getLinks() {
		return links;
	}

	/**
	 * Search for an user within the guests of this itinerary.
	 */
	public Guest getUser(String swid, String xid) {
		// Returns the first guest in list order that matches on swid or xid; null guests simply
		// yields null.
		if (guests != null) {
			for (Guest guest : guests) {
				if (guest.isUser(swid, xid)) {
					return guest;
				}
			}
		}
		return null;
	}

	public boolean itineraryFulfillsPermissions(final String userSwid,
			final AccessClassificationType minimumRequiredPermission) {
		// Membership is checked by swid alone, since a null xid never matches in Guest.isUser.
		if (getUser(userSwid, null) != null) {
			// passes as it is a member of the itinerary, even if shared among not invited.
			return true;
		} else {
			// Non-members pass only for PLAN_MANAGE_VIEW_ALL or PLAN_VIEW_ALL; PLAN_VIEW_SHARED,
			// any other value and null all deny.
			if (AccessClassificationType.PLAN_MANAGE_VIEW_ALL == minimumRequiredPermission) {
				return true;
			} else if (AccessClassificationType.PLAN_VIEW_ALL == minimumRequiredPermission) {
				return true;
			} else if (AccessClassificationType.PLAN_VIEW_SHARED == minimumRequiredPermission) {
				return false;
			} else {
				return false;
			}
		}
	}

	public boolean itineraryFulfillsPermissions(final String userSwid,
			final HashMap<String, String> guestsPermissions) {
		// Looks up the owner's code by getOwnerId; a missing, null or empty entry is treated as
		// PLAN_VIEW_ALL, so a non-member passes. guestsPermissions must be non-null.
		final String classificationCode = Strings.emptyToNull(guestsPermissions.get(getOwnerId()));
		return this.itineraryFulfillsPermissions(userSwid,
				classificationCode == null ? AccessClassificationType.PLAN_VIEW_ALL : AccessClassificationType
						.getAccessClassificationType(classificationCode));
	}

	public boolean itineraryFulfillsPermissions(final String userSwid) {
		// The owner guest's own access classification decides the outcome; if that classification
		// is null, non-members are denied.
		final Guest owner = getOwnerFromGuests();
		// without an owner there are no permissions to look at,
		// so the itinerary is treated as viewable by all
		return owner == null ? this.itineraryFulfillsPermissions(userSwid, AccessClassificationType.PLAN_VIEW_ALL)
				: this.itineraryFulfillsPermissions(userSwid, owner.getAccessClassification());

	}

	public List<Guest> getParticipantGuests() {
		return participantGuests;
	}
	
	/**
	 * First guest whose roles contain the OWNER string wins; each guest checked must have non-null
	 * roles or this throws.
	 */
	public Guest getOwnerFromGuests() {
		if (guests == null) {
			return null;
		}
		for (final Guest guest : guests) {
			if (guest.getRoles().contains(Guest.Role.OWNER.toString())) {
				return guest;
			}
		}
		return null;		
	}

	/**
	 * Captures userSwid so a collection of items can be filtered for that user with the
	 * owner-based check.
	 */
	public static Predicate<ItineraryItem> getFilterByPermissionPredicate(final String userSwid) {
		return new Predicate<ItineraryItem>() {
			@Override
			public boolean apply(final ItineraryItem itineraryItem) {
				return itineraryItem.itineraryFulfillsPermissions(userSwid);
			}
		};
	}

	/**
	 * Same as above but uses the caller's owner-id-to-code map instead of the owner guest's
	 * classification.
	 */
	public static Predicate<ItineraryItem> getFilterByPermissionPredicate(final String userSwid,
			final HashMap<String, String> guestsPermissions) {
		return new Predicate<ItineraryItem>() {
			@Override
			public boolean apply(final ItineraryItem itineraryItem) {
				return itineraryItem.itineraryFulfillsPermissions(userSwid, guestsPermissions);
			}
		};
	}

	/**
	 * Fields are mostly public, so code in subclasses or callers may set them directly as well as
	 * through the chained setters.
	 */
	public static class ItineraryBuilder {

		public String id;
		public String ownerId;
		public boolean manageable;
		public String type;
		public Date startDateTime;
		public Date endDateTime;
		public PartyMix partyMix;
		public List<Guest> guests;
		protected Map<String, Object> links;

		public ItineraryBuilder() {

		}

		/**
		 * Optional fields that are absent stay null, and manageable keeps its DTO value; ownerId
		 * is passed through Utility.cleanXid before storing.
		 */
		public ItineraryBuilder(ItineraryDTO.ItemDTO itemDto, Map<String, ProfileDTO> profileResponses,
				Map<String, FriendDTO> friendResponses) {
			this.id = itemDto.getId();

			if (itemDto.getOwnerId().isPresent()) {
				this.ownerId = Utility.cleanXid(itemDto.getOwnerId().get());
			}

			this.manageable = itemDto.isManageable();
			this.type = itemDto.getType();

			// The start time is a plain nullable value rather than an optional holder, unlike the
			// end time below.
			if (itemDto.getStartDateTime() != null) {
				this.startDateTime = itemDto.getStartDateTime();
			}

			if (itemDto.getEndDateTime().isPresent()) {
				this.endDateTime = itemDto.getEndDateTime().get();
			}

			if (itemDto.getPartyMixDTO().isPresent()) {
				PartyMixDTO partyMixDTO = itemDto.getPartyMixDTO().get();
				this.partyMix = new PartyMix.Builder(partyMixDTO).build();
			}

			// When the DTO has no guests, guests stays null and the built item gets an empty
			// participant list.
			if (itemDto.getGuests().isPresent()) {
				this.guests = matchGuests(itemDto.getGuests().get(), profileResponses, friendResponses);
			}

			if (itemDto.getLinks().isPresent()) {
				this.links = itemDto.getLinks().get();
			}

		}

		/**
		 * Each GuestDTO becomes one Guest, in input order, enriched by the profile and friend
		 * entries stored under the guest's unmodified id; a missing entry just leaves that source
		 * null. Null or empty input returns a new empty list.
		 */
		public static List<Guest> matchGuests(final List<GuestDTO> guestDtos,
				final Map<String, ProfileDTO> profileResponses, final Map<String, FriendDTO> friendResponses) {

			if ((guestDtos != null) && (!guestDtos.isEmpty())) {
				final List<Guest> matchedGuests = Lists.newArrayList();

				for (GuestDTO guest : guestDtos) {
					final String id = guest.getId();
					ProfileDTO matchedProfile = null;
					FriendDTO matchedFriend = null;
					if ((profileResponses != null) && profileResponses.containsKey(id)) {
						matchedProfile = profileResponses.get(id);
					}

					if (friendResponses != null && friendResponses.containsKey(id)) {
						matchedFriend = friendResponses.get(id);
					}

					Guest matchedGuest = new Guest.Builder(guest, matchedProfile, matchedFriend).build();
					matchedGuests.add(matchedGuest);
				}
				return matchedGuests;
			}

			return Lists.newArrayList();
		}

		public ItineraryBuilder id(String id) {
			this.id = id;
			return this;
		}

		public ItineraryBuilder ownerId(String ownerId) {
			this.ownerId = ownerId;
			return this;
		}

		public ItineraryBuilder type(String type) {
			this.type = type;
			return this;
		}

		public ItineraryBuilder manageable(boolean manageable) {
			this.manageable = manageable;
			return this;
		}

		public ItineraryBuilder startDateTime(Date startDateTime) {
			this.startDateTime = startDateTime;
			return this;
		}

		public ItineraryBuilder endDateTime(Date endDateTime) {
			this.endDateTime = endDateTime;
			return this;
		}

		public ItineraryBuilder guests(List<Guest> guests) {
			this.guests = guests;
			return this;
		}

		/**
		 * Converts the DTO immediately, so a later call to either partyMix overload replaces this
		 * value.
		 */
		public ItineraryBuilder partyMix(PartyMixDTO partyMix) {
			this.partyMix = new PartyMix.Builder(partyMix).build();
			return this;
		}

		public ItineraryBuilder partyMix(PartyMix partyMix) {
			this.partyMix = partyMix;
			return this;
		}

		public ItineraryBuilder links(Map<String, Object> links) {
			this.links = links;
			return this;
		}

		/**
		 * Each call makes a new item, recomputing the participant list from the current guests.
		 */
		public ItineraryItem build() {
			return new ItineraryItem(this);
		}
	}

}
