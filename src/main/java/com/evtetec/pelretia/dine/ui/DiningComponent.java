/*
 * Dependency interface for the dining feature. Its getters expose the facility, booking, profile,
 * authentication and friend managers and the destination time zone. The inject overloads take each
 * dining activity or fragment type that receives dependencies from it. It is marked @Singleton, so
 * the singleton bindings share one scope with it.
 */
package com.evtetec.pelretia.dine.ui;

import com.evtetec.pelretia.dine.ui.activities.DineBookActivity;
import com.evtetec.pelretia.dine.ui.activities.DineLandingActivity;
import com.evtetec.pelretia.dine.ui.activities.DineReservationActivity;
import com.evtetec.pelretia.dine.ui.commons.service.manager.DineAuthenticationManager;
import com.evtetec.pelretia.dine.ui.commons.service.manager.DineBookingManager;
import com.evtetec.pelretia.dine.ui.commons.service.manager.DineFacilityManager;
import com.evtetec.pelretia.dine.ui.commons.service.manager.FriendManager;
import com.evtetec.pelretia.dine.ui.commons.service.manager.ProfileManager;
import com.evtetec.pelretia.dine.ui.reservation.booking.DineSearchFragment;
import com.evtetec.pelretia.dine.ui.reservation.details.DineReservationUnableActionFragment;
import com.evtetec.pelretia.dine.ui.restaurant.menu.DineRestaurantDetailFragment;

import java.util.TimeZone;

import javax.inject.Singleton;

@Singleton
public interface DiningComponent {

  DineFacilityManager getDineFacilityManager();

  DineBookingManager getDineBookingManager();

  ProfileManager getProfileManager();

  TimeZone getDestinationTimeZone();

  DineAuthenticationManager getDineAuthenticationManager();

  FriendManager getFriendManager();

  /**
   * Overloads are chosen by the argument's static type, so callers must pass one of the concrete
   * screen types listed here.
   */
  void inject(DineLandingActivity dineLandingActivity);

  void inject(DineSearchFragment fragment);

  void inject(DineBookActivity fragment);

  void inject(DineRestaurantDetailFragment dineRestaurantDetailFragment);

  void inject(DineReservationActivity dineReservationActivity);

  void inject(DineReservationUnableActionFragment dineReservationUnableActionFragment);
}
