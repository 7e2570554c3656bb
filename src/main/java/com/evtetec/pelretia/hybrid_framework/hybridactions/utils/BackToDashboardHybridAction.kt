/*
 * Asks the listener to navigate to the dashboard, but only when its hosting activity is a
 * HybridWebViewActivity. The payload and callback are not used.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.utils

import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener
import com.evtetec.pelretia.hybrid_framework.ui.activity.HybridWebViewActivity

class BackToDashboardHybridAction : HybridAction {

    override fun onAction(listener: HybridListener, data: String, function: CallBackFunction) {

        with(listener.hybridActivity) {
            if (this is HybridWebViewActivity) {
                listener.navigateToDashboard()
            }
        }
    }

}
