/*
 * Models one party member as a serializable value, with Gson reading the JSON key "id" into the
 * member ID. Equality and hashing use only the member ID and mepSerialNumber. Two members with
 * different names, avatars or links still compare equal when those two match.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import com.google.common.collect.Maps;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * Represents a party member that participates in a particular entitlement.
 */
public class PartyMember implements Serializable {

  private static final long serialVersionUID = 1L;
  @SerializedName("id")
    private final String partyMemberId;
  private PartyMemberName name;
  private int mepSerialNumber;
  private String avatarId;
  private boolean gxpEligible;
  private Map<String, Link> links;

  /**
   * Leaves every other field at its default: name, avatarId and links null, mepSerialNumber 0,
   * gxpEligible false.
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
    // A null links argument becomes an empty map, so members built by this constructor never hold
    // null links.
    this.links = links == null ? Maps.<String, Link> newHashMap() : links;
  }


  public String getId() {
    return partyMemberId;
  }
  public PartyMemberName getName() {
    return name;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;

    PartyMember that = (PartyMember) o;

    if (mepSerialNumber != that.mepSerialNumber)
      return false;
    if (partyMemberId != null ? !partyMemberId.equals(that.partyMemberId) : that.partyMemberId != null)
      return false;

    return true;
  }

  @Override
  public int hashCode() {
    int result = partyMemberId != null ? partyMemberId.hashCode() : 0;
    result = 31 * result + mepSerialNumber;
    return result;
  }
}
