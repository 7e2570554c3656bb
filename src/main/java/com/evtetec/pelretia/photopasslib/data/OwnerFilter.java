package com.evtetec.pelretia.photopasslib.data;

/**
 * Specifies whether the collection method returns only those uploaded by the guest or all on the day
 *
 */
public enum OwnerFilter {

  /**
   * There are only two choices and no combined or default value.
   */
  OnlyMine,
  Everyone

}
