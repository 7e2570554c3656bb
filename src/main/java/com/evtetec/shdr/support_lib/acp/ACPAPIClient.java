/*
 * Declares the single retrieval operation that ACPAPIClientImpl implements, marked with the
 * UIEvent annotation.
 */
package com.evtetec.shdr.support_lib.acp;

import com.evtetec.pelretia.midichlorian.annotations.UIEvent;

public interface ACPAPIClient {

    @UIEvent
    void retrieveACP();

}
