/*
 * Wraps a response to a DCS create-party validation call and turns a service error code into a
 * validation error category that carries a title and a message string resource.
 * getServiceErrorFromStatusMap looks the code up in a fixed map that the companion object builds
 * once for all instances. currentErrorType is a mutable slot on each event that can hold the
 * chosen category.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.data

import com.evtetec.pelretia.ticketsandpasses.linking.R
import com.evtetec.pelretia.ticketsandpasses.service.model.dcs.DCSCreatePartyValidationResponse
import com.google.common.collect.Maps

class LinkOrderDCSCreatePartyValidationEvent :
    ResponseEvent<DCSCreatePartyValidationResponse>() {

    var currentErrorType: CreatePartyValidationErrorType? = null

    /**
     * Each constant pairs a title resource id with a message resource id; only NO_AVAILABLE_DAY
     * has its own texts, and every other constant shows the same general title and message.
     */
    enum class CreatePartyValidationErrorType(
        val errorTitle: Int,
        val errorMessage: Int
    ) {
        AMOUNT_LIMIT(
            R.string.shdr_order_link_dcs_party_validation_error_general_title,
            R.string.shdr_order_link_dcs_party_validation_error_general_message
        ),
        NO_AVAILABLE_DAY(
            R.string.shdr_order_link_dcs_party_validataion_error_no_available_day_title,
            R.string.shdr_order_link_dcs_party_validataion_error_no_available_day_message
        ),
        TICKET_ALREADY_PURCHASED_DCS(
            R.string.shdr_order_link_dcs_party_validation_error_general_title,
            R.string.shdr_order_link_dcs_party_validation_error_general_message
        ),
        OUT_OF_INVENTORY(
            R.string.shdr_order_link_dcs_party_validation_error_general_title,
            R.string.shdr_order_link_dcs_party_validation_error_general_message
        ),
        UNKNOWN(
            R.string.shdr_order_link_dcs_party_validation_error_general_title,
            R.string.shdr_order_link_dcs_party_validation_error_general_message
        );
    }
    /**
     * Codes not in the map give null, not UNKNOWN. For example, "1002" gives NO_AVAILABLE_DAY,
     * "1005" gives null, and only "9000" gives UNKNOWN.
     */
    fun getServiceErrorFromStatusMap(errorCode: String?) : CreatePartyValidationErrorType? {
        return serviceErrorStatusMap[errorCode]
    }

    companion object {

        // Maps DCS service error codes to validation error types
        private val serviceErrorStatusMap: Map<String, CreatePartyValidationErrorType> =
                createServiceErrorStatusMap()

        /**
         * Holds exactly five entries, keyed by the service's string codes.
         */
        private fun createServiceErrorStatusMap(): Map<String, CreatePartyValidationErrorType> {
            val map = Maps.newHashMap<String, CreatePartyValidationErrorType>()

            map["1001"] = CreatePartyValidationErrorType.AMOUNT_LIMIT
            map["1002"] = CreatePartyValidationErrorType.NO_AVAILABLE_DAY
            map["1003"] = CreatePartyValidationErrorType.TICKET_ALREADY_PURCHASED_DCS
            map["1004"]= CreatePartyValidationErrorType.OUT_OF_INVENTORY
            map["9000"] = CreatePartyValidationErrorType.UNKNOWN
            return map
        }
    }
}
