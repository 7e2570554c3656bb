/*
 * Exchange status parsed from a string by exact, case-sensitive match on the constant name. An
 * empty or null input gives UNDEFINE.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry;

import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.EnumSet;
import java.util.Map;

public enum SHDREarlyEntryExchangeStatus {
  VALID, RESTRICTED_DATE, NOT_ELIGIBLE, UNDEFINE;

  private static final Map<String, SHDREarlyEntryExchangeStatus> LOOK_UP = Maps.newHashMap();

  static {
    for (SHDREarlyEntryExchangeStatus status : EnumSet.allOf(SHDREarlyEntryExchangeStatus.class)) {
      // put returns the previous value, so a repeated name would fail this check while the class
      // initializes.
      Preconditions.checkState((LOOK_UP.put(status.name(), status) == null), "status needs to be unique");
    }
  }

  public static SHDREarlyEntryExchangeStatus valueFor(String status) {
    // A non-empty string that matches no name, such as "valid", yields null and not UNDEFINE.
    return TextUtils.isEmpty(status) ? UNDEFINE : LOOK_UP.get(status);
  }

}
