/*
 * Checks that RecyclerItemClickListener maps a tap on a laid-out RecyclerView to the adapter
 * position of the row under it and passes that position to its OnItemClickListener. Taps that come
 * within 1000 ms of the last reported one are ignored. Each tap is fed straight to
 * onInterceptTouchEvent as a down and up pair. The main looper's clock is moved forward to let the
 * interval pass. The list built by rows has rows of a fixed height, so each y maps to a known
 * position.
 */
package com.evtetec.pelretia.support.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecyclerItemClickListenerTest {

    /**
     * Every row is this tall, so row n spans y from n*100 to (n+1)*100, and three rows fill the
     * list only down to y=300.
     */
    private static final int ROW_HEIGHT = 100;

    @Test
    public void tapsReportTheRowPositionAndTapsWithinTheIntervalAreIgnored() {
        RecyclerView list = rows(3);
        final List<Integer> clicks = new ArrayList<>();
        RecyclerItemClickListener listener = new RecyclerItemClickListener(RuntimeEnvironment.getApplication(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        clicks.add(position);
                    }
                }, 1000);

        // y=150 falls in row 1, which is reported.
        tap(list, listener, 150);
        // y=250 is row 2, but this tap comes within 1000 ms of the last reported tap and is
        // dropped.
        tap(list, listener, 250);
        // Idling the paused main looper for 1000 ms also moves SystemClock forward, so the next
        // tap lands a full interval later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The same tap as before is now reported as row 2.
        tap(list, listener, 250);
        // Below the last row: nothing is reported.
        tap(list, listener, 350);

        assertEquals(Arrays.asList(1, 2), clicks);
    }

    /**
     * Sends a down and an up at x=10 and the given y, 10 ms apart, stamped with the current uptime
     * so that they follow the clock the test moves.
     */
    private static void tap(RecyclerView list, RecyclerItemClickListener listener, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, y, 0);
        // The listener never takes the touch stream from the list.
        assertFalse(listener.onInterceptTouchEvent(list, down));
        assertFalse(listener.onInterceptTouchEvent(list, up));
    }

    /**
     * Builds a list of count plain rows, each ROW_HEIGHT tall with nothing to bind, and gives it
     * an exact 500 by 1000 px layout so its children sit at known places before any tap.
     */
    private static RecyclerView rows(final int count) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW_HEIGHT));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count;
            }
        });
        // Without a measure and layout pass the layout manager holds no child views, and no tap
        // could be matched to a row.
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 1000);
        return list;
    }
}
