/*
 * Binds one non-standard party card through FastPassNonStandardPartyAdapter and checks the content
 * descriptions of its start and end time views. With the NON_RANGED strategy, the start view is
 * expected to describe the first return date and the end view the second, as a lowercase month
 * followed by the day.
 */
package com.evtetec.pelretia.fastpassui.landing.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassNonStandardPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FpUiDisplayTimeStrategy;
import com.google.common.base.Optional;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FastPassNonStandardPartyAdapterTest {

    @Test
    public void nonRangedCardShowsStartDateAsStartAndEndDateAsEnd() {
        Application context = RuntimeEnvironment.getApplication();
        // Time is built with the default time zone and the US locale, which matches the English
        // month name in the expected descriptions.
        FastPassNonStandardPartyAdapter adapter = new FastPassNonStandardPartyAdapter(context,
                new Time(TimeZone.getDefault(), Locale.US), null);
        FastPassNonStandardPartyAdapter.FastPassNonStandardViewHolder holder =
                adapter.onCreateViewHolder(new FrameLayout(context));
        // The card has two return dates, and the NON_RANGED strategy is what the test names as
        // showing them separately rather than as a range.
        adapter.onBindViewHolder(holder, new FastPassNonStandardPartyModel.Builder("Ride", 0, "Land", "uri")
                .setHasMultipleExperiences(true).setHasMultipleParks(true).setPartySize(2)
                .setReturnDates(Optional.of("2019-05-01"), Optional.of("2019-05-20"))
                .setUiDisplayStrategy(FpUiDisplayTimeStrategy.NON_RANGED).build());

        // "2019-05-01" is expected as "may  1" and "2019-05-20" as "may  20", both with two spaces
        // before the day.
        assertEquals("may  1", holder.itemView.findViewById(R.id.fps_attraction_start_time).getContentDescription());
        assertEquals("may  20", holder.itemView.findViewById(R.id.fps_attraction_end_time).getContentDescription());
    }
}
