package com.evtetec.pelretia.support.acp;

import com.evtetec.pelretia.midichlorian.annotations.UIEvent;

/**
 * Interface for retrieving and storing ACP data
 *
 */
public interface ACPAPIClient {

    /**
     * Retrieve ACP and store them locally
     */
    @UIEvent
    void retrieveACP();
}
