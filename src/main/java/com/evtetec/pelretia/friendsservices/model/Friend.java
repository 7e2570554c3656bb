/*
 * A serializable friend profile that extends Profile with an avatar link, age, birth date and
 * three sharing settings. By default a friend is travelling party, can view all plans and shares
 * no media. getName builds a display name from the first and last names inherited from Profile.
 * clone hands the copying to FriendUtils.
 */
package com.evtetec.pelretia.friendsservices.model;

import com.evtetec.pelretia.friendsservices.utils.TextUtils;

import java.io.Serializable;

public class Friend extends Profile implements Serializable, Cloneable {

  private static final long serialVersionUID = -117646672552272756L;

  private String avatarLink;
  private int age;
  /**
   * In the service date format (yyyy-MM-dd), as the friends service sends it.
   */
  private String dateOfBirth;
  private GroupClassificationType groupClassification = GroupClassificationType.TRAVELLING_PARTY;
  private AccessClassificationType accessClassification = AccessClassificationType.PLAN_VIEW_ALL;
  private SharePhotoPassClassificationType photoPassClassificationType = SharePhotoPassClassificationType.SHARE_MEDIA_NONE;

  public String getAvatarLink() {
    return avatarLink;
  }

  public int getAge() {
    return age;
  }

  public void setAge(int age) {
    this.age = age;
  }

  public String getDateOfBirth() {
    return dateOfBirth;
  }

  /**
   * The first two branches drop whichever name is empty, so first "Ana" with an empty last name
   * gives "Ana". When both are present, or both are empty, the two names are joined by a space.
   */
  public String getName() {
    final String name;
    if (TextUtils.isEmpty(getFirstName()) && !TextUtils.isEmpty(getLastName())) {
      name = getLastName();
    } else if (!TextUtils.isEmpty(getFirstName()) && TextUtils.isEmpty(getLastName())) {
      name = getFirstName();
    } else {
      name = getFirstName() + " " + getLastName();
    }
    return name;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // The copy is made by FriendUtils.clone, not by Object.clone.
    return FriendUtils.clone(this);
  }

}
