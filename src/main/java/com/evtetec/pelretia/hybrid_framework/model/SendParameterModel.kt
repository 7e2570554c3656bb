/*
 * Wraps a parameters string under data. toString writes keys and values unquoted, so "abc" gives
 * {data:{parameters:abc}}, which is not valid JSON.
 */
package com.evtetec.pelretia.hybrid_framework.model

data class SendParameterModel(val data: DataBean) {
    override fun toString(): String {
        return "{data:" + data.toString() + "}"
    }

    data class DataBean(val parameters: String) {
        override fun toString(): String {
            return "{parameters:" + parameters + "}"
        }
    }
}
