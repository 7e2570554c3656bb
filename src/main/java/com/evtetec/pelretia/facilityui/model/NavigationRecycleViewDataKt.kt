/*
 * Extension helpers that turn an Int back into a ViewTypeWrapper and convert any navigation row
 * into a NavigationSelectBean built from that row's payload.
 */
@file:JvmName("NavigationRecycleViewDataKt")

package com.evtetec.pelretia.facilityui.model

import com.evtetec.pelretia.facilityui.fragments.navigation.NavigationSelectBean

// Unknown view type values fall back to the facility view type.
fun Int.toViewTypeWrapper(): ViewTypeWrapper {
    return ViewTypeWrapper.values().firstOrNull { it.value == this } ?: ViewTypeWrapper.FacilityViewType
}

fun NavigationRecycleViewData.toNavigationSelectBean(): NavigationSelectBean {
    // Each branch passes only its own row's payload: latLng by position, and finderItem or
    // suggestionItem by name.
    return when (this) {
        is NavigationRecycleViewData.MyLocationData -> NavigationSelectBean(
            this.latLng
        )
        is NavigationRecycleViewData.FacilityData -> NavigationSelectBean(
            finderItem = this.finderItem
        )
        is NavigationRecycleViewData.SuggestionData -> NavigationSelectBean(
            suggestionItem = this.suggestionItem
        )
    }
}
