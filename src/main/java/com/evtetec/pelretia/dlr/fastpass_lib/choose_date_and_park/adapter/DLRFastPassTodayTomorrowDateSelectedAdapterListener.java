/*
 * Receives the date chosen by a today or tomorrow tap.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_date_and_park.adapter;

import java.util.Date;

interface DLRFastPassTodayTomorrowDateSelectedAdapterListener {
  void onDateSelected(final Date date, final boolean clearAllSelected);
}
