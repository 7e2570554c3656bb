package com.evtetec.pelretia.dated_ticket_sales_ui;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import com.evtetec.pelretia.dated_ticket_sales_ui.activities.SHDRTicketSalesActivity;

import com.evtetec.pelretia.support.util.ViewUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pelretia.disney.com.shdr.JobRun;
import com.evtetec.pelretia.dated_ticket_sales_ui.R;
import standin.backend.BackendStandIn;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuyTicketsJobTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
    }

    @After
    public void tearDown() {
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    @Test
    public void buyTicketsOpensTheNativeDatedFlowWithTheStandInCalendarAndPrices() throws Exception {
        // The remote configuration the start-up sync fetches turns the hybrid ticket flow off.
        JobRun.fetchRemoteConfig();
        android.content.Intent intent = JobRun.navigationEntries().getTicketSalesNavigationEntry().getTarget();
        assertEquals(SHDRTicketSalesActivity.class.getName(), intent.getComponent().getClassName());

        Activity activity = JobRun.start(SHDRTicketSalesActivity.class, intent).get();
        assertTrue("calendar loaded", JobRun.until(() -> activity.findViewById(R.id.btn_today) != null
                && activity.findViewById(R.id.btn_today).isShown()));
        System.out.println("BEFORE\n" + JobRun.text(activity));
        ((RadioButton) activity.findViewById(R.id.btn_pick_date)).performClick();
        JobRun.until(() -> JobRun.text(activity).contains("Prices per ticket vary by date."));
        System.out.println("AFTER\n" + JobRun.text(activity));
        assertTrue(JobRun.text(activity), JobRun.text(activity).contains("Prices per ticket vary by date."));
    }

    @Test
    public void aDayTheParkIsClosedCannotBeChosenButTheNextOneCan() throws Exception {
        LocalDate closed = LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(2);
        BackendStandIn.store().closeParks(closed);
        JobRun.fetchRemoteConfig();
        Activity activity = JobRun.start(SHDRTicketSalesActivity.class,
                JobRun.navigationEntries().getTicketSalesNavigationEntry().getTarget()).get();
        assertTrue("calendar loaded", JobRun.until(() -> activity.findViewById(R.id.btn_pick_date) != null
                && activity.findViewById(R.id.btn_pick_date).isShown()));
        activity.findViewById(R.id.btn_pick_date).performClick();
        assertTrue(JobRun.text(activity), JobRun.until(() -> day(activity, closed) != null && day(activity, closed).getWidth() > 0));

        // the stand-in sells nothing for the closed day: its cell is drawn unavailable and a tap leaves it unchosen
        tap(day(activity, closed));
        assertFalse(day(activity, closed).isSelected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(day(activity, closed.plusDays(1)));
        assertTrue(day(activity, closed.plusDays(1)).isSelected());
    }

    private static View day(Activity activity, LocalDate date) {
        return activity.getWindow().getDecorView().findViewWithTag(
                ViewUtil.buildDateTag(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth()));
    }

    /** A finger's tap on a cell of the calendar's day grid. */
    private static void tap(View cell) {
        View grid = (View) cell.getParent();
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
