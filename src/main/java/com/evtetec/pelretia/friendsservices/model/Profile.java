/*
 * Mutable record of a person's name parts and three identifiers, filled through setters and read
 * through getters. It can be serialized and copied with clone, and both keep every field.
 */
package com.evtetec.pelretia.friendsservices.model;

import java.io.Serializable;

/**
 * Name and identifiers of a person in the friends services. A guest is identified by swid when
 * registered, else by guid; xid identifies the profile.
 */
public class Profile implements Serializable, Cloneable {

  /**
   * Changing this value makes profiles serialized under the old value fail to deserialize.
   */
  private static final long serialVersionUID = 1L;

  private String title;
  private String firstName;
  private String middleName;
  private String lastName;
  private String suffix;
  private String swid;
  private String guid;
  private String xid;

  public void setTitle(String title) {
    this.title = title;
  }

  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setMiddleName(String middleName) {
    this.middleName = middleName;
  }

  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public String getSuffix() {
    return suffix;
  }

  public void setSuffix(String suffix) {
    this.suffix = suffix;
  }

  public String getSwid() {
    return swid;
  }

  public void setSwid(String swid) {
    this.swid = swid;
  }

  public String getGuid() {
    return guid;
  }

  public void setGuid(String guid) {
    this.guid = guid;
  }

  public String getXid() {
    return xid;
  }

  public void setXid(String xid) {
    this.xid = xid;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // Object.clone copies each field; all of them are immutable Strings, so later setter calls on
    // the copy or the original never affect the other.
    return super.clone();
  }
}
