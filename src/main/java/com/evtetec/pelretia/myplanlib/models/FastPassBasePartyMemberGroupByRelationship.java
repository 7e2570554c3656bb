/*
 * Parcelable group of party members who share one relationship, written as the relationship's name
 * followed by a typed list of members. Subclasses supply the creator that readTypedList needs to
 * rebuild each member.
 */
package com.evtetec.pelretia.myplanlib.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.Lists;

import java.util.List;

public abstract class FastPassBasePartyMemberGroupByRelationship implements Parcelable {
  private final List<DLRFastPassPartyMemberModel> members;
  private final FastPassPartyMemberRelationship relationship;


  protected FastPassBasePartyMemberGroupByRelationship (FastPassPartyMemberRelationship relationship, List<DLRFastPassPartyMemberModel> members) {
    this.relationship = relationship;
    // Keeps the caller's list itself, so getMembers returns that same list.
    this.members = members;
  }

  protected FastPassBasePartyMemberGroupByRelationship (Parcel in) {
    this.relationship = FastPassPartyMemberRelationship.valueOf(in.readString());
    this.members = Lists.newArrayList();
    // The creator is fetched during construction, so an override must not rely on subclass fields,
    // which are not yet set.
    in.readTypedList(this.members, getFastPassPartyMemberCreator());
  }

  protected abstract Creator<DLRFastPassPartyMemberModel> getFastPassPartyMemberCreator();

  public List<DLRFastPassPartyMemberModel> getMembers () {
    return members;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(relationship.name());
    dest.writeTypedList(members);
  }
}
