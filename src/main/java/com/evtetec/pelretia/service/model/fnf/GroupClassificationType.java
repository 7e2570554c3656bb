package com.evtetec.pelretia.service.model.fnf;

/**
 * The kind of group a friend belongs to.
 */
public enum GroupClassificationType {
  TRAVELLING_PARTY,
  FRIENDS,
  ARCHIVE,
  TERTIARY,
  UNKNOWN
}
