/*
 * Checks ClickableSpanSingleOnClick with a 1000 ms interval by calling onClick directly on two
 * plain views. Between calls it steps the Robolectric clock and records which views reach
 * onSingleClick.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A link tapped twice in quick succession opens its page once; every tap restarts the window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClickableSpanSingleOnClickTest {

    @Test
    public void tapsInsideTheIntervalAfterTheLastTapAreIgnoredPerView() {
        final List<View> opened = new ArrayList<>();
        ClickableSpanSingleOnClick span = new ClickableSpanSingleOnClick(1000L) {
            @Override
            public void onSingleClick(View widget) {
                opened.add(widget);
            }
        };
        View card = new View(RuntimeEnvironment.getApplication());
        View otherCard = new View(RuntimeEnvironment.getApplication());

        span.onClick(card);
        // Moves the clock 600 ms past its current uptime, which is less than the 1000 ms interval.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 600);
        span.onClick(card);
        // otherCard has no earlier tap, so it goes through even though card was just tapped.
        span.onClick(otherCard);
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 600);
        // 1200 ms after the first tap but only 600 after the ignored one
        span.onClick(card);
        // 1001 ms after the previous card tap, just over the interval, so this tap goes through.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1001);
        span.onClick(card);

        assertEquals(3, opened.size());
        assertEquals(card, opened.get(0));
        assertEquals(otherCard, opened.get(1));
        assertEquals(card, opened.get(2));
    }
}
