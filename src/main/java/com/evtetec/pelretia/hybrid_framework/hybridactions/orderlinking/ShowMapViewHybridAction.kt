/*
 * Handles the showMapView bridge call. It decodes the payload into a ShowMapViewModel and
 * registers the callback under FUNC_NAME. When from is "dcs", it opens the map page with the
 * product type and package IDs. Exceptions go to ExceptionHandler.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.orderlinking

import com.evtetec.shdr.support_lib.exception.ExceptionHandler
import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction
import com.evtetec.pelretia.hybrid_framework.model.ShowMapViewModel
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener
import com.google.gson.Gson

class ShowMapViewHybridAction : HybridAction {

    override fun onAction(listener: HybridListener, data: String, function: CallBackFunction) {
        try {
            val gson = Gson()
            val model: ShowMapViewModel? = gson.fromJson(data, ShowMapViewModel::class.java)
            with(listener) {
                addToFunctions(FUNC_NAME, function)
                // Here data is asserted non-null, so a "dcs" payload without data throws and lands
                // in the catch.
                if(model?.from == "dcs") navigateToMapPage(model!!.data!!.productTypeID, model.data!!.packageID)
            }
        } catch (e: Exception) {
            ExceptionHandler.normal(e).handleException()
        }
    }

    companion object {
        const val FUNC_NAME = "showMapView"
    }
}
