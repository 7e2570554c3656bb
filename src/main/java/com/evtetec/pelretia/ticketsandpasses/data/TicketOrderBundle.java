/*
 * Collects one ticket order's details. Fixed values such as confirmation number, dates, holder
 * name, policy and upgrade text come in through the constructor. Guest counts and SKUs start empty
 * and grow as the caller reports each item, so they are complete only once the caller has fed in
 * every line of the order. getSkus and getProductTypeIdAndOrderNameMap return the live
 * collections, so changes made through them show up in this bundle.
 */
package com.evtetec.pelretia.ticketsandpasses.data;

import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.TicketPassTabType;
import com.google.common.collect.Lists;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketOrderBundle {
  private final String orderConfirmationNumber;
  private final Calendar startDate;
  private final Calendar endDate;
  private final int numOfDays;
  private final String date;
  private final String firstName;
  private final String lastName;
  private final String ticketName;
  private final String policy;
  private final String policyTitle;
  private final String ticketFinePrint;
  /**
   * Per-category guest counters start at zero, rise by one per matching increment call and have no
   * upper check.
   */
  private int child;
  private int adult;
  private int senior;
  private int standard;
  private int discount;
  private final String status;
  /**
   * Not final, but assigned only in the constructor; addSku appends to it in call order and keeps
   * duplicates.
   */
  private List<String> skus;
  private final TicketPassTabType ticketPassTabType;
  private final String passType;
  private final String normalCalendarTitle;
  private final String normalCalendarContent;
  private final boolean isUpgradeable;
  private final String passUpgradeTitle;
  private final String passUpgradeSubTitle;
  private final String passUpgradeButtonContent;
  private final boolean isTodayBlockout;
  private final boolean isPassActivated;
  /**
   * Starts empty and has no setter, so entries can only be added by callers through the map
   * returned by getProductTypeIdAndOrderNameMap.
   */
  private Map<String, String> productTypeIdAndOrderNameMap = new HashMap<>();


  /**
   * The date and numOfDays parameters come in the reverse of their field order. The Calendar
   * arguments are stored as passed, so a caller that later changes those Calendar objects also
   * changes this bundle's start and end dates.
   */
  public TicketOrderBundle(String orderConfirmationNumber, Calendar startDate, Calendar endDate,
                           String date, int numOfDays, String firstName, String lastName, String ticketName,
                           String policy, String policyTitle, String ticketFinePrint, String status, TicketPassTabType ticketPassTabType,
                           String passType, String normalCalendarTitle, String normalCalendarContent, boolean isUpgradeable,
                           String passUpgradeTitle, String passUpgradeSubTitle, String passUpgradeButtonContent,
                           boolean isTodayBlockout, boolean isPassActivated) {
    this.orderConfirmationNumber = orderConfirmationNumber;
    this.startDate = startDate;
    this.endDate = endDate;
    this.numOfDays = numOfDays;
    this.date = date;
    this.firstName = firstName;
    this.lastName = lastName;
    this.ticketName = ticketName;
    this.policy = policy;
    this.policyTitle = policyTitle;
    this.ticketFinePrint = ticketFinePrint;
    // Counters and the SKU list are not parameters, so every bundle starts with zero guests and no
    // SKUs.
    child = 0;
    adult = 0;
    senior = 0;
    standard = 0;
    discount = 0;
    this.status = status;
    skus = Lists.newArrayList();
    this.ticketPassTabType = ticketPassTabType;
    this.passType = passType;
    this.normalCalendarTitle = normalCalendarTitle;
    this.normalCalendarContent = normalCalendarContent;
    this.isUpgradeable = isUpgradeable;
    this.passUpgradeTitle = passUpgradeTitle;
    this.passUpgradeSubTitle = passUpgradeSubTitle;
    this.passUpgradeButtonContent = passUpgradeButtonContent;
    this.isTodayBlockout = isTodayBlockout;
    this.isPassActivated = isPassActivated;
  }

  /**
   * For an order with two adults and one child, the caller calls incrementAdult twice and
   * incrementChild once, leaving getAdult at 2 and getChild at 1.
   */
  public void incrementChild() {
    child++;
  }

  public void incrementAdult() {
    adult++;
  }

  public void incrementSenior() {
    senior++;
  }

  public void incrementStandard() {
    standard++;
  }

  public void incrementDiscount() {
    discount++;
  }

  /**
   * Accepts null and duplicates; the list is the ArrayList created by Guava's Lists.newArrayList
   * in the constructor.
   */
  public void addSku(String sku) {
    skus.add(sku);
  }

  public String getOrderConfirmationNumber() {
    return orderConfirmationNumber;
  }

  public Calendar getStartDate() {
    return startDate;
  }

  public Calendar getEndDate() {
    return endDate;
  }

  public int getNumOfDays() {
    return numOfDays;
  }

  public String getDate() {
    return date;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public String getTicketName() {
    return ticketName;
  }

  public String getPolicy() {
    return policy;
  }

  public String getPolicyTitle() {
    return policyTitle;
  }

  public String getTicketFinePrint() {
    return ticketFinePrint;
  }

  public int getChild() {
    return child;
  }

  public int getAdult() {
    return adult;
  }

  public int getSenior() {
    return senior;
  }

  public int getStandard() {
    return standard;
  }

  public int getDiscount() {
    return discount;
  }

  public String getStatus() {
    return status;
  }

  /**
   * Returns the internal list itself, not a copy, so adding or removing through it changes this
   * bundle's SKUs.
   */
  public List<String> getSkus() {
    return skus;
  }

  public TicketPassTabType getTicketPassTabType() {
    return ticketPassTabType;
  }

  public String getPassType() {
    return passType;
  }

  public String getNormalCalendarTitle() {
    return normalCalendarTitle;
  }

  public String getNormalCalendarContent() {
    return normalCalendarContent;
  }

  public boolean isUpgradeable() {
    return isUpgradeable;
  }

  public String getPassUpgradeTitle() {
    return passUpgradeTitle;
  }

  public String getPassUpgradeSubTitle() {
    return passUpgradeSubTitle;
  }

  public String getPassUpgradeButtonContent() {
    return passUpgradeButtonContent;
  }

  public boolean isTodayBlockout() {
    return isTodayBlockout;
  }

  public boolean isPassActivated() {
    return isPassActivated;
  }

  /**
   * Returns the internal HashMap, so puts made by the caller are how this bundle gains
   * product-type-to-order-name entries.
   */
  public Map<String, String> getProductTypeIdAndOrderNameMap() {
    return productTypeIdAndOrderNameMap;
  }
}
