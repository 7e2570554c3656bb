/*
 * Wraps a lucky draw run reply made of a request id, a server time, a result code and a
 * RunLuckyData payload. Equality compares all four and, for the payload, calls
 * RunLuckyData.equals.
 */
package com.evtetec.pelretia.harmony_ui.service.model

class RunLuckyDrawResponse {
    private val request_id: String? = null
    private val server_time: Long = 0
    val result_code: String? = null
    val data: RunLuckyData? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is RunLuckyDrawResponse) {
            val that = other as RunLuckyDrawResponse?

            return request_id == that!!.request_id &&
                    server_time == that.server_time &&
                    result_code == that.result_code &&
                    data == that.data
        }
        return false
    }

    override fun hashCode(): Int {
        var result = if (request_id != null) request_id.hashCode() else 0
        // Folds the 64-bit server_time into an Int the way Long.hashCode does, by XORing its high
        // and low halves. For server_time = 1 shl 32, ushr 32 gives 1, the XOR gives 0x100000001,
        // and toInt keeps 1.
        result = 31 * result + (server_time xor server_time.ushr(32)).toInt()
        result = 31 * result + if (result_code != null) result_code.hashCode() else 0
        result = 31 * result + if (data != null) data.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "RunLuckyDrawResponse(request_id=$request_id, server_time=$server_time, result_code=$result_code, data=$data)"
    }
}
