/*
 * Collects the string keys and values used for guest photo analytics: context-data keys,
 * per-feature link categories, page state paths and action names. Only static constants and one
 * instance are declared. The private constructor stops any other instance from being made.
 */
package com.evtetec.pelretia.guestphotolib.utils;

public final class GuestPhotoAnalyticsConstants {

  public final static String LINK_CATEGORY = "link.category";
  public final static String HARMONY_LINK_CATEGORY = "Harmony";
  public final static String FASTPASS_LINK_CATEGORY = "FastPass";
  public final static String FASTPASS_FP_PREMIUM_LINK_CATEGORY = "FPPremium";
  public final static String MY_PLANS_LINK_CATEGORY = "Plans";
  public final static String TICKET_AND_PASSES_LINK_CATEGORY = "TktsandPassCurrent";
  public final static String VISUAL_ID = "visualid";
  public final static String ALERT_TITLE = "alert.title";
  public final static String ALERT_MESSAGE = "alert.message";
  public final static String NAME = "name";
  public final static String TICKETS_TYPE = "tickets.type";
  public final static String PRODUCT_STRING =  "&&products";

  /**
   * The state paths come in pairs, one view-photo page and one name-ticket page for each feature.
   */
  public final static String VIEW_PHOTO_HARMONY_STATE = "tools/harmony/viewphoto";
  public final static String EDIT_HARMONY_STATE = "tools/harmony/nameticket";
  public final static String VIEW_PHOTO_FASTPASS_STATE = "tools/fastpass/viewphoto";
  public final static String EDIT_FP_NAME_TICKET_STATE = "tools/fastpass/nameticket";
  public final static String VIEW_PHOTO_FP_PREMIUM_STATE = "tools/fastpass/viewpremiumphoto";
  public final static String EDIT_DPA_NAME_TICKET_STATE = "tools/fastpass/namepremiumticket";
  /**
   * Has the same value as VIEW_PHOTO_FASTPASS_STATE, so these two views report an identical state.
   */
  public final static String VIEW_PHOTO_MY_PLANS_STATE = "tools/fastpass/viewphoto"; // Same as FastPass FP
  /**
   * Has the same value as EDIT_ORDER_NAME_TICKET_STATE, so both edits report an identical state.
   */
  public final static String EDIT_MY_PLANS_STATE = "tools/ticketsandpasses/nameticket";
  public final static String VIEW_PHOTO_TICKETS_AND_PASSES_STATE = "tools/ticketsandpasses/viewphoto";
  public final static String EDIT_ORDER_NAME_TICKET_STATE = "tools/ticketsandpasses/nameticket";

  public final static String ACTION_VIEW_PHOTO = "ViewPhoto";
  public final static String ACTION_SAVE_NAME = "SaveName";

  /**
   * Eagerly created instance. Every member is static, so it carries no state of its own.
   */
  public final static GuestPhotoAnalyticsConstants INSTANCE = new GuestPhotoAnalyticsConstants();

  private GuestPhotoAnalyticsConstants() {

  }

}
