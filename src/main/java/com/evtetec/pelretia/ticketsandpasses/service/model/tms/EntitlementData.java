/*
 * Read-only entitlement details: assigned guest, primary guest, product type, category, SKU and a
 * sharedWith list.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.tms;

import com.evtetec.pelretia.ticketsandpasses.service.model.lexvas.model.Category;
import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.List;

public class EntitlementData implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * These Optional fields have no initializer, so their getters return null rather than
	 * Optional.absent() unless something assigns them.
	 */
	private Optional<AssignedGuest> assignedGuest;
	private Optional<String> primaryGuest;
	private String productTypeId;
	private Category category;
	private String sku;
	private Optional<List<String>> sharedWith;
	
	
	public Optional<AssignedGuest> getAssignedGuest() {
		return assignedGuest;
	}
	public Optional<String> getPrimaryGuest(){
		return primaryGuest;
	}
	public String getProductTypeId() {
		return productTypeId;
	}
	public Category getCategory() {
		return category;
	}
	public String getSku() {
		return sku;
	}
	public Optional<List<String>> getSharedWith() {
		return sharedWith;
	}
	
	
	
}
