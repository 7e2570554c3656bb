package com.evtetec.shdr.support_lib.acp.model

import java.io.Serializable

/**
 * Read-only result page content: background and header images, several titles, voucher QR code
 * guide text and the reasonCodesShowTimeSlot list.
 */
class HarmonyResultPage : Serializable {
    var backgroundImage: String? = null
        private set

    var listHeaderImage: String? = null
        private set

    var reasonCodesShowTimeSlot: List<String>? = null
        private set

    var estageTitle: String? = null
        private set

    var voucherQRcodeGuide: String? = null
        private set

    var voucherPageTitle: String? = null
        private set

    var termConditionTitle: String? = null
        private set
}
