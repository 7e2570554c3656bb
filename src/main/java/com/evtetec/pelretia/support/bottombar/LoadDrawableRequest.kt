/*
 * Icon URIs to load, plus the tab index, which stays -1 until assigned.
 */
package com.evtetec.pelretia.support.bottombar

data class LoadDrawableRequest(
    internal var callBlackIndex: Int = -1,
    val uri: String,
    val selectedUri: String = ""
)
