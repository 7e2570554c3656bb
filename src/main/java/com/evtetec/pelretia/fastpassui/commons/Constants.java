/*
 * Shared constants for the Fast Pass flow: a set of itinerary types, plus location-refresh
 * thresholds by time and by distance. The distance is converted from feet to meters once, when the
 * interface is initialized.
 */
package com.evtetec.pelretia.fastpassui.commons;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.utils.UnitUtils;

/**
 * Constants used along the Fast Pass flow.
 */
public interface Constants {

  /**
   * Each type carries the string passed to its constructor, e.g. DINING_ITINERARY_TYPE holds
   * "DINING".
   */
  enum ItineraryType {
    RESORT_ITINERARY_TYPE("RESORT"),
    DINING_ITINERARY_TYPE("DINING"),
    FASTPASS_ITINERARY_TYPE("FASTPASS"),
    NON_BOOKABLE_ITINERARY_TYPE("NON_BOOKABLE"),
    PERSONAL_SCHEDULE_ITINERARY_TYPE("PERSONAL_SCHEDULE"),
    PERSONAL_MAGIC("PERSONAL_MAGIC"),
    DAS_ITINERARY_TYPE("DAS");
    private String urlFriendlyItemType;

    ItineraryType(String urlFriendlyItemType) {
      this.urlFriendlyItemType = urlFriendlyItemType;
    }
  }


  long LOCATION_REFRESH_TIME = Time.seconds(30);

  // 8 feet
  float LOCATION_REFRESH_DISTANCE = (float) UnitUtils.convertFeetToMeters(8.0);
}
