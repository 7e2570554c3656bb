/*
 * Serializable response for a changeable-date lookup that describes one SKU by quantity, day count
 * and age group, with its discount groups mapped by string key.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass

import java.io.Serializable
import java.util.Date

data class DisneyConciergeServiceChangeableDateResponse(
    val destinationId: String?,
    val productTypeId: String?,
    val quantity: Int,
    val sku: String?,
    val numDays: Int,
    val ageGroup: String?,
    val discountGroups: Map<String, List<DiscountGroup>>?
) : Serializable {
    /**
     * availableDates can be null or empty, so callers have to handle both cases.
     */
    data class DiscountGroup(val availableDates: List<Date>?) : Serializable
}
