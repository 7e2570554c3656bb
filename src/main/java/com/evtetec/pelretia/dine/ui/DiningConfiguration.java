package com.evtetec.pelretia.dine.ui;

import android.content.Context;
import android.content.Intent;

/**
 * Values supplied by the client app that tune dining behaviour. Each implementation decides them.
 */
public interface DiningConfiguration {

  /**
   * Client's implementation of DineLandingActivity.
   *
   * @return the DineLandingActivity class.
   */
  Class<?> getDineLandingActivity();

  boolean isWayFindingEnabled();

  Intent getWayFindingIntent(Context activityContext, String entityId);

  boolean isFriendsEnabled();

  boolean isLinkReservationEnabled();

  String getDiningAssistancePhoneNumber();

  /**
   * Returns the number of minutes for time range search.
   *
   * @return the number of minutes for time range search.
   */
  int getTimeRangeSearchResultsDisclaimerNumberOfMinutes();
}
