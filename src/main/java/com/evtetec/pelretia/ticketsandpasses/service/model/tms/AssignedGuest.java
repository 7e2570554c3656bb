package com.evtetec.pelretia.ticketsandpasses.service.model.tms;

import com.google.common.base.Optional;

import java.io.Serializable;

/**
 * Guest a TMS entitlement is assigned to. Both names start absent rather than null.
 */
public class AssignedGuest implements Serializable {

    private static final long serialVersionUID = 1L;

    private Optional<String> firstName = Optional.absent();
    private Optional<String> lastName = Optional.absent();

    public Optional<String> getFirstName() {
        return firstName;
    }

    public Optional<String> getLastName() {
        return lastName;
    }
}
