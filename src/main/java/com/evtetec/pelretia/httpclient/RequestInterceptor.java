package com.evtetec.pelretia.httpclient;

/**
 * Interface that allows users to change a request, usually its headers, right before it is sent.
 * It runs again on every retry of the same request.
 */
public interface RequestInterceptor {
	/**
	 * Intercepts the request before it is sent.
	 * @param request the request about to be sent
	 */
	void intercept(Request<?> request) throws InterceptException;
}
