/*
 * Builds a 600 by 600 RecyclerView under Robolectric with four 100 px rows and drives it with
 * synthetic touch events. Each row is a FrameLayout whose child is the view the helper slides.
 * Every row reports 120 px of hidden buttons on both sides and records its open notifications as
 * direction plus bound name in a shared list. Tests read the swipe view's translationX only after
 * idling the main looper, so settle animations have finished. Measure and layout are run by hand
 * because the view is never attached to a window.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.swipe_helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Party rows swiped sideways open to their hidden buttons when dragged past half of them, close
 * otherwise, and are closed again on request or, if asked, when a member is unlinked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DLRFastPassSwipeOpenItemTouchHelperTest {

    /**
     * Rows stack from the top at this height, so row n's vertical center is n * 100 + 50.
     */
    private static final int ROW_HEIGHT = 100;
    /**
     * Half of this, 60 px, separates the drags the tests expect to open (-80) from those that snap
     * back (40).
     */
    private static final float HIDDEN = 120f;

    private RecyclerView recyclerView;
    private RowAdapter adapter;
    private DLRFastPassSwipeOpenItemTouchHelper helper;
    /**
     * Filled by Row's notify methods, and counted by the tests.
     */
    private final List<String> opened = new ArrayList<>();

    @Before
    public void setUp() {
        recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        recyclerView.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // With no item animator, a removal shows up at its new position on the next layout without
        // running an animation.
        recyclerView.setItemAnimator(null);
        adapter = new RowAdapter(new ArrayList<>(Arrays.asList("a", "b", "c", "d")));
        recyclerView.setAdapter(adapter);
        // START | END lets rows be dragged both ways.
        helper = new DLRFastPassSwipeOpenItemTouchHelper(new DLRFastPassSwipeOpenItemTouchHelper.SimpleCallback(
                ItemTouchHelper.START | ItemTouchHelper.END));
        helper.attachToRecyclerView(recyclerView);
        layout();
    }

    @Test
    public void aDragPastHalfTheHiddenButtonsOpensTheRowAndAShortOneSnapsBack() {
        swipe(0, -80);
        // -80 is past 60, so the row settles fully open at -120, not where the finger stopped;
        // notifyEndOpen records "end:a" from the bound name.
        assertEquals(-HIDDEN, swipeView(0).getTranslationX(), 0.1f);
        assertTrue(helper.hasOpenedPositions());
        assertEquals(Arrays.asList("end:a"), opened);

        // +40 is short of 60, so the row returns to 0 and nothing more is recorded.
        swipe(1, 40);
        assertEquals(0f, swipeView(1).getTranslationX(), 0.1f);
        assertEquals(1, opened.size());

        helper.closeAllOpenPositions();
        // Closing is animated, so the looper is idled before the translation is read.
        settle();
        assertFalse(helper.hasOpenedPositions());
        assertEquals(0f, swipeView(0).getTranslationX(), 0.1f);
    }

    @Test
    public void onlyTheAllowedDirectionMoves() {
        // A fresh RecyclerView, so the helper attached in setUp is not also on it; the adapter is
        // reused.
        helper = new DLRFastPassSwipeOpenItemTouchHelper(new DLRFastPassSwipeOpenItemTouchHelper.SimpleCallback(
                ItemTouchHelper.START));
        recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        recyclerView.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        recyclerView.setAdapter(adapter);
        helper.attachToRecyclerView(recyclerView);
        layout();

        // +90 is rightward and past half, but that direction is not allowed, so the row stays
        // where it was.
        swipe(0, 90);

        assertEquals(0f, swipeView(0).getTranslationX(), 0.1f);
        assertFalse(helper.hasOpenedPositions());
    }

    @Test
    public void unlinkingAMemberClosesOpenRowsOnlyWhenAskedTo() {
        swipe(2, -80);
        // Removing "a" moves the open row "c" from position 2 to position 1.
        adapter.remove(0);
        layout();
        assertTrue(helper.hasOpenedPositions());
        // the open row moved up with the list and is still drawn open
        assertEquals(-HIDDEN, swipeView(1).getTranslationX(), 0.1f);

        // With this flag set, the next removal closes every open row.
        helper.setCloseSwipeItemForUnlink(true);
        adapter.remove(0);
        layout();
        settle();
        assertFalse(helper.hasOpenedPositions());
        // After the second removal, the row that was open sits at position 0.
        assertEquals(0f, swipeView(0).getTranslationX(), 0.1f);
    }

    private void swipe(int row, float dx) {
        float x = 300;
        // x is the row's horizontal middle and y its vertical center; for row 2 that gives 300 and
        // 250.
        float y = row * ROW_HEIGHT + ROW_HEIGHT / 2f;
        long downTime = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0));
        // A first 30 px step in the swipe direction gets past the touch slop before the full move.
        // For dx -80, the finger goes 300, then 270, then 220.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 10, MotionEvent.ACTION_MOVE,
                x + Math.signum(dx) * 30, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 20, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 30, MotionEvent.ACTION_UP, x + dx, y, 0));
        settle();
    }

    private static void settle() {
        // Runs 500 ms of main-looper time, so pending settle and close animations complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void layout() {
        // An exact 600 by 600 size gives room for all four 100 px rows, so each has a view holder.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 600, 600);
    }

    private View swipeView(int position) {
        // Works only for positions that are laid out; a missing holder would make the cast's
        // result null.
        return ((Row) recyclerView.findViewHolderForAdapterPosition(position)).getSwipeView();
    }

    private class Row extends RecyclerView.ViewHolder implements DLRFastPassSwipeOpenViewHolder {
        private final View swipeView;
        /**
         * Set on bind and read by the notify methods, so recorded entries name the row's current
         * item.
         */
        private String name;

        Row(FrameLayout itemView) {
            super(itemView);
            swipeView = new View(itemView.getContext());
            // This child, not the row itself, is what getSwipeView hands the helper to translate.
            itemView.addView(swipeView, new FrameLayout.LayoutParams(600, ROW_HEIGHT));
        }

        @Override
        public View getSwipeView() {
            return swipeView;
        }

        @Override
        public float getStartHiddenViewSize() {
            return HIDDEN;
        }

        @Override
        public float getEndHiddenViewSize() {
            return HIDDEN;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder() {
            return this;
        }

        @Override
        public void notifyStartOpen() {
            opened.add("start:" + name);
        }

        @Override
        public void notifyEndOpen() {
            opened.add("end:" + name);
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<Row> {
        private final List<String> names;

        RowAdapter(List<String> names) {
            this.names = names;
        }

        void remove(int position) {
            names.remove(position);
            // Reported as a removal at that position, so the RecyclerView and the helper see
            // positions shift rather than a full data change.
            notifyItemRemoved(position);
        }

        @Override
        public Row onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout row = new FrameLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(600, ROW_HEIGHT));
            return new Row(row);
        }

        @Override
        public void onBindViewHolder(Row holder, int position) {
            holder.name = names.get(position);
        }

        @Override
        public int getItemCount() {
            return names.size();
        }
    }
}
