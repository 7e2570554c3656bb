package com.evtetec.pelretia.harmony_ui.create_party.model;

import java.io.Serializable;

/**
 * The name of a party member as the service sends it.
 */
public class PartyMemberName implements Serializable {

    private static final long serialVersionUID = 1L;

    private String firstName;
    private String lastName;
}
