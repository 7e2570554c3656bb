/*
 * Checks that the click listener passes a tap on to onSingleClick only when at least its interval
 * (1000 ms here) has passed since the previous tap on that same view. The clock is moved by hand
 * between taps, and the listener keeps the timing for each view separately.
 */
package com.evtetec.pelretia.fastpassui.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SingleOnClickListenerTest {

    @Test
    public void tapsWithinTheIntervalOfTheLastTapAreIgnoredPerView() {
        // A one-element array lets the anonymous listener raise a count held by the test method,
        // because captured locals must be effectively final.
        final int[] clicks = new int[1];
        SingleOnClickListener listener = new SingleOnClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                clicks[0]++;
            }
        };
        View button = new View(RuntimeEnvironment.getApplication());
        View other = new View(RuntimeEnvironment.getApplication());

        // Counted taps are the first one at 0 ms and the tap on the other view, which has no
        // timing of its own yet.
        listener.onClick(button);
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        listener.onClick(button);
        listener.onClick(other);
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        // This tap at 1200 ms is ignored even though 1200 ms have passed since the last counted
        // tap. The interval is therefore measured from the ignored tap at 600 ms, only 600 ms
        // earlier.
        listener.onClick(button);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1001));
        listener.onClick(button);

        // The third counted tap is the one at 2201 ms, 1001 ms after the tap at 1200 ms.
        assertEquals(3, clicks[0]);
    }
}
