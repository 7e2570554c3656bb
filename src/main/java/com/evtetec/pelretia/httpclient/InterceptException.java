/*
 * An IOException subtype, so interceptor failures travel through the adapter's IOException paths
 * and reach callers.
 */
package com.evtetec.pelretia.httpclient;

import java.io.IOException;

public class InterceptException extends IOException {
    private static final long serialVersionUID = 1L;

    public InterceptException() {
    }

    public InterceptException(Throwable throwable) {
        super(throwable);
    }
}
