/*
 * Handles an H5 request to log an analytics action. The JSON payload is parsed into an action name
 * and a string map of content. The map is copied into an array of immutable entries and passed to
 * the AnalyticsHelper, and H5 then gets the default success response as JSON. When the content map
 * is empty, a long toast is shown on the hybrid activity instead of tracking, and the success
 * reply is still sent. Any exception goes to ExceptionHandler, and then no reply is sent.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.analytics;

import android.widget.Toast;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.model.analytics.AnalyticsActionModel;
import com.evtetec.pelretia.hybrid_framework.model.response.base.HybridResponse;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;
import com.google.common.collect.Maps;
import com.google.gson.Gson;

import java.util.Map;

public class AnalyticsActionHybridAction implements HybridAction {

    private AnalyticsHelper analyticsHelper;

    public AnalyticsActionHybridAction(AnalyticsHelper analyticsHelper) {
        this.analyticsHelper = analyticsHelper;
    }

    @Override
    public void onAction(HybridListener hybridListener, String data, CallBackFunction callBackFunction) {
        try {
            final Gson gson = new Gson();
            final AnalyticsActionModel analyticsActionModel = gson.fromJson(data, AnalyticsActionModel.class);

            // Gson gives null for null or empty data, and the method then returns without calling
            // the callback.
            if (analyticsActionModel == null) {
                return;
            }

            if (CollectionsUtils.isNullOrEmpty(analyticsActionModel.getContent())) {
                Toast.makeText(hybridListener.getHybridActivity(), "trackAction must have a content",
                        Toast.LENGTH_LONG).show();
            } else {
                Map<String, String> map = analyticsActionModel.getContent();
                // Each key and value is copied into the array in the map's iteration order, so
                // content {a:1, b:2} becomes two entries at indexes 0 and 1.
                Map.Entry[] contents = new Map.Entry[map.size()];
                int count = 0;
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    contents[count] = Maps.immutableEntry(entry.getKey(), entry.getValue());
                    count++;
                }

                analyticsHelper.trackAction(analyticsActionModel.getAction(), contents);
            }

            final Gson response = new Gson();
            callBackFunction.onCallBack(response.toJson(HybridResponse.constructDefaultSuccessResponse()));

        } catch (Exception e) {
            ExceptionHandler.normal(e).handleException();
        }

    }

}
