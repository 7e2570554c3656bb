/*
 * Answers profile questions from one nested configuration object. An age computed from a birth
 * date is matched against configured age bands, and that band plus a ProfileOperation key index
 * the marketing prechecks, marketing codes, legal document codes and gating lists. Every lookup
 * reads the data field, which nothing in this class assigns, so it must be populated before any
 * method is called. Unmatched bands fall back to CHILD, while getMarketingCodes and getLegalCodes
 * treat a null birth date as ADULT.
 */
package com.evtetec.pelretia.service.model;

import com.evtetec.pelretia.service.util.ProfileUtils;
import com.evtetec.pelretia.service.util.StringUtils;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * This wrapper class is intended to be the representation of the 'Client Configuration'. It provides: a) the logic to
 * retrieve the 'Profile' prechecked options for some attributes (segmented by age band, operation and the type of
 * marketing code), b) the logic to retrieve the equivalent age band to a given birth date, c) the logic to retrieve the
 * legal documents codes to be accepted during the account creation and updates.
 */
public class ClientConfiguration implements Serializable {

  private static final long serialVersionUID = 1L;

  private ClientConfigurationData data;

  /**
   * Each key equals its constant name and indexes the operation level of the marketing and gating
   * maps.
   */
  public enum ProfileOperation {
    CREATE("CREATE"),
    UPDATE("UPDATE"),
    PARTIAL("PARTIAL"),
    LOGIN("LOGIN");

    private String key;

    ProfileOperation(String key) {
      this.key = key;
    }

    @Override
    public String toString() {
      return this.key;
    }

    public String getKey() {
      return key;
    }
  }

  public enum AgeBand {
    ADULT("ADULT"),
    TEEN("TEEN"),
    CHILD("CHILD");

    private String key;

    AgeBand(String key) {
      this.key = key;
    }

    @Override
    public String toString() {
      return this.key;
    }

    public String getKey() {
      return key;
    }

    /**
     * Returns the band whose key equals the argument; any unmatched or null key yields CHILD,
     * which getAgeBand relies on for configured keys other than ADULT, TEEN or CHILD.
     */
    public static AgeBand getValueOf(String key) {
      for (AgeBand e : AgeBand.values()) {
        if (e.key.equals(key)) {
          return e;
        }
      }
      return AgeBand.CHILD;
    }
  }

  /**
   * The DTO representation of the Client Configuration data attributes
   *
   */
  private static class ClientConfigurationData implements Serializable {

    private static final long serialVersionUID = 1L;

    private Compliance compliance;

    private Gating gating;


    /**
     * This part is segmented by [age_band][operation][marketing_code], providing the prechecked option. operation: a
     * ProfileOperation key
     */
    private Map<String, Map<String, Map<String, MarketingEntry>>> marketing;

    /**
     * Keyed by age band key; only the key set of each band's documents map is used, as the legal
     * codes.
     */
    private Map<String, LegalDocuments> legal;

  }

  private static class Compliance implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Maps an age band key to an inclusive minAge..maxAge range, read by getAgeBand through
     * isAgeBetween.
     */
    private Map<String, AgeBandEntry> ageBands;

    private String defaultCountryCode;
  }

  private static class Gating implements Serializable {

    /**
     * Maps age band key, then operation key, to a list of gate names; isGatedAgeBand searches
     * these lists for GUEST_GATED_AGEBAND.
     */
    private Map<String, Map<String, List<String>>> ageBandGates;
  }

  @SuppressWarnings("unused")
  private static class MarketingEntry implements Serializable {

    private static final long serialVersionUID = 1L;
    private boolean checked;
  }

  @SuppressWarnings("unused")
  private static class AgeBandEntry implements Serializable {

    private static final long serialVersionUID = 1L;
    private int minAge;
    private int maxAge;
  }

  @SuppressWarnings("unused")
  private static class LegalDocuments implements Serializable {

    private static final long serialVersionUID = 1L;
    private Map<String, Object> documents;
  }

  /**
   * Its name() is the exact string searched for in the gating lists.
   */
  public enum GuestGatedAgeband {
    GUEST_GATED_AGEBAND
  }

  public Map<String, Boolean> getMarketingPrechekings(Calendar birthDate, ProfileOperation operation) {
    return getMarketingPrechekings(getAgeBand(birthDate), operation);
  }

  /**
   * Copies each code's checked flag for the band and operation into a new map, skipping null
   * entries. A missing band or operation yields an empty map, but a null data or marketing map
   * throws.
   */
  public Map<String, Boolean> getMarketingPrechekings(AgeBand ageBand, ProfileOperation operation) {
    Map<String, Boolean> prechekings = Maps.newHashMap();
    if (data.marketing.get(ageBand.getKey()) != null) {
      if (data.marketing.get(ageBand.getKey()).get(operation.getKey()) != null) {
        for (Map.Entry<String, MarketingEntry> entry : data.marketing.get(ageBand.getKey()).get(operation.getKey()).entrySet()) {
          if (entry != null && entry.getValue() != null) {
            prechekings.put(entry.getKey(), entry.getValue().checked);
          }
        }
      }
    }
    return prechekings;
  }

  /**
   * Returns the first configured band whose inclusive range contains the age, so map iteration
   * order decides between overlapping ranges. With ranges 0-12 and 13-17, age 13 picks the second.
   * An age covered by no range, such as one above every maxAge, falls back to CHILD.
   */
  public AgeBand getAgeBand(Calendar birthDate) {
    int age = ProfileUtils.calculateAge(birthDate);

    for (String key : this.data.compliance.ageBands.keySet()) {
      if (isAgeBetween(age, key)) {
        return AgeBand.getValueOf(key);
      }
    }

    return AgeBand.CHILD;
  }

  /**
   * False unless the gating section, the band entry and the operation list all exist and the list
   * contains GUEST_GATED_AGEBAND. Unlike the marketing lookups, absent sections here do not throw.
   */
  public boolean isGatedAgeBand(AgeBand ageBand, ProfileOperation operation) {
    boolean isGated = false;
    if (data.gating != null && data.gating.ageBandGates != null) {
      Map<String, List<String>> ageBandGates = data.gating.ageBandGates.get(ageBand.getKey());
      if (ageBandGates != null && ageBandGates.get(operation.getKey()) != null) {
        List<String> gatedAgeBands = ageBandGates.get(operation.getKey());
        isGated = gatedAgeBands.contains(GuestGatedAgeband.GUEST_GATED_AGEBAND.name());
      }
    }
    return isGated;
  }

  public AgeBand getAgeBand(String birthDate) {
    return getAgeBand(StringUtils.getCalendarFromStringDate(birthDate));
  }

  public List<String> getMarketingCodes(Calendar birthDate, ProfileOperation operation) {
    List<String> codes = Lists.newArrayList();

    // A null birth date selects ADULT without computing an age.
    AgeBand ageBand = (birthDate == null) ? AgeBand.ADULT : getAgeBand(birthDate);
    if (data.marketing.get(ageBand.getKey()) != null) {
      if (data.marketing.get(ageBand.getKey()).get(operation.getKey()) != null) {
        codes.addAll(data.marketing.get(ageBand.getKey()).get(operation.getKey()).keySet());
      }
    }

    return codes;
  }

  public List<String> getLegalCodes(Calendar birthDate) {
    List<String> codes = Lists.newArrayList();

    // Same null-date default as getMarketingCodes; a missing band entry or documents map gives an
    // empty list.
    AgeBand ageBand = (birthDate == null) ? AgeBand.ADULT : getAgeBand(birthDate);
    if (data.legal.get(ageBand.getKey()) != null) {
      if (data.legal.get(ageBand.getKey()).documents != null) {
        codes.addAll(data.legal.get(ageBand.getKey()).documents.keySet());
      }
    }

    return codes;
  }

  /**
   * Passes birthDate straight to getAgeBand, with no ADULT default for null as the code lookups
   * have.
   */
  public boolean isAdult(Calendar birthDate) {
    AgeBand ageBand = getAgeBand(birthDate);
    return AgeBand.ADULT.equals(ageBand);
  }

  public boolean isAdult(String birthDate) {
    return isAdult(StringUtils.getCalendarFromStringDate(birthDate));
  }

  private boolean isAgeBetween(int age, String ageBandKey) {
    // Both bounds are inclusive: with minAge 13 and maxAge 17, ages 13 through 17 match and 18
    // does not. A band key with no entry never matches.
    return (data.compliance.ageBands.get(ageBandKey) != null && age >= data.compliance.ageBands.get(ageBandKey).minAge
        && age <= data.compliance.ageBands.get(ageBandKey).maxAge);
  }

  public String getDefaultCountryCode () {
    return data.compliance.defaultCountryCode;
  }
}
