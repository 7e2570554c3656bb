package com.evtetec.pelretia.hybrid_framework.hybridactions

import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction
import com.evtetec.pelretia.hybrid_framework.model.response.CloseButtonStatusResponse
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
class ChangeCloseBtnStatusAction : HybridAction {
    override fun onAction(listener: HybridListener?, data: String?, function: CallBackFunction?) {
        val closeButtonStatusResponse: CloseButtonStatusResponse? =
                Gson().fromJson(data, CloseButtonStatusResponse::class.java)

        // A missing data or data.hidden skips the status change, but the callback below is still
        // stored. A null listener skips both calls.
        closeButtonStatusResponse?.data?.hidden?.let { listener?.changeCloseButtonStatus(it) }
        listener?.addToFunctions("changeCloseBtnStatus", function)

    }
}
