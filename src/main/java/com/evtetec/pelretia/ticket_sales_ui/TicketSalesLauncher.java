/*
 * Maps the launcher's guest group to the matching ticket sales activity class, which
 * SalesLauncher's getIntent then uses as the target of the intent it builds.
 */
package com.evtetec.pelretia.ticket_sales_ui;

import android.content.Context;

import com.evtetec.pelretia.ticket_sales_lib.business.host_app.GuestGroup;
import com.evtetec.pelretia.ticket_sales_ui.activities.DLRTicketSalesActivity;
import com.evtetec.pelretia.ticket_sales_ui.activities.SHDRTicketSalesActivity;
import com.evtetec.pelretia.ticket_sales_ui.activities.TicketSalesActivity;
import com.evtetec.pelretia.ticket_sales_ui.activities.WDWTicketSalesActivity;

/**
 * This launcher is ticket sale specific version of {@link SalesLauncher}
 */
public class TicketSalesLauncher extends SalesLauncher {

  public TicketSalesLauncher(Context context) {
    super(context);
  }

  @Override
  protected Class<? extends TicketSalesActivity> getSalesClass(GuestGroup guestGroup) {
    Class<? extends TicketSalesActivity> activityClass;
    // getIntent only accepts DLR, WDW or SHDR before this runs, so the default branch is reached
    // only by a direct call with another group; a null group fails at the switch itself.
    switch (guestGroup) {
      case DLR:
        activityClass = DLRTicketSalesActivity.class;
        break;
      case WDW:
        activityClass = WDWTicketSalesActivity.class;
        break;
      case SHDR:
        activityClass = SHDRTicketSalesActivity.class;
        break;
      default:
        throw new IllegalArgumentException("Guestgroup does not exist");
    }
    return activityClass;
  }

}
