/*
 * Value key that combines product type, age group, day count, add-on set and discount group.
 * Equality and hashing compare the product type only by its getProductId() value, so two keys
 * built from different TicketProductType instances with the same product id match.
 */
package com.evtetec.pelretia.ticket_sales_lib.business.product.lexvasapi;

import com.evtetec.pelretia.ticket_sales_lib.business.product.AddOnOption;
import com.evtetec.pelretia.ticket_sales_lib.business.product.AgeGroup;
import com.evtetec.pelretia.ticket_sales_lib.business.product.DiscountGroupType;
import com.evtetec.pelretia.ticket_sales_lib.business.product.TicketProductType;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableSet;

import java.io.Serializable;

/**
 * This class represents the key of the price grid map in {@link PriceGridItem}.
 */
public class PriceGridKey implements Serializable {

  private static final long serialVersionUID = 1L;

  private final TicketProductType ticketProductType;
  private final AgeGroup ageGroup;
  private final int numDays;
  private final ImmutableSet<AddOnOption> addOnOptions;
  private final DiscountGroupType discountGroupType;

  /**
   * ticketProductType must not be null, because hashCode and equals call getProductId on it. The
   * add-on set is stored as given, and since it is immutable the hash cannot shift while the key
   * sits in a map.
   */
  public PriceGridKey(TicketProductType ticketProductType, AgeGroup ageGroup, int numDays,
      ImmutableSet<AddOnOption> addOnOptions, DiscountGroupType discountGroupType) {
    this.ticketProductType = ticketProductType;
    this.ageGroup = ageGroup;
    this.numDays = numDays;
    this.addOnOptions = addOnOptions;
    this.discountGroupType = discountGroupType;
  }

  @Override
  public int hashCode() {
    // Hashes exactly the five values that equals compares, keeping the two consistent for HashMap
    // lookups.
    return Objects.hashCode(ticketProductType.getProductId(), ageGroup, numDays, addOnOptions, discountGroupType);
  }

  @Override
  public boolean equals(Object object) {
    boolean equals = false;
    if (object instanceof PriceGridKey) {
      PriceGridKey other = (PriceGridKey) object;
      // numDays is boxed for Objects.equal, which then compares the Integer values. ImmutableSet
      // equality ignores order, so the same two add-ons listed in either order give equal keys.
      equals = Objects.equal(ticketProductType.getProductId(), other.ticketProductType.getProductId())
          && Objects.equal(ageGroup, other.ageGroup) && Objects.equal(numDays, other.numDays)
          && Objects.equal(addOnOptions, other.addOnOptions)
          && Objects.equal(discountGroupType, other.discountGroupType);
    }
    return equals;
  }

  @Override
  public String toString() {
    // Prints the whole TicketProductType through its own toString, not only the product id that
    // equality uses.
    return String.format("PT[%s],AG[%s],%dD,AO[%s],DG[%s]", ticketProductType, ageGroup, numDays, addOnOptions,
        discountGroupType);
  }

}
