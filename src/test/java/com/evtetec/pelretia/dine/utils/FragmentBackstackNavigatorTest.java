/*
 * Checks FragmentBackstackNavigator on a bare FragmentActivity whose only view is a container with
 * R.id.fragment_container, the id also given to the Navigator that builds each navigation.
 * Fragment transactions are committed asynchronously, so idle() runs the main looper before every
 * check of the back stack. The tests cover popping back to a tagged entry before pushing, and
 * holding a navigation asked for while the activity is stopped until it resumes. They also cover
 * asking the top fragment about back before the activity.
 */
package com.evtetec.pelretia.dine.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.activities.DineBaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FragmentBackstackNavigatorTest {

    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.fragment_container);
            setContentView(container);
        }
    }

    public static class Screen extends Fragment {
    }

    public static class ScreenWithOpenPanel extends Fragment implements DineBaseActivity.BackKeyListener {
        /**
         * Starts open so the first back press has something to close.
         */
        boolean panelOpen = true;

        @Override
        public boolean onBackPressed() {
            // Returns true only on the first call; every later call returns false because the
            // panel is already closed.
            boolean wasOpen = panelOpen;
            panelOpen = false;
            return wasOpen;
        }
    }

    private ActivityController<Host> controller;
    private Navigator navigator;
    private FragmentBackstackNavigator backstackNavigator;
    private FragmentManager fragmentManager;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(Host.class).setup();
        fragmentManager = controller.get().getSupportFragmentManager();
        navigator = new Navigator(controller.get(), null, R.id.fragment_container, null);
        backstackNavigator = new FragmentBackstackNavigator(fragmentManager, navigator);
    }

    @Test
    public void movingOnDropsTheScreensDownToTheTaggedOne() {
        // noPush keeps the first screen off the back stack, so only SEARCH and DETAIL count toward
        // the 2 below.
        backstackNavigator.navigate(navigator.to(new Screen()).noPush().build());
        backstackNavigator.navigate(navigator.to(new Screen()).withTag("SEARCH").build());
        backstackNavigator.navigate(navigator.to(new Screen()).withTag("DETAIL").build());
        idle();
        assertEquals(2, fragmentManager.getBackStackEntryCount());

        Screen form = new Screen();
        // Naming SEARCH pops it and DETAIL above it before FORM is pushed: the count goes from 2
        // to 1 and the only entry is FORM.
        backstackNavigator.navigate(navigator.to(form).withTag("FORM").build(), "SEARCH");
        idle();

        assertEquals("back from the form goes straight to the first screen", 1, fragmentManager.getBackStackEntryCount());
        assertEquals("FORM", fragmentManager.getBackStackEntryAt(0).getName());
        assertSame(form, fragmentManager.findFragmentById(R.id.fragment_container));
    }

    @Test
    public void aNavigationAskedForWhileStoppedRunsWhenAScreenResumes() {
        backstackNavigator.navigate(navigator.to(new Screen()).noPush().build());
        idle();
        controller.pause().stop();
        Bundle outState = new Bundle();
        // The activity state is saved before the navigation is asked for, so the fragment manager
        // has already saved its state when the request arrives.
        controller.saveInstanceState(outState);

        Screen next = new Screen();
        backstackNavigator.navigate(navigator.to(next).withTag("NEXT").build());
        // The held navigation is written into the same Bundle, under the key asserted below.
        backstackNavigator.saveInstanceState(outState);
        idle();
        // Nothing was committed while the activity was stopped.
        assertEquals(0, fragmentManager.getBackStackEntryCount());
        assertTrue("the kept navigation goes into the saved state",
                outState.containsKey("FragmentBackstackNavigator.PendingEntry"));

        // Resuming runs the held navigation, pushing NEXT as the one back stack entry.
        controller.start().resume();
        idle();
        assertSame(next, fragmentManager.findFragmentById(R.id.fragment_container));
        assertEquals(1, fragmentManager.getBackStackEntryCount());
    }

    @Test
    public void backGoesFirstToTheScreenOnTop() {
        ScreenWithOpenPanel screen = new ScreenWithOpenPanel();
        backstackNavigator.navigate(navigator.to(screen).noPush().build());
        idle();

        assertTrue("the open panel closes", backstackNavigator.handleBack());
        assertFalse("then back is left to the activity", backstackNavigator.handleBack());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
