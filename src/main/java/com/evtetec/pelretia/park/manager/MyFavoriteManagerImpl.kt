/*
 * Fetches the signed-in guest's favorite list in one blocking call and wraps the outcome in a
 * FavoriteListEvent. The request goes to the service base URL with guest authentication and the
 * guest id header from the authentication manager. It asks for JSON, decodes the body into
 * FavoriteListModel with Gson and types error bodies as GuestError.
 */
package com.evtetec.pelretia.park.manager

import com.evtetec.pelretia.httpclient.Decoder
import com.evtetec.pelretia.httpclient.OAuthApiClient
import com.evtetec.pelretia.httpclient.Response
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager
import com.evtetec.pelretia.park.model.FavoriteListModel
import com.evtetec.pelretia.park.settings.Settings
import com.evtetec.pelretia.service.model.GuestError
import com.evtetec.pelretia.support.exception.ExceptionHandler
import javax.inject.Inject

class MyFavoriteManagerImpl @Inject constructor(
    private val settings: Settings<*>?,
    private val authenticationManager: AuthenticationManager?,
    private val oAuthApiClient: OAuthApiClient?) : MyFavoriteManager {

    override fun fetchFavoriteList(): MyFavoriteManager.FavoriteListEvent {
        val favoriteListEvent = MyFavoriteManager.FavoriteListEvent()
        val swid = authenticationManager?.getUserSwid()
        var porkListResult: Response<FavoriteListModel>? = null
        try {
             // Every dependency is nullable and safe-called, so a missing client or settings gives
             // a null response and the event gets a null payload rather than an exception.
             porkListResult = oAuthApiClient?.get(
                    settings?.environment?.serviceBaseUrl,
                    FavoriteListModel::class.java
            )?.withGuestAuthentication()
                ?.appendEncodedPath("finder-view-assembler-service/favorite/myfavorite")
                ?.withHeader("x-guest-id", swid)
                ?.withErrorPayload(GuestError::class.java)
                ?.acceptsJson()
                ?.withResponseDecoder(Decoder.GsonDecoder())
                ?.execute()
            favoriteListEvent.setResult(porkListResult?.payload)
        }catch (e:Exception){
            // Any exception while building or running the request marks the event with false and
            // goes to the exception handler, so callers never see it thrown.
            favoriteListEvent.setResult(false)
            ExceptionHandler.normal(e).handleException()
        }
        return favoriteListEvent
    }

    companion object {
        private const val HTTP_CODE_SUCCESS = "success"
    }


}
