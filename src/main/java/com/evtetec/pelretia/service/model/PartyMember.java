/*
 * Holds one party member's id, name, serial number, avatar id, eligibility flag and named links,
 * read through getters with no setters. Equality and hashing use only the id and the serial
 * number. Two members with the same pair are therefore equal even if their names, avatars or links
 * differ.
 */
package com.evtetec.pelretia.service.model;

import com.google.common.collect.Maps;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class PartyMember implements Serializable {

  /**
   * Gson reads and writes this field under the JSON key id.
   */
  @SerializedName("id")
  private final String partyMemberId;
  private static final long serialVersionUID = 1L;

  private PartyMemberName name;

  private int mepSerialNumber;

  private String avatarId;

  private boolean gxpEligible;

  private Map<String, Link> links;

  /**
   * Leaves every other field at its default, so here links stays null, unlike with the full
   * constructor.
   */
  public PartyMember(String partyMemberId) {
    this.partyMemberId = partyMemberId;
  }

  public PartyMember(String partyMemberId, PartyMemberName name, int mepSerialNumber, String avatarId,
      boolean gxpEligible, Map<String, Link> links) {
    this.partyMemberId = partyMemberId;
    this.name = name;
    this.mepSerialNumber = mepSerialNumber;
    this.avatarId = avatarId;
    this.gxpEligible = gxpEligible;
    // A null map becomes an empty mutable map, so for an object from this constructor getLinks
    // does not return null.
    this.links = links == null ? Maps.<String, Link> newHashMap() : links;
  }

  public String getId() {
    return partyMemberId;
  }

  public PartyMemberName getName() {
    return name;
  }

  public int getMepSerialNumber() {
    return mepSerialNumber;
  }

  public String getAvatarId() {
    return avatarId;
  }

  public boolean isGxpEligible() {
    return gxpEligible;
  }

  public Map<String, Link> getLinks() {
    return links;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    final PartyMember that = (PartyMember) o;

    return mepSerialNumber == that.mepSerialNumber &&
        !(partyMemberId != null ? !partyMemberId.equals(that.partyMemberId) : that.partyMemberId != null);

  }

  @Override
  public int hashCode() {
    // Example: an id whose hashCode is 97 and a serial of 5 give 31 * 97 + 5 = 3012. A null id
    // counts as 0, which matches the null-safe id test in equals.
    int result = partyMemberId != null ? partyMemberId.hashCode() : 0;
    result = 31 * result + mepSerialNumber;
    return result;
  }
}
