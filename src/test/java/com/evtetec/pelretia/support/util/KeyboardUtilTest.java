/*
 * Checks that KeyboardUtil turns pairs of total and visible height into keyboard shown or hidden
 * reports. It passes each report to the listener given at construction, and reports a state only
 * when it differs from the last one reported.
 */
package com.evtetec.pelretia.support.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyboardUtilTest {

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    @Test
    public void reportsOnlyChangesOfTheKeyboardState() {
        final List<Boolean> reported = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KeyboardUtil keyboardUtil = new KeyboardUtil(activity, new KeyboardUtil.OnKeyboardVisibilityChangedListener() {
            @Override
            public void onKeyboardVisibilityChanged(boolean isVisible) {
                reported.add(isVisible);
            }
        });

        keyboardUtil.onVisibleHeightChanged(2000, 1950); // a bar, not a keyboard
        // A drop of 900 px out of 2000 counts as the keyboard showing. The next drop, to 1000,
        // keeps it shown, so only one true is expected.
        keyboardUtil.onVisibleHeightChanged(2000, 1100);
        keyboardUtil.onVisibleHeightChanged(2000, 1000);
        keyboardUtil.onVisibleHeightChanged(2000, 2000);
        // Zero heights must add no report, so the list ends with the single false from the
        // full-height call above.
        keyboardUtil.onVisibleHeightChanged(0, 0);

        assertEquals(Arrays.asList(true, false), reported);
    }
}
