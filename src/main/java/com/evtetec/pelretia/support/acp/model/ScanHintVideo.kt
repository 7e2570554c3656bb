/*
 * Serializable value holding a nullable video URL and an integer cycle count.
 */
package com.evtetec.pelretia.support.acp.model

import java.io.Serializable

data class ScanHintVideo(
    val videoUrl: String?,
    val numberOfCycles: Int
) : Serializable
