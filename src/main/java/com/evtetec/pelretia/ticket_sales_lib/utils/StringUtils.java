package com.evtetec.pelretia.ticket_sales_lib.utils;

public final class StringUtils {

  /**
   * Creates a new string with the separator between each character.
   * @return the new string
   */
  public static String separate(String in, String delimiter) {
    if (in == null) {
      return null;
    }
    if (delimiter == null) {
      return in;
    }
    StringBuilder result = new StringBuilder();
    for (char c : in.toCharArray()) {
      if (result.length() != 0) {
        result.append(delimiter);
      }
      result.append(c);
    }

    return result.toString();
  }

}
