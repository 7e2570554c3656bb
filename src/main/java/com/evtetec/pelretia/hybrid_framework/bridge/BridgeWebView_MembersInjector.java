/*
 * Assigns the given HybridConfiguration straight to a BridgeWebView's hybridConfigProvider field,
 * which must therefore be visible in this package.
 */
package com.evtetec.pelretia.hybrid_framework.bridge;

import com.evtetec.pelretia.hybrid_framework.di.HybridConfiguration;

public final class BridgeWebView_MembersInjector {
    public static void injectHybridConfigProvider(BridgeWebView instance, HybridConfiguration hybridConfigProvider) {
        instance.hybridConfigProvider = hybridConfigProvider;
    }

}
