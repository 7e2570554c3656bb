/*
 * Robolectric tests of DineAddSpecialRequestsFragment. Host provides the callbacks and supplies
 * the bus and analytics helper from DineTestApp. It also records the confirm-to-dismiss toggle and
 * the form handed back on save. setUp parses a JSON form with three allergy options, the first
 * already selected, and one accessibility option. It then adds the fragment and idles the main
 * looper before tests read the view. Tests tick boxes or press clear and then save, and check the
 * selected flags written into the same form object. They also check that a fragment without a form
 * survives pausing, stopping and saving state.
 */
package com.evtetec.pelretia.dine.ui.reservation.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.dine.DineTestApp;
import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.commons.DineBaseFragment;
import com.evtetec.pelretia.service.model.dining.SpecialRequest;
import com.google.gson.Gson;
import com.squareup.otto.StickyEventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = DineTestApp.class)
public class DineAddSpecialRequestsFragmentTest {

    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    /**
     * The activity must implement both listener interfaces the fragment talks to. Its content is a
     * single container whose id the fragment transactions use.
     */
    public static class Host extends FragmentActivity implements DineBaseFragment.BaseListener,
            DineAddSpecialRequestsFragment.OnDineSpecialRequestListener {

        boolean confirmToDismiss;
        SpecialRequest.SpecialRequestForm savedForm;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The AppCompat theme is set before super.onCreate, so the fragment's AppCompat
            // widgets inflate against it.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.fragment_container);
            setContentView(container);
        }

        @Override
        public void onSpecialRequestsSaved(SpecialRequest.SpecialRequestForm specialRequestForm) {
            savedForm = specialRequestForm;
        }

        @Override
        public AnalyticsHelper getAnalyticsHelper() {
            return ((DineTestApp) getApplication()).analyticsHelper();
        }

        @Override
        public StickyEventBus getBus() {
            return ((DineTestApp) getApplication()).bus;
        }

        @Override
        public TimeZone getDestinationTimeZone() {
            return TimeZone.getTimeZone("Asia/Shanghai");
        }

        @Override
        public void enableConfirmToDismiss() {
            confirmToDismiss = true;
        }

        @Override
        public void disableConfirmToDismiss() {
            confirmToDismiss = false;
        }

        /**
         * Back-confirmation toggles are not recorded; these tests do not check them.
         */
        @Override
        public void enableConfirmBack() {
        }

        @Override
        public void disableConfirmBack() {
        }
    }

    /**
     * Allergies: Gluten selected, Peanut and Shellfish not; accessibility: Wheelchair not
     * selected. Option order here is the order of the checkboxes and of the expected flag lists.
     */
    private static final String FORM = "{"
            + "\"allergies\":{\"options\":["
            + "{\"text\":\"Gluten\",\"value\":\"gluten\",\"selected\":true},"
            + "{\"text\":\"Peanut\",\"value\":\"peanut\",\"selected\":false},"
            + "{\"text\":\"Shellfish\",\"value\":\"shellfish\",\"selected\":false}]},"
            + "\"accessibilityRequests\":{\"options\":["
            + "{\"text\":\"Wheelchair\",\"value\":\"wheelchair\",\"selected\":false}]}}";

    private ActivityController<Host> controller;
    private Host host;
    private SpecialRequest.SpecialRequestForm form;
    private View view;

    @Before
    public void setUp() {
        form = new Gson().fromJson(FORM, SpecialRequest.SpecialRequestForm.class);
        controller = Robolectric.buildActivity(Host.class).setup();
        host = controller.get();
        DineAddSpecialRequestsFragment fragment = DineAddSpecialRequestsFragment.newInstance(null, form);
        // commitNow attaches the fragment at once, and idling then runs any work it posted, so the
        // view is fully built when the tests read it.
        host.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        view = fragment.getView();
    }

    @Test
    public void savingWritesTheTickedNeedsIntoTheForm() {
        List<CheckBox> allergies = checkBoxes(R.id.tl_allergy_food_requests);
        List<CheckBox> accessibility = checkBoxes(R.id.tl_accessibility_requests);
        assertEquals(3, allergies.size());
        assertTrue("a need already on the reservation starts ticked", allergies.get(0).isChecked());
        assertFalse(allergies.get(1).isChecked());
        assertTrue("the screen asks to confirm before being dismissed", host.confirmToDismiss);

        // Ticking Peanut and Wheelchair on top of the preselected Gluten gives allergies (true,
        // true, false) and accessibility (true).
        allergies.get(1).performClick();
        accessibility.get(0).performClick();
        view.findViewById(R.id.b_save_special_requests).performClick();

        // The same form object passed to newInstance comes back, changed in place.
        assertSame(form, host.savedForm);
        assertEquals(selection(true, true, false), selected(form.getAllergies().getOptions()));
        assertEquals(selection(true), selected(form.getAccessibilityRequests().getOptions()));
    }

    @Test
    public void clearingUnticksEveryNeed() {
        // Clear unticks every option, including the preselected Gluten, and save then writes four
        // false flags.
        view.findViewById(R.id.dine_special_req_header_clear).performClick();
        view.findViewById(R.id.b_save_special_requests).performClick();

        assertEquals(selection(false, false, false), selected(form.getAllergies().getOptions()));
        assertEquals(selection(false), selected(form.getAccessibilityRequests().getOptions()));

        // Pausing the activity pauses the fragment, which turns confirm-to-dismiss off again.
        controller.pause();
        assertFalse("leaving the screen switches the confirmation off", host.confirmToDismiss);
    }

    @Test
    public void aRestaurantWithoutAFormCanBeLeft() {
        // A fragment with no form at all replaces the one added in setUp.
        DineAddSpecialRequestsFragment fragment = DineAddSpecialRequestsFragment.newInstance(null, null);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // Pausing, stopping and saving state must go through without an exception, leaving the
        // fragment still added.
        controller.pause().stop().saveInstanceState(new Bundle());

        assertTrue(fragment.isAdded());
    }

    /**
     * Walks the table row by row and each row's children in order, casting each row to a ViewGroup
     * and each cell to a CheckBox. The result therefore follows the order of the options.
     */
    private List<CheckBox> checkBoxes(int tableId) {
        List<CheckBox> found = new ArrayList<>();
        ViewGroup table = (ViewGroup) view.findViewById(tableId);
        for (int r = 0; r < table.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) table.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                found.add((CheckBox) row.getChildAt(c));
            }
        }
        return found;
    }

    /**
     * Reads the selected flag of each option in list order, for comparison with selection().
     */
    private static List<Boolean> selected(List<SpecialRequest.SpecialRequestOption> options) {
        List<Boolean> selected = new ArrayList<>();
        for (SpecialRequest.SpecialRequestOption option : options) {
            selected.add(option.isSelected());
        }
        return selected;
    }

    /**
     * Builds the expected list; List equality compares element by element, so order and length
     * must both match.
     */
    private static List<Boolean> selection(Boolean... values) {
        List<Boolean> list = new ArrayList<>();
        for (Boolean value : values) {
            list.add(value);
        }
        return list;
    }
}
