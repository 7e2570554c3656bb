/*
 * Declares two guest photo calls, each returning an event that carries either a result or an
 * error: fetching an image model by visual id, and changing a nickname.
 */
package com.evtetec.pelretia.guestphotolib.manager

import com.evtetec.pelretia.commons.ResponseEvent
import com.evtetec.pelretia.guestphotolib.model.GuestEditNickNameEvent
import com.evtetec.pelretia.guestphotolib.model.GuestImageModel
import com.evtetec.pelretia.midichlorian.annotations.UIEvent

interface GuestPhotoManager {

    /**
     * Response event whose result is a GuestImageModel.
     */
    class GuestImageDatesEvent : ResponseEvent<GuestImageModel>()

    @UIEvent
    fun getGuestImage(visualId: String): GuestImageDatesEvent

    @UIEvent
    fun updateNickName(id: String, nickName: String): GuestEditNickNameEvent

}
