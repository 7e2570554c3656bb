/*
 * Represents one friends-and-family member: personal details, access and group classification
 * codes, an optional parent guest profile, a link map and an avatar id. Builder gathers the values
 * through chained setters, and the public constructor copies them into final fields.
 * addOrReplaceAvatarLink writes avatar URLs into the Links map, and getAllAvatarLinks and
 * getFriendAvatarLink read them back. The separate PelretiaAvatar holds only an id.
 */
package com.evtetec.pelretia.service.model.fnf;

import com.evtetec.pelretia.service.model.Gender;
import com.evtetec.pelretia.service.model.GuestIdentifier;
import com.evtetec.pelretia.service.model.GuestType;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A friends-and-family entry built from its Builder, with avatar links kept under the
 * "pelretiaAvatar" key of links.
 */
public class Friend extends PersonName implements Serializable {

  private static final long serialVersionUID = 1L;

  private static final String AVATAR = "pelretiaAvatar";
  /**
   * Key inside the inner avatar map under which addOrReplaceAvatarLink stores the URL.
   */
  private static final String HREF = "href";

  private final Gender gender;
  private final String age;
  private final String dateOfBirth;
  private final GuestType guestType;
  private final List<GuestIdentifier> guestIdentifiers;
  /**
   * Gson reads and writes these two fields as "accessClassificationCode" and
   * "groupClassificationCode" rather than under the field names.
   */
  @SerializedName("accessClassificationCode") private final AccessClassificationType accessClassification;
  @SerializedName("groupClassificationCode") private final GroupClassificationType groupClassification;
  /**
   * Set only through setParentGuestProfile; null otherwise.
   */
  private final FnFProfile parentGuestProfile;
  private final Links links;
  private final PelretiaAvatar pelretiaAvatar;

  public Friend(Friend.Builder builder) {
    super(builder);
    this.gender = builder.gender;
    this.age = builder.age;
    this.dateOfBirth = builder.dateOfBirth;
    this.guestType = builder.guestType;
    this.guestIdentifiers = builder.guestIdentifiers;
    this.accessClassification = builder.accessClassification;
    this.groupClassification = builder.groupClassification;
    this.parentGuestProfile = builder.parentGuestProfile;
    this.links = builder.links;
    this.pelretiaAvatar = builder.pelretiaAvatar;
  }

  public Gender getGender() {
    return gender;
  }

  public String getAge() {
    return age;
  }

  public String getDateOfBirth() {
    return dateOfBirth;
  }

  public GuestType getGuestType() {
    return guestType;
  }

  /**
   * Unlike FnFProfile, returns null rather than an empty list when no identifiers were set.
   */
  public List<GuestIdentifier> getGuestIdentifiers() {
    return guestIdentifiers;
  }

  public FnFProfile getParentGuestProfile() {
    return parentGuestProfile;
  }

  public Links getLinks() {
    return links;
  }

  public AccessClassificationType getAccessClassification() {
    return accessClassification;
  }

  public GroupClassificationType getGroupClassification() {
    return groupClassification;
  }

  public PelretiaAvatar getPelretiaAvatar() {
    return pelretiaAvatar;
  }

  /**
   * Null when there are no links at all or no "pelretiaAvatar" entry.
   */
  public Map<String, String> getAllAvatarLinks() {
    return links != null ? links.getKeyLinks(AVATAR) : null;
  }

  /**
   * Returns the first non-null value found while iterating the avatar map, or null when there is
   * none. When several values are non-null, the map's own iteration order decides which one is
   * returned. Maps built by addOrReplaceAvatarLink hold only the href entry.
   */
  public String getFriendAvatarLink() {
    Map<String, String> avatarLinks = getAllAvatarLinks();
    if (avatarLinks != null) {
      for (Map.Entry<String, String> m : avatarLinks.entrySet()) {
        String url = m.getValue();
        if (url != null) { return url; }
      }
    }
    return null;
  }

  public static class Builder extends PersonName.Builder {

    private Gender gender;
    private String age;
    private String dateOfBirth;
    private GuestType guestType;
    private List<GuestIdentifier> guestIdentifiers;
    private AccessClassificationType accessClassification;
    private GroupClassificationType groupClassification;
    private FnFProfile parentGuestProfile;
    private Links links;
    private PelretiaAvatar pelretiaAvatar;

    public Builder() {
      super();
    }

    public Builder setAge(String age) {
      this.age = age;
      return this;
    }

    public Builder setDateOfBirth(String dateOfBirth) {
      this.dateOfBirth = dateOfBirth;
      return this;
    }

    public Builder setGender(Gender gender) {
      this.gender = gender;
      return this;
    }

    public Builder setGuestType(GuestType guestType) {
      this.guestType = guestType;
      return this;
    }

    public Builder setGuestIdentifiers(List<GuestIdentifier> guestIdentifiers) {
      this.guestIdentifiers = guestIdentifiers;
      return this;
    }

    public Builder setAccessClassification(AccessClassificationType accessClassification) {
      this.accessClassification = accessClassification;
      return this;
    }

    public Builder setGroupClassification(GroupClassificationType groupClassification) {
      this.groupClassification = groupClassification;
      return this;
    }

    public Builder setParentGuestProfile(FnFProfile parentGuestProfile) {
      this.parentGuestProfile = parentGuestProfile;
      return this;
    }

    public Builder setLinks(Links links) {
      this.links = links;
      return this;
    }

    /**
     * Creates the Links and the inner avatar map on first use, then sets href, replacing any
     * earlier value. A Links object given to setLinks is changed in place. Calling setLinks
     * afterwards replaces the whole map and drops this entry. E.g. with no links, passing u yields
     * {pelretiaAvatar: {href: u}}, and getFriendAvatarLink returns u.
     */
    public Builder addOrReplaceAvatarLink(String href) {
      if (links == null) {
        links = new Links();
      }
      Map<String, String> l = links.getKeyLinks(AVATAR);
      if (l == null) {
        l = new HashMap<String, String>();
      }
      l.put(HREF, href);
      // Needed when the inner map was just created; for an existing map it puts back the same
      // object.
      links.put(AVATAR, l);
      return this;
    }

    public Builder setPelreTiaAvatar(PelretiaAvatar pelretiaAvatar) {
      this.pelretiaAvatar = pelretiaAvatar;
      return this;
    }
  }

  /**
   * Holds only an avatar id, which FriendCreationReqBody sends as the avatar identifier.
   */
  public static class PelretiaAvatar implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String id;

    public PelretiaAvatar(String id) {
      this.id = id;
    }

    public String getId() {
      return id;
    }
  }

}
