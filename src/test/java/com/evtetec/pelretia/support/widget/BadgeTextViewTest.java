/*
 * Checks the text a badge shows for a count: nothing for zero or below, the number itself up to
 * 99, and 99+ above that.
 */
package com.evtetec.pelretia.support.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// Loading the class runs TextView's static setup, which needs Android.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BadgeTextViewTest {

    @Test
    public void countsAboveTheMaximumAreCappedAndNoneShowsNothing() {
        assertEquals("", BadgeTextView.badgeText(0));
        assertEquals("", BadgeTextView.badgeText(-3));
        assertEquals("7", BadgeTextView.badgeText(7));
        assertEquals("99", BadgeTextView.badgeText(99));
        // 100 is the first count past the cap, so it is the first to show 99+.
        assertEquals("99+", BadgeTextView.badgeText(100));
    }
}
