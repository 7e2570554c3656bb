/*
 * Handles the navigationOrderLinking bridge call. It parses the JSON payload into an
 * OrderLinkingModel and registers the callback with the listener under FUNC_NAME. It opens the DCS
 * order-linking page only when the payload's from field is "dcs". Parse and navigation exceptions
 * go to ExceptionHandler instead of leaving onAction.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.orderlinking

import com.evtetec.shdr.support_lib.exception.ExceptionHandler
import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction
import com.evtetec.pelretia.hybrid_framework.model.OrderLinkingModel
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener
import com.google.gson.Gson

class OrderLinkingHybridAction : HybridAction {

    override fun onAction(listener: HybridListener, data: String, function: CallBackFunction) {
        try {
            val gson = Gson()
            val model: OrderLinkingModel? = gson.fromJson(data, OrderLinkingModel::class.java)
            with(listener) {
                // The callback is registered before the from check, so a payload from any other
                // source still registers it without navigating.
                addToFunctions(FUNC_NAME, function)
                // Safe calls let a null model or null data reach the page as null arguments rather
                // than throwing.
                if (model?.from == "dcs") navigateToOrderLinkingDCSPage(
                    model?.data?.typeId,
                    model?.data?.name,
                    model?.data?.id
                )
            }
        } catch (e: Exception) {
            ExceptionHandler.normal(e).handleException()
        }
    }

    companion object {
        const val FUNC_NAME = "navigationOrderLinking"
    }
}
