/*
 * Holds the map facility id and map type set by the screen, posts one-shot alert events, and
 * exposes the parade routes that are currently valid. onDisplayParadeRoutes asks the navigation
 * manager for routes matching the current id and type. It also launches a coroutine that waits
 * until the manager's next refresh time and then calls onDisplayParadeRoutes again, so the list
 * keeps reloading itself. The id and type are read at query time, so they should be set before
 * routes are displayed.
 */
package com.evtetec.pelretia.facilityui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.commons.livedata.SingleLiveEvent
import com.evtetec.pelretia.facilityui.manager.FacilityNavigationManager
import com.evtetec.pelretia.facilityui.util.MapTypeEnum
import com.evtetec.pelretia.support.acp.ACPUtils
import com.evtetec.pelretia.support.acp.model.navigation.NavigationRouteItem

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ParadeRouteViewModel @Inject constructor(private val facilityNavigationManager: FacilityNavigationManager, private val acpUtils: ACPUtils) : ViewModel() {
    /**
     * Stays empty until onMapFacilityIdChange is called, and every route query reads it.
     */
    var mapFacilityId: String = ""
        private set

    var mapTypeEnum: MapTypeEnum = MapTypeEnum.MAIN
        private set

    private val _alert = SingleLiveEvent<AcpAlertData>()
    val alert: LiveData<AcpAlertData> = _alert

    fun onAlert(acpAlertData: AcpAlertData) {
        _alert.value = acpAlertData
    }

    fun onCloseAlert() {
        _alert.value = null
    }

    fun onMapFacilityIdChange(mapFacilityId: String) {
        this.mapFacilityId = mapFacilityId
    }

    fun onMapTypeEnumChange(mapTypeEnum: MapTypeEnum) {
        this.mapTypeEnum = mapTypeEnum
    }

    /* Parade Route List */
    private val _paradeRoutes = MutableLiveData<List<NavigationRouteItem>>()
    val paradeRoutes: LiveData<List<NavigationRouteItem>> = _paradeRoutes

    fun onDisplayParadeRoutes() {
        // Each call launches a new refresh job in viewModelScope, and these jobs are cancelled
        // when the ViewModel is cleared.
        refreshNextRoute()
        _paradeRoutes.value = facilityNavigationManager.getValidRoutes(mapTypeEnum, mapFacilityId)
    }

    // Waits until the next refresh time, then reloads the routes
    private fun refreshNextRoute(): Job =
        viewModelScope.launch {
            facilityNavigationManager.getNextRefreshTime()?.let { nextTimeInMilliseconds ->
                val currentTimeInMilliseconds = Time.getNow().time
                // When there is no next refresh time, or it is not in the future, no reload is
                // scheduled and the chain ends; for example, next 10000 and now 7500 give a delay
                // of 2500 ms.
                if (nextTimeInMilliseconds > currentTimeInMilliseconds) {
                    val delayTimeInMilliseconds = nextTimeInMilliseconds - currentTimeInMilliseconds
                    delay(delayTimeInMilliseconds)
                    onDisplayParadeRoutes()
                }
            }
        }
    /* End Parade Route List */

}
