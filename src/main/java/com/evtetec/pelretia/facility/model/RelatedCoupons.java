/*
 * Read-only pair of a product type id and an integer display order for one related coupon; no
 * setter or constructor assigns either field.
 */
package com.evtetec.pelretia.facility.model;

import java.io.Serializable;

public class RelatedCoupons implements Serializable {

	private String productTypeId;
	private int displayOrder;

	/**
	 * @return the displayOrder
	 */
	public int getDisplayOrder() {
		return displayOrder;
	}

	/**
	 * @return the productTypeId
	 */
	public String getProductTypeId() {
		return productTypeId;
	}
}
