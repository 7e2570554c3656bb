/*
 * Holds one image URL string each for the iOS and Android platforms, as read-only fields.
 */
package com.evtetec.pelretia.support.acp.model

import java.io.Serializable

data class RedemptionImageURL(
        val iOSPlatform: String,
        val AndroidPlatform: String
): Serializable
