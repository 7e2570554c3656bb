/*
 * Integer identifiers for two content sections, shared as constants.
 */
package com.evtetec.shdr.support_lib.acp.model;

public class ACPDataConstants {

    public static final int POPULAR_EXPERIENCE_SECTION = 15022;

    public static final int SPOTLIGHT_CARD_SECTION = 15016;

}
