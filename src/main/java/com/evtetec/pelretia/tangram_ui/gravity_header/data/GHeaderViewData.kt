/*
 * Holds one mutable position value, defaulting to 1.
 */
package com.evtetec.pelretia.tangram_ui.gravity_header.data

data class GHeaderViewData(var currentPosition:Int = 1)
