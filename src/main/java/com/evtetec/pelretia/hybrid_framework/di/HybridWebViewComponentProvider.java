package com.evtetec.pelretia.hybrid_framework.di;

/**
 * Interface to this module's component provider, used to avoid having to
 * initialize this components explicitly everywhere.
 */
public interface HybridWebViewComponentProvider {

    /**
     * Implementers return the component that callers use to inject themselves.
     */
    HybridWebViewComponent getHybridWebViewComponent();
}
