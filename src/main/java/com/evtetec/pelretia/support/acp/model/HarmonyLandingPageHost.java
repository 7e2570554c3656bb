/*
 * Holds a host name, URL, remote content URL and an offline flag that starts as Boolean.FALSE and
 * has no setter here.
 */
package com.evtetec.pelretia.support.acp.model;

import java.io.Serializable;

public final class HarmonyLandingPageHost implements Serializable {
  /**
   * Boxed, so getOfflineEnable returns a Boolean object rather than a primitive.
   */
  private final Boolean offlineEnable = Boolean.FALSE;

  private String host;

  private String url;

  private String remoteContentUrl;

  public final String getHost() {
    return this.host;
  }

  public final String getUrl() {
    return this.url;
  }

  public final String getRemoteContentUrl() {
    return this.remoteContentUrl;
  }

  public final Boolean getOfflineEnable() {
    return this.offlineEnable;
  }

  public HarmonyLandingPageHost() {
  }
}
