/*
 * Throttles tracking calls per view and passes the rest to onTrackHandle. It also reads event keys
 * and non-null parameter maps from item data. The last call time for each view is kept in the
 * shared LRU cache from TangramUtils, under a prefix that differs from the click one.
 */
package com.evtetec.pelretia.tangram.support

import android.view.View

import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.TrackingData
import com.evtetec.pelretia.tangram.util.TangramUtils

import java.util.concurrent.ConcurrentHashMap

abstract class TrackEventsSupport: CellTrackHandle {

    companion object

    fun destroy() {
    }

    enum class TrackType(val type: String) {
        ACTION("click"),
        STATE("view"),
    }


    fun onTracking(view: View?, data: BaseData?, eventType: TrackType) {
        // A null view maps to the suffix 0, so all calls without a view share one throttle window.
        val key = "onTracking" + (view?.hashCode() ?: 0)

        val lastTime = TangramUtils.clickLruCache.get(key)
        val currentTime = System.currentTimeMillis()
        // The time is stored even when the call is then dropped, so after a first tracked call,
        // calls every 1000 ms are all dropped.
        TangramUtils.clickLruCache.put(key, currentTime)

        // prevent repeated tracking of the same view within 1500 milliseconds
        if (lastTime != null && currentTime - lastTime < 1500) {
            return
        }

        onTrackHandle(view, data, eventType)
    }

    /**
     * Get track action key
     * support ClickEvent always
     */
    fun getActionKey(data: TrackingData?): String? {
        return data?.clickEvent
    }

    /**
     * Get track action data
     * support TrackClickDataMap always
     */
    fun getActionData(data: BaseData?): Map<String, String> {
        val trackData = ConcurrentHashMap<String, String>()
        data?.trackClickDataMap?.let {
            // Null values are skipped, and a null item or map gives an empty map.
            it.forEach { (key, value) -> if (value != null) trackData[key] = value }
        }
        return trackData
    }

    fun getStateKey(data: TrackingData?): String? {
        return data?.viewEvent
    }

    fun getStateData(data: BaseData?): Map<String, String> {
        val trackData = ConcurrentHashMap<String, String>()
        data?.trackViewDataMap?.let {
            it.forEach { (key, value) -> if (value != null) trackData[key] = value }
        }
        return trackData
    }

}
