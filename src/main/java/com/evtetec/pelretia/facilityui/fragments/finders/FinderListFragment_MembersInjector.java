/*
 * Assigns dependencies to a FinderListFragment by writing each value straight into the matching
 * protected field. There is one static method for each of the six @Inject fields, and no checks or
 * conversions are done.
 */
package com.evtetec.pelretia.facilityui.fragments.finders;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.dao.ScheduleDAO;
import com.evtetec.pelretia.facilityui.adapters.FinderListAdapter;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.model.ParkHourEntry;
import com.evtetec.pelretia.facilityui.model.Property;

import java.util.List;

/**
 * Writing the protected fields directly works because this class is in the fragment's own package.
 */
public final class FinderListFragment_MembersInjector {
  public static void injectFinderListAdapter(FinderListFragment instance,
      FinderListAdapter finderListAdapter) {
    instance.finderListAdapter = finderListAdapter;
  }

  public static void injectFacilityTypeContainer(FinderListFragment instance,
      FacilityTypeContainer facilityTypeContainer) {
    instance.facilityTypeContainer = facilityTypeContainer;
  }

  public static void injectParkHours(FinderListFragment instance, List<ParkHourEntry> parkHours) {
    instance.parkHours = parkHours;
  }

  public static void injectScheduleDAO(FinderListFragment instance, ScheduleDAO scheduleDAO) {
    instance.scheduleDAO = scheduleDAO;
  }

  public static void injectTime(FinderListFragment instance, Time time) {
    instance.time = time;
  }

  public static void injectProperties(FinderListFragment instance, List<Property> properties) {
    instance.properties = properties;
  }
}
