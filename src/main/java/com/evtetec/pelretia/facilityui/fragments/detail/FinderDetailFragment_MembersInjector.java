/*
 * Copies dependencies into a FinderDetailFragment, one static method per field, each assigning its
 * argument to the matching field. The assignments reach the fields directly from the same package,
 * so those fields cannot be private. Nothing here checks for null or requires an order of calls.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facilityui.manager.FinderDetailDPAUpSellManager;
import com.evtetec.pelretia.facilityui.model.FacilityDetailScreenConfigsWrapper;
import com.evtetec.pelretia.facilityui.util.WaitTimesUpdateTask;

import dagger.Lazy;

public final class FinderDetailFragment_MembersInjector {
  /**
   * Stores the Lazy wrapper itself, so the WaitTimesUpdateTask is only obtained when the fragment
   * calls get() on it.
   */
  public static void injectWaitTimesUpdateTaskLazy(FinderDetailFragment instance,
      Lazy<WaitTimesUpdateTask> waitTimesUpdateTaskLazy) {
    instance.waitTimesUpdateTaskLazy = waitTimesUpdateTaskLazy;
  }

  public static void injectFacilityDetailScreenConfigsWrapper(FinderDetailFragment instance,
      FacilityDetailScreenConfigsWrapper facilityDetailScreenConfigsWrapper) {
    instance.facilityDetailScreenConfigsWrapper = facilityDetailScreenConfigsWrapper;
  }

  public static void injectTime(FinderDetailFragment instance, Time time) {
    instance.time = time;
  }

  public static void injectFinderDetailDPAUpSellManager(FinderDetailFragment instance,
      FinderDetailDPAUpSellManager finderDetailDPAUpSellManager) {
    instance.finderDetailDPAUpSellManager = finderDetailDPAUpSellManager;
  }
}
