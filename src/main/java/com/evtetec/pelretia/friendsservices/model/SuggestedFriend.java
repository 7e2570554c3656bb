package com.evtetec.pelretia.friendsservices.model;

import com.google.common.base.Strings;

import java.io.Serializable;

/**
 * A person the friends service suggests adding. status holds a {@link FriendConnectionStatus}
 * name and age is kept as the service sends it.
 */
public class SuggestedFriend implements Serializable {

  private static final long serialVersionUID = 1L;

  private String swid;
  private String guid;
  private String xid;
  private PersonName personName;
  private String age;
  private String status;
  private String managedByName;
  private String avatarUrl;

  public String getSwid() {
    return swid;
  }

  public String getGuid() {
    return guid;
  }

  public String getXid() {
    return xid;
  }

  public PersonName getPersonName() {
    return personName;
  }

  public String getAge() {
    return age;
  }

  public String getStatus() {
    return status;
  }

  public String getManagedByName() {
    return managedByName;
  }

  public String getAvatarUrl() {
    return avatarUrl;
  }

  /**
   * First name, last name and suffix joined by spaces; missing parts count as empty, so the result
   * may carry extra spaces at either end.
   */
  public String getFullName() {
    if (personName == null) {
      return "";
    }
    String fullName = Strings.nullToEmpty(personName.getFirstName()) + " " + Strings.nullToEmpty(personName.getLastName());
    if (!Strings.isNullOrEmpty(personName.getSuffix())) {
      fullName += " " + personName.getSuffix();
    }
    return fullName;
  }

  public static class PersonName implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String firstName;
    private String middleName;
    private String lastName;
    private String suffix;

    public String getTitle() {
      return title;
    }

    public String getFirstName() {
      return firstName;
    }

    public String getMiddleName() {
      return middleName;
    }

    public String getLastName() {
      return lastName;
    }

    public String getSuffix() {
      return suffix;
    }
  }
}
