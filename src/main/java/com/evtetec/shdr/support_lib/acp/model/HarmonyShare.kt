package com.evtetec.shdr.support_lib.acp.model

import java.io.Serializable

/**
 * Read-only share settings: nullable flags for WeChat and WeChat Moment sharing, a title, an image
 * and a date font color.
 */
class HarmonyShare : Serializable {
    var enableWechat: Boolean? = null
        private set

    var enableWechatMoment: Boolean? = null
        private set

    var shareTitle: String? = null
        private set

    var shareImage: String? = null
        private set

    var dateFontColor: String? = null
        private set
}
