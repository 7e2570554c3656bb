/*
 * Handles the navigateToMyPlan bridge call by decoding the payload into a NavigationToMyPlanModel.
 * Only when the listener's hosting activity is a HybridWebViewActivity does it pass that model to
 * the listener and register the callback. Any other host makes the call do nothing, and exceptions
 * go to ExceptionHandler.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.shoppingcart

import androidx.annotation.Keep
import com.evtetec.shdr.support_lib.exception.ExceptionHandler
import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener
import com.evtetec.pelretia.hybrid_framework.ui.activity.HybridWebViewActivity
import com.google.gson.Gson

class NavigationToMyPlanAction : HybridAction {

    override fun onAction(listener: HybridListener, data: String, function: CallBackFunction) {
        try {
            val gson = Gson()
            // A null parse result falls back to the default model (type MY_PLAN, isForceUpgrade
            // true), so the listener never receives null.
            val obj = gson.fromJson(data, NavigationToMyPlanModel::class.java) ?: NavigationToMyPlanModel()
            with(listener.hybridActivity) {
                if (this is HybridWebViewActivity) {
                    listener.setMyPlanModel(obj)
                    listener.addToFunctions(FUNC_NAME, function)
                }
            }
        } catch (e: Exception) {
            ExceptionHandler.normal(e).handleException()
        }
    }

    @Keep
    class NavigationToMyPlanModel(
            val type: String? = "MY_PLAN",
            val isForceUpgrade: Boolean? = true
    )

    companion object {
        const val FUNC_NAME = "navigateToMyPlan"
    }
}
