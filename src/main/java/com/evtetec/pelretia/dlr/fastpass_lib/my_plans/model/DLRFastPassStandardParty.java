/*
 * Extends StandardParty with a mutable redeemable flag and an optional facility, and derives
 * member-level data from the party's entitlements. Member ids come from getPartyMembersXids, which
 * getMembersOfParty passes on to look up full member records. A static factory supplies a Guava
 * predicate for finding, among several parties, the one that matches an existing
 * DLRFastPassPartyModel.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model;

import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMember;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassCommonFunctions;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.service.model.Experience;
import com.evtetec.pelretia.service.model.StandardEntitlement;
import com.evtetec.pelretia.service.model.StandardParty;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Maps;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds DLR properties to the Standard Party model
 */
public class DLRFastPassStandardParty extends StandardParty {
	private boolean isRedeemable;
	/**
	 * Only the constructor that takes a Facility sets this. A party built with the shorter
	 * constructor returns null from getFacility, not an absent Optional.
	 */
	private Optional<Facility> facility;

	public DLRFastPassStandardParty(List<StandardEntitlement> standardEntitlements,
									Experience experience,
									String parkId, String operationalDate,
									Date showTime,
									Date showStartTime,
									Date showEndTime,
									Date startDateTime,
									Date endDateTime, boolean isBonus, boolean isRedeemable) {
		// The base constructor takes experience first and the show start and end times last,
		// unlike this constructor's parameter order.
		super(experience,
				standardEntitlements, parkId,
				operationalDate, showTime, startDateTime, endDateTime, isBonus, showStartTime,
				showEndTime);
		this.isRedeemable = isRedeemable;
	}


	public DLRFastPassStandardParty(List<StandardEntitlement> standardEntitlements,
									Experience experience,
									String parkId, String operationalDate,
									Date showTime,
									Date showStartTime,
									Date showEndTime,
									Date startDateTime,
									Date endDateTime, boolean isBonus, boolean isRedeemable, Facility facility) {
		this(standardEntitlements, experience, parkId, operationalDate, showTime, showStartTime, showEndTime, startDateTime,
				endDateTime, isBonus, isRedeemable);
		// fromNullable turns a null facility into absent, so this constructor never leaves the
		// field null.
		this.facility = Optional.fromNullable(facility);
	}

	public boolean isRedeemable() {
		return isRedeemable;
	}

	public Optional<Facility> getFacility() {
		return facility;
	}

	public void setRedeemable(boolean redeemable) {
		isRedeemable = redeemable;
	}

	public List<String> getPartyMembersXids() {
		// Each entitlement is mapped to its member's id, and entitlements or members that are null
		// give null, which the filter then drops. toList returns an immutable list.
		return FluentIterable.from(getStandardEntitlements()).transform(
				new Function<StandardEntitlement, String>() {
					@Override
					public String apply(StandardEntitlement standardEntitlement) {
						return standardEntitlement == null || standardEntitlement.getPartyMember() == null ? null : standardEntitlement
								.getPartyMember().getId();
					}
				}
		).filter(Predicates.notNull()).toList();
	}

	/**
	 * Matches a party that holds an entitlement with the given id, or whose experience facility id
	 * equals the original model's facility id. For example, entitlement "E1" in the party matches
	 * even at another facility. entitlementId must be non-null, and each party's experience and
	 * its facility id must be non-null.
	 */
	public static Predicate<DLRFastPassStandardParty> getStandardPartyPredicate(
			final DLRFastPassPartyModel originalPartyModel, final String entitlementId) {
		return new Predicate<DLRFastPassStandardParty>() {
			@Override
			public boolean apply(DLRFastPassStandardParty standardParty) {
				return FluentIterable.from(standardParty.getStandardEntitlements()).firstMatch(
						new Predicate<StandardEntitlement>() {
							@Override
							public boolean apply(StandardEntitlement standardEntitlement) {
								return entitlementId.equals(standardEntitlement.getEntitlementId());
							}
						}
				).isPresent() ||
						standardParty.getExperience().getFacilityId()
								.equals(originalPartyModel.getFacilityId());
			}
		};
	}

	/**
	 * Returns the map of memberIds to entitlementIds of the current party.
	 *
	 * @return the memberIds to entitlementIds map
	 */
	public HashMap<String, String> getMemberIdsToEntitlementIds() {
		HashMap<String, String> map = Maps.newHashMap();
		// Unlike getPartyMembersXids, this has no null checks, so each entitlement needs a
		// non-null party member. A member with two entitlements keeps only the last one seen.
		for (StandardEntitlement standardEntitlement : getStandardEntitlements()) {
			map.put(standardEntitlement.getPartyMember().getId(), standardEntitlement.getEntitlementId());
		}
		return map;
	}

	public List<FastPassPartyMemberModel> getMembersOfParty(Map<String, DLRFastPassPartyMember>
																allPartyMembers) {
		// Uses the filtered id list, so entitlements without a member are left out before the
		// lookup.
		return DLRFastPassCommonFunctions.transformMemberIdsToPartyMembers(getPartyMembersXids(), allPartyMembers);
	}

}
