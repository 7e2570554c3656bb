/*
 * Applies a new sellable-on date for ticket sales. The changed value is cast to Calendar and saved
 * through the fragment's settings. It is then shown as the summary of the date picker given at
 * construction, formatted with Time's full long time-and-timezone formatter.
 */
package com.evtetec.pelretia.park.fragments;

import android.preference.Preference;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.views.preference.DatePickerPreference;

import java.util.Calendar;

class SettingsFragmentTicketSalesDateListener implements Preference.OnPreferenceChangeListener {

    private final SettingsFragment fragment;
    /**
     * The picker whose summary is refreshed; it is held here rather than taken from the callback's
     * preference argument.
     */
    private final DatePickerPreference timeMachineDatePickerPreference;
    private final Time time;

    SettingsFragmentTicketSalesDateListener(final SettingsFragment fragment,
            final DatePickerPreference timeMachineDatePickerPreference,
            final Time time) {
        this.fragment = fragment;
        this.timeMachineDatePickerPreference = timeMachineDatePickerPreference;
        this.time = time;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Calendar sellableOnDate = (Calendar) newValue;
        fragment.settings.setTicketSalesSellableOnDate(fragment.getActivity(), sellableOnDate);
        // The formatted date is substituted into the ticket_sales_sellable_on_date string
        // resource, so the summary always shows the saved date.
        timeMachineDatePickerPreference.setSummary(fragment.getString(R.string.ticket_sales_sellable_on_date, time
                .getFullLongTimeWithTimezoneFormatter().format(sellableOnDate.getTime())));
        return true;
    }

}
