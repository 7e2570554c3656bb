/*
 * Exercises the dining time slider: TimeSliderAdapter's single selection, whether set by taps or
 * restored from a chosen time, and the height TimeRecyclerView gives itself. layOut() idles the
 * main looper and then measures and lays the slider out at a fixed 1000 by 200. Only after that do
 * view holders exist for findViewHolderForAdapterPosition to return. The times fall on one day at
 * whole hours, and month 5 of GregorianCalendar is June.
 */
package com.evtetec.pelretia.dine.ui.view_components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.dine.ui.commons.model.TimeIntervalDineTime;
import com.evtetec.pelretia.dine.ui.reservation.modify.model.TimeSliderItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimeSliderAdapterTest {

    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    @Test
    public void onlyTheLastTappedTimeIsSelected() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        RecyclerView slider = new RecyclerView(activity);
        slider.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // A fixed 1000 by 200 size gives the horizontal list a width to fill, matching what
        // layOut() measures.
        root.addView(slider, new FrameLayout.LayoutParams(1000, 200));
        activity.setContentView(root);

        TimeSliderAdapter adapter = new TimeSliderAdapter(activity, slider);
        List<TimeSliderItem> items = new ArrayList<>();
        for (int hour = 17; hour <= 19; hour++) {
            items.add(new TimeSliderItem(new TimeIntervalDineTime(new GregorianCalendar(2030, 5, 1, hour, 0))));
        }
        final List<TimeSliderItem> clicked = new ArrayList<>();
        // clicked records each tapped item in order, so its second entry is the second tap.
        adapter.setTimeClickedListener(clicked::add);
        slider.setAdapter(adapter);
        adapter.setItems(items);
        layOut(slider);

        slider.findViewHolderForAdapterPosition(0).itemView.performClick();
        layOut(slider);
        // A time fills the slider's width, so the third one is brought into view first.
        slider.scrollToPosition(2);
        layOut(slider);
        // The first time has already been tapped, so this second tap must clear it.
        slider.findViewHolderForAdapterPosition(2).itemView.performClick();
        layOut(slider);

        // Tapping the third time unselects the first; the middle one was never tapped and stays
        // unselected.
        assertFalse(items.get(0).isSelected());
        assertFalse(items.get(1).isSelected());
        assertTrue(items.get(2).isSelected());
        assertEquals(2, clicked.size());
        assertEquals(items.get(2), clicked.get(1));
        // The holder's mTimeSelector view is checked too, so the selection must reach the bound
        // view, not just the item model.
        assertTrue("the tapped button shows as selected",
                ((TimeSliderAdapter.TimeHolder) slider.findViewHolderForAdapterPosition(2)).mTimeSelector.isSelected());
    }

    @Test
    public void aRestoredSelectionGivesWayToTheNewTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView slider = new RecyclerView(activity);
        slider.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activity.setContentView(slider);
        TimeSliderAdapter adapter = new TimeSliderAdapter(activity, slider);
        slider.setAdapter(adapter);
        List<TimeSliderItem> items = new ArrayList<>();
        for (int hour = 17; hour <= 18; hour++) {
            items.add(new TimeSliderItem(new TimeIntervalDineTime(new GregorianCalendar(2030, 5, 1, hour, 0))));
        }
        // The first time starts selected, as a restored selection would.
        items.get(0).setSelected(true);

        adapter.setItems(items);
        // No layout is run in this test; the assertions read only the item flags.
        adapter.scrollToSelectedItem(items.get(1).getDineTime());

        assertFalse(items.get(0).isSelected());
        assertTrue(items.get(1).isSelected());
    }

    @Test
    public void theTimeRecyclerViewTakesItsFirstTimesHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        TimeRecyclerView slider = new TimeRecyclerView(activity);
        slider.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // A stub adapter gives every row a fixed 100 by 80 size, so the slider's height can be
        // compared with a known row height.
        slider.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View time = new View(activity);
                time.setLayoutParams(new RecyclerView.LayoutParams(100, 80));
                // The empty braces subclass ViewHolder, which is abstract.
                return new RecyclerView.ViewHolder(time) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // The container asks for 200 pixels of height, yet the assertion expects 80, the row
        // height.
        root.addView(slider, new FrameLayout.LayoutParams(1000, 200));
        activity.setContentView(root);

        // Idling lets the scheduled layout run, so getHeight() has a measured value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(80, slider.getHeight());
    }

    private static void layOut(RecyclerView slider) {
        // Posted work such as adapter updates runs first; the exact 1000 by 200 specs then match
        // the size the first test gives the slider.
        shadowOf(Looper.getMainLooper()).idle();
        slider.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 1000, 200);
    }
}
