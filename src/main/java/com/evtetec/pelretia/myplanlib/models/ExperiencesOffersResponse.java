/*
 * Holds one experience's entry from the offers response, with its id, type, status and offer sets
 * filled by Gson from JSON. The field experienceId reads the JSON key "id" and is exposed through
 * getId, so renaming the field alone does not break deserialization.
 */
package com.evtetec.pelretia.myplanlib.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * JSON response deserialization for the Experience Offers HTTP request
 */
public class ExperiencesOffersResponse {

	@SerializedName("id")
	private final String experienceId;
	/**
	 * Has no annotation, so Gson matches it by the exact field name offersets.
	 */
	private final List<OfferSetResponse> offersets;
	private final ExperienceStatus status;
	private final String type;

	public ExperiencesOffersResponse(final String experienceId,
			final List<OfferSetResponse> offersets, final ExperienceStatus status,
			final String type) {
		this.experienceId = experienceId;
		this.offersets = offersets;
		this.status = status;
		this.type = type;
	}

	public String getId() {
		return experienceId;
	}

	public String getType() {
		return type;
	}

	public ExperienceStatus getStatus() {
		return status;
	}

	public List<OfferSetResponse> getOffersets() {
		return offersets;
	}

}
