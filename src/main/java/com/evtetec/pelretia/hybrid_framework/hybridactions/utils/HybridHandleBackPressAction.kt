/*
 * Turns hybrid back-press handling on or off. The payload's needed flag decides whether the
 * callback is registered with the listener under FUNC_NAME or removed. It acts only inside a
 * HybridWebViewActivity, and every parameter is nullable, so access goes through safe calls.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.utils

import androidx.annotation.Keep
import com.evtetec.shdr.support_lib.exception.ExceptionHandler
import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener
import com.evtetec.pelretia.hybrid_framework.ui.activity.HybridWebViewActivity
import com.google.gson.Gson

class HybridHandleBackPressAction : HybridAction {

    override fun onAction(listener: HybridListener?, data: String?, function: CallBackFunction?) {
        try {
            val gson = Gson()
            val obj = gson.fromJson(data, HybridHandleBackPressModel::class.java)

            with(listener?.hybridActivity) {
                if (this is HybridWebViewActivity) {
                    // A null model or null needed is turned into an exception. That sends the call
                    // to ExceptionHandler instead of picking either branch.
                    when (obj?.needed ?: throw NullPointerException()) {
                        true -> listener?.addToFunctions(FUNC_NAME, function)
                        false -> listener?.removeToFunctions(FUNC_NAME)
                    }
                }
            }
        } catch (e: Exception) {
            ExceptionHandler.normal(e).handleException()
        }
    }

    @Keep
    class HybridHandleBackPressModel(
            val needed: Boolean? = false
    )

    companion object {
        const val FUNC_NAME = "hybridHandleBackPress"
    }
}
