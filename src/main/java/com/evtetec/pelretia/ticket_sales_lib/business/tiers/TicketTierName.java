package com.evtetec.pelretia.ticket_sales_lib.business.tiers;

/**
 * Ticket Tier Names.
 */
public enum TicketTierName {

  /**
   * Value.
   */
  VALUE,
  /**
   * Regular.
   */
  REGULAR,
  /**
   * Peak.
   */
  PEAK,
  /**
   * Disabled.
   */
  DISABLED;

  /**
   * JSON field name under which a tier value is read or written.
   */
  public static String getJsonKey() {
    return "tier";
  }

  /**
   * The tier as analytics report it, e.g. "peak".
   */
  public String getAnalyticsTierName() {
    return name().toLowerCase(java.util.Locale.US);
  }
}
