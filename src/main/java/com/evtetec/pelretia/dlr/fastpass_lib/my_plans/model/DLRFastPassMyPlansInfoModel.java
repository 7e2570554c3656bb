/*
 * Holds My Plans data in converted form: standard and non-standard entitlements are built from
 * response lists through transformers, next to party members, dining info and the raw response.
 * setNonStandards depends on partyMembers being set first, because it indexes them by id to
 * resolve each entitlement's member. If partyMembers is null, that call leaves nonStandards
 * unchanged. The entitlement and non-standard getters replace null with a stored empty list, so
 * callers never get null from them.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMember;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.dining.DLRFastPassMyPlansDiningInfoModel;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.transformer.DLRFastPassNonStandardPartyTransformer;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.transformer.DLRStandardPartyTransformer;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.google.common.base.Function;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

/**
 * This is a model that is basically a modified version of
 * {@link DLRFastPassMyPlansInfoResponse}
 */

public class DLRFastPassMyPlansInfoModel {

	private String activeGuestXid;
	private List<DLRFastPassStandardParty> entitlements;
	private List<DLRFastPassNonStandardPartyModel> nonStandards;
	private List<DLRFastPassPartyMember> partyMembers;
	private DLRFastPassMyPlansDiningInfoModel diningInfoModel;

	private DLRFastPassMyPlansInfoResponse myPlansInfoResponse;

	/**
	 * Maps a party member to its id, used as the key for Maps.uniqueIndex in setNonStandards.
	 */
	private final Function<DLRFastPassPartyMember, String> transformToPartyMemberFunction = new Function<DLRFastPassPartyMember, String>() {
		@Override
		public String apply(DLRFastPassPartyMember partyMember) {
			return partyMember.getId();
		}
	};

	public List<DLRFastPassPartyMember> getPartyMembers() {
		return partyMembers;
	}

	/**
	 * Id-to-member map with null members skipped, or an empty map when partyMembers is null.
	 * Guava's uniqueIndex returns an immutable map and throws IllegalArgumentException on a
	 * duplicate id.
	 */
	public Map<String, DLRFastPassPartyMember> getPartyMembersMap() {
		Map<String, DLRFastPassPartyMember> partyMemberHashMap = Maps.newHashMap();

		if (partyMembers != null) {
			partyMemberHashMap = FluentIterable
					.from(partyMembers).filter(Predicates.notNull()).uniqueIndex(
							new Function<DLRFastPassPartyMember, String>() {
								@Override
								public String apply(final DLRFastPassPartyMember input) {
									return input.getId();
								}
							});
		}

		return partyMemberHashMap;
	}

	public void setActiveGuestXid(String activeGuestXid) {
		this.activeGuestXid = activeGuestXid;
	}

	public void setMyPlansInfoResponse(
			DLRFastPassMyPlansInfoResponse myPlansInfoResponse) {
		this.myPlansInfoResponse = myPlansInfoResponse;
	}

	public DLRFastPassMyPlansInfoResponse getMyPlansInfoResponse() {
		return myPlansInfoResponse;
	}

	public List<DLRFastPassStandardParty> getEntitlements() {

		if (entitlements == null) {
			entitlements = Lists.newArrayList();
		}
		return entitlements;
	}

	public void setEntitlements(List<DLRFastPassStandardPartyResponse> entitlements, FacilityDAO facilityDAO) {
		// Replaces the stored list with the transformer's result for these responses, using
		// facilityDAO.
		this.entitlements = DLRStandardPartyTransformer.transformStandardParties(entitlements, facilityDAO);
	}

	public List<DLRFastPassNonStandardPartyModel> getNonStandards() {

		if (nonStandards == null) {
			nonStandards = Lists.newArrayList();
		}

		return nonStandards;
	}

	public void setNonStandards(List<DLRFastPassNonStandardEntitlementResponse> nonStandards
												, Time time
												, FacilityDAO facilityDAO ) {
		// Unlike getPartyMembersMap, nulls are not filtered here: a null member throws
		// NullPointerException in the key function, and a duplicate id throws
		// IllegalArgumentException.
		if( partyMembers != null ) {
			Map<String, DLRFastPassPartyMember> partyMemberMap = Maps.uniqueIndex(
					partyMembers, transformToPartyMemberFunction);

			this.nonStandards = DLRFastPassNonStandardPartyTransformer.transformNonStandardEntitlements(
					nonStandards, partyMemberMap, time, facilityDAO);
		}

	}

	public void setPartyMembers(List<DLRFastPassPartyMember> partyMembers) {
		this.partyMembers = partyMembers;
	}

	public DLRFastPassMyPlansDiningInfoModel getDiningInfoModel() {
		return diningInfoModel;
	}

	public void setDiningInfoModel(
			DLRFastPassMyPlansDiningInfoModel diningInfoModel) {
		this.diningInfoModel = diningInfoModel;
	}
}
