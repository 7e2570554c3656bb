/*
 * Request holding a document type, name and guest number for a guest profile check, all required
 * non-null.
 */
package com.evtetec.pelretia.facialpass.service.models;

import com.google.common.base.Preconditions;

public class GuestProfileCheckRequest {

    private String documentType;
    private String guestNumber;
    private String name;


    /**
     * Arguments come as documentType, name, guestNumber, an order unlike the field order, and
     * checkNotNull throws NullPointerException for any null one.
     */
    public GuestProfileCheckRequest(String documentType, String name, String guestNumber) {
        super();
        Preconditions.checkNotNull(documentType, "IdCardCheckRequest documentType cannot be null.");
        Preconditions.checkNotNull(name, "IdCardCheckRequest name cannot be null.");
        Preconditions.checkNotNull(guestNumber, "IdCardCheckRequest guestNumber cannot be null.");

        this.documentType = documentType;
        this.guestNumber = guestNumber;
        this.name = name;
    }


    public String getDocumentType() {
        return documentType;
    }

    public String getGuestNumber() {
        return guestNumber;

    }

    public String getName() {
        return name;
    }
}
