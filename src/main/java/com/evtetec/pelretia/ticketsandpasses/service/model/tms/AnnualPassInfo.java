/*
 * Holds annual pass details as read-only properties. Optional values are wrapped in Guava
 * Optional, and a CameFromType value of DEFAULT, UPGRADE or RENEW is kept alongside them.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.tms;

import com.google.common.base.Optional;

import java.io.Serializable;

public class AnnualPassInfo implements Serializable{

	private String visualId;
    private String name;
    /**
     * The Optional fields start as Optional.absent(), so they are not null when nothing assigns
     * them. visualId, name, sku and productTypeId start as null.
     */
    private Optional<AssignedGuest> assignedGuest = Optional.absent();
    private Optional<String> guestAgeGroup = Optional.absent();
    private boolean passActivated;
    private String sku;
    private String productTypeId;
    private Optional<String> startDateTime = Optional.absent();
	private Optional<String> endDateTime = Optional.absent();
	/**
	 * Stays DEFAULT unless another value is assigned.
	 */
	private CameFromType cameFrom = CameFromType.DEFAULT;

	private Optional<String> originalVisualId = Optional.absent();
	private Optional<String> status = Optional.absent();
	private Optional<String> alternativeProductTypeId = Optional.absent();
	
    public String getVisualId() {
        return visualId;
    }

    public Optional<AssignedGuest> getAssignedGuest() {
        return assignedGuest;
    }

    public Optional<String> getGuestAgeGroup() {
        return guestAgeGroup;
    }

    /**
     * Reads the passActivated field; the getter name differs from the field name.
     */
    public boolean isPassActive() {
        return passActivated;
    }

    public String getName() {
        return name;
    }

    public String getSku() {
        return sku;
    }

    public String getProductTypeId() {
		return productTypeId;
	}

	public Optional<String> getStartDateTime() {
		return startDateTime;
	}

	public Optional<String> getEndDateTime() {
		return endDateTime;
	}
	
	public CameFromType getCameFrom() {
		return cameFrom;
	}
	
	
	public Optional<String> getOriginalVisualId() {
		return originalVisualId;
	}
	
	public Optional<String> getStatus() {
		return status;
	}
	
	public Optional<String> getAlternativeProductTypeId() {
		return alternativeProductTypeId;
	}
	
	public enum CameFromType{
    	DEFAULT,
    	UPGRADE,
    	RENEW
    }
	
	
}
