/*
 * Carries one draw result response that can be Java-serialized; of its metadata, only result_code
 * is publicly readable, next to data.
 */
package com.evtetec.pelretia.harmony_ui.service.model

import java.io.Serializable

data class LuckyDrawResultResponse(
    private val swid: String?,
    private val result: String?,
    private val message: String?,
    private val request_id: String?,
    private val server_time: Long,
    val result_code: String?,
    val data: LuckyResultData?
): Serializable
