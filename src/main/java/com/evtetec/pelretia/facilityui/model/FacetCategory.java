/*
 * Describes a facet category as a string resource id plus a FacetCategoryTypes constant, where
 * each constant records whether more than one value may be selected at once.
 */
package com.evtetec.pelretia.facilityui.model;

public interface FacetCategory {

  public int getValueResourceId();

  public FacetCategoryTypes getFacetCategoryType();


  public static enum FacetCategoryTypes {
    UNTYPED, LOCATION(false), RESERVATIONS_ACCEPTED, MOBILE_ORDER, QUICK, ACTIVITY_TYPE, AGE, ANNUAL_PASS, CUISINE,
    DINING_EXP, OTHER_DINING, ENTERTAINMENT_TYPE, EXPERIENCE_TYPE, HEIGHT(false), INTERESTS, MEAL_PERIOD, MERCHANDISE,
    PRICE, PRICE_RANGE, TABLE_SERVICE, THRILL_LEVEL, ACCESSIBILITY_SERVICE_ANIMALS,
    ACCESSIBILITY_PHYSICAL_CON, ACCESSIBILITY_MOBILITIES, ACCESSIBILITY_HEARING_VISUAL, GUEST_SERVICES,
    DINING_PLAN, ANY_HEIGHT, HOTEL_TYPE, HOTEL_CATEGORY, HOTEL_LOCATION, HOTEL_CHARACTERISTICS, HOTEL_AMENITIES,
    EXPECTANT_MOTHERS, HEALTH_CONCERNS, FEATURES, DETAIL_INFO;

    /**
     * Defaults to true; only LOCATION and HEIGHT pass false, and because the field initializer
     * runs before the constructor body, their false stands.
     */
    private boolean multipleSelectionAllowed = true;

    private FacetCategoryTypes() {
    }

    private FacetCategoryTypes(boolean multipleSelectionAllowed) {
      this.multipleSelectionAllowed = multipleSelectionAllowed;
    }

    public boolean isMultipleSelectionAllowed() {
      return multipleSelectionAllowed;
    }
  }

}
