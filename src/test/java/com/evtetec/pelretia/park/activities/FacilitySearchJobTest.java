package com.evtetec.pelretia.park.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.evtetec.pelretia.facilityui.activities.FacilityJobs;
import com.evtetec.pelretia.park.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.SHDRApplication;
import standin.backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class FacilitySearchJobTest {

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
    public void searchFromTheHomeScreenListsTheBackendsMatches() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        FacilityJobs.startApp(app);
        Activity home = Robolectric.buildActivity(FinderActivity.class, new Intent(app, FinderActivity.class)).setup().get();
        // Waits for the full facility list to load before searching.
        FacilityJobs.waitForText(home, "TRON");

        // Tap to explore (the dashboard goes down), then the carousel's search, type and send the query.
        assertTrue(home.findViewById(R.id.launch_tap_area).performClick());
        // Runs the click's queued work so the search view is shown before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.findViewById(R.id.search_text_view).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        EditText box = home.findViewById(R.id.txt_searchbox);
        // The expected match for this query is Seven Dwarfs Mine Train.
        box.setText("mine");
        // Sends the query the way the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the list answers the search once the backend's matches are in (until then it lists every facility)
        FacilityJobs.waitFor(() -> !FacilityJobs.textOf(home.getWindow().getDecorView()).contains("Buzz Lightyear Planet Rescue"));
        String text = FacilityJobs.waitForText(home, "Seven Dwarfs Mine Train");
        assertTrue(text, text.contains("Seven Dwarfs Mine Train") && !text.contains("Buzz Lightyear Planet Rescue"));
    }
}
