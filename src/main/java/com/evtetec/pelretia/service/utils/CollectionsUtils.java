package com.evtetec.pelretia.service.utils;

import java.util.Collection;

/**
 * Utility class to manipulate with Collection objects
 */
public final class CollectionsUtils {

  /**
   * Checks if a collection is either null or empty
   *
   * @param collection collection to be checked
   * @return true in case the collection is null or empty, false otherwise
   */
  public static boolean isEmpty(Collection collection) {
    // Null counts as empty, so callers need no separate null check.
    return (collection == null || collection.isEmpty());
  }
}
