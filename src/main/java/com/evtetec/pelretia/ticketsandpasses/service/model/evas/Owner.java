/*
 * Identifies the owner held by an entitlement through an owner type and a profile id, both plain
 * strings returned as stored.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.evas;

import java.io.Serializable;

public class Owner implements Serializable{

    private static final long serialVersionUID = 1L;
	
    private String ownerType;
    private String profileId;
	
    public String getOwnerType() {
        return ownerType;
    }
	
    public String getProfileId() {
        return profileId;
    }
}
