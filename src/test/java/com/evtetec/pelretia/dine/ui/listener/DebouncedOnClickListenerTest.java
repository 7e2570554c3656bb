/*
 * Tests DebouncedOnClickListener with a six-second wait. The paused Robolectric main looper is
 * moved forward in steps to play out the gaps between clicks.
 */
package com.evtetec.pelretia.dine.ui.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DebouncedOnClickListenerTest {

    @Test
    public void onlyTheLastOfQuickClicksGoesThroughOnceTheyStop() {
        final List<View> handled = new ArrayList<>();
        // The 6000 is the quiet time in milliseconds: gaps of 5 s never fire, while 7 s after the
        // last click does.
        DebouncedOnClickListener listener = new DebouncedOnClickListener(6000) {
            @Override
            public void onDebouncedClick(View view) {
                handled.add(view);
            }
        };
        View minus = new View(RuntimeEnvironment.getApplication());
        View plus = new View(RuntimeEnvironment.getApplication());

        // Three clicks come 5 s apart, each gap under the 6 s wait, so no click ever completes it.
        listener.onClick(plus);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        listener.onClick(plus);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        listener.onClick(minus);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("each click restarts the wait", 0, handled.size());

        // The last click is now 5 + 2 = 7 s old, past the 6 s wait. Exactly one call arrives, with
        // the minus view, and both earlier plus clicks are dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, handled.size());
        assertSame(minus, handled.get(0));
    }
}
