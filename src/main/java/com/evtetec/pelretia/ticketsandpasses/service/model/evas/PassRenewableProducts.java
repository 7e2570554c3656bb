/*
 * Carries the product type id, product instance id and plu of one pass renewal product, the list
 * element type held by EntitlementData. None of its Optional fields has an absent default, so each
 * getter can return null.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.evas;

import com.google.common.base.Optional;

import java.io.Serializable;

public class PassRenewableProducts implements Serializable{
	
	/**
	 * 		"passRenewableProducts": [
        {
            "productTypeId": "",
            "productInstanceId": "",
            "plu": ""
        }
    	]
	 */

	
	private Optional<String> productTypeId;
	private Optional<String> productInstanceId;
	private Optional<String> plu;

	public Optional<String> getPlu() {
		return plu;
	}

	public Optional<String> getProductTypeId() {
		return productTypeId;
	}

	public Optional<String> getProductInstanceId() {
		return productInstanceId;
	}


}
