/*
 * Party eligibility result: the size, whether it may change, the visual ids and the dates
 * available for purchase. All are filled externally; partySize defaults to 0 and the lists to
 * null.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore;

import java.io.Serializable;
import java.util.List;

public class OrderPartyEligibilityResponse implements Serializable{

	private static final long serialVersionUID = 1L;

	private int partySize;

	private boolean partySizeModifiable;

	private List<String> visualIdList;

	private List<String> availablePurchaseDates;

	public int getPartySize() {
		return partySize;
	}

	public boolean isPartySizeModifiable() {
		return partySizeModifiable;
	}

	public List<String> getAvailablePurchaseDates() {
		return availablePurchaseDates;
	}

	public List<String> getVisualIdList() {
		return visualIdList;
	}

}
