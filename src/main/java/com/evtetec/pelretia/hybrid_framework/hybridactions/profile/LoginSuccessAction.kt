/*
 * Handles a login-success message by reading data.profile into a UserProfileModel and
 * data.token.refreshTtl into that model. It then hands the listener the whole payload parsed as
 * LoginResponse, together with the model, and stores the callback under "loginSuccess".
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.profile

import com.evtetec.pelretia.httpclient.authentication.model.LoginResponse
import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction
import com.evtetec.pelretia.hybrid_framework.model.UserProfileModel
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener
import com.evtetec.pelretia.support.exception.ExceptionHandler
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented

import org.json.JSONObject

@Instrumented
class LoginSuccessAction : HybridAction {

    override fun onAction(listener: HybridListener?, data: String?, function: CallBackFunction?) {
        var profileModel: UserProfileModel? = null
        try {
            val profileModelString = JSONObject(data).getJSONObject("data").getJSONObject("profile").toString()
            val refreshTtl = JSONObject(data).getJSONObject("data")
                    .getJSONObject("token").getInt("refreshTtl")
            profileModel = Gson().fromJson(profileModelString, UserProfileModel::class.java)
            profileModel!!.refreshTtl = refreshTtl
        } catch (e: Exception) {
            // A missing key or a non-integer refreshTtl ends up here. If parsing fails before the
            // model is built, profileModel stays null and loginSuccess still runs.
            ExceptionHandler.normal(e)
        }

        // This Gson call sits outside the try, so malformed JSON throws out of onAction before the
        // callback is stored.
        listener?.loginSuccess(Gson().fromJson(data, LoginResponse::class.java), profileModel)
        listener?.addToFunctions("loginSuccess", function)
    }
}
