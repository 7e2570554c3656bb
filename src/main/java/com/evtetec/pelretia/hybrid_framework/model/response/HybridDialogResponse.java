/*
 * Adds a map from Integer keys to String values to HybridResponse, for the selected dialog button.
 */
package com.evtetec.pelretia.hybrid_framework.model.response;

import com.evtetec.pelretia.hybrid_framework.model.response.base.HybridResponse;

import java.util.HashMap;

public class HybridDialogResponse extends HybridResponse {

    private HashMap<Integer, String> selectedButton;

    /**
     * Stores the caller's map itself, so later changes the caller makes to that map show in this
     * response.
     */
    public void setSelectedButton(HashMap<Integer, String> selectedButton) {
        this.selectedButton = selectedButton;
    }
}
