/*
 * Holds one phone registration: number, type, preferred flag, international prefix, a two-letter
 * country code and two possible ids. Each wider constructor calls the narrower one and then sets
 * one more field. getId picks whichever id is set and prefers the guid.
 */
package com.evtetec.pelretia.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Phone implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Profile's phone lookup compares these against getType with case ignored.
   */
  public static final String TYPE_MOBILE = "MOBILE";
  public static final String TYPE_HOME = "NIGHT";

  @SerializedName("id")
  private String phoneId;
  private String phoneGuid;

  private String number;

  private String type;

  private Boolean preferred;

  private String internationalPrefix;

  private String regPhoneCountryCodeISO2;

  /**
   * Passes true for the preferred flag.
   */
  @Deprecated
  public Phone(final String number, final String internationalPrefix, final String type) {
    this(number, internationalPrefix, type, true);
  }

  public Phone(String phoneGuid, String number, String type, Boolean preferred) {
    this.phoneGuid = phoneGuid;
    this.number = number;
    this.type = type;
    this.preferred = preferred;
  }

  public Phone(String phoneGuid, String number, String type, Boolean preferred, String internationalPrefix) {
    this(phoneGuid, number, type, preferred);
    this.internationalPrefix = internationalPrefix;
  }

  public Phone(String phoneGuid, String number, String type, Boolean preferred, String internationalPrefix, String regPhoneCountryCodeISO2) {
    this(phoneGuid, number, type, preferred, internationalPrefix);
    this.regPhoneCountryCodeISO2 = regPhoneCountryCodeISO2;
  }

  public String getId() {
    // The guid set by the constructors wins and the JSON id is the fallback, so a phone whose only
    // id came from JSON still reports that id.
    return phoneGuid != null ? phoneGuid : phoneId;
  }

  public String getInternationalPrefixNumber() {
    // Joins prefix and number with no separator; for example, +44 and 2071234567 give
    // +442071234567.
    return internationalPrefix + number;
  }

  public String getInternationalPrefix() {
    return internationalPrefix;
  }

  public String getRegPhoneCountryCodeISO2() {
    return regPhoneCountryCodeISO2;
  }

  public String getNumber() {
    return number;
  }

  public String getType() {
    return type;
  }

  public Boolean isPreferred() {
    return preferred;
  }

}
