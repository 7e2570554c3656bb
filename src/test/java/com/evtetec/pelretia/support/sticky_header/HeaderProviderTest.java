/*
 * Tests HeaderProvider over a FakeAdapter of eight items whose header type is 100 plus the
 * position. getHeaderPosition looks back to the nearest header at or before an item and gives -1
 * when there is none. getHeader returns the sticky header view for an item's section. It binds
 * that view through onBindStickyHeaderViewHolder only when the section changes or after
 * invalidate, and the adapter's bound list records every such bind.
 */
package com.evtetec.pelretia.support.sticky_header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeaderProviderTest {

    /** Items 2 and 5 are headers. */
    private final FakeAdapter adapter = new FakeAdapter(Arrays.asList(2, 5), 8);
    private final HeaderProvider provider = new HeaderProvider(adapter);

    @Test
    public void sectionHeaderIsTheNearestHeaderAtOrBeforeTheItem() {
        // Positions 0 and 1 come before the first header, so no header is found.
        assertEquals(-1, provider.getHeaderPosition(0));
        assertEquals(-1, provider.getHeaderPosition(1));
        assertEquals(2, provider.getHeaderPosition(2));
        assertEquals(2, provider.getHeaderPosition(4));
        assertEquals(5, provider.getHeaderPosition(7));
    }

    @Test
    public void headerViewIsBoundOncePerSectionUntilInvalidated() {
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        // Item 1 has no header before it, so no view is made.
        assertNull(provider.getHeader(parent, 1));

        // Items 3 and 4 share header 2, so the same view comes back and it is bound once, with
        // type 102.
        View header = provider.getHeader(parent, 3);
        assertNotNull(header);
        assertSame(header, provider.getHeader(parent, 4));
        assertEquals(Arrays.asList(102), adapter.bound);

        // Item 6 switches to header 5 and binds 105. After invalidate, item 3 binds 102 again even
        // though its section was shown before.
        provider.getHeader(parent, 6);
        provider.invalidate();
        provider.getHeader(parent, 3);
        assertEquals(Arrays.asList(102, 105, 102), adapter.bound);
    }

    /**
     * Records only sticky binds; the plain header bind and the next header offset do nothing.
     */
    private static class FakeAdapter implements StickyHeadersAdapter<RecyclerView.ViewHolder> {
        private final List<Integer> headers;
        private final int count;
        final List<Integer> bound = new ArrayList<>();

        FakeAdapter(List<Integer> headers, int count) {
            this.headers = headers;
            this.count = count;
        }

        /**
         * Types built from positions make each bind's header show up in bound; header 5, for
         * example, gives 105.
         */
        @Override public int getHeaderType(int itemPosition) { return 100 + itemPosition; }
        @Override public int getItemCount() { return count; }
        @Override public boolean isHeader(int itemPosition) { return headers.contains(itemPosition); }
        @Override public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerViewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
        }
        @Override public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) { }
        @Override public int getNextHeaderOffset() { return 0; }
        @Override public void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder holder, int headerType) {
            bound.add(headerType);
        }
    }
}
