/*
 * Holds shared keys, a date pattern and a request code for the profile screens.
 */
package com.evtetec.pelretia.profile_ui.utils;

public class ProfilePreference {
    public static final String LOGIN_TYPE_KEY = "login_type_key";

    public static final String FIRST_LOGIN_VALUE_KEY = "first_login_value_key";

    public static final String LOGIN_VALUE_KEY = "login_value_key";

    /**
     * SimpleDateFormat-style pattern: abbreviated month, unpadded day, then a comma and a
     * four-digit year.
     */
    public static final String PREFERRED_SERVICE_DATE_FORMAT = "MMM d, yyyy";

    public static final String RESET_PASSWORD_SELECTED_EMAIL = "RESET_PASSWORD_SELECTED_EMAIL";

    /**
     * Request code passed with the profile-update screen launch, so the result can be matched to
     * it.
     */
    public static final int UPDATE_PROFILE_REQUEST_CODE = 123;
}
