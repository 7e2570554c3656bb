/*
 * Holds five optional name parts in final fields, made either from a Builder filled by chained
 * setters or by copying another name. The copy constructor takes only these five parts, so any
 * fields a subclass adds are left behind.
 */
package com.evtetec.pelretia.service.model.fnf;

import java.io.Serializable;

/**
 * The name parts of a friends-and-family profile. Friend and FnFProfile extend it, and their
 * builders extend its Builder.
 */
public class PersonName implements Serializable {

  private static final long serialVersionUID = 1L;

  private final String title;
  private final String firstName;
  private final String middleName;
  private final String lastName;
  private final String suffix;

  /**
   * Reads the builder's private fields directly, as nesting allows; changing the builder
   * afterwards does not alter this name.
   */
  public PersonName(PersonName.Builder builder) {
    this.title = builder.title;
    this.firstName = builder.firstName;
    this.middleName = builder.middleName;
    this.lastName = builder.lastName;
    this.suffix = builder.suffix;
  }

  /**
   * Copies only the name parts of the given name, such as a Friend's for a request body.
   */
  public PersonName(PersonName name) {
    this.title = name.title;
    this.firstName = name.firstName;
    this.middleName = name.middleName;
    this.lastName = name.lastName;
    this.suffix = name.suffix;
  }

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

  /**
   * There is no build method: a name is made by passing a builder to the constructor.
   */
  public static class Builder {

    private String title;
    private String firstName;
    private String middleName;
    private String lastName;
    private String suffix;

    /**
     * A fresh builder leaves every part null, and each part may stay so.
     */
    public Builder() {
    }

    /**
     * Each setter returns this builder so calls chain; setting a part twice keeps the last value.
     */
    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public Builder setFirstName(String firstName) {
      this.firstName = firstName;
      return this;
    }

    public Builder setMiddleName(String middleName) {
      this.middleName = middleName;
      return this;
    }

    public Builder setLastName(String lastName) {
      this.lastName = lastName;
      return this;
    }

    public Builder setSuffix(String suffix) {
      this.suffix = suffix;
      return this;
    }
  }
}
