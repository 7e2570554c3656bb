/*
 * Defines the read-only view of a user's login credentials, country data, birthday, login type and
 * checked flag. It extends Serializable, and MobileUser implements it from phone-number fields.
 */
package com.evtetec.pelretia.profile_ui.model;

import com.evtetec.pelretia.service.model.ProfileData;

import java.io.Serializable;
import java.util.Calendar;

public interface User extends Serializable {
    String getUsername();
    String getUserNameWithPrefix();
    String getPassword();
    String getCountryCode();
    String getCountryCodeWithIso();
    String getIsoCountryCode2();
    Calendar getBirthday();
    ProfileData.LoginType getLoginType();
    boolean isChecked();
}
