/*
 * Attaches a minimal BaseFragment subclass to a FragmentActivity built by Robolectric and checks
 * that navigationListener is set once the fragment is added. JobRun.closeScreens runs after each
 * test.
 */
package com.evtetec.pelretia.commons;

import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /**
     * Public, static and with the implicit no-argument constructor, as the fragment framework
     * needs to re-create a fragment.
     */
    public static class PlainFragment extends BaseFragment {
        @Override
        public String getAnalyticsPageName() {
            return "plain";
        }
    }

    @After
    public void tearDown() {
        JobRun.closeScreens();
    }

    @Test
    public void aFragmentTheComponentInjectsGetsTheNavigationListenerAsItsActivityDoes() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlainFragment fragment = new PlainFragment();
        // commitNow runs the transaction at once, so the fragment is already attached when the
        // assertion runs.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "plain").commitNow();
        assertNotNull(fragment.navigationListener);
    }
}
