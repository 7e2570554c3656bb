/*
 * End-to-end Robolectric tests of the dated ticket sales screen, run against BackendStandIn, which
 * is started before and stopped after each test. Each test fetches the remote configuration
 * through JobRun and opens SHDRTicketSalesActivity from the ticket navigation entry's target
 * intent. It then polls with JobRun.until until the wanted views appear, since data arrives
 * asynchronously. checkout() drives the flow to the checkout panel for a signed-in guest and
 * serves the terms and payment tests, while day() and tap() find calendar cells by their date tag
 * and touch them the way a finger would.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.dated_ticket_sales_ui.activities.SHDRTicketSalesActivity;
import com.evtetec.pelretia.payment_ui_lib.activity.AlipayActivity;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.SelectedTicketProducts;

import com.evtetec.pelretia.support.util.ViewUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import pelretia.disney.com.shdr.JobRun;
import com.evtetec.pelretia.dated_ticket_sales_ui.R;
import standin.backend.BackendStandIn;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuyTicketsJobTest {

    @Before
    public void setUp() throws Exception {
        // Paired with stop in tearDown, so each test gets its own run of the backend.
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
        // After the fetch, the ticket entry's target must name the native dated activity.
        android.content.Intent intent = JobRun.navigationEntries().getTicketSalesNavigationEntry().getTarget();
        assertEquals(SHDRTicketSalesActivity.class.getName(), intent.getComponent().getClassName());

        Activity activity = JobRun.start(SHDRTicketSalesActivity.class, intent).get();
        // The today button shows only once the calendar data has loaded, so the test polls for it.
        assertTrue("calendar loaded", JobRun.until(() -> activity.findViewById(R.id.btn_today) != null
                && activity.findViewById(R.id.btn_today).isShown()));
        System.out.println("BEFORE\n" + JobRun.text(activity));
        ((RadioButton) activity.findViewById(R.id.btn_pick_date)).performClick();
        // Its result is ignored; the assertion below repeats the check and prints the screen text
        // on failure.
        JobRun.until(() -> JobRun.text(activity).contains("Prices per ticket vary by date."));
        System.out.println("AFTER\n" + JobRun.text(activity));
        assertTrue(JobRun.text(activity), JobRun.text(activity).contains("Prices per ticket vary by date."));
    }

    @Test
    public void aDayTheParkIsClosedCannotBeChosenButTheNextOneCan() throws Exception {
        // Computed in the Asia/Shanghai zone rather than the JVM default, two days ahead.
        LocalDate closed = LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(2);
        // The closed date is set in the store before the screen asks for it.
        BackendStandIn.store().closeParks(closed);
        JobRun.fetchRemoteConfig();
        Activity activity = JobRun.start(SHDRTicketSalesActivity.class,
                JobRun.navigationEntries().getTicketSalesNavigationEntry().getTarget()).get();
        assertTrue("calendar loaded", JobRun.until(() -> activity.findViewById(R.id.btn_pick_date) != null
                && activity.findViewById(R.id.btn_pick_date).isShown()));
        activity.findViewById(R.id.btn_pick_date).performClick();
        // Waits until the cell exists and has been laid out, since tap takes its centre from the
        // cell's bounds.
        assertTrue(JobRun.text(activity), JobRun.until(() -> day(activity, closed) != null && day(activity, closed).getWidth() > 0));

        // the stand-in sells nothing for the closed day: its cell is drawn unavailable and a tap leaves it unchosen
        tap(day(activity, closed));
        assertFalse(day(activity, closed).isSelected());
        // Advances the main looper by two seconds, so work queued by the first tap runs and the
        // two taps lie apart in time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(day(activity, closed.plusDays(1)));
        // The following day is open and takes the selection.
        assertTrue(day(activity, closed.plusDays(1)).isSelected());
    }

    /** The signed-in guest's ticket for today, at its checkout. */
    private static Activity checkout() throws Exception {
        // Signs in first, since checkout is reached here as a signed-in guest.
        JobRun.signIn("li.wei@example.com", "Magic2024!");
        JobRun.fetchRemoteConfig();
        Activity activity = JobRun.start(SHDRTicketSalesActivity.class,
                JobRun.navigationEntries().getTicketSalesNavigationEntry().getTarget()).get();
        assertTrue(JobRun.until(() -> shown(activity, R.id.btn_today)));
        // Picks today's date, which brings up the ticket options.
        activity.findViewById(R.id.btn_today).performClick();
        ListView options = activity.findViewById(R.id.ticket_option_list_view);
        // The checkout button lies below the option list; each poll scrolls to the last row until
        // the button is shown.
        assertTrue(JobRun.until(() -> {
            options.setSelection(options.getCount() - 1);
            return shown(activity, R.id.checkout_button);
        }));
        activity.findViewById(R.id.checkout_button).performClick();
        // The terms title text from resources marks that the checkout panel is up.
        String terms = activity.getString(R.string.ticket_sales_terms_of_conditions_ticket_sales);
        assertTrue(JobRun.until(() -> JobRun.text(activity).contains(terms)));
        return activity;
    }

    @Test
    public void theTermsOpenFromTheirLinkWithTheirTextInSight() throws Exception {
        Activity activity = checkout();
        // the checkout stands on the panel's own background, not on the grey behind the panel
        assertTrue(((View) activity.findViewById(R.id.fragment_container).getParent()).getBackground() != null);
        // The text must be on screen per JobRun.onScreen, not merely present in the view tree.
        activity.findViewById(R.id.terms_and_conditions_link).performClick();
        assertTrue(JobRun.until(() -> JobRun.onScreen(activity.findViewById(R.id.terms_and_conditions_ticket_sales))));
        // Checks for a phrase from the body of the terms.
        assertTrue(((TextView) activity.findViewById(R.id.terms_and_conditions_ticket_sales)).getText().toString().contains("Bring the ID"));
    }

    @Test
    public void anOrderTheChannelLeavesUnpaidOffersToPayNowInSight() throws Exception {
        Activity activity = checkout();
        ((EditText) activity.findViewById(R.id.citizen_edit_text)).setText("11010519491231002X");
        ((EditText) activity.findViewById(R.id.citizen_confirmation_edit_text)).setText("11010519491231002X");
        // The payment option's view id is the value PaymentType.ALIPAY.getPaymentType() returns.
        activity.findViewById(PaymentType.ALIPAY.getPaymentType()).performClick();
        ((CheckBox) activity.findViewById(R.id.terms_and_conditions_check_box)).setChecked(true);
        // The purchase starts the payment channel activity for a result, which Robolectric records
        // instead of launching.
        activity.findViewById(R.id.btn_purchase).performClick();
        // peek leaves the intent queued for the get call that follows.
        assertTrue(JobRun.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult channel = shadowOf(activity).getNextStartedActivityForResult();
        // Runs the channel activity on the captured intent and waits until it finishes by itself.
        Activity alipay = JobRun.start(AlipayActivity.class, channel.intent).get();
        assertTrue(JobRun.until(alipay::isFinishing));
        // Returns its result code and data to the checkout as a finished activity's result, after
        // which the unpaid order must bring the pay-now text into view.
        shadowOf(activity).receiveResult(channel.intent, shadowOf(alipay).getResultCode(), shadowOf(alipay).getResultIntent());
        // On failure, the message holds the whole view tree.
        assertTrue(JobRun.tree(activity.getWindow().getDecorView()),
                JobRun.until(() -> JobRun.onScreen(activity.findViewById(R.id.ts_pay_now_text_view))));
    }

    @Test
    public void aTicketOptionWithoutPoliciesStillGetsItsSpokenDescription() throws Exception {
        JobRun.fetchRemoteConfig();
        Activity activity = JobRun.start(SHDRTicketSalesActivity.class,
                JobRun.navigationEntries().getTicketSalesNavigationEntry().getTarget()).get();
        assertTrue(JobRun.until(() -> shown(activity, R.id.btn_today)));
        activity.findViewById(R.id.btn_today).performClick();
        ListView options = activity.findViewById(R.id.ticket_option_list_view);
        // Position of the first real option, after any list headers.
        int first = options.getHeaderViewsCount();
        // Waits until the adapter holds at least one row beyond headers and footers.
        assertTrue(JobRun.until(() -> options.getAdapter() != null
                && options.getAdapter().getCount() > first + options.getFooterViewsCount()));
        // the stand-in gives every option policies: the first one's are dropped here
        Field policies = SelectedTicketProducts.class.getDeclaredField("policies");
        // Reflection reaches the field by its name policies and clears the set in place, so
        // renaming that field breaks the test at run time.
        policies.setAccessible(true);
        ((Set<?>) policies.get(options.getAdapter().getItem(first))).clear();
        // getView with no recycled view builds a fresh row from the changed item.
        View brick = options.getAdapter().getView(first, null, options);
        // The front price section's spoken description must still include the express checkout
        // label.
        assertTrue(String.valueOf(brick.findViewById(R.id.price_information_section_front).getContentDescription())
                .contains(activity.getString(R.string.ticket_sales_express_checkout_button)));
    }

    /**
     * Checks for null first, because findViewById returns null before the view is inflated.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id) != null && activity.findViewById(id).isShown();
    }

    /**
     * Cells carry a tag from ViewUtil.buildDateTag with a zero-based month, hence getMonthValue()
     * - 1: May, month 5, becomes 4.
     */
    private static View day(Activity activity, LocalDate date) {
        return activity.getWindow().getDecorView().findViewWithTag(
                ViewUtil.buildDateTag(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth()));
    }

    /** A finger's tap on a cell of the calendar's day grid. */
    private static void tap(View cell) {
        // Events go to the grid, the parent, so its own touch handling decides which cell is hit.
        View grid = (View) cell.getParent();
        // Centre of the cell in grid coordinates, since getLeft and getTop are relative to the
        // parent: left 100 and width 40 give x 120.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The up event comes 50 ms after the down event at the same point, making a short tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs queued main-thread work so the selection is applied before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
