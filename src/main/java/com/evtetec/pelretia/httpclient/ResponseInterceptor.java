package com.evtetec.pelretia.httpclient;

/**
 * Interface that allows users to intercept some values of the response before is converted into a Java-instance.
 */
public interface ResponseInterceptor {
	/**
	 * Tells whether this interceptor handles responses with the given status code.
	 */
	boolean interceptResponse(int statusCode);

	/**
	 * Intercepts a response whose status code this interceptor handles.
	 * @param response the response that was received
	 */
	void intercept(Response<?> response) throws InterceptException;

	/**
	 * Asked after {@link #intercept(Response)}: true sends the same request again.
	 */
	boolean shouldRetryRequest();
}
