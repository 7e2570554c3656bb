package com.evtetec.pelretia.photopasslib.data;

/**
 * Specifies the preferred sort order of the collection
 *
 */
public enum SortOrder {

  /**
   * There are only two orders and no unsorted option.
   */
  NewestFirst,
  OldestFirst

}
