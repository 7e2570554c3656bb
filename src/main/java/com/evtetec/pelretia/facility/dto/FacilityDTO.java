/*
 * Holds one facility record with plain fields, nested lists and lookup helpers that search those
 * lists. Each helper returns the first matching entry and stops there, and returns null or an
 * empty list when a list is absent. DataFacilityType maps the type strings seen in data to enum
 * constants, and other DTOs use it to pick ancestors by type.
 */
package com.evtetec.pelretia.facility.dto;

import com.evtetec.pelretia.facility.model.Address;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class FacilityDTO {

	public enum DataFacilityType {
		/**
		 * The type strings mix case and separators, and get matches them exactly.
		 */
		ENTERTAINMENT("Entertainment"), RESTAURANT("restaurant"), SHOP(
				"MerchandiseFacility"), ATTRACTION("Attraction"), EVENT("Event"),
		GUEST_SERVICE("guest-service"), TOUR("tour"), SPA("Spa"), RECREATION(
				"Recreation"), RECREATION_ACTIVITY("recreation-activity"),
		RESORT_AREA("resort-area"), THEME_PARK("theme-park"), WATER_PARK(
				"water-park"), ENTERTAINMENT_VENUE("Entertainment-Venue"),
		RESORT("resort"), LAND("land"), DESTINATION("destination");

		/**
		 * Filled once in the static block, after all constants exist, with one entry keyed by each
		 * constant's type string.
		 */
		private static final Map<String, DataFacilityType> LOOKUP = Maps.newHashMap();

		static {
			for (final DataFacilityType type : EnumSet.allOf(DataFacilityType.class)) {
				LOOKUP.put(type.getType(), type);
			}
		}

		private String type;

		DataFacilityType(final String type) {
			this.type = type;
		}

		public String getType() {
			return type;
		}

		/**
		 * Example: get("restaurant") returns RESTAURANT, but get("Restaurant") and any unlisted
		 * string return null.
		 */
		public static DataFacilityType get(final String name) {
			return LOOKUP.get(name);
		}
	}

	private String name;
	private String id;
	private DataFacilityType type;
	private String subType;
	private String phone;
	private String webLink;
	private String sponsorName;
	private String cacheId;
	private boolean fastPass;
	private boolean fastPassPlus;
	private boolean disneyOwned;
	private String startDate;
	private String endDate;
	private String duration;
	private Address address;
	private List<FacetDTO> facets;
	private List<MealPeriodDTO> mealPeriods;
	private List<ProductDTO> products;
	private List<PriceDTO> prices;
	private List<ViewAreaDTO> viewingAreas;
	private List<PolicyDTO> policies;
	private List<AncestorDTO> ancestors;
	private List<LocationDTO> relatedLocations;
	private List<MediaDTO> medias;
	private List<DescriptionDTO> descriptions;

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public DataFacilityType getType() {
		return type;
	}

	public String getPhone() {
		return phone;
	}

	public String getWebLink() {
		return webLink;
	}

	public Address getAddress() {
		return address;
	}

	public boolean hasFastPass() {
		return fastPass;
	}

	public boolean hasFastPassPlus() {
		return fastPassPlus;
	}

	public boolean hasDisneyOwned() {
		return disneyOwned;
	}

	public String getSponsorName() {
		return sponsorName;
	}

	public String getCacheId() {
		return cacheId;
	}

	public List<FacetDTO> getFacets() {
		return facets;
	}

	public List<MealPeriodDTO> getMealPeriods() {
		return mealPeriods;
	}

	public List<ProductDTO> getProducts() {
		return products;
	}

	public List<PriceDTO> getPrices() {
		return prices;
	}

	public String getSubType() {
		return subType;
	}

	public List<ViewAreaDTO> getViewingAreas() {
		return viewingAreas;
	}

	public List<PolicyDTO> getPolicies() {
		return policies;
	}

	public String getDuration() {
		return duration;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	/**
	 * Returns the id of the first ancestor whose type equals ancestorType. Returns null if the
	 * argument or the list is null, or if nothing matches.
	 */
	public String getAncestor(final DataFacilityType ancestorType) {
		String ancestorId = null;
		if (ancestorType != null && ancestors != null) {
			for (final AncestorDTO parent : ancestors) {
				if (ancestorType.equals(parent.getType())) {
					ancestorId = parent.getId();
					break;
				}
			}
		}
		return ancestorId;
	}

	/**
	 * Only the first location typed primaryLocation is checked. If it has no coordinate for key,
	 * the result is null even when a later primary location has one.
	 */
	public LocationDTO.Coordinate getPrimaryLocation(final LocationDTO.CoordinateKey key) {
		LocationDTO.Coordinate coordinate = null;
		if (relatedLocations != null) {
			for (final LocationDTO location : relatedLocations) {
				if ("primaryLocation".equals(location.getType())) {
					coordinate = location.getCoordinateForKey(key);
					break;
				}
			}
		}

		return coordinate;
	}

	/**
	 * Returns a new filtered ArrayList. When the list or type is null it returns
	 * Collections.emptyList(), which is immutable, so callers must not add to it.
	 */
	public List<LocationDTO> getLocationByType(final String type) {
		if (relatedLocations != null && type != null) {
			return Lists.newArrayList(Iterables.filter(relatedLocations,
					new Predicate<LocationDTO>() {
						@Override
						public boolean apply(final LocationDTO location) {
							return type.equals(location.getType());
						}
					}
			));
		}

		return Collections.emptyList();
	}

	/**
	 * Returns the URL of the first media whose type equals mediaType's type string, or null. A
	 * null mediaType throws NullPointerException.
	 */
	public String getImageUrl(final MediaDTO.MediaType mediaType) {
		String imageUrl = null;

		if (medias != null) {
			for (final MediaDTO media : medias) {
				if (mediaType.getType().equals(media.getType())) {
					imageUrl = media.getUrl();
					break;
				}
			}
		}

		return imageUrl;
	}

	/**
	 * Returns the text of the first description whose type equals type.getType(), or null. A null
	 * type throws NullPointerException.
	 */
	public String getDescription(final DescriptionDTO.DescriptionType type) {
		String description = null;

		if (descriptions != null) {
			for (final DescriptionDTO descDTO : descriptions) {
				if (type.getType().equals(descDTO.getType())) {
					description = descDTO.getText();
					break;
				}
			}
		}

		return description;

	}
}
