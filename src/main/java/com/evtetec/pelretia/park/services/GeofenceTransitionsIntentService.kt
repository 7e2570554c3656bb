/*
 * Receives geofence transition events from Google Play location services and forwards them to the
 * Adobe Places extension.
 */
package com.evtetec.pelretia.park.services

import android.app.IntentService
import android.content.Intent
import com.adobe.marketing.mobile.Places
import com.evtetec.pelretia.dlog.DLog
import com.google.android.gms.location.GeofencingEvent

class GeofenceTransitionsIntentService : IntentService("GeofenceTransitionsIntentService") {

    override fun onHandleIntent(intent: Intent?) {
        val geofencingEvent = GeofencingEvent.fromIntent(intent)
        if (geofencingEvent.hasError()) {
            // On error the event is only logged with its error code, and nothing is forwarded to
            // Places.
            DLog.e("Error %d: Unable to handle geofence transition event.", geofencingEvent.errorCode)
        } else {
            // Get the geofences that were triggered. A single event can trigger multiple geofences
            val triggeringGeofences = geofencingEvent.triggeringGeofences

            // Only the first triggering geofence is passed on, with the transition type; any
            // others in the same event are dropped.
            if (triggeringGeofences.size > 0) {
                Places.processGeofence(triggeringGeofences[0], geofencingEvent.geofenceTransition)
            }
        }
    }
}
