package com.evtetec.shdr.support_lib.acp.model

import java.io.Serializable

/**
 * Read-only title and body text of the lucky draw terms.
 */
class HarmonyTermAndCondition : Serializable {
    var luckyDrawTCTitle: String? = null
        private set

    var luckyDrawTC: String? = null
        private set
}
