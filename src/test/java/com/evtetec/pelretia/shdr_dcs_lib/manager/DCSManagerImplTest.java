/*
 * Checks that DCSManagerImpl wraps each DCSApiClient call in an event instead of letting
 * exceptions escape. A returned model becomes a successful event carrying that same object. An
 * IOException becomes a failed event with a null payload and that exception as its throwable.
 */
package com.evtetec.pelretia.shdr_dcs_lib.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evtetec.pelretia.shdr_dcs_lib.serviceresponsedata.FacilityAccessModel;
import com.evtetec.pelretia.shdr_dcs_lib.serviceresponsedata.FacilityModel;
import com.evtetec.pelretia.shdr_dcs_lib.services.DCSApiClient;

import org.junit.Test;

import java.io.IOException;

public class DCSManagerImplTest {

    @Test
    public void clientFailuresComeBackInTheEventInsteadOfBeingThrown() {
        final FacilityModel info = new FacilityModel(null);
        final IOException down = new IOException("service down");
        // Anonymous client: facility info always returns the fixed model, and the access lookup
        // always throws the prepared exception.
        DCSManagerImpl manager = new DCSManagerImpl(new DCSApiClient() {
            @Override
            public FacilityModel fetchDCSFacilityInfo(String facilityId, String locale) {
                return info;
            }

            @Override
            public FacilityAccessModel fetchDCSAccessFacility(String facilityId, String locale) throws IOException {
                throw down;
            }
        });

        DCSManagerImpl.DCSFacilityEvent success = manager.fetchDCSFacilityInfo("P1", "G1");
        assertTrue(success.isSuccess());
        assertSame(info, success.getPayload());

        DCSManagerImpl.DCSFacilityAccessEvent failure = manager.fetchDCSAccessFacility("access", "express");
        assertFalse(failure.isSuccess());
        assertNull(failure.getPayload());
        // IOException does not override equals, so this check compares identity and needs the
        // thrown instance itself to be kept in the event.
        assertEquals(down, failure.getThrowable());
    }
}
