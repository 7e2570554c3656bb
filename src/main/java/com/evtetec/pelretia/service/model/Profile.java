/*
 * Read-only guest profile built from one large constructor, with helpers that derive answers from
 * the stored data. List getters replace a null list with an empty one, and the address and phone
 * helpers return the first entry of a given type. The age checks compute the age from the birth
 * date on each call. The avatar is held both as a serializable Optional and as a transient built
 * Avatar, which getAvatar rebuilds lazily when it is missing.
 */
package com.evtetec.pelretia.service.model;

import com.evtetec.pelretia.service.util.ProfileUtils;
import com.evtetec.pelretia.service.util.StringUtils;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Profile implements Serializable {

    /**
     * Threshold for isAgeOverTen, which counts an age of exactly 10 as over.
     */
    public static final int AGE_TEN = 10;
    /**
     * Threshold for isInfant: ages below 2 count as infant.
     */
    public static final int AGE_INFANT = 2;
    private static final long serialVersionUID = 1L;

    private String etag;
    private String username;
    private String dateOfBirth;
    private String gender;
    private String email;
    private String languagePreference;
    private String status;
    private String countryCode;
    private PersonName name;
    /**
     * Starts absent, and no constructor or setter here assigns it; getAvatar builds its Avatar
     * from it only when it is present.
     */
    private Optional<ProfileAvatar> avatar = Optional.absent();
    /**
     * Transient, so Java serialization does not write it. After a round trip it is null, and
     * getAvatar rebuilds it from avatar when that is present.
     */
    private transient Avatar avatarObject;
    private List<Address> addresses;
    private List<SecurityQuestion> securityQuestions;
    private List<Phone> phones;
    private List<String> favorites;
    private String registrationDate;
    private String xid;
    private ClientConfiguration.AgeBand ageBand;
    private List<Subscription> subscriptions;
    private String communicationPreference;
    private ProfileData.LoginType loginType;
    private List<LegalDocument> legalDocuments;
    private String characterVal;
    private boolean verifyStatus;
    private boolean hasFirstName;
    private boolean hasLastName;

    public Profile(String etag, String username, String dateOfBirth,
        String gender, String email, String languagePreference, String status,
        String countryCode, PersonName name,
        List<Address> addresses,
        List<SecurityQuestion> securityQuestions,
        List<Phone> phones, String registrationDate,
        Avatar avatar, List<String> favorites, String xid, ClientConfiguration.AgeBand ageBand, List<Subscription> subscriptions,
        ProfileData.LoginType loginType, String communicationPreference, String characterVal,
        boolean verifyStatus, boolean hasFirstName, boolean hasLastName) {

        this.etag = etag;
        this.username = username;
        this.dateOfBirth = dateOfBirth;
        this.gender = gender;
        this.email = email;
        this.languagePreference = languagePreference;
        this.status = status;
        this.countryCode = countryCode;
        this.name = name;
        // Addresses go through cleanAddresses, while the other lists are stored as given.
        this.addresses = cleanAddresses(addresses);
        this.securityQuestions = securityQuestions;
        this.phones = phones;
        this.registrationDate = registrationDate;
        this.avatarObject = avatar;
        this.favorites = favorites;
        this.xid = xid;
        this.ageBand = ageBand;
        this.subscriptions = subscriptions;
        this.communicationPreference = communicationPreference;
        this.loginType = loginType;
        this.characterVal = characterVal;
        this.verifyStatus = verifyStatus;
        this.hasFirstName = hasFirstName;
        this.hasLastName = hasLastName;
    }

    public void setLoginType(final ProfileData.LoginType loginType) {
        this.loginType = loginType;
    }

    /**
     * Rebuilds each address through Address.AddressBuilder and keeps the results in a new list in
     * the same order. A null or empty input becomes null, which getAddresses turns back into an
     * empty list.
     */
    private List<Address> cleanAddresses(List<Address> addresses) {
        if (addresses == null || addresses.isEmpty()) return null;

        List<Address> clean = Lists.newArrayList();
        for (Address a : addresses) {
            Address cleanAddress = new Address.AddressBuilder(a).build();
            clean.add(cleanAddress);
        }
        return clean;
    }

    public String getEtag() {
        return etag;
    }

    public String getUsername() {
        return username;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public List<Address> getAddresses() {
        // Callers get an empty immutable list instead of null. Otherwise the stored list itself is
        // returned, so changes made to it reach this profile.
        return addresses != null ? this.addresses : Collections.<Address>emptyList();
    }

    public List<SecurityQuestion> getSecurityQuestions() {
        return securityQuestions != null ? this.securityQuestions : Collections.<SecurityQuestion>emptyList();
    }

    @Deprecated
    public List<LegalDocument> getLegalDocuments() {
        return legalDocuments != null ? this.legalDocuments : Collections.<LegalDocument>emptyList();
    }

    public List<Phone> getPhones() {
        return phones != null ? this.phones : Collections.<Phone>emptyList();
    }

    public String getGender() {
        return gender;
    }

    public ProfileData.LoginType getLoginType() {
        return loginType;
    }


    public PersonName getName() {
        return name;
    }

    /**
     * Builds the avatar lazily from the deserialized profile avatar when none was set.
     */
    public Avatar getAvatar() {
        // A constructor-supplied avatar, or one built earlier, wins over the Optional. When
        // building, the media map gets two entries, characterTransparent and avatarMobileSquare,
        // each wrapping the matching ProfileAvatar media value.
        if (avatarObject == null && avatar.isPresent()) {
            final Map<String, Media> mediaMap = new HashMap<String, Media>();
            final ProfileAvatar profileAvatar = avatar.get();
            mediaMap.put("characterTransparent", new Media(profileAvatar.media.characterTransparent));
            mediaMap.put("avatarMobileSquare", new Media(profileAvatar.media.avatarMobileSquare));
            avatarObject = new Avatar(profileAvatar.id, profileAvatar.name, mediaMap);
        }
        return avatarObject;
    }

    public String getEmail() {
        return email;
    }

    public String getLanguagePreference() {
        return languagePreference;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getFavorites() {
        // Unlike the list getters above, this returns the field as stored, which can be null.
        return favorites;
    }

    public String getXid() {
        return xid;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Date getRegistrationDate() {
        // Parses the stored string through StringUtils.parseDate on every call.
        return StringUtils.parseDate(registrationDate);
    }

    public boolean isAdult() {
        // A null age band gives false, since ADULT.equals(null) is false.
        return ClientConfiguration.AgeBand.ADULT.equals(ageBand);
    }

    public boolean isAgeOverTen() {
        // The age is computed from the birth date at each call, so the answer can change over
        // time; an age of exactly 10 returns true.
        return ProfileUtils.calculateAge(dateOfBirth) >= AGE_TEN;
    }

    public boolean isInfant() {
        // Example: an age of 1 returns true and an age of 2 returns false.
        return ProfileUtils.calculateAge(dateOfBirth) < AGE_INFANT;
    }

    /**
     * Helper to service clients to find the guest's SHIPPING address in the list.
     *
     * @return SHIPPING Address or null
     */
    public Address getShippingAddress() {
        return getAddressByType("SHIPPING");
    }

    /**
     * Helper to service clients to find the guest's BILLING address in the list.
     *
     * @return BILLING Address or null
     */
    public Address getBillingAddress() {
        return getAddressByType("BILLING");
    }

    private Address getAddressByType(String type) {
        // Matching is case-sensitive and returns the first hit, so with two SHIPPING entries the
        // earlier one wins. A null list or no match gives null.
        if (this.addresses != null) {
            for (Address address : this.addresses) {
                if (type.equals(address.getType())) {
                    return address;
                }
            }
        }
        return null;
    }

    /**
     * Helper to clients to find the mobile number registration in the list of phone registrations.
     *
     * @return MOBILE phone or null
     */
    public Phone getMobilePhone() {
        return getPhoneByType(Phone.TYPE_MOBILE);
    }

    /**
     * Helper to clients to find the Home number registration in the list of phone registrations.
     *
     * @return Home phone or null
     */
    public Phone getHomePhone() {
        return getPhoneByType(Phone.TYPE_HOME);
    }

    public String getCommunicationPreference() {
        return communicationPreference;
    }

    private Phone getPhoneByType(final String type) {
        if (this.phones != null) {
            for (Phone phone : this.phones) {
                // Unlike the address lookup, this match ignores case, so a phone typed mobile
                // matches TYPE_MOBILE. Phones with a null type never match.
                if (type.equalsIgnoreCase(phone.getType())) {
                    return phone;
                }
            }
        }
        return null;
    }


    /**
     * Profile Subscription
     *
     * @return list of Subscription or an empty list
     */
    public List<Subscription> getSubscriptions() {
        return subscriptions != null ? this.subscriptions : Collections.<Subscription>emptyList();
    }

    /* 
     * @return character value
     */
    public String getCharacterVal() {
        return characterVal;
    }
    public boolean getVerifyStatus() {
        return verifyStatus;
    }

    public boolean getHasFirstName() {
        return hasFirstName;
    }

    public boolean getHasLastName() {
        return hasLastName;
    }
}
