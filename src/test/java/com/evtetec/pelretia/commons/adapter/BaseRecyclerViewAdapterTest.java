/*
 * A TestAdapter fills delegateAdapters with two RecordingDelegates under view types 1 and 2, and
 * each EmptyRecyclerViewType(n) is routed to delegate n. An AdapterDataObserver logs each insert
 * or remove notification as text, so the exact positions and counts can be compared in order. The
 * tests check add-once, remove-if-present and clear, and that create and bind go to the delegate
 * of the item's view type.
 */
package com.evtetec.pelretia.commons.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseRecyclerViewAdapterTest {

    private static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Records every item bound through it, in order, so the test can tell which delegate handled
     * which row.
     */
    private static class RecordingDelegate implements DelegateAdapter<Holder, RecyclerViewType> {
        final List<RecyclerViewType> bound = new ArrayList<>();

        @Override
        public Holder onCreateViewHolder(ViewGroup parent) {
            return new Holder(new View(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(Holder holder, RecyclerViewType item) {
            bound.add(item);
        }
    }

    private static class TestAdapter extends BaseRecyclerViewAdapter {
        TestAdapter(RecordingDelegate header, RecordingDelegate row) {
            // Keys 1 and 2 must match the view types the items report, or no delegate is found for
            // them.
            delegateAdapters = new SparseArrayCompat<>(2);
            delegateAdapters.put(1, header);
            delegateAdapters.put(2, row);
        }
    }

    private final List<String> events = new ArrayList<>();
    private final RecordingDelegate header = new RecordingDelegate();
    private final RecordingDelegate row = new RecordingDelegate();
    private TestAdapter adapter;

    @Before
    public void setUp() {
        adapter = new TestAdapter(header, row);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                events.add("insert " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                events.add("remove " + positionStart + "+" + itemCount);
            }
        });
    }

    @Test
    public void itemsAreAddedOnceAndRemovedWhenPresent() {
        RecyclerViewType headerItem = new EmptyRecyclerViewType(1);
        RecyclerViewType rowItem = new EmptyRecyclerViewType(2);

        // Trace: adding the row inserts at 0. Adding it again does nothing. Adding the header at 0
        // inserts at 0, giving [header, row].
        adapter.addViewTypeOnceAndNotify(rowItem);
        adapter.addViewTypeOnceAndNotify(rowItem);
        adapter.addViewTypeOnceAndNotify(0, headerItem);
        // A new, equal item removes the row at position 1, so removal matches by equality rather
        // than identity. Removing rowItem again finds nothing and sends no event.
        adapter.removeViewTypeAndNotify(new EmptyRecyclerViewType(2));
        adapter.removeViewTypeAndNotify(rowItem);
        // Re-adding the row inserts at 1, and clearing then removes both items in one 0+2
        // notification.
        adapter.addViewTypeOnceAndNotify(rowItem);
        adapter.clearItemsAndNotify();

        assertEquals(0, adapter.getItemCount());
        assertEquals(List.of("insert 0+1", "insert 0+1", "remove 1+1", "insert 1+1", "remove 0+2"), events);
    }

    @Test
    public void rowsAreCreatedAndBoundByTheDelegateOfTheirViewType() {
        RecyclerViewType headerItem = new EmptyRecyclerViewType(1);
        RecyclerViewType rowItem = new EmptyRecyclerViewType(2);
        adapter.addViewTypeOnceAndNotify(headerItem);
        adapter.addViewTypeOnceAndNotify(rowItem);

        // The row at position 1 reports view type 2, the key of the row delegate.
        assertEquals(2, adapter.getItemViewType(1));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Creating a holder for type 2 goes to the row delegate alone.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(holder, 1);
        // Binding the same holder at position 0 still goes to the header delegate, so binding
        // picks the delegate by the item at that position, not by the holder.
        adapter.onBindViewHolder(holder, 0);

        // Each delegate saw only its own item.
        assertEquals(List.of(rowItem), row.bound);
        assertEquals(1, header.bound.size());
        assertSame(headerItem, header.bound.get(0));
    }
}
