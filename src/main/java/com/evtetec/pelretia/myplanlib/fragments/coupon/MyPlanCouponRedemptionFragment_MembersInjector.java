/*
 * Assigns MyPlanCouponRedemptionFragment's barcode generator and analytics helper by writing
 * straight to its fields, one static method each, called during that fragment's injection.
 */
package com.evtetec.pelretia.myplanlib.fragments.coupon;

import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator;

public final class MyPlanCouponRedemptionFragment_MembersInjector {
  public static void injectGenerator(MyPlanCouponRedemptionFragment instance,
      BarcodeImageGenerator generator) {
    instance.generator = generator;
  }

  public static void injectMyPlansAnalyticsHelper(MyPlanCouponRedemptionFragment instance,
      MyPlansAnalyticsHelper myPlansAnalyticsHelper) {
    instance.myPlansAnalyticsHelper = myPlansAnalyticsHelper;
  }
}
