package com.evtetec.pelretia.tangram.support

import android.view.View

import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.RouteData
import com.evtetec.pelretia.tangram.util.TangramUtils

/**
 * Click events support class
 *
 * implements basic click handler, like router navigation, and click history record method
 *
 */
abstract class ClickEventsSupport: CellClickHandle {

    /**
     * The chain starts with only navigation; addHandles defaults to index 0, so added handlers run
     * before navigation.
     */
    private val clickChainList = mutableListOf<CellClickHandle>().apply {
        add(NavigationHandle(::handleNavigation))
    }

    /**
     * before basic handlers handle click event, you can use this func to add handlers what you want use to handle
     */
    fun addHandles(index:Int = 0, handles: List<CellClickHandle>) {
        clickChainList.addAll(index, handles)
    }

    /**
     * you can remove handlers which you have added or not
     */
    fun removeHandle(handles: List<CellClickHandle>) {
        clickChainList.removeAll(handles)
    }

    /**
     * using this to handle click event
     */
    fun onClicking(targetView: View, data: BaseData?, position: Int) {
        val key = "onClicking" + targetView.hashCode()

        val lastTime = TangramUtils.clickLruCache.get(key)
        val currentTime = System.currentTimeMillis()
        // The time is stored even when the click is dropped, so steady tapping keeps extending the
        // 1500 ms block.
        TangramUtils.clickLruCache.put(key, currentTime)

        // prevent consecutive clicks in 1500 milliseconds
        if (lastTime != null && currentTime - lastTime < 1500) {
            return
        }
        for (it in clickChainList) {
            if (it.onClickHandle(targetView, data, position)) {
                return
            }
        }
        // Reached only when no handler in the chain returns true.
        onClickHandle(targetView, data, position)
    }

    open fun handleNavigation(targetView: View, routeData: RouteData): Boolean {
        return false
    }

    fun destroy() {
    }
}
