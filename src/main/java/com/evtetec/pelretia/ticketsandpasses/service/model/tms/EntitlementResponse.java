/*
 * Pairs entitlement data with its product instance in one serializable response, exposed only
 * through getters.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.tms;

import java.io.Serializable;

public class EntitlementResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private EntitlementData entitlement;
	private ProductInstance productInstance;

	public EntitlementData getEntitlement() {
		return entitlement;
	}
	
	public ProductInstance getProductInstance(){
		return productInstance;
	}
}
