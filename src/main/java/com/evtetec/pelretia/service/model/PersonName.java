/*
 * Holds a person's name as five optional parts: title, first, middle and last name, and suffix.
 * Each part starts absent, and the full constructor turns every null argument into absent. Through
 * these constructors, a getter returns an absent Optional rather than null for a missing part.
 */
package com.evtetec.pelretia.service.model;

import com.google.common.base.Optional;

import java.io.Serializable;

/**
 * Person name.
 *
 */
public class PersonName implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Protected, so subclasses can read and replace the parts directly.
     */
    protected Optional<String> title = Optional.absent();
    protected Optional<String> firstName = Optional.absent();
    protected Optional<String> middleName = Optional.absent();
    protected Optional<String> lastName = Optional.absent();
    protected Optional<String> suffix = Optional.absent();

    /**
     * Leaves all five parts absent.
     */
    public PersonName() {
    }

    public PersonName(final String title, final String firstName,
        final String middleName, final String lastName, final String suffix) {
        this.title = Optional.fromNullable(title);
        this.firstName = Optional.fromNullable(firstName);
        this.middleName = Optional.fromNullable(middleName);
        this.lastName = Optional.fromNullable(lastName);
        this.suffix = Optional.fromNullable(suffix);
    }

    public Optional<String> getTitle() {
        return title;
    }

    public Optional<String> getFirstName() {
        return firstName;
    }

    public Optional<String> getMiddleName() {
        return middleName;
    }

    public Optional<String> getLastName() {
        return lastName;
    }

    public Optional<String> getSuffix() {
        return suffix;
    }

}
