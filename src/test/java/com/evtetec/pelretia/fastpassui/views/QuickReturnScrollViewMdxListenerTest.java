/*
 * Feeds four scroll changes to a QuickReturnScrollViewMdxListener in ARROW mode and records each
 * offset it passes to onMoved. The expected offsets follow the scroll but stay between 0 and the
 * arrow_down_height dimension.
 */
package com.evtetec.pelretia.fastpassui.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.evtetec.pelretia.fastpassui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuickReturnScrollViewMdxListenerTest {

    @Test
    public void theToolbarOffsetFollowsTheScrollWithinTheToolbarHeight() {
        Application context = RuntimeEnvironment.getApplication();
        int arrowHeight = (int) context.getResources().getDimension(R.dimen.arrow_down_height);
        final List<Integer> offsets = new ArrayList<>();
        QuickReturnScrollViewMdxListener listener = new QuickReturnScrollViewMdxListener(context,
                QuickReturnScrollViewMdxListener.ARROW) {
            @Override
            public void onMoved(int distance) {
                offsets.add(distance);
            }
        };

        // With h as the arrow height, the scroll goes 0 to 5, then 5 to 5+10h, back to 10h, then
        // to 0. The expected offsets are 5, h (capped), h−5 after the 5-pixel move back up, and 0.
        listener.onScrollChanged(null, 0, 5, 0, 0);
        listener.onScrollChanged(null, 0, 5 + 10 * arrowHeight, 0, 5);
        listener.onScrollChanged(null, 0, 10 * arrowHeight, 0, 5 + 10 * arrowHeight);
        listener.onScrollChanged(null, 0, 0, 0, 10 * arrowHeight);

        assertEquals(5, (int) offsets.get(0));
        assertEquals("hidden at most by the toolbar height", arrowHeight, (int) offsets.get(1));
        assertEquals(arrowHeight - 5, (int) offsets.get(2));
        assertEquals(0, (int) offsets.get(3));
    }
}
