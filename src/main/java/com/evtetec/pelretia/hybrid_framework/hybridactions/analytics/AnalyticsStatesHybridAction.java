/*
 * Handles an H5 request to log a page state. The JSON payload gives a state name and an optional
 * string map of content, and the state is tracked through AnalyticsHelper.trackStateWithSTEM
 * together with the simple class name of the current hybrid activity. Content, when present, is
 * copied into an array of immutable entries; otherwise the helper's default context is passed.
 * Afterwards H5 gets the default success response as JSON.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.analytics;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.model.analytics.AnalyticsStateModel;
import com.evtetec.pelretia.hybrid_framework.model.response.base.HybridResponse;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;
import com.google.common.collect.Maps;
import com.google.gson.Gson;

import java.util.Map;

public class AnalyticsStatesHybridAction implements HybridAction {

    private AnalyticsHelper analyticsHelper;

    public AnalyticsStatesHybridAction(AnalyticsHelper analyticsHelper) {
        this.analyticsHelper = analyticsHelper;
    }

    @Override
    public void onAction(HybridListener hybridListener, String data, CallBackFunction callBackFunction) {
        final Gson gson = new Gson();
        final AnalyticsStateModel analyticsStateModel = gson.fromJson(data, AnalyticsStateModel.class);

        // Null content and empty content both take this branch, so the state is tracked with the
        // helper's default context instead of the page's own entries.
        if(CollectionsUtils.isNullOrEmpty(analyticsStateModel.getContent())){
            analyticsHelper.trackStateWithSTEM(analyticsStateModel.getState(), hybridListener.getHybridActivity().getClass().getSimpleName(), analyticsHelper.getDefaultContext());
        }else{
            Map<String, String> map = analyticsStateModel.getContent();
            // The array is sized to the map and each slot is filled in iteration order, so a
            // two-entry map fills indexes 0 and 1.
            Map.Entry[] contents = new Map.Entry[map.size()];
            int count = 0;
            for (Map.Entry<String, String> entry : map.entrySet()) {
                contents[count] = Maps.immutableEntry(entry.getKey(), entry.getValue());
                count++;
            }
            analyticsHelper.trackStateWithSTEM(analyticsStateModel.getState(),
                    hybridListener.getHybridActivity().getClass().getSimpleName(),
                    contents
            );
        }

        final Gson response = new Gson();
        callBackFunction.onCallBack(response.toJson(HybridResponse.constructDefaultSuccessResponse()));
    }

}
