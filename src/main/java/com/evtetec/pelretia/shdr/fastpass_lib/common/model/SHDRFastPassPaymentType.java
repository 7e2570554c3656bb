/*
 * Describes a payment option as an immutable value made through its nested builder. Callers chain
 * the setters, then call build, which copies the builder's current fields into a new instance.
 * Fields that were never set stay null or 0, because build does no checks.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.common.model;

import java.io.Serializable;

public final class SHDRFastPassPaymentType implements Serializable {

  private static final long serialVersionUID = 1L;

  private final String name;
  private final int drawableResourceId;
  private final int nameResourceId;
  /**
   * Class objects are Serializable, so this field fits the enclosing Serializable contract.
   */
  private final Class<?> paymentClass;

  private SHDRFastPassPaymentType (SupportedPaymentTypeBuilder builder) {
    this.name = builder.name;
    this.drawableResourceId = builder.drawableResourceId;
    this.nameResourceId = builder.nameResourceId;
    this.paymentClass = builder.paymentClass;
  }

  public String getName () {
    return this.name;
  }

  public int getDrawableResourceId () {
    return this.drawableResourceId;
  }

  public int getNameResourceId () {
    return this.nameResourceId;
  }

  public Class<?> getPaymentClass () {
    return this.paymentClass;
  }

  /**
   * A builder can be reused: later builds see setters called after earlier ones, while instances
   * already built keep the values copied at their build.
   */
  public static class SupportedPaymentTypeBuilder {

    private String name;
    private int drawableResourceId;
    private int nameResourceId;
    private Class<?> paymentClass;

    /**
     * Stores the value that getName later returns.
     */
    public SupportedPaymentTypeBuilder setPaymentType (String name) {
      this.name = name;
      return this;
    }

    public SupportedPaymentTypeBuilder setDrawableResourceId (int drawableResourceId) {
      this.drawableResourceId = drawableResourceId;
      return this;
    }

    public SupportedPaymentTypeBuilder setNameResourceId (int nameResourceId) {
      this.nameResourceId = nameResourceId;
      return this;
    }
    
    public SupportedPaymentTypeBuilder setPaymentClass (Class<?> paymentClass) {
      this.paymentClass = paymentClass;
      return this;
    }
    
    public SHDRFastPassPaymentType build () {
      return new SHDRFastPassPaymentType(this);
    }

  }

}
