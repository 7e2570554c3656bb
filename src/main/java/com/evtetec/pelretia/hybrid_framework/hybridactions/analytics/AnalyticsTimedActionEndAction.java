/*
 * Handles an H5 request to end a timed analytics action. The JSON payload is parsed into a model
 * whose action name is required, and AnalyticsHelper.trackTimedActionEnd is called with that name.
 * H5 then gets the default success response as JSON.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.analytics;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.model.analytics.AnalyticsTimedActionEndModel;
import com.evtetec.pelretia.hybrid_framework.model.response.base.HybridResponse;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

public class AnalyticsTimedActionEndAction implements HybridAction {

    private AnalyticsHelper analyticsHelper;

    public AnalyticsTimedActionEndAction(AnalyticsHelper analyticsHelper) {
        this.analyticsHelper = analyticsHelper;
    }

    @Override
    public void onAction(HybridListener hybridListener, String data, CallBackFunction callBackFunction) {
        final Gson gson = new Gson();
        final AnalyticsTimedActionEndModel analyticsTimedActionEndModel = gson.fromJson(data, AnalyticsTimedActionEndModel.class);
        // A null action throws NullPointerException with this message before anything is tracked.
        // Nothing here catches it, so no reply reaches H5.
        Preconditions.checkNotNull(analyticsTimedActionEndModel.getAction(), "Action cannot be null");
        analyticsHelper.trackTimedActionEnd(analyticsTimedActionEndModel.getAction());

        final Gson response = new Gson();
        callBackFunction.onCallBack(response.toJson(HybridResponse.constructDefaultSuccessResponse()));
    }

}
