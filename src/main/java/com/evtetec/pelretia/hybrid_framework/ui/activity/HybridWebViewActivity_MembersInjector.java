/*
 * Assigns dependencies straight to HybridWebViewActivity's package-private injected fields, one
 * static method per field; sharing the package is what lets it reach them.
 */
package com.evtetec.pelretia.hybrid_framework.ui.activity;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.hybrid_framework.ui.HybridNavigationEntriesProvider;

public final class HybridWebViewActivity_MembersInjector {
  public static void injectNavigationEntriesProvider(HybridWebViewActivity instance,
      HybridNavigationEntriesProvider navigationEntriesProvider) {
    instance.navigationEntriesProvider = navigationEntriesProvider;
  }

  public static void injectAcpUtils(HybridWebViewActivity instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }
}
