/*
 * Integer codes that pick which view-cleaning behaviour applies.
 */
package com.evtetec.pelretia.profile_ui.utils;

public class ViewCleanerConstants {

    public static final int FLOAT_LABEL_CLEANER = 1;

    public static final int ADDRESS_FORM_CLEANER = 2;

}
