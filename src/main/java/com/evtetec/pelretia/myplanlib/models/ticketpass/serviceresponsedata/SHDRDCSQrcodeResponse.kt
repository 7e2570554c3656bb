/*
 * A serializable QR-code response whose status checks compare the error message code with fixed
 * constants, and whose getters turn absent values into sentinels.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata

import com.google.common.base.Optional

import java.io.Serializable

class SHDRDCSQrcodeResponse : Serializable {

    var type: String? = null
    var value: String? = null
    var result: Boolean = false
    var overrided: Boolean = false
    /**
     * These three fields start as null, and every accessor below applies !! to them, so they must
     * be set before any call. The status checks also call get(), which throws if message is
     * absent.
     */
    private var message: Optional<DCSQrcodeErrorMessage>? = null
    private var qrCode: Optional<String>? = null
    private var partySize: Optional<Int>? = null

    companion object {
        const val NOT_ARRIVE = 1006
        const val USED = 1007
        const val EXPIRED = 1008
        const val PARTIAL_UNAVAILABLE = 1018
    }

    fun isNotArrive(): Boolean {
        return message!!.get().code == NOT_ARRIVE
    }

    fun isUsed(): Boolean {
        return message!!.get().code == USED
    }

    fun isExpired(): Boolean {
        return message!!.get().code == EXPIRED
    }

    fun isPartUnAvailable(): Boolean {
        return message!!.get().code == PARTIAL_UNAVAILABLE
    }

    /**
     * Returns -1 when the party size is absent; getQrCode likewise returns an empty string when
     * the QR code is absent.
     */
    fun getPartySize(): Int {
        return if (!partySize!!.isPresent) {
            -1
        } else partySize!!.get()
    }

    fun getQrCode(): String {
        return if (!qrCode!!.isPresent) {
            ""
        } else qrCode!!.get()
    }

}
