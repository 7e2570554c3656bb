/*
 * Serializable data holder describing dining-offer conflicts: a list of conflicting itinerary
 * items, each carrying cancel and modify eligibility, an ownership flag and an owner identifier,
 * plus a string-keyed link map, an overall conflict flag and a string-keyed asset map. The class
 * declares only getters, so values reach the fields by means outside this class.
 */
package com.evtetec.pelretia.service.dto;

import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DineOfferConflictsDTO implements Serializable {

	/**
	 * Defaults to the immutable Collections.emptyList, so the getter returns an empty list rather
	 * than null, but adding to that default throws UnsupportedOperationException.
	 */
	private List<DineConflictItemsDTO> conflictItems = Collections.emptyList();

	/**
	 * Starts as a mutable Guava-created HashMap, unlike assets below.
	 */
	private Map<String, LinkDTO> links = Maps.newHashMap();
	private boolean conflict;

	/**
	 * Has no default, so getAssets returns null until the field is assigned.
	 */
	private Map<String, ItineraryDTO.AssetDTO> assets;

	public DineOfferConflictsDTO() {
	}

	public List<DineConflictItemsDTO> getConflictItems() {
		return conflictItems;
	}

	public Map<String, LinkDTO> getLinks() {
		return links;
	}

	public boolean isConflict() {
		return conflict;
	}

	public Map<String, ItineraryDTO.AssetDTO> getAssets() {
		return assets;
	}

	public static class DineConflictItemsDTO implements Serializable {
		private boolean cancelEligible;
		private boolean modifyEligible;
		private ItineraryDTO.ItemDTO conflictItem;
		private boolean isOwner;
		private String ownerSwid;

		public DineConflictItemsDTO() {
		}

		public String getOwnerSwid() {
			return ownerSwid;
		}

		public boolean isModifyEligible() {
			return modifyEligible;
		}

		public boolean isOwner() {
			return isOwner;
		}

		public boolean isCancelEligible() {
			return cancelEligible;
		}

		public ItineraryDTO.ItemDTO getConflictItem() {
			return conflictItem;
		}

	}
}
