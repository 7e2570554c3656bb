/*
 * Holds a guest's optional first name, last name and nickname, exposed only through getters, for
 * use in the linking flow's name display.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.evas;

import com.google.common.base.Optional;

import java.io.Serializable;

/**
 * Guest an entitlement is assigned to. Every field starts absent rather than null.
 */
public class AssignedGuest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * EntitlementLinkingStringUtils reads the first and last names with or(""), so an absent name
     * becomes an empty string there.
     */
    private Optional<String> firstName = Optional.absent();
    private Optional<String> lastName = Optional.absent();
    private Optional<String> nickname = Optional.absent();

    public Optional<String> getFirstName() {
        return firstName;
    }

    public Optional<String> getLastName() {
        return lastName;
    }

    public Optional<String> getNickname() {
        return nickname;
    }
}
