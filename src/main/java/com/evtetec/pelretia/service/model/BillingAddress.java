/*
 * Carries a billing address as six nullable strings. They are filled positionally, copied from a
 * BillingAddressBuilder, or left null by the no-argument constructor. The class has only getters,
 * so a different address means a new instance. equals compares all six fields null-safely across
 * two private helpers, and hashCode combines the same six fields, which keeps the two consistent.
 */
package com.evtetec.pelretia.service.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.io.Serializable;

public class BillingAddress implements Serializable {

  private static final long serialVersionUID = 1L;

  private String country;
  private String line1;
  private String addressLine2;
  private String city;
  private String postalCode;
  private String stateOrProvince;

  @Deprecated
  public BillingAddress(String country, String line1, String addressLine2, String city, String postalCode,
      String stateOrProvince) {
    this.country = country;
    this.line1 = line1;
    this.addressLine2 = addressLine2;
    this.city = city;
    this.postalCode = postalCode;
    this.stateOrProvince = stateOrProvince;
  }

  /**
   * Copies the builder's values at call time, so later setter calls on the same builder do not
   * change this address, and one builder can seed several instances.
   */
  public BillingAddress(BillingAddressBuilder builder) {
    country = builder.country;
    line1 = builder.line1;
    addressLine2 =builder.addressLine2;
    city = builder.city;
    postalCode = builder.postalCode;
    stateOrProvince = builder.stateOrProvince;
  }

  public BillingAddress() {
  }

  public String getCountry() {
    return country;
  }

  public String getAddressLine1() {
    return line1;
  }

  public String getAddressLine2() {
    return addressLine2;
  }

  public String getCity() {
    return city;
  }

  public String getPostalCode() {
    return postalCode;
  }

  /**
   * Returns the stateOrProvince field, which the builder fills through setStateOrProvince even
   * though this getter is named getState.
   */
  public String getState() {
    return stateOrProvince;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("country", country)
        .add("line1", line1)
        .add("addressLine2", addressLine2)
        .add("city", city)
        .add("postalCode", postalCode)
        .add("stateOrProvince", stateOrProvince)
        .toString();
  }

  @Override
  public int hashCode() {
    // Uses exactly the fields equals compares, so equal addresses hash alike; a null field adds a
    // fixed value instead of throwing.
    return Objects.hashCode(country, line1, addressLine2, city, postalCode, stateOrProvince);
  }

  
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    BillingAddress other =(BillingAddress) obj;

    // Both helpers must hold, and together they cover all six fields; a field added to hashCode
    // must also be compared in one of them.
    return isAddressLinesAndCitySame(other) && isRegionAndCountrySame(other);
  }

  private boolean isAddressLinesAndCitySame(BillingAddress other) {
    return Objects.equal(line1, other.line1) && Objects.equal(addressLine2, other.addressLine2) 
        && Objects.equal(city, other.city);
  }

  private boolean isRegionAndCountrySame(BillingAddress other) {
    return Objects.equal(country, other.country) && Objects.equal(postalCode, other.postalCode)
        && Objects.equal(stateOrProvince, other.stateOrProvince);
  }
  
  /**
   * Setters return void, so calls cannot be chained; populate the builder, then pass it to
   * BillingAddress(BillingAddressBuilder).
   */
  public static class BillingAddressBuilder {

    private String country;
    private String line1;
    private String addressLine2;
    private String city;
    private String postalCode;
    private String stateOrProvince;

    public void setCountry(String country) {
      this.country = country;
    }

    public void setAddressLine1(String line1) {
      this.line1 = line1;
    }

    public void setAddressLine2(String addressLine2) {
      this.addressLine2 = addressLine2;
    }

    public void setCity(String city) {
      this.city = city;
    }

    public void setPostalCode(String postalCode) {
      this.postalCode = postalCode;
    }

    public void setStateOrProvince(String stateOrProvince) {
      this.stateOrProvince = stateOrProvince;
    }
  }
}
