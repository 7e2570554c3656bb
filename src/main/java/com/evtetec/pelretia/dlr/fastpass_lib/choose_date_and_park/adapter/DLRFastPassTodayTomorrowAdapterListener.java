/*
 * Lets the today/tomorrow row read the chosen date and store a default one.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_date_and_park.adapter;

import java.util.Date;

public interface DLRFastPassTodayTomorrowAdapterListener {

  Date getSelectedDate();

  void setSelectedDate(final Date date, final boolean clearAllSelected);
}
