/*
 * Serializable holder of a device's Android ID and a timestamp; the ID has no setter here, so only
 * the timestamp can be changed.
 */
package com.evtetec.pelretia.support.dataservice;

import java.io.Serializable;

public final class KuangDeviceInfo implements Serializable {

  private long timestamp;

  private String androidId;

  public String getAndroidId() {
    return androidId;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }
}
