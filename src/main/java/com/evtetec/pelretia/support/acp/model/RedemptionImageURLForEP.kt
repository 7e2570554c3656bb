/*
 * Immutable Serializable holder of two non-null strings, one per platform (iOS and Android).
 */
package com.evtetec.pelretia.support.acp.model

import java.io.Serializable

data class RedemptionImageURLForEP(val iOSPlatform: String,
                                   val androidPlatform: String) : Serializable
