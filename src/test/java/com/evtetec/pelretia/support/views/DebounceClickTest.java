/*
 * Checks DebounceClick built with a 1000 ms interval, where the caller passes in the time. A click
 * on a view is accepted only when at least that long has passed since the last accepted click on
 * the same view.
 */
package com.evtetec.pelretia.support.views;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebounceClickTest {

    @Test
    public void clickOnTheSameViewWithinTheIntervalIsIgnored() {
        DebounceClick debounceClick = new DebounceClick(1000);
        View first = new View(RuntimeEnvironment.getApplication());
        View second = new View(RuntimeEnvironment.getApplication());

        assertTrue(debounceClick.debounceClick(first, 5000));
        // This click comes 999 ms after the accepted one, one short of the interval, so it is
        // refused.
        assertFalse(debounceClick.debounceClick(first, 5999));
        // A different view at the same moment is accepted, so the interval is kept per view rather
        // than for all views.
        assertTrue(debounceClick.debounceClick(second, 5999));
        // The ignored click does not restart the interval.
        assertTrue(debounceClick.debounceClick(first, 6000));
    }
}
