/*
 * Maps an incoming analytics action name to the feedback event names configured for it. Each
 * action holds a list of EventConfig entries. An entry applies only when all its matchers agree
 * with the call's context data, and it yields its eventName, or else its analyticsTrackAction.
 */
package com.evtetec.pelretia.park.analytics

import android.content.Context
import com.google.gson.Gson

class FeedbackConfig {

    /**
     * Keyed by incoming action name; each value lists the candidate configs for that action in
     * order.
     */
    private val availableActions = HashMap<String, List<EventConfig>>()

    fun getEventNames(incomingActionName: String, contextData: Map<String, Any>): List<String?> {
        return if (availableActions.containsKey(incomingActionName)) {
            availableActions[incomingActionName]
                ?.filter { eventConfig ->
                    // every matcher has to be present in the context data with an equal value
                    if (eventConfig.matchers != null) {
                        // Example: matchers {park=A} with context {park=A, x=1} passes, while
                        // context {park=B} or a missing park key drops the entry; values compare
                        // with ==, so a non-String context value never equals a matcher.
                        eventConfig.matchers?.all { contextData.contains(it.key) && it.value == contextData[it.key] } == true
                    } else true
                }
                ?.map {
                    // An entry with neither name set contributes a null, hence the nullable
                    // element type.
                    it.eventName ?: it.analyticsTrackAction
                }
                ?: emptyList()
        } else {
            emptyList()
        }
    }

    fun addEventsFromLocalResources(context: Context, gson: Gson) {
    }

    class EventConfig {

        val analyticsTrackAction: String? = null

        val matchers: Map<String, String>? = null

        val eventName: String? = null

        /**
         * Only analyticsTrackAction and eventName take part in equality and hashing, so configs
         * differing only in matchers compare equal.
         */
        override fun equals(other: Any?): Boolean {
            return this === other || other is EventConfig && analyticsTrackAction == other.analyticsTrackAction && eventName == other.eventName
        }

        override fun hashCode(): Int {
            var result = analyticsTrackAction?.hashCode() ?: 0
            result = 31 * result + (eventName?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "EventConfig(analyticsTrackAction=$analyticsTrackAction, eventName=$eventName)"
        }

    }

}
