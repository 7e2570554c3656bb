/*
 * Immutable serializable result carrying one success flag, fixed at construction and read back
 * through isSuccess.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.tms;

import java.io.Serializable;

public class NicknameResourceResponse implements Serializable {
	
	private boolean success;

	public NicknameResourceResponse(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}

}
