/*
 * Party validation result, holding a boolean status and an error code string that are filled
 * externally; status defaults to false.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.dcs;

import java.io.Serializable;

public class DCSCreatePartyValidationResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private boolean status;
	private String errCode;
	
	public boolean getStatus() {
		return this.status;
	}
	
	public String getErrCode() {
		return this.errCode;
	}

	
}
