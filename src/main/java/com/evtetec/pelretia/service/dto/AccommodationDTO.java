/*
 * Holds one accommodation entry as Gson reads it: arrival and departure dates, facility, package
 * entitlement, room, party mix and guests. Every field starts as Optional.absent(). Gson builds
 * the object through its no-argument constructor and assigns only the keys that are present, so a
 * missing key leaves its getter returning absent rather than null.
 */
package com.evtetec.pelretia.service.dto;

import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public final class AccommodationDTO implements Serializable {
    private Optional<java.util.Date> arrivalDateTime = Optional.absent();
    private Optional<java.util.Date> departureDateTime = Optional.absent();
    private Optional<String> facility = Optional.absent();
    private Optional<PackageEntitlementDTO> packageEntitlement = Optional.absent();
    private Optional<RoomDTO> room = Optional.absent();
    private Optional<PartyMixDTO> partyMix = Optional.absent();
    private Optional<List<GuestDTO>> guests = Optional.absent();
    /**
     * sortableDateTime has no getter in this class, and it keeps its absent() start value unless
     * the JSON supplies it.
     */
    private Optional<java.util.Date> sortableDateTime = Optional.absent();

    public Optional<Date> getArrivalDateTime() {
        return arrivalDateTime;
    }

    public Optional<Date> getDepartureDateTime() {
        return departureDateTime;
    }

    public Optional<String> getFacility() {
        return facility;
    }

    public Optional<PackageEntitlementDTO> getPackageEntitlement() {
        return packageEntitlement;
    }

    public Optional<RoomDTO> getRoom() {
        return room;
    }

    public Optional<PartyMixDTO> getPartyMix() {
        return partyMix;
    }

    public Optional<List<GuestDTO>> getGuests() {
        return guests;
    }

    /**
     *A DTO that represents the PackageEntitlement
     */
    public static final class PackageEntitlementDTO implements Serializable {
        /**
         * The entitlement name also starts as absent, so a package entitlement object without a
         * name key still returns a non-null Optional.
         */
        private Optional<String> name = Optional.absent();

        public Optional<String> getName() {
            return name;
        }
    }
}
