/*
 * Subclasses the shared calendar delegate so its rows use a holder that registers itself as the
 * calendar's date-selected listener and gives the calendar header an accessibility description.
 * The inherited time value is passed into each new holder.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_date_and_park.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.fastpassui.where_and_when.adapter.delegates.FastPassDisneyCalendarAdapter;

class DLRFastPassDisneyCalendarAdapter extends FastPassDisneyCalendarAdapter {

    DLRFastPassDisneyCalendarAdapter(Context context, FastPassDisneyCalendarAdapterListener listener, Time time, boolean isBusyForMax12PartyMembers ) {
        super(context, listener, time, isBusyForMax12PartyMembers);
    }

    @Override
    public DLRDisneyCalendarViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DLRDisneyCalendarViewHolder(parent, time);
    }

    public class DLRDisneyCalendarViewHolder extends FastPassDisneyCalendarAdapter.DisneyCalendarViewHolder {

        /**
         * The header description is set once, when the holder is created, not on each bind.
         */
        public DLRDisneyCalendarViewHolder(ViewGroup parent, Time time) {
            super(parent, time);
            this.disneyCalendar.setOnDateSelectedListener(this);
            itemView.findViewById(R.id.calendar_day_mode_main_header).setContentDescription(itemView.getContext().getString
                    (R.string.fp_accessibility_select_a_date));
        }
    }
}
