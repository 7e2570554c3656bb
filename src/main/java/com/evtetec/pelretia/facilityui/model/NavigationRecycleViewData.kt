/*
 * Models the rows of a navigation list as a sealed hierarchy of current-location, facility and
 * suggestion entries, each with a nullable id and mapped to one ViewTypeWrapper.
 */
package com.evtetec.pelretia.facilityui.model

import com.baidu.mapapi.model.LatLng
import com.evtetec.pelretia.support.acp.model.navigation.NavigationLocationItem

sealed class NavigationRecycleViewData {

    abstract val id: String?

    fun getViewTypeWrapper(): ViewTypeWrapper {
        // No else branch is needed because the sealed class makes this when exhaustive, so a new
        // subclass will not compile until it is mapped here.
        return when (this) {
            is MyLocationData -> ViewTypeWrapper.MyLocationViewType
            is FacilityData -> ViewTypeWrapper.FacilityViewType
            is SuggestionData -> ViewTypeWrapper.SuggestionDataViewType
        }
    }

    data class MyLocationData(
        override val id: String = "MY_LOCATION",
        val isInPark: Boolean,
        val latLng: LatLng?,
    ) : NavigationRecycleViewData()

    data class FacilityData(
        override val id: String?,
        val keyword: String?,
        val finderItem: FinderItem?,
        val isInPark: Boolean,
    ) : NavigationRecycleViewData()

    data class SuggestionData(
        override val id: String?,
        val keyword: String?,
        val suggestionItem: NavigationLocationItem?,
    ) : NavigationRecycleViewData()
}
