/*
 * Forwards tracked actions and states to the feedback handler when the user is authenticated and
 * the feedback config maps the name to at least one event. It first fetches the Experience Cloud
 * ID through an Adobe callback. Once the ID arrives, it sends the user's swid and that ID as
 * person data, then each mapped event with the original context.
 */
package com.evtetec.pelretia.park.analytics

import com.adobe.marketing.mobile.AdobeCallback
import com.adobe.marketing.mobile.Identity
import com.evtetec.pelretia.analytics.AnalyticsListener
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
open class ParkAppsAnalyticsListener @Inject constructor(private val feedbackHandler: FeedbackHandler,
                                                    private val feedbackConfig: FeedbackConfig,
                                                    private val authenticationManager: Lazy<AuthenticationManager>) : AnalyticsListener {

    override fun onTrackAction(actionName: String, context: Map<String, Any>) {
        sendFeedbackEvent(actionName, context)
    }

    override fun onTrackState(stateName: String, context: Map<String, Any>) {
        sendFeedbackEvent(stateName, context)
    }

    /**
     * Actions and states share this path, so a state name is looked up in the same config map as
     * an action name.
     */
    private fun sendFeedbackEvent(trackAction: String, context: Map<String, Any>) {
        if (authenticationManager.get().isUserAuthenticated) {
            val eventNames = feedbackConfig.getEventNames(trackAction, context)
            if (eventNames.isNotEmpty()) {
                // All sending happens inside the callback, so the swid is read when the ID arrives
                // rather than when tracking was called; events go out in config order, each with
                // the same context map.
                Identity.getExperienceCloudId(AdobeCallback<String> { experienceId ->
                    feedbackHandler.sendCustomPersonData("swid", authenticationManager.get().userSwid)
                    feedbackHandler.sendCustomPersonData("ADBVisitorID", experienceId)
                    eventNames.forEach {
                        feedbackHandler.sendEvent(it, context)
                    }
                })

            }
        }

    }

    companion object
}
