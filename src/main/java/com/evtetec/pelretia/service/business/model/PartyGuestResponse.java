/*
 * Serializable per-guest entitlement entry holding ids, status, and whether it can be modified or
 * cancelled; StandardEntitlementTransformer maps each entry to a StandardEntitlement.
 */
package com.evtetec.pelretia.service.business.model;

import com.evtetec.pelretia.service.model.EntitlementStatus;

import java.io.Serializable;

public class PartyGuestResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * These primitive flags stay false when the JSON omits them.
	 */
	private boolean canCancel;
	private boolean canModify;
	private EntitlementStatus status;
	private String entitlementId;
	private String guestId;


	public boolean isCanCancel() {
		return canCancel;
	}

	public boolean isCanModify() {
		return canModify;
	}

	public EntitlementStatus getStatus() {
		return status;
	}

	public String getEntitlementId() {
		return entitlementId;
	}

	public String getGuestId() {
		return guestId;
	}
}
