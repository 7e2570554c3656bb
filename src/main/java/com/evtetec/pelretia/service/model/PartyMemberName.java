package com.evtetec.pelretia.service.model;

import java.io.Serializable;

/**
 * The name of a party member as the FastPass service sends it.
 */
public class PartyMemberName implements Serializable {

    private static final long serialVersionUID = 1L;

    private String firstName;
    private String lastName;
    private String suffix;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getSuffix() {
        return suffix;
    }
}
