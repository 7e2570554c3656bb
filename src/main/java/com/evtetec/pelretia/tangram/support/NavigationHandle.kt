/*
 * Wraps a navigation function as a click handler that hands it the clicked item's filled-in route.
 */
package com.evtetec.pelretia.tangram.support

import android.view.View

import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.RouteData

/**
 * Navigation logic handle class
 *
 */
class NavigationHandle(
    private val method: (targetView: View, routerData: RouteData) -> Boolean
) : CellClickHandle {

    override fun onClickHandle(targetView: View, data: BaseData?, position: Int): Boolean {
        val routerData = data?.getAndFillRoute()
        if (routerData?.isInvalid == true) {
            return false
        }
        // A null item or a null route gives false, so the caller treats the click as not handled.
        return routerData?.let {
            method.invoke(targetView, it)
        } ?: false
    }

}
