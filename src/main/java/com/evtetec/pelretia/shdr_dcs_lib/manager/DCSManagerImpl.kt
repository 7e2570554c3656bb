/*
 * Turns each DCSApiClient call into a response event, so callers receive either the decoded model
 * or the caught exception instead of a thrown error. Both fetch methods create a fresh event, hand
 * it the client's payload, then set the result flag to true. Any Exception from the client,
 * including a failed payload cast there, sets the flag to false and attaches the exception.
 */
package com.evtetec.pelretia.shdr_dcs_lib.manager

import com.evtetec.pelretia.profile_ui.manager.ResponseEvent
import com.evtetec.pelretia.shdr_dcs_lib.serviceresponsedata.FacilityAccessModel
import com.evtetec.pelretia.shdr_dcs_lib.serviceresponsedata.FacilityModel
import com.evtetec.pelretia.shdr_dcs_lib.services.DCSApiClient

import javax.inject.Inject

class DCSManagerImpl @Inject constructor(private val apiClient: DCSApiClient) : DCSManager {
    override fun noCache(): DCSManager {
        throw UnsupportedOperationException()
    }

    override fun preload(): DCSManager {
        throw UnsupportedOperationException()
    }

    override fun fetchDCSFacilityInfo(productTypeId: String?, groupInfoId: String?): DCSFacilityEvent? {
        val event = DCSFacilityEvent()
        try {
            event.setResult(apiClient.fetchDCSFacilityInfo(productTypeId, groupInfoId))
            // Reached only when the client call returned, so the success flag never accompanies an
            // exception.
            event.setResult(true)
        } catch (exception: java.lang.Exception) {
            event.setResult(false)
            event.setException(exception)
        }
        return event
    }

    override fun fetchDCSAccessFacility(type: String?, value: String?): DCSFacilityAccessEvent? {
        val event = DCSFacilityAccessEvent()
        try {
            event.setResult(apiClient.fetchDCSAccessFacility(type, value))
            event.setResult(true)
        } catch (exception: java.lang.Exception) {
            event.setResult(false)
            event.setException(exception)
        }
        return event
    }

    class DCSFacilityEvent : ResponseEvent<FacilityModel?>()
    class DCSFacilityAccessEvent : ResponseEvent<FacilityAccessModel?>()

}
