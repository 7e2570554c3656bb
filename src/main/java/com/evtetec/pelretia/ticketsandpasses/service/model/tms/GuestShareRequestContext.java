/*
 * Describes a guest share request by profile id, guest type and nickname, built through a Builder;
 * none of the fields has a getter here.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.tms;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class GuestShareRequestContext implements Serializable {

  private static final long serialVersionUID = 1L;

  public enum GuestType {
    PRIMARY, SHARED
  }

  /**
   * Gson reads and writes this field under the name guest_type; the other fields use their own
   * names.
   */
  @SerializedName("guest_type")
  private GuestType guestType;
  private String profileId;
  private String nickname;

  /**
   * Leaves all fields null.
   */
  public GuestShareRequestContext() {}

  public GuestShareRequestContext(final Builder builder) {
    this.profileId = builder.profileId;
    this.guestType = builder.guestType;
    this.nickname = builder.nickname;

  }

  public static class Builder {

    private String profileId;
    private GuestType guestType;
    private String nickname;

    public Builder() {}

    public Builder withProfileId(final String profileId) {
      this.profileId = profileId;
      return this;
    }

    public Builder withGuestType(final GuestType guestType) {
      this.guestType = guestType;
      return this;
    }

    /**
     * Returns void, so it cannot be chained and has to be called as a separate statement before
     * build.
     */
    public void withNickname(final String nickname) {
      this.nickname = nickname;
    }

    public GuestShareRequestContext build() {
      return new GuestShareRequestContext(this);
    }

  }

}
