/*
 * Immutable pairing of the entitlement strings a conflict concerns with its ConflictType, which
 * Gson reads and writes under the JSON key message.
 */
package com.evtetec.pelretia.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Conflict implements Serializable {

  private static final long serialVersionUID = 1L;

  private final List<String> entitlements;
  @SerializedName("message")
  private final ConflictType conflictType;

  public Conflict(List<String> entitlements, ConflictType conflictType) {
    this.entitlements = entitlements;
    this.conflictType = conflictType;
  }

  public ConflictType getConflictType() {
    return conflictType;
  }

  public List<String> getEntitlements() {
    return entitlements;
  }
}
