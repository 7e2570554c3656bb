package com.evtetec.pelretia.dated_ticket_sales_ui;

import android.content.Context;

import com.evtetec.pelretia.base_sales_ui_lib.SalesLauncher;
import com.evtetec.pelretia.base_sales_ui_lib.activities.TicketSalesActivity;
import com.evtetec.pelretia.dated_ticket_sales_ui.activities.SHDRTicketSalesActivity;
import com.evtetec.pelretia.ticket_sales_base_lib.business.host_app.GuestGroup;

/**
 * Launcher to start SHDR ticket sales flow
 */
public class DatedTicketSalesLauncher extends SalesLauncher {

  /**
   * Creates a SalesLauncher to start SHDR ticket sales flow
   * @param applicationContext the context
   */
  public DatedTicketSalesLauncher(final Context applicationContext) {
    super(applicationContext);
  }

  @Override
  protected Class<? extends TicketSalesActivity> getSalesClass(GuestGroup appGuestGroup) {
    Class<? extends TicketSalesActivity> sales;
    // Only SHDR maps to an activity class. Any other guest group throws IllegalArgumentException,
    // so each new GuestGroup value needs its own case here before its flow can launch.
    switch (appGuestGroup) {
    case SHDR:
      sales = SHDRTicketSalesActivity.class;
      break;
    // WARNING !!
    // Add cases from the GuestGroup definition in order to generate the proper class
    default:
      throw new IllegalArgumentException("Guestgroup does not exist");
    }
    return sales;
  }
}
