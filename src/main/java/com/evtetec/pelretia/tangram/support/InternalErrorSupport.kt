package com.evtetec.pelretia.tangram.support

/**
 * Told about failures the engine recovers from, such as a cell whose view cannot be created or
 * bound.
 */
interface InternalErrorSupport {
    fun onError(code: Int, message: String, error: Throwable?)

    companion object {
        const val ERROR_CREATE_VIEW = 1
        const val ERROR_BIND_VIEW = 2
    }
}
