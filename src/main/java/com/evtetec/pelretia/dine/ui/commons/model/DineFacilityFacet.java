/*
 * Serializable value holding a facet's id, value, category and icon resource id. Only the icon id
 * has a setter, so the other three are read-only here.
 */
package com.evtetec.pelretia.dine.ui.commons.model;

import java.io.Serializable;

public class DineFacilityFacet implements Serializable{
	
	private String mFacetId;
	private String mFacetValue;
	private String mFacetCategory;
	private int mIconResourceId;


	public String getFacetId() {
		return mFacetId;
	}
	
	
	public String getFacetValue() {
		return mFacetValue;
	}
	
	public String getFacetCategory() {
		return mFacetCategory;
	}

	public int getIconResourceId() {
		return mIconResourceId;
	}

	public void setIconResourceId(int pIconResourceId) {
		mIconResourceId = pIconResourceId;
	}

}
