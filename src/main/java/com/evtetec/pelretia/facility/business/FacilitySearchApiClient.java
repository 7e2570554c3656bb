package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.facility.model.Facility;

import java.util.List;

/**
 * Searches the facilities of a destination by text.
 */
public interface FacilitySearchApiClient {

    /**
     * Synchronous call; the service returns facility ids and the facilities are read from the
     * local database, in search order.
     */
    List<Facility> search(String destinationId, String query);
}
