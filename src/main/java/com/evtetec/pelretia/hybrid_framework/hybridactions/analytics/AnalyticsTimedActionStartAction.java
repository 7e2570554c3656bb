/*
 * Handles an H5 request to start a timed analytics action. The JSON payload supplies an action
 * name and an analytics context, and both are required. They are passed to
 * AnalyticsHelper.trackTimedActionStart, and then H5 gets the default success response as JSON.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.analytics;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.model.analytics.AnalyticsTimedActionStartModel;
import com.evtetec.pelretia.hybrid_framework.model.response.base.HybridResponse;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

public class AnalyticsTimedActionStartAction implements HybridAction {

    private AnalyticsHelper analyticsHelper;

    public AnalyticsTimedActionStartAction(AnalyticsHelper analyticsHelper) {
        this.analyticsHelper = analyticsHelper;
    }

    @Override
    public void onAction(HybridListener hybridListener, String data, CallBackFunction callBackFunction) {
        final Gson gson = new Gson();
        final AnalyticsTimedActionStartModel analyticsTimedActionStartModel = gson.fromJson(data, AnalyticsTimedActionStartModel.class);
        // Both checks run before tracking, so a null context or action throws NullPointerException
        // with its message. In that case nothing is tracked and no reply is sent, because the
        // exception is not caught here.
        Preconditions.checkNotNull(analyticsTimedActionStartModel.getAnalyticsContext(), "analyticsContext cannot be null");
        Preconditions.checkNotNull(analyticsTimedActionStartModel.getAction(), "Action cannot be null");
        analyticsHelper.trackTimedActionStart(analyticsTimedActionStartModel.getAction(),analyticsTimedActionStartModel.getAnalyticsContext());

        final Gson response = new Gson();
        callBackFunction.onCallBack(response.toJson(HybridResponse.constructDefaultSuccessResponse()));

    }

}
