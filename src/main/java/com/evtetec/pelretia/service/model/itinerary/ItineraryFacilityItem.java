/*
 * Extends an itinerary item with facility details resolved from a map of assets keyed by id. The
 * Builder constructor first lets ItineraryItem.ItineraryBuilder fill the common fields, then finds
 * a facility id from the item's asset or directly from the item, keeps it only if that id has an
 * error-free asset entry, and follows further ids in the same map for land, location and resort
 * area names. Plain setters allow building without DTOs.
 */
package com.evtetec.pelretia.service.model.itinerary;

import com.evtetec.pelretia.service.dto.FriendDTO;
import com.evtetec.pelretia.service.dto.ItineraryDTO;
import com.evtetec.pelretia.service.dto.ProfileDTO;

import java.util.Map;

public class ItineraryFacilityItem extends ItineraryItem {

	private String facilityId;
	private String facilityName;
	private String facilityAvatarUrl;
	private String land;
	private String location;
	private String resortArea;
	private String resortCheckInTime;
	private String resortCheckOutTime;
	
	/**
	 * The parent constructor runs first, so common fields and the participant list are ready
	 * before the facility fields are copied.
	 */
	protected ItineraryFacilityItem(Builder builder) {
		super(builder);		
		this.facilityId = builder.facilityId;
		this.facilityName = builder.facilityName;
		this.facilityAvatarUrl = builder.facilityAvatarUrl;
		this.land = builder.land;
		this.location = builder.location;
		this.resortArea = builder.resortArea;
		this.resortCheckInTime = builder.resortCheckInTime;
		this.resortCheckOutTime = builder.resortCheckOutTime;
	}

	public String getFacilityId() {
		return facilityId;
	}

	public String getFacilityName() {
		return facilityName;
	}

	public String getFacilityAvatarUrl() {
		return facilityAvatarUrl;
	}

	public String getLand() {
		return land;
	}

	public String getLocation() {
		return location;
	}

	public String getResortArea() {
		return resortArea;
	}
	
	public String getResortCheckInTime() {
		return resortCheckInTime;
	}

	public String getResortCheckOutTime() {
		return resortCheckOutTime;
	}

	public static class Builder extends ItineraryItem.ItineraryBuilder {
		
		protected String facilityId;
		protected String facilityName;
		protected String facilityAvatarUrl;
		protected String land;
		protected String location;
		protected String resortArea;
		protected String resortCheckInTime;
		protected String resortCheckOutTime;
		
		public Builder() {
			
		}
		
		public Builder(ItineraryDTO.ItemDTO itemDto, Map<String, ItineraryDTO.AssetDTO> assets, Map<String, ProfileDTO> profileResponses, Map<String, FriendDTO> friendResponses) {
			super(itemDto, profileResponses, friendResponses);
			
			// The asset route wins whenever the item names an asset: with assetId "a1" whose asset
			// lacks a facility, facilityId stays null and the item's own facility value is never
			// consulted.
			if (itemDto.getAssetId().isPresent()) {
				ItineraryDTO.AssetDTO asset = assets.get(itemDto.getAssetId().get());
				
				if ((asset != null) && asset.getFacility().isPresent()) {
					this.facilityId = asset.getFacility().get();
				}
			} else if (itemDto.getFacility().isPresent()) {
				this.facilityId = itemDto.getFacility().get();
			}
			
			// a facility without a usable asset entry is dropped
			ItineraryDTO.AssetDTO facilityAsset = (this.facilityId != null) ? assets.get(this.facilityId) : null;
			// Example: facilityId "f9" survives only if assets.get("f9") exists and reports no
			// errors; otherwise every facility field below stays null.
			if ((facilityAsset == null) || facilityAsset.getErrors().isPresent()) {
				this.facilityId = null;	
			}
			
			// Here the lookup is known to succeed, because a null or error entry would have
			// cleared facilityId above.
			if (this.facilityId != null) {
				ItineraryDTO.AssetDTO facility = assets.get(this.facilityId);
				
				this.facilityName = facility.getName();
				
				// Only the large media image is used; any other media size leaves
				// facilityAvatarUrl null.
				if (facility.getMedia().isPresent() && facility.getMedia().get().getLarge().isPresent()) {
					this.facilityAvatarUrl = facility.getMedia().get().getLarge().get().getUrl();
				}
				
				// Land, location and resort area are ids pointing at other entries in the same
				// assets map; an id with no entry leaves the name null without failing.
				if (facility.getLand().isPresent()) {
					ItineraryDTO.AssetDTO land = assets.get(facility.getLand().get());
					
					if (land != null) {
						this.land = land.getName(); 
					}
				}
				
				if (facility.getLocation().isPresent()) {
					ItineraryDTO.AssetDTO location = assets.get(facility.getLocation().get());
					
					if (location != null) {
						this.location = location.getName();
					}
				}
				
				if (facility.getResortArea().isPresent()) {
					ItineraryDTO.AssetDTO resortArea = assets.get(facility.getResortArea().get());
					
					if (resortArea != null) {
						this.resortArea = resortArea.getName();
					}
				}
				
				// Check-in and check-out times are copied as the strings the asset holds, with no
				// parsing.
				if (facility.getStandardCheckInTime().isPresent()) {
					this.resortCheckInTime = facility.getStandardCheckInTime().get();
				}
				
				if (facility.getStandardCheckOutTime().isPresent()) {
					this.resortCheckOutTime = facility.getStandardCheckOutTime().get();
				}
			}
		}
				

		public Builder facilityId(String facilityId) {
			this.facilityId = facilityId;
			return this;
		}

		public Builder facilityName(String facilityName) {
			this.facilityName = facilityName;
			return this;
		}

		public Builder setFacilityAvatarUrl(String facilityAvatarUrl) {
			this.facilityAvatarUrl = facilityAvatarUrl;
			return this;
		}

		public Builder land(String land) {
			this.land = land;
			return this;
		}

		public Builder location(String location) {
			this.location = location;
			return this;
		}

		public Builder resortArea(String resortArea) {
			this.resortArea = resortArea;
			return this;
		}
		
		public Builder resortCheckInTime(String resortCheckInTime) {
			this.resortCheckInTime = resortCheckInTime;
			return this;
		}
		
		public Builder resortCheckOutTime(String resortCheckOutTime) {
			this.resortCheckOutTime = resortCheckOutTime;
			return this;
		}

		/**
		 * Overrides the parent's build so chained calls on this builder return the facility
		 * subtype.
		 */
		@Override
		public ItineraryFacilityItem build() {
			return new ItineraryFacilityItem(this);
		}
	}
}
