/*
 * Holds two read-only integer buff values; unlike the other models shown, it does not implement
 * Serializable.
 */
package com.evtetec.pelretia.support.acp.model

data class PremierAccessSetting(
        val entertainmentInventoryBuff: Int,
        val attractionInventoryBuff: Int
)
