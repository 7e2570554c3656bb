/*
 * Sets the generator and analytics helper of the code fragment by assigning straight into its
 * package-visible fields, one static method per field.
 */
package com.evtetec.pelretia.myplanlib.fragments.ticketandpass;

import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator;

public final class MyPlanTicketAndPassQRCodeFragment_MembersInjector {
  /**
   * The value is stored as is, even null; setQrCodeImage then draws nothing.
   */
  public static void injectGenerator(MyPlanTicketAndPassQRCodeFragment instance,
      BarcodeImageGenerator generator) {
    instance.generator = generator;
  }

  public static void injectMyPlansAnalyticsHelper(MyPlanTicketAndPassQRCodeFragment instance,
      MyPlansAnalyticsHelper myPlansAnalyticsHelper) {
    instance.myPlansAnalyticsHelper = myPlansAnalyticsHelper;
  }
}
