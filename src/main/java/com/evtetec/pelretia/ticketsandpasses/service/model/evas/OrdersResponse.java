/*
 * Models a response of orders split into linked and unlinked lists. Each Order has its fields set
 * once from its Builder, except the linked flag, which setLinked can flip. Order equality and
 * hashing rest only on confirmation number, party size, category and name, so an order's linked or
 * selected state never affects how it compares.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.evas;

import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderCategory;
import com.google.common.base.Objects;

import java.io.Serializable;
import java.util.List;

/**
 * Contains unlinked and linked orders
 */
public class OrdersResponse implements Serializable {

  /**
   * There are no setters, so both lists stay null unless something outside this class fills them.
   * The getters return the lists themselves, so changes made by callers affect this response.
   */
  private List<Order> linked;
  private List<Order> unlinked;

  public List<Order> getLinked() {
    return linked;
  }

  public List<Order> getUnlinked() {
    return unlinked;
  }

  public static class Order implements Serializable {
    private String confirmationNumber;
    private String name;
    private int partySize;
    private OrderCategory category;
    private boolean isLinked;
    private boolean isSelected;

    /**
     * Private, so Builder.build is the only way to create an Order. Builder fields that were never
     * set give null, 0 or false.
     */
    private Order(Builder builder) {
      this.confirmationNumber = builder.confirmationNumber;
      this.name = builder.name;
      this.partySize = builder.partySize;
      this.category = builder.category;
      this.isLinked = builder.isLinked;
      this.isSelected = builder.isSelected;
    }

    public String getConfirmationNumber() {
      return confirmationNumber;
    }

    public String getName() {
      return name;
    }

    public int getPartySize() {
      return partySize;
    }

    public OrderCategory getCategory() {
      return category;
    }

    public boolean isLinked() {
      return isLinked;
    }

    public boolean isSelected() {
      return isSelected;
    }

    /**
     * Changes the instance in place and returns it for chaining; equals and hashCode are
     * unaffected.
     */
    public Order setLinked(boolean linked) {
      isLinked = linked;
      return this;
    }

    /**
     * Covers the same four fields as equals; isLinked and isSelected are left out of both.
     */
    @Override
    public int hashCode() {
      return Objects
          .hashCode(confirmationNumber, partySize, category, name);
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }

      if (obj == null || getClass() != obj.getClass()) {
        return false;
      }

      // Example: two orders with confirmation number A1, party size 2 and the same category and
      // name are equal even if only one is linked. partySize is boxed for Objects.equal.
      Order other = (Order) obj;
      return Objects.equal(confirmationNumber, other.confirmationNumber)
          && Objects.equal(partySize, other.partySize) && Objects
          .equal(category, other.category) && Objects.equal(name, other.name);
    }

    public static final class Builder {
      private String confirmationNumber;
      private String name;
      private int partySize;
      private OrderCategory category;
      private boolean isLinked;
      private boolean isSelected;

      public Builder withConfirmationNumber(
          String confirmationNumber) {
        this.confirmationNumber = confirmationNumber;
        return this;
      }

      public Builder withName(String name) {
        this.name = name;
        return this;
      }

      public Builder withPartySize(int partySize) {
        this.partySize = partySize;
        return this;
      }

      public Builder withCategory(OrderCategory category) {
        this.category = category;
        return this;
      }

      public Builder withIsLinked(boolean linked) {
        this.isLinked = linked;
        return this;
      }

      public Builder withIsSelected(boolean selected) {
        this.isSelected = selected;
        return this;
      }

      public Order build() {
        return new Order(this);
      }
    }
  }

}
