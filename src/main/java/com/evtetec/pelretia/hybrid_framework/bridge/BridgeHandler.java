/*
 * Handles a string payload and may answer through the supplied CallBackFunction.
 */
package com.evtetec.pelretia.hybrid_framework.bridge;

public interface BridgeHandler {

	void handler(String data, CallBackFunction function);

}
