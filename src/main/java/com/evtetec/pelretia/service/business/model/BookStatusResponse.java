/*
 * Gson-mapped book-status payload holding booked party entries and remaining-selection groups.
 */
package com.evtetec.pelretia.service.business.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookStatusResponse {

	/**
	 * The JSON key is entitlements, not standardParties; StandardPartyTransformer converts these
	 * entries.
	 */
	@SerializedName("entitlements")
	private List<StandardPartyResponse> standardParties;

	private List<RemainingSelectionResponse> remainingSelections;

	public List<StandardPartyResponse> getStandardParties() {
		return this.standardParties;
	}
	
	public List<RemainingSelectionResponse> getRemainingSelections() {
		return remainingSelections;
	}
}
