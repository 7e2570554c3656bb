/*
 * Carries a section title and its accessibility text as a More-screen list row of the
 * MORE_MENU_HEADER view type.
 */
package com.evtetec.pelretia.park.morescreen.model

import com.evtetec.pelretia.commons.adapter.RecyclerViewType
import com.evtetec.pelretia.park.morescreen.MoreScreenViewTypes

data class MoreMenuHeader(
        val title: String,
        val contentDescription: String
) : RecyclerViewType {
    override fun getViewType(): Int = MoreScreenViewTypes.MORE_MENU_HEADER
}
