/*
 * Declares how an option brick's content-description prefix is built from its position and group
 * size.
 */
package com.evtetec.pelretia.base_sales_ui_lib.interfaces;

import android.content.Context;

public interface TicketOptionAccessibilityHelper {

    String getBrickContentDescriptionPrefix(Context context, int groupPosition, int optionGroupSize);

}
