/*
 * Immutable request body for creating a party. It holds five strings fixed at construction and has
 * no getters.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.dcs;

public class DCSCreatePartyRequest {

	private final String view;
	private final String storeId;
	private final String swid;
	private final String id;
	private final String productPackageId;

	/**
	 * Parameters come in the order storeId, view, swid, id, productPackageId, which differs from
	 * the field order.
	 */
	public DCSCreatePartyRequest(String storeId, String view, String swid, String id, String productPackageId) {
		super();
		this.view = view;
		this.storeId = storeId;
		this.swid = swid;
		this.id = id;
		this.productPackageId = productPackageId;
	}

}
