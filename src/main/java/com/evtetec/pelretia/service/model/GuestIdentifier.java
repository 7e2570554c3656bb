package com.evtetec.pelretia.service.model;

import java.io.Serializable;

/**
 * One identifier of a guest, such as its swid, guid or xid, by type and value.
 */
public class GuestIdentifier implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String type;
    private final String value;

    public GuestIdentifier(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
