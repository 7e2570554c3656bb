/*
 * Handles an H5 request carrying a life-time value increase. The JSON payload is parsed into a
 * model whose increase context and amount must both be present. H5 then gets the default success
 * response as JSON.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.analytics;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.model.analytics.AnalyticsLifeTimeValueIncreaseModel;
import com.evtetec.pelretia.hybrid_framework.model.response.base.HybridResponse;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

public class AnalyticsLifeTimeValueIncreaseHybridAction implements HybridAction {

    private AnalyticsHelper analyticsHelper;

    public AnalyticsLifeTimeValueIncreaseHybridAction(AnalyticsHelper analyticsHelper) {
        this.analyticsHelper = analyticsHelper;
    }

    @Override
    public void onAction(HybridListener hybridListener, String data, CallBackFunction callBackFunction) {
        final Gson gson = new Gson();
        final AnalyticsLifeTimeValueIncreaseModel analyticsLifeTimeValueIncreaseModel = gson.fromJson(data, AnalyticsLifeTimeValueIncreaseModel.class);
        // Preconditions.checkNotNull throws NullPointerException with the given message when a
        // field is null. Nothing in this method catches it, so the success reply is sent only when
        // both fields are present.
        Preconditions.checkNotNull(analyticsLifeTimeValueIncreaseModel.getIncreaseContext(), "increaseContext cannot be null");
        Preconditions.checkNotNull(analyticsLifeTimeValueIncreaseModel.getAmount(), "Amount cannot be null");

        final Gson response = new Gson();
        callBackFunction.onCallBack(response.toJson(HybridResponse.constructDefaultSuccessResponse()));
    }

}
