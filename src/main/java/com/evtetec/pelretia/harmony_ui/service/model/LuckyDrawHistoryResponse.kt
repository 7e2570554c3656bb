/*
 * Wraps history data in a response; only data is publicly readable.
 */
package com.evtetec.pelretia.harmony_ui.service.model

data class LuckyDrawHistoryResponse(
    private val request_id: String?,
    private val server_time: Long,
    private val result_code: Boolean,
    val data: LuckyDrawHistoryData?
)
