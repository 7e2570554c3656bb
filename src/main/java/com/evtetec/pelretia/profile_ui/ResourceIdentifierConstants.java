/*
 * Holds string keys named for the personal-info title, the middle-name text and the suffix text.
 */
package com.evtetec.pelretia.profile_ui;

public interface ResourceIdentifierConstants {

    String PERSONAL_INFO_TITLE = "personalInfoTitle";
    String PERSONAL_INFO_MIDDLE_NAME_TEXT = "personalInfoMiddleNameText";
    String PERSONAL_INFO_SUFFIX_TEXT = "personalInfoSuffixText";

}
