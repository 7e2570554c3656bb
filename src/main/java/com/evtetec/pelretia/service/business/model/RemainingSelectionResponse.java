/*
 * Gson-mapped remaining selections grouped under the JSON key selectionsByGroup;
 * RemainingSelectionsTransformer flattens the groups to check their counts.
 */
package com.evtetec.pelretia.service.business.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RemainingSelectionResponse {
	@SerializedName("selectionsByGroup")
	private List<SelectionByGroupResponse> selectionByGroupList;

	public List<SelectionByGroupResponse> getSelectionByGroupList() {
		return selectionByGroupList;
	}
}
