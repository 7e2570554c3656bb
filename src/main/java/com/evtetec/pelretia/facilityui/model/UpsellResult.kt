/*
 * Mutable serializable result of request id, server time, result code and upsell data.
 */
package com.evtetec.pelretia.facilityui.model

import java.io.Serializable

data class UpsellResult(
        var request_id: String,
        var server_time: Long,
        var result_code: String,
        var data: UpsellData
) : Serializable {

}
