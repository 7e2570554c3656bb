package com.evtetec.pelretia.service.utils;

import com.google.common.base.Strings;

public final class Utility {
  /**
   * Utility to remove the ";type=xid" marker.
   *
   * @param xid
   *          data to reformat.
   * @return unformatted xid, or an empty string for null or empty input.
   */
  public static String cleanXid(String xid) {
    // Every occurrence of the marker is removed, not only a trailing one.
    return Strings.isNullOrEmpty(xid)?"": xid.replace(";type=xid", "");
  }

}
