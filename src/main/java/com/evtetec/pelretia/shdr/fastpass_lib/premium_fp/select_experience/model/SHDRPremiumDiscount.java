/*
 * Holds one discount entry, a start date-time string and a price grid id; with no setters, Gson
 * fills its fields reflectively.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model;

import java.io.Serializable;

public class SHDRPremiumDiscount implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String startDateTime;
	private String priceGridId;
		
	public String getStartDateTime() {
		return startDateTime;
	}
	
	public String getPriceGridId() {
		return priceGridId;
	}
}
