/*
 * Contract for sending person attributes and named events with context data.
 */
package com.evtetec.pelretia.park.analytics

interface FeedbackHandler {
    fun sendCustomPersonData(key: String, value: String)

    fun sendEvent(action: String?, customData: Map<String, Any>)
}
