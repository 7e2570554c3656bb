/*
 * Holds two non-null integer inventory values, one for entertainment and one for attractions.
 */
package com.evtetec.shdr.support_lib.acp.model

data class PremierAccessSetting(
    val entertainmentInventoryBuff: Int, //Entertainment inventory
    val attractionInventoryBuff: Int  //Inventory
)
