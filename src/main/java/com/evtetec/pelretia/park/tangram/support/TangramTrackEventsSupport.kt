/*
 * Forwards analytics events for layout cells to AnalyticsHelper. The cell's filled tracking data
 * supplies an action or state key. The event is sent only when that key is not blank and the
 * matching payload is not empty.
 */
package com.evtetec.pelretia.park.tangram.support

import android.view.View
import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.support.TrackEventsSupport

class TangramTrackEventsSupport(val analyticsHelper: AnalyticsHelper) : TrackEventsSupport() {
    /**
     * Returns false only when data is null or yields no tracking data; otherwise returns true,
     * including for other track types and when no event was sent.
     */
    override fun onTrackHandle(view: View?, data: BaseData?, eventType: TrackType): Boolean {
        data?.let {
            val trackData = it.getAndFillTrackData()
            trackData?.let { trackingData ->
                when (eventType) {
                    // Key and payload are looked up again for the call, so each getter runs twice
                    // whenever an event is sent.
                    TrackType.ACTION -> if (getActionKey(trackingData)?.isNotBlank() == true) {
                        if (getActionData(it).isNotEmpty()) {
                            analyticsHelper.trackEvent(getActionKey(trackingData), getActionData(it))
                        }
                    }
                    TrackType.STATE -> if (getStateKey(trackingData)?.isNotBlank() == true) {
                        if (getStateData(it).isNotEmpty()) {
                            analyticsHelper.trackEvent(getStateKey(trackingData), getStateData(it))
                        }
                    }
                    else -> {
                        // do nothing
                    }
                }
            } ?: return false
        } ?: return false
        // Reached only with non-null data and tracking data.
        return true
    }
}
