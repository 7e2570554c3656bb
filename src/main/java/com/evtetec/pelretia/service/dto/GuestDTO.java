package com.evtetec.pelretia.service.dto;

import com.google.common.base.Optional;

import java.util.List;

public class GuestDTO {

    /**
     * Untyped, so elements come out as whatever Gson builds for raw JSON, such as maps, strings or
     * numbers.
     */
    private List<Object> emails;
    private List<Object> phones;
    /**
     * Lists have no initializer and are null, not empty, when the key is missing.
     */
    private List<IdentifierDTO> identifiers;
    private Optional<String> ageGroup = Optional.absent();
    private List<String> roles;
    private String id;
    /**
     * Both counts start absent. Nothing here ties remaining to allowed or keeps it within allowed.
     */
    private Optional<Integer> redemptionsRemaining = Optional.absent();
    private Optional<Integer> redemptionsAllowed = Optional.absent();

    public List<Object> getEmails() {
        return emails;
    }

    public List<Object> getPhones() {
        return phones;
    }

    public List<IdentifierDTO> getIdentifiers() {
        return identifiers;
    }

    public String getId() {
        return id;
    }

    public List<String> getRoles() {
        return roles;
    }

    public Optional<String> getAgeGroup() {
        return ageGroup;
    }

    /**
     * Returns the number of reservations remaining that this guest has.
     *
     * @return an Optional number of reservations remaining.
     */
    public Optional<Integer> getRedemptionsRemaining() {
        return redemptionsRemaining;
    }

    /**
     * Returns the total number of reservations allowed for this guest.
     *
     * @return an Optional total number of reservations allowed.
     */
    public Optional<Integer> getRedemptionsAllowed() {
        return redemptionsAllowed;
    }

    public static class IdentifierDTO {

        private String type;
        private String value;

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }
}
