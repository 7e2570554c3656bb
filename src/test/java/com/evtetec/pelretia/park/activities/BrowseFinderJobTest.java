package com.evtetec.pelretia.park.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.facilityui.activities.FacilityJobs;
import com.evtetec.pelretia.facilityui.fragments.finders.FinderListFragment;
import com.evtetec.pelretia.park.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.ProgramStart;
import pelretia.disney.com.shdr.SHDRApplication;
import standin.backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class BrowseFinderJobTest {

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
    public void homeListShowsTheBackendsAttractions() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        FacilityJobs.startApp(app);
        // setup() takes the activity through create, start and resume, so its view tree exists
        // before the taps.
        Activity home = Robolectric.buildActivity(FinderActivity.class, new Intent(app, FinderActivity.class)).setup().get();
        View screen = home.getWindow().getDecorView();
        // Each toggle label names the view a tap switches to: tapping the maps label shows the
        // map, whose toggle then reads lists.
        String lists = app.getString(com.evtetec.pelretia.park.R.string.icon_lists);
        String maps = app.getString(com.evtetec.pelretia.park.R.string.icon_maps);

        // The map/list toggle: to the map, then (after its tap debounce) to the list of the selected category.
        assertTrue(FacilityJobs.tap(screen, maps));
        FacilityJobs.waitForText(home, lists);
        // Advances the main looper's clock by two seconds, so the second tap falls outside the
        // first tap's debounce window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(FacilityJobs.tap(screen, lists));
        // waitForText returns the screen's text once it contains the name, and the assertion
        // reuses that text as its failure message.
        String first = FacilityJobs.waitForText(home, "Buzz Lightyear Planet Rescue");
        // An attraction must be listed and a dining place absent, so the list holds only the
        // selected category.
        assertTrue(first, first.contains("Buzz Lightyear Planet Rescue") && !first.contains("Pinocchio Village Kitchen"));
        // TRON sits further down the list, so it counts only if scrolling reaches it; on failure
        // the message shows the screen's text.
        assertTrue(FacilityJobs.textOf(screen), FacilityJobs.scrollTo(home, "TRON Lightcycle Power Run"));
    }

    @Test
    public void eachCategoryTapListsItsOwnFacilities() throws Exception {
        ProgramStart phone = ProgramStart.launchToHomeScreen();
        FinderActivity home = phone.waitFor(FinderActivity.class, 5000);
        // Facilities are synced first so that each category has entries to list.
        FacilityJobs.syncFacilities((SHDRApplication) home.getApplication());
        // Waits up to five seconds for the tap-to-explore text, which marks the end of the intro,
        // before the launch area is tapped.
        assertTrue(phone.until(() -> home.getString(R.string.tap_to_explore)
                .contentEquals(((TextView) home.findViewById(R.id.tap_to_explore_view)).getText()), 5000));
        phone.tapId(R.id.launch_tap_area);
        // Gives the tap's animations a second so the carousel is laid out before touch searches
        // its cells.
        phone.settle(1000);
        View screen = home.getWindow().getDecorView();
        // This label shows the selected category's icon string and is checked after each tap.
        TextView label = home.findViewById(R.id.carousel_text_view);

        // a finger's tap on a category: the carousel snaps it to the middle and the finder lists its facilities
        touch(home, R.string.facility_type_entertainment);
        assertTrue(ProgramStart.text(screen), phone.until(() -> ProgramStart.text(screen).contains("Ignite the Dream"), 5000));
        // Once the entertainment list is in, an attraction no longer appears, so the tap replaced
        // the list rather than adding to it.
        assertFalse(ProgramStart.text(screen).contains("Buzz Lightyear Planet Rescue"));
        assertEquals(home.getString(R.string.icon_entertainment), label.getText().toString());
        phone.settle(500); // later than a double tap
        touch(home, R.string.facility_type_shopping);
        assertTrue(ProgramStart.text(screen), phone.until(() -> ProgramStart.text(screen).contains("Avenue M Arcade"), 5000));
        // The second tap must move the selection, so the label now shows the shopping icon instead
        // of the entertainment one.
        assertEquals(home.getString(R.string.icon_in_park_shopping), label.getText().toString());
    }

    @Test
    public void theFilterShowsItsLocationsOnTheScreen() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        FacilityJobs.startApp(app);
        Activity home = Robolectric.buildActivity(FinderActivity.class, new Intent(app, FinderActivity.class)).setup().get();
        home.findViewById(R.id.img_filter).performClick();
        // JobRun.until polls until the filter group container is on screen; the screen's text is
        // the failure message.
        assertTrue(FacilityJobs.textOf(home.getWindow().getDecorView()),
                JobRun.until(() -> JobRun.onScreen(home.findViewById(R.id.filter_group_container))));
    }

    @Test
    public void clearingTheListLeavesTheNoResultsPromptHidden() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        FacilityJobs.startApp(app);
        FinderActivity home = Robolectric.buildActivity(FinderActivity.class, new Intent(app, FinderActivity.class)).setup().get();
        // Waits until the list holds facilities, so the clear below has something to remove.
        FacilityJobs.waitForText(home, "TRON");
        // Every FinderListFragment the activity's fragment manager holds is cleared.
        for (androidx.fragment.app.Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FinderListFragment) {
                ((FinderListFragment) fragment).clearFacilitiesWithNoPrompt();
            }
        }
        // Runs the main looper's queued work so the cleared list is drawn before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FacilityJobs.textOf(home.getWindow().getDecorView()).contains("TRON"));
        // The list is empty, yet the no-results view must stay hidden.
        assertFalse(home.findViewById(R.id.view_no_results).isShown());
    }

    /** A finger's tap (down, then up) on the shown carousel cell with this title, given to the screen's window. */
    private static void touch(Activity activity, int title) {
        // Stays null when no attached cell matches the title, and is then handed to the finger tap
        // as null.
        View text = null;
        RecyclerView carousel = activity.findViewById(R.id.carousel_pager);
        // Searches only the RecyclerView's attached children, so the wanted cell must already be
        // laid out, and the loop stops at the first match.
        for (int i = 0; i < carousel.getChildCount() && text == null; i++) {
            TextView cell = carousel.getChildAt(i).findViewById(R.id.carousel_item_text);
            text = cell != null && activity.getString(title).contentEquals(cell.getText()) ? cell : null;
        }
        JobRun.finger(activity, text);
    }
}
