package com.evtetec.pelretia.httpclient;

import java.io.IOException;

/**
 * Interface that allows users to intercept some values of the response before is converted into a Java-instance.
 */
public interface ExtendedResponseInterceptor extends ResponseInterceptor {
	/**
	 * Intercepts an exception.
	 * @param e the exception is being read
	 */
	void interceptException(IOException e);
}
