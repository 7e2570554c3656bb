/*
 * Holds optional name and profile fields of a guest and turns the first and last name into one
 * display name.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata;

import com.google.common.base.Optional;

import java.io.Serializable;

public class AssignedGuest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each field starts absent rather than null, so a guest with no name data still answers
     * absent.
     */
    private Optional<String> firstName = Optional.absent();
    private Optional<String> lastName = Optional.absent();
    private Optional<String> nickname = Optional.absent();
    private Optional<String> profileId = Optional.absent();
    private Optional<String> profileIdentifierType = Optional.absent();
    private Optional<String> avatarId = Optional.absent();

    public Optional<String> getFirstName() {
        return firstName;
    }

    public Optional<String> getLastName() {
        return lastName;
    }

    public Optional<String> getNickname() {
        return nickname;
    }

    /**
     * nameFormat takes the first name, then the last name: "%s %s" with "Ana" and "Li" gives "Ana
     * Li". The format is used only when both names are non-empty. If one is empty, the other comes
     * back unformatted. If both are missing or empty, the result is absent, not an empty string.
     */
    public Optional<String> getFullName(String nameFormat) {
        String fullName = "";
        String firstName = getFirstName().or("");
        String lastName = getLastName().or("");
        if(firstName.length() > 0 && lastName.length() > 0) {
            fullName = String.format(nameFormat, firstName, lastName);
        } else if (firstName.length() > 0) {
            fullName = firstName;
        } else if(lastName.length() > 0) {
            fullName = lastName;
        }
        if(fullName.length() > 0) {
            return Optional.fromNullable(fullName);
        }
        return Optional.absent();
    }
}
