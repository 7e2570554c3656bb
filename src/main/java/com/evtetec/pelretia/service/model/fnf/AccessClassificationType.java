package com.evtetec.pelretia.service.model.fnf;

/**
 * Plan access levels a friend grants, from no access up to managing and viewing all plans.
 */
public enum AccessClassificationType {
  NO_ACCESS,
  PLAN_VIEW_ALL,
  PLAN_VIEW_SHARED,
  PLAN_MANAGE_VIEW_ALL,
  UNKNOWN;

  /**
   * The constant named by the code, ignoring case; UNKNOWN for null or an unknown code.
   */
  public static AccessClassificationType getAccessClassificationType(String code) {
    if (code != null) {
      for (AccessClassificationType type : values()) {
        if (type.name().equalsIgnoreCase(code)) {
          return type;
        }
      }
    }
    return UNKNOWN;
  }
}
