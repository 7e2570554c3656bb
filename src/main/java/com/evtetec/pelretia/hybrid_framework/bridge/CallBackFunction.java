/*
 * Single-method callback taking a string, so a lambda can implement it.
 */
package com.evtetec.pelretia.hybrid_framework.bridge;

public interface CallBackFunction {

	void onCallBack(String data);

}
