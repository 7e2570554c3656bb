package com.evtetec.pelretia.hybrid_framework.hybridactions;

import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;

/**
 * Handles one call from H5; each implementation decides when, or whether, to answer through the
 * callback.
 */
public interface HybridAction {

    /**
     * Called when received a call from H5.
     *
     * @param hybridListener
     *            not null.
     * @param data
     *            mostly json.
     * @param callBackFunction
     *            for a callback to H5.
     */
    void onAction(HybridListener hybridListener, String data, CallBackFunction callBackFunction);

}
