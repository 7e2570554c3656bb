/*
 * Policy ids for the exchangeable and non-exchangeable descriptions; Gson reads and writes each
 * constant as its SerializedName string.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass

import com.google.gson.annotations.SerializedName

enum class SHDRDisneyConciergeServicePolicyId {

    @SerializedName("mobile-dcs-my-plan-exchangeable-desc")
    DISNEY_CONCIERGE_EXCHANGEABLE_DESC,

    @SerializedName("mobile-dcs-my-plan-non-exchangeable-desc")
    DISNEY_CONCIERGE_SERVICE_NON_EXCHANGEABLE_DESC
}
