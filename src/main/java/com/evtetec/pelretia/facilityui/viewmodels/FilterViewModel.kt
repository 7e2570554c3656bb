/*
 * Declares a view model whose constructor takes a context, analytics helper and facility UI
 * manager via injection, and adds no members.
 */
package com.evtetec.pelretia.facilityui.viewmodels

import android.content.Context

import androidx.lifecycle.ViewModel

import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager

import javax.inject.Inject

class FilterViewModel @Inject constructor(
    private val context: Context,
    private val analyticsHelper: AnalyticsHelper,
    private val facilityUIManager: FacilityUIManager
) : ViewModel()
