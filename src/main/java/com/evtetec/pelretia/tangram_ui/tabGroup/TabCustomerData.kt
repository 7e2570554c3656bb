/*
 * Carries an optional defaultSelect value, which is null when not given.
 */
package com.evtetec.pelretia.tangram_ui.tabGroup

internal data class TabCustomerData(val defaultSelect: String? = null)
