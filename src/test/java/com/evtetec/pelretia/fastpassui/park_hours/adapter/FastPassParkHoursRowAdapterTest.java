/*
 * Guards the reuse of one FastPassParkHoursViewHolder. After a row with a schedule is bound,
 * binding a park with an empty schedule list must hide the first schedule slot again. The
 * anonymous park and schedule stubs supply only the values binding reads, and the same holder is
 * bound twice to act like a recycled row.
 */
package com.evtetec.pelretia.fastpassui.park_hours.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.api_client.model.FastPassParkHourSchedule;
import com.evtetec.pelretia.fastpassui.commons.api_client.model.FastPassParkInformation;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkHour;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FastPassParkHoursRowAdapterTest {

    /**
     * Park stub that uses an existing string resource as its label, with a zero icon and ordinal.
     */
    private static final FastPassParkInformation PARK = new FastPassParkInformation() {
        @Override public int getParkNameLabel() { return R.string.refurbishment_hours_label; }
        @Override public int getParkIcon() { return 0; }
        @Override public int getParkSectionOrdinal() { return 0; }
    };

    /**
     * A closed day with no start or end time, enough to fill the first schedule slot.
     */
    private static final FastPassParkHourSchedule CLOSED = new FastPassParkHourSchedule() {
        @Override public String getDate() { return "2024-05-01"; }
        @Override public String getStartTime() { return null; }
        @Override public String getEndTime() { return null; }
        @Override public int getParkTypeLabel() { return R.string.refurbishment_hours_label; }
        @Override public boolean isClosed() { return true; }
    };

    @Test
    public void recycledRowOfAParkWithNoSchedulesHidesTheFirstSlot() {
        Context context = RuntimeEnvironment.getApplication();
        FastPassParkHoursRowAdapter adapter = new FastPassParkHoursRowAdapter(context, null);
        FastPassParkHoursRowAdapter.FastPassParkHoursViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context));
        // The first bind, with one schedule, makes slot sched_0 visible and leaves state in the
        // holder that the second bind must undo.
        adapter.onBindViewHolder(holder, new FastPassParkHour(PARK, Collections.singletonList(CLOSED)));
        View firstSlot = holder.itemView.findViewById(R.id.sched_0);
        assertEquals(View.VISIBLE, firstSlot.getVisibility());

        // Rebinding the same holder with no schedules must set the slot back to GONE instead of
        // keeping the visibility from the previous bind.
        adapter.onBindViewHolder(holder, new FastPassParkHour(PARK, Collections.<FastPassParkHourSchedule>emptyList()));
        assertEquals(View.GONE, firstSlot.getVisibility());
    }
}
