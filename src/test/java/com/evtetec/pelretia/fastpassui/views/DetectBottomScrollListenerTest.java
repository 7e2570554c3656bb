/*
 * Tests DetectBottomScrollListener against a real RecyclerView whose rows are 100 pixels tall in a
 * 400 by 500 viewport, so five rows fill the screen exactly. The static isLastItemDisplaying check
 * is tested at rest on an empty list, a short list and a long list. The listener itself is
 * attached to a long list, which is then scrolled to see when it fires its callback.
 */
package com.evtetec.pelretia.fastpassui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DetectBottomScrollListenerTest {

    /**
     * Builds a vertical list of count blank rows, each 100 pixels tall, and lays it out once so
     * child views exist before any check.
     */
    private static RecyclerView listOf(final int count) {
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count;
            }
        });
        layout(recyclerView);
        return recyclerView;
    }

    /**
     * Measuring and laying out at exactly 400 by 500 is needed again after a scroll request,
     * because scrollToPosition only takes effect on the next layout pass.
     */
    private static void layout(RecyclerView recyclerView) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 400, 500);
    }

    @Test
    public void theLastItemCountsOnlyWhenFullyOnScreen() {
        // An empty list reports false; three rows fill 300 of the 500 pixels, so the last row is
        // fully shown.
        assertFalse(DetectBottomScrollListener.isLastItemDisplaying(listOf(0)));
        assertTrue(DetectBottomScrollListener.isLastItemDisplaying(listOf(3)));

        // Twenty rows are 2000 pixels tall, so at the top row 19 is off screen; after scrolling to
        // it and laying out again, it is fully visible.
        RecyclerView longList = listOf(20);
        assertFalse(DetectBottomScrollListener.isLastItemDisplaying(longList));
        longList.scrollToPosition(19);
        layout(longList);
        assertTrue(DetectBottomScrollListener.isLastItemDisplaying(longList));
    }

    @Test
    public void reachingTheBottomIsReportedFromTheScroll() {
        final int[] reached = new int[1];
        RecyclerView longList = listOf(20);
        longList.addOnScrollListener(new DetectBottomScrollListener(new DetectBottomScrollListener.DetectBottomScrollListenerActions() {
            @Override
            public void reachedBottom() {
                reached[0]++;
            }
        }));

        // After a 300-pixel scroll the screen shows rows 3 to 7 of 20, short of the end, so no
        // callback is expected. The further 5000 pixels stop at the 1500-pixel maximum, and
        // exactly one callback is expected.
        longList.scrollBy(0, 300);
        assertEquals(0, reached[0]);
        longList.scrollBy(0, 5000);
        assertEquals(1, reached[0]);
    }
}
