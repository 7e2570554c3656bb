package com.evtetec.pelretia.hybrid_framework.di;

/**
 * Interface responsible for providing configurations to the WebView module.
 */
public interface HybridConfiguration {
    /**
     * True when the WebView should be made debuggable.
     */
    boolean isWebViewDebuggable();
}
