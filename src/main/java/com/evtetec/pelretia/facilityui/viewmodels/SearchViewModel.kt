/*
 * Receives a context, an analytics helper and a facility UI manager by injection and keeps them as
 * private properties, with no other state or methods.
 */
package com.evtetec.pelretia.facilityui.viewmodels

import android.content.Context

import androidx.lifecycle.ViewModel

import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager

import javax.inject.Inject

class SearchViewModel @Inject constructor(
    private val context: Context,
    private val analyticsHelper: AnalyticsHelper,
    private val facilityUIManager: FacilityUIManager
): ViewModel() {
}
