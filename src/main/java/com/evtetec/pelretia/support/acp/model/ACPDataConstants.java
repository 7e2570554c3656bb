/*
 * Holds two integer section identifiers as public compile-time constants.
 */
package com.evtetec.pelretia.support.acp.model;

public class ACPDataConstants {
  public static final int SPOTLIGHT_CARD_SECTION = 15016;
  public static final int POPULAR_EXPERIENCE_SECTION = 15022;
}
