/*
 * Holds one guest's checkout profile as an immutable value made through the nested Builder.
 * Callers set fields in any order, then build copies them into final fields and turns each list
 * into an immutable list without null entries. Identity rests only on the swid, guid and guest
 * local id, so equal guests may still differ in name, phones or addresses. A static helper tells
 * whether a guest's account country is Canada.
 */
package com.evtetec.pelretia.ticket_sales_base_lib.business.checkout;

import com.evtetec.pelretia.service.model.Address;
import com.evtetec.pelretia.service.model.Avatar;
import com.evtetec.pelretia.service.model.Phone;
import com.evtetec.pelretia.ticket_sales_base_lib.business.SettablePersonName;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;

import java.io.Serializable;
import java.util.List;

/**
 * A guest of an order (the purchaser or a guest a ticket is assigned to) with the profile data the
 * checkout needs. Guests are told apart by swid, guid and local id only.
 */
public final class UserDataContainer implements Serializable {

    /**
     * Pinned so the Java serialization form stays readable across builds; changing it makes
     * earlier serialized guests fail to load.
     */
    private static final long serialVersionUID = 1L;

    private final String guestLocalId;
    private final ImmutableList<Address> addresses;
    private final String accountCountryCode;
    private final Avatar avatar;
    private final String email;
    private final SettablePersonName personName;
    private final ImmutableList<Phone> phones;
    private final String swid;
    private final String guid;
    private final String xid;

    /**
     * Reads the builder once, so changing the builder afterwards does not affect this object; the
     * two lists are copied rather than shared with the caller.
     */
    private UserDataContainer(Builder builder) {
        this.guestLocalId = builder.guestLocalId;
        this.addresses = copyWithoutNulls(builder.addresses);
        this.accountCountryCode = builder.accountCountryCode;
        this.avatar = builder.avatar;
        this.email = builder.email;
        this.personName = builder.personName;
        this.phones = copyWithoutNulls(builder.phones);
        this.swid = builder.swid;
        this.guid = builder.guid;
        this.xid = builder.xid;
    }

    /**
     * Guava's immutable list builder throws NullPointerException on a null element, so nulls are
     * skipped first. Example: [a, null, b] gives [a, b], and a null list gives an empty list,
     * which is why the list getters never return null.
     */
    private static <T> ImmutableList<T> copyWithoutNulls(List<T> list) {
        ImmutableList.Builder<T> builder = ImmutableList.builder();
        if (list != null) {
            for (T item : list) {
                if (item != null) {
                    builder.add(item);
                }
            }
        }
        return builder.build();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * True only for a guest whose account country is Canada ("CA", any case); false for null.
     */
    public static boolean isUserFromCanada(UserDataContainer userDataContainer) {
        // equalsIgnoreCase is false for a null code, so a guest without a country is not Canadian;
        // "ca" matches, but " CA" does not, since nothing is trimmed.
        return userDataContainer != null && "CA".equalsIgnoreCase(userDataContainer.accountCountryCode);
    }

    /**
     * Never null; empty when the profile has no address.
     */
    public List<Address> getAddresses() {
        return addresses;
    }

    public String getAccountCountryCode() {
        return accountCountryCode;
    }

    public SettablePersonName getPersonName() {
        return personName;
    }

    /**
     * Never null; empty when the profile has no phone.
     */
    public List<Phone> getPhones() {
        return phones;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof UserDataContainer)) {
            return false;
        }
        UserDataContainer that = (UserDataContainer) obj;
        // Two guests whose three ids are all null count as equal even with different names or
        // emails, so such guests collide in sets and maps.
        return Objects.equal(swid, that.swid) && Objects.equal(guid, that.guid)
                && Objects.equal(guestLocalId, that.guestLocalId);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal guests share a hash; null ids are
        // allowed.
        return Objects.hashCode(swid, guid, guestLocalId);
    }

    /**
     * Every field starts null, and each setter only stores the reference, so a list passed in is
     * read when build runs, not when it is set.
     */
    public static final class Builder {
        private String guestLocalId;
        private List<Address> addresses;
        private String accountCountryCode;
        private Avatar avatar;
        private String email;
        private SettablePersonName personName;
        private List<Phone> phones;
        private String swid;
        private String guid;
        private String xid;

        public Builder setGuestLocalId(String guestLocalId) {
            this.guestLocalId = guestLocalId;
            return this;
        }

        public Builder setAddresses(List<Address> addresses) {
            this.addresses = addresses;
            return this;
        }

        public Builder setAccountCountryCode(String accountCountryCode) {
            this.accountCountryCode = accountCountryCode;
            return this;
        }

        public Builder setAvatar(Avatar avatar) {
            this.avatar = avatar;
            return this;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setPersonName(SettablePersonName personName) {
            this.personName = personName;
            return this;
        }

        public Builder setPhones(List<Phone> phones) {
            this.phones = phones;
            return this;
        }

        public Builder setSwid(String swid) {
            this.swid = swid;
            return this;
        }

        public Builder setGuid(String guid) {
            this.guid = guid;
            return this;
        }

        public Builder setXid(String xid) {
            this.xid = xid;
            return this;
        }

        /**
         * May be called more than once; each call gives a new, independent guest from the
         * builder's current values.
         */
        public UserDataContainer build() {
            return new UserDataContainer(this);
        }
    }
}
