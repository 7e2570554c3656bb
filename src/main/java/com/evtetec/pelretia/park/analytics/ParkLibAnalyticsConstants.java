/*
 * Groups analytics string constants as static fields of a final class whose constructor is
 * private. Keys such as LINK_CATEGORY and MORE_SCREEN_LINK_TYPE are dotted names, while the other
 * constants hold values for those keys.
 */
package com.evtetec.pelretia.park.analytics;

/**
 * ParkLib analytics constants.
 */
public final class ParkLibAnalyticsConstants {

  /**
   * Private, so INSTANCE is the only object of this class that can exist.
   */
  private ParkLibAnalyticsConstants() {
    // do not instantiate
  }

  /**
   * Reading the constants needs no object, since they are static; INSTANCE only gives callers one
   * shared reference.
   */
  public static final ParkLibAnalyticsConstants INSTANCE = new ParkLibAnalyticsConstants();

  public static final String LINK_CATEGORY = "link.category";
  public static final String MORE_SCREEN_LINK_CATEGORY = "GlobalNavMenu";
  public static final String MORE_SCREEN_LINK_TYPE = "link.type";
  public static final String CONTENT_PAGE_MORE = "content/globalnavmenu";

  public static final String ACTION_SIGN_OUT = "SignOut";
  public static final String VALUE_CONTENT_DYNAMIC_PAGE = "content/dynamic_page";
  public static final String MORE_CONTEXT_MENU = "Menu";
  public static final String MORE_CONTEXT_BADGES = "**Badges";
  public static final String MORE_CONTEXT_LINK_TICKET_MENU = "LinkTicketMenu";
  public static final String MORE_CONTEXT_BOOKING_WINDOW = "Booking.window";

}
