/*
 * Declares sending string data, either alone or paired with a reply callback.
 */
package com.evtetec.pelretia.hybrid_framework.bridge;

public interface DisneyJSBridge {
	public void send(String data);

	public void send(String data, CallBackFunction callBack);
}
