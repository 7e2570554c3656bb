/*
 * Mutable pair of a category id and a product type id for one related ticket. It has an explicit
 * no-argument constructor and setters, so an instance can be created empty and filled in one field
 * at a time.
 */
package com.evtetec.pelretia.facility.model;

import java.io.Serializable;

public class RelatedTickets implements Serializable {

	private String categoryId;
	private String productTypeId;


	public RelatedTickets(){

	}
	/**
	 * @return the categoryId
	 */
	public String getCategoryId() {
		return categoryId;
	}

	/**
	 * @return the productTypeId
	 */
	public String getProductTypeId() {
		return productTypeId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setProductTypeId(String productTypeId) {
		this.productTypeId = productTypeId;
	}
}
