/*
 * Holds guest photo identifiers: three item type codes, Intent extra keys, and request codes for
 * starting screens that return a result.
 */
package com.evtetec.pelretia.guestphotolib.utils;

public final class GuestPhotoConstants {

  public final static GuestPhotoConstants INSTANCE = new GuestPhotoConstants();

  private GuestPhotoConstants() {

  }

  public final static int GUEST_PHOTO_IMAGE_TYPE = 10091;
  public final static int GUEST_PHOTO_DESCRIPTION_TYPE = 10092;
  public final static int GUEST_PHOTO_MEMBER = 10090;

  public static final String INTENT_LAND_PAGE_TYPE = "launchPageType";
  public static final String INTENT_MEMBER_MODEL = "memberModel";
  public static final String INTENT_VIEW_TYPE = "intentViewType";
  public static final int REQUEST_CODE_OF_GUEST_PHOTO = 1000;

  public static final String EDIT_NICKNAME_RETURN_VID = "edit_nickname_return_vid";
  public static final String EDIT_NICKNAME_RETURN_NAME = "edit_nickname_return_name";
  /**
   * Equal to REQUEST_CODE_OF_GUEST_PHOTO (both are 1000), so a result handler cannot tell these
   * two requests apart by code alone.
   */
  public static final int REQUEST_EDIT_NICKNAME_CODE = 1000;
}
