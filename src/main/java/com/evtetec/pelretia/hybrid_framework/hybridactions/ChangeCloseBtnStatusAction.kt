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

        // A missing data or data.hidden throws NullPointerException here, so the callback below is
        // not stored. A null listener skips both calls.
        listener?.changeCloseButtonStatus(closeButtonStatusResponse?.data?.hidden!!)
        listener?.addToFunctions("changeCloseBtnStatus", function)

    }
}
