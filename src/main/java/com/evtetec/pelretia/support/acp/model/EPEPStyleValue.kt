/*
 * Groups a product type id, card color and a RedemptionImageURLForEP.
 */
package com.evtetec.pelretia.support.acp.model

import java.io.Serializable

data class EPEPStyleValue(
    val productTypeId: String,
    val cardColor: String,
    val redemptionImageUrl: RedemptionImageURLForEP) :Serializable
