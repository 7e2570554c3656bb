/*
 * Drives the first-start tutorial from launch. It waits for the hybrid web view, goes back from it
 * and expects the tutorial screen. The test checks the tutorial's page count and first page. It
 * then tapes the last page's button and expects the finder. Opening the finder again must not
 * bring the tutorial back.
 */
package com.evtetec.pelretia.park.activities;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.evtetec.pelretia.park.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.ProgramStart;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The first-start tutorial the home screen opens: its install pages, dismissed from the last one, and
 * not shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialJobTest {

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
    public void homeShowsTheTutorialOnceAndItsLastPageClosesIt() {
        ProgramStart phone = ProgramStart.launchToHome(true);
        // The wait's result isn't checked; the test goes back from whatever is on top and then
        // expects the tutorial.
        phone.until(() -> phone.find(com.evtetec.pelretia.hybrid_framework.ui.activity.HybridWebViewActivity.class) != null, 10000);
        phone.back();
        TutorialSecondLevelActivity tutorial = phone.waitFor(TutorialSecondLevelActivity.class, 5000);
        assertNotNull("top: " + phone.top(), tutorial);
        ViewPager pager = tutorial.findViewById(R.id.tutorial_pager);
        // Four pages, so the last page's index is 3.
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(ProgramStart.text(pager).contains(tutorial.getString(com.evtetec.shanghaidisneyland_goo.R.string.tutorial_first_page_text)));

        // the last page's button shows its word, at a height a finger can touch
        pager.setCurrentItem(3, false);
        // Lets the new page lay out so its button has a measured height.
        phone.settle(300);
        assertTrue(pager.findViewById(R.id.tutorial_button).getHeight() > 0);
        // The button is tapped by its label, and the finder must then be on top.
        phone.tap(tutorial.getString(com.evtetec.shanghaidisneyland_goo.R.string.tutorial_get_started));
        assertTrue(phone.top() instanceof FinderActivity);

        phone.open(new Intent(RuntimeEnvironment.getApplication(), FinderActivity.class));
        // Two seconds is the window in which the tutorial must not reopen.
        phone.settle(2000);
        assertNull(phone.find(TutorialSecondLevelActivity.class));
    }
}
