/*
 * Holds the restaurant availability document: restaurants sit in a map sorted by their string key.
 * Each restaurant carries its bookable offers, a links map, and reason codes for why it is
 * unavailable. The classes expose getters only and have no setters or constructors, so every field
 * stays null until it is filled from outside these methods.
 */
package com.evtetec.pelretia.service.business.dining;

import com.evtetec.pelretia.service.dto.LinkDTO;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DineAvailabilityOffer {
	/**
	 * TreeMap keeps the keys in natural String order, so iterating over getRestaurants visits
	 * restaurants sorted by key.
	 */
	private TreeMap<String, Restaurant> restaurants;
	
	public TreeMap<String, Restaurant> getRestaurants() {
		return restaurants;
	}

	/**
	 * Representation for the document returned by the API.
	 */
	public static class Restaurant {
		private List<Offer> offers;
		private Map<String, LinkDTO> links;
		private List<ReasonUnavailable> reasonsUnavailable;
		
		
		public List<Offer> getOffers() {
			return offers;
		}
		public Map<String, LinkDTO> getLinks() {
			return links;
		}
		public List<ReasonUnavailable> getReasonsUnavailable() {
			return reasonsUnavailable;
		}

		public static class ReasonUnavailable implements Serializable{
			private Map<String, LinkDTO> links;
			private String reasonCode;
			
			
			public Map<String, LinkDTO> getLinks() {
				return links;
			}
			public String getReasonCode() {
				return reasonCode;
			}
		}
		/**
		 * Offer is a non-static inner class, so each instance is tied to an enclosing Restaurant
		 * instance.
		 */
		public class Offer {
			private Map<String, LinkDTO> links;
			/**
			 * Held as the raw string from the document; nothing here parses or checks its format.
			 */
			private String serviceDatetime;
			
			
			public Map<String, LinkDTO> getLinks() {
				return links;
			}
			public String getServiceDatetime() {
				return serviceDatetime;
			}

		}
	}

}
