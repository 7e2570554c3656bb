package com.evtetec.pelretia.friendsservices.utils;

/**
 * Plain-Java text helpers, so the models need no Android classes.
 */
public final class TextUtils {

  private TextUtils() {
  }

  /**
   * True for null or a zero-length text.
   */
  public static boolean isEmpty(CharSequence text) {
    return text == null || text.length() == 0;
  }
}
