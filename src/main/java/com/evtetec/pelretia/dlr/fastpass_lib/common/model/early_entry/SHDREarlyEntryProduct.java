/*
 * One product instance as read by Gson: display names keyed by id and a list of policies, both
 * exposed read-only.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry;

import java.io.Serializable;
import java.util.List;

public class SHDREarlyEntryProduct implements Serializable {

  private static final long serialVersionUID = 1L;

  private SHDREarlyEntryDisplayNameMap names;

  public List<SHDREarlyEntryPolicy> getPolicies() {
    return policies;
  }

  private List<SHDREarlyEntryPolicy> policies;

  public SHDREarlyEntryDisplayNameMap getNames() {
    return names;
  }

}
