/*
 * Holds a friends-and-family person's gender, age, birth date, guest type and identifiers, on top
 * of the name data held by PersonName. Values are gathered through the chained setters of Builder.
 * The public constructor takes that Builder, hands it to the PersonName constructor first, and
 * then copies the rest into final fields.
 */
package com.evtetec.pelretia.service.model.fnf;

import com.evtetec.pelretia.service.model.Gender;
import com.evtetec.pelretia.service.model.GuestIdentifier;
import com.evtetec.pelretia.service.model.GuestType;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class FnFProfile extends PersonName implements Serializable {

  private static final long serialVersionUID = 1L;

  private final Gender gender;
  /**
   * Age and birth date are kept as the strings supplied, with no parsing or checks.
   */
  private final String age;
  private final String dateOfBirth;
  private final GuestType guestType;
  private final List<GuestIdentifier> guestIdentifiers;

  public FnFProfile(FnFProfile.Builder builder) {
    super(builder);
    this.gender = builder.gender;
    this.age = builder.age;
    this.dateOfBirth = builder.dateOfBirth;
    this.guestType = builder.guestType;
    // Stores the builder's own list reference, so later changes to that list show through this
    // profile.
    this.guestIdentifiers = builder.guestIdentifiers;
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

  public List<GuestIdentifier> getGuestIdentifiers() {
    // Returns an empty list rather than null when no identifiers were set; that empty list cannot
    // be modified.
    if (guestIdentifiers != null) {
      return guestIdentifiers;
    }

    return Collections.emptyList();
  }

  public static class Builder extends PersonName.Builder {

    private Gender gender;
    private String age;
    private String dateOfBirth;
    private GuestType guestType;
    private List<GuestIdentifier> guestIdentifiers;

    public Builder() {
      super();
    }

    public FnFProfile.Builder setAge(String age) {
      this.age = age;
      return this;
    }

    public FnFProfile.Builder setDateOfBirth(String dateOfBirth) {
      this.dateOfBirth = dateOfBirth;
      return this;
    }

    public FnFProfile.Builder setGender(Gender gender) {
      this.gender = gender;
      return this;
    }

    public FnFProfile.Builder setGuestType(GuestType guestType) {
      this.guestType = guestType;
      return this;
    }

    public FnFProfile.Builder setGuestIdentifiers(List<GuestIdentifier> guestIdentifiers) {
      this.guestIdentifiers = guestIdentifiers;
      return this;
    }
  }
}
