package com.evtetec.pelretia.tangram.support

import android.view.View
import com.evtetec.pelretia.tangram.config.model.BaseData

/**
 * Sends one tracking event for a cell or page.
 */
interface CellTrackHandle {
    /**
     * @return true when the event was sent
     */
    fun onTrackHandle(view: View?, data: BaseData?, eventType: TrackEventsSupport.TrackType): Boolean
}
