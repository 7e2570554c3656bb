/*
 * Wraps a profile service reply as read by Gson: an optional data object holding the etag, the
 * profile and the marketing subscriptions, plus an optional service error. Each accessor walks
 * through data and, for all but the etag, through data.profile, so callers never touch the nested
 * objects. Object-valued getters give null when either level is absent, while the boolean checks
 * fall back to true.
 */
package com.evtetec.pelretia.service.model;

import com.evtetec.pelretia.httpclient.authentication.model.ServiceError;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Profile response as returned by the profile service.
 */
public class ProfileResponse implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Stays null when the reply has no data object; every accessor except getError checks it
     * before reading.
     */
    private DataResponse data;
    /**
     * Read as-is by getError; nothing here ties it to data being absent, so a reply may carry
     * both, either or neither.
     */
    private ServiceError error;

    /**
     * Needs only the data object, not the profile, so an etag is returned even when the profile is
     * missing.
     */
    public String getEtag() {

        if (data != null) {
            return data.etag;
        }


        return null;
    }

    public boolean getVerifyStatus() {
        if (data != null && data.profile != null) {
            return data.profile.getVerifyStatus();
        }
        // Treated as verified when no profile data is available.
        return true;
    }

    public boolean getHasFirstName() {
        if (data != null && data.profile != null) {
            return data.profile.getHasFirstName();
        }
        // Treated as present when no profile data is available.
        return true;
    }
    
    public boolean getHasLastName() {
        if (data != null && data.profile != null) {
            return data.profile.getHasLastName();
        }
        // Treated as present when no profile data is available.
        return true;
    }

    public String getUserName() {
        if (data != null && data.profile != null) {
            return data.profile.getUsername();
        }


        return null;
    }

    /**
     * Like the other string getters, this passes the profile's value through unchanged, so null
     * means either no profile or no value from the service.
     */
    public String getDateOfBirth() {
        if (data != null && data.profile != null) {
            return data.profile.getDateOfBirth();
        }

        return null;
    }

    public String getGender() {
        if (data != null && data.profile != null) {
            return data.profile.getGender();
        }

        return null;
    }

	public ProfileData.LoginType getLoginType() {
    	if (data != null && data.profile != null) {
            return data.profile.getLoginType();
        }

        return null;
	}

    public String getEmail() {
        if (data != null && data.profile != null) {
            return data.profile.getEmail();
        }

        return null;
    }

    /**
     * Get language preference.
     * @return the language preferences.
     */
    public String getLanguagePreference() {
        if (data != null && data.profile != null) {
            return data.profile.getLanguagePreference();
        }

        return null;
    }

    public String getStatus() {
        if (data != null && data.profile != null) {
            return data.profile.getStatus();
        }

        return null;
    }

    public String getCountryCode() {
        if (data != null && data.profile != null) {
            return data.profile.getCountryCode();
        }
        return null;
    }

    /**
     * Builds a new PersonName on every call, passing the parts positionally as title, first,
     * middle, last and suffix, so reordering these arguments would swap name parts.
     */
    public PersonName getName() {
        if (data != null && data.profile != null) {
            return new PersonName(data.profile.getTitle(), data.profile
                    .getFirstName(), data.profile.getMiddleName(),
                    data.profile.getLastName(), data.profile.getSuffix());
        }

        return null;
    }

    public List<Address> getAddresses() {
        if (data != null && data.profile != null) {
            return data.profile.getAddresses();
        }

        return null;
    }

    public List<Phone> getPhones() {
        if (data != null && data.profile != null) {
            return data.profile.getPhones();
        }

        return null;
    }

    public String getRegistrationDate() {
        if (data != null && data.profile != null) {
            return data.profile.getRegistrationDate();
        }

        return null;
    }

    public String getSwid() {
        if (data != null && data.profile != null) {
            return data.profile.getSwid();
        }

        return null;
    }

    public ServiceError getError() {
        return this.error;
    }
    
    /**
     * The list lives on data, not on the profile, yet it is returned only when the profile is also
     * present; a reply with a marketing list but no profile gives null.
     */
    public List<Subscription> getSubscriptions() {
        if (data != null && data.profile != null) {
            return data.subscriptions;
        }

        return null;
    }

    public ClientConfiguration.AgeBand getAgeBand(){
        if (data != null && data.profile != null) {
            // The service string is matched against the AgeBand keys; a missing or unknown band
            // gives CHILD, so it is not taken as adult.
            return ClientConfiguration.AgeBand.getValueOf(data.profile.getAgeBand());
        }

        // Null here, not CHILD, when there is no profile; only a present profile goes through
        // getValueOf.
        return null;
    }

    public String getCommunicationPreference() {
        if (data != null && data.profile != null) {
            return data.profile.getCommunicationPreference();
        }
        return null;
    }
    
	public String getCharacterVal() {
    	if (data != null && data.profile != null) {
            return data.profile.getCharacterVal();
        }
        return null;
	}

    /**
     * Inner data response class.
     */
    private static class DataResponse implements Serializable {
        private String etag;
        private ProfileData profile;
        /**
         * Maps the JSON key marketing onto this list, the same key ProfileGuestBody and
         * RegistrationRequest use for their subscriptions.
         */
        @SerializedName("marketing")
        private List<Subscription> subscriptions;
    }
}
