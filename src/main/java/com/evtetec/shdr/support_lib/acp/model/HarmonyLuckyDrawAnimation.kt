package com.evtetec.shdr.support_lib.acp.model

import java.io.Serializable

/**
 * Remote animation URLs are read-only from outside; durations and local copies can be set by
 * callers.
 */
class HarmonyLuckyDrawAnimation : Serializable {
    var loadingAnimation: String? = null
        private set

    /**
     * Durations stay 0 until assigned.
     */
    var loadingAnimationDuration: Long = 0

    var loadingAnimationLocalInDisk: String? = null

    var loadingAnimationLocalInRaw: Int? = null

    var resultAnimation: String? = null
        private set

    var resultAnimationDuration: Long = 0

    var resultAnimationLocalInDisk: String? = null

    var resultAnimationLocalInRaw: Int? = null

    //get result from backend need max request time
    val maxRequestTime = 60

    //show refresh time when result from backend
    val showRefreshTime = 10

    //within max request time, for each frequency, request result from backend
    val getResultFrequency = 3
}
