/*
 * Static setters assign each dependency of DeepLinkDispatcherActivity directly into its protected
 * fields, which is possible because both classes share a package.
 */
package com.evtetec.pelretia.shdr.deeplink;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.shdr.deeplink.model.DeepLinkDelegate;
import com.evtetec.pelretia.shdr.deeplink.model.DeeplinkConfig;

public final class DeepLinkDispatcherActivity_MembersInjector {
  public static void injectDeeplinkConfig(DeepLinkDispatcherActivity instance,
      DeeplinkConfig deeplinkConfig) {
    // Each setter overwrites the field with no null check, so a null dependency is stored as null.
    instance.deeplinkConfig = deeplinkConfig;
  }

  public static void injectAnalyticsHelper(DeepLinkDispatcherActivity instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectDeepLinkDelegate(DeepLinkDispatcherActivity instance,
      DeepLinkDelegate deepLinkDelegate) {
    instance.deepLinkDelegate = deepLinkDelegate;
  }

  public static void injectHuaweiReportListener(DeepLinkDispatcherActivity instance,
      HuaweiReportListener huaweiReportListener) {
    instance.huaweiReportListener = huaweiReportListener;
  }
}
