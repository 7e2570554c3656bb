/*
 * Builds a DisneyNumberPicker with value 1, minimum 1 and maximum 3, then clicks its plus and
 * minus buttons. It checks that the value stays in range and that each button is disabled at its
 * limit. It also checks that the plus listener hears every click, even one that changes nothing.
 */
package com.evtetec.pelretia.dine.ui.view_components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.evtetec.pelretia.dine.ui.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DisneyNumberPickerTest {

    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    @Test
    public void partySizeStaysWithinMinAndMax() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DisneyNumberPicker picker = new DisneyNumberPicker(activity);
        picker.setDefaultValue(1);
        picker.setMinValueSupported(1);
        picker.setMaxValueSupported(3);
        // A one-element array lets the lambda count clicks, since a captured local must be
        // effectively final.
        final int[] plusClicks = {0};
        picker.setPlusButtonClickListener(() -> plusClicks[0]++);
        // The value and button states are applied when the picker's fade-in ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View minus = picker.findViewById(R.id.minus_button);
        View plus = picker.findViewById(R.id.plus_button);
        assertEquals(1, picker.getValue());
        assertFalse("no party below the minimum", minus.isEnabled());
        assertTrue(plus.isEnabled());

        plus.performClick();
        plus.performClick();
        // Two clicks step the value from 1 to 2 to 3.
        assertEquals(3, picker.getValue());
        assertFalse("the maximum is reached", plus.isEnabled());
        assertTrue(minus.isEnabled());

        plus.performClick();
        assertEquals("a click at the maximum changes nothing", 3, picker.getValue());
        assertEquals("but it is still reported", 3, plusClicks[0]);

        minus.performClick();
        assertEquals(2, picker.getValue());
        assertTrue(plus.isEnabled());

        // setValue bypasses the buttons, but the maximum still applies: 4 is rejected and 2 stays.
        picker.setValue(4);
        assertEquals("a value above the maximum is ignored", 2, picker.getValue());
    }
}
