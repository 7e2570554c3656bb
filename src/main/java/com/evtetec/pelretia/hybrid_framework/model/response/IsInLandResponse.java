/*
 * Adds a boolean flag to HybridResponse. It is written by setLand into the field isLand, and no
 * getter is declared.
 */
package com.evtetec.pelretia.hybrid_framework.model.response;

import com.evtetec.pelretia.hybrid_framework.model.response.base.HybridResponse;

public class IsInLandResponse extends HybridResponse {

    private boolean isLand;

    public void setLand(boolean land) {
        isLand = land;
    }
}
