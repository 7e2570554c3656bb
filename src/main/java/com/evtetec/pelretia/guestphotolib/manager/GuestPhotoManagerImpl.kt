/*
 * Runs the guest photo calls through the API client and wraps each outcome in an event, so errors
 * reach the caller as data. An image fetch stores either the model or the caught exception. A
 * nickname change first screens the name, then sends the update.
 */
package com.evtetec.pelretia.guestphotolib.manager

import com.evtetec.shdr.support_lib.exception.ExceptionHandler
import com.evtetec.pelretia.guestphotolib.model.GuestEditNickNameEvent
import com.evtetec.pelretia.guestphotolib.services.GuestPhotoApiClient
import java.io.IOException
import javax.inject.Inject

class GuestPhotoManagerImpl @Inject constructor(private val apiClient: GuestPhotoApiClient) : GuestPhotoManager {

    override fun getGuestImage(visualId: String): GuestPhotoManager.GuestImageDatesEvent {

        val guestImageDatesEvent = GuestPhotoManager.GuestImageDatesEvent()
        try {
            val guestImageModel = apiClient.getGuestImage(visualId)
            guestImageDatesEvent.result = guestImageModel
            return guestImageDatesEvent
        } catch (e: Exception) {
            guestImageDatesEvent.exception = e
            ExceptionHandler.normal(e).handleException()
            return guestImageDatesEvent

        }

    }

    override fun updateNickName(id: String, nickName: String): GuestEditNickNameEvent {
        val event = GuestEditNickNameEvent(false)
        try {
            // If the name is flagged, a fresh event built with true is returned and no update is
            // sent. If the check fails with an IOException, that error is only handled, and the
            // update still runs.
            val dirtyModel = apiClient.checkForNickName(nickName)
            if (dirtyModel!!.isDirtyWordFound) {
                return GuestEditNickNameEvent(true)
            }
        } catch (e: IOException) {
            ExceptionHandler.normal(e).handleException()
        }

        try {
            apiClient.updateNickName(id, nickName)
            event.setResult(true)
        } catch (e: IOException) {
            event.setResult(false)
            event.setException(e)

        }

        return event
    }
}
