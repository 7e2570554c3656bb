/*
 * Drives Navigator inside a real FragmentActivity under Robolectric. Intent entries turn into
 * activity starts read back from the shadow, fragment entries into transactions on one of two
 * containers, and dialog entries into shown dialogs. HostActivity's listener holds back
 * login-required entries as pending navigation under key "99" until the test executes or removes
 * them. Because savedInstanceState is passed to the Navigator, the last test can show that a
 * pending entry survives recreation.
 */
package com.evtetec.pelretia.aligator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigatorTest {

    /**
     * Runs after each test and calls JobRun.closeScreens() on what the test opened.
     */
    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    /**
     * IDs for the two containers that HostActivity builds, so that fragment entries can target
     * either one.
     */
    private static final int CONTAINER_ID = 0x7f0a0001;
    private static final int OTHER_CONTAINER_ID = 0x7f0a0002;

    /**
     * Builds both containers before creating the Navigator, with CONTAINER_ID as its default
     * container.
     */
    public static class HostActivity extends FragmentActivity {
        Navigator navigator;
        boolean signedIn;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            final FrameLayout root = new FrameLayout(this);
            final FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER_ID);
            final FrameLayout other = new FrameLayout(this);
            other.setId(OTHER_CONTAINER_ID);
            root.addView(container);
            root.addView(other);
            setContentView(root);
            // The same rule the app's listeners apply to login-required entries.
            navigator = new Navigator(this, savedInstanceState, CONTAINER_ID, new Navigator.NavigationListener() {
                @Override
                public boolean onNavigate(Navigator navigator, NavigationEntry<?> navigationEntry) {
                    // The listener reads signedIn each time an entry is navigated, so a test can
                    // switch it between calls. The login intent it starts has no login check, so
                    // it passes through this same listener with false.
                    if (navigationEntry.isLoginRequired() && !signedIn) {
                        navigator.addPendingNavigation("99", navigationEntry);
                        navigator.to(new Intent(HostActivity.this, LoginActivity.class)).withRequestCode(99).navigate();
                        // Returning true tells the Navigator that the entry has been handled, so
                        // the original target is not started.
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    public static class LoginActivity extends Activity {
    }

    public static class TargetActivity extends Activity {
    }

    public static class FirstFragment extends Fragment {
    }

    public static class SecondFragment extends Fragment {
    }

    public static class TagDialogFragment extends DialogFragment {
    }

    private ActivityController<HostActivity> controller;
    private HostActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so onCreate has built the
        // Navigator.
        controller = Robolectric.buildActivity(HostActivity.class).setup();
        activity = controller.get();
    }

    /** The next activity started by the given activity, with or without a request code. */
    private static ShadowActivity.IntentForResult next(Activity host) {
        // Takes the next started activity off the shadow's queue; it returns null when none is
        // left, which is how the tests prove that nothing was started.
        return shadowOf(host).getNextStartedActivityForResult();
    }

    private FragmentManager fragments() {
        // Commits are asynchronous, so pending transactions are run before any lookup; without
        // this, the lookups would see the old fragments.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager();
    }

    @Test
    public void intentEntryStartsActivityWithExtrasFlagsAndRequestCode() {
        final Intent intent = new Intent(activity, TargetActivity.class).putExtra("TAB_POSITION", 2);
        activity.navigator.to(intent).clearTop().singleTop().withRequestCode(7).navigate();

        final ShadowActivity.IntentForResult started = next(activity);
        assertEquals(TargetActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2, started.intent.getIntExtra("TAB_POSITION", -1));
        // clearTop and singleTop add up to both flags, and the request code passes through
        // unchanged.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, started.intent.getFlags());
        assertEquals(7, started.requestCode);

        // withFlags replaces the flags, addFlags adds to them; no request code means a plain start.
        activity.navigator.navigateTo(new IntentNavigationEntry.Builder(new Intent(activity, TargetActivity.class))
                .clearTop().withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).build());
        final ShadowActivity.IntentForResult plain = next(activity);
        // withFlags dropped the clearTop set before it, addFlags then added NO_ANIMATION, and a
        // requestCode of -1 marks a start without a result.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION, plain.intent.getFlags());
        assertEquals(-1, plain.requestCode);
    }

    @Test
    public void fragmentEntryReplacesContainerAndPushesBackStackUnlessNoPush() {
        final FirstFragment first = new FirstFragment();
        // With noPush, the replace is not added to the back stack, so the count stays 0 and the
        // tag falls back to the simple class name.
        activity.navigator.to(first).noPush().navigate();
        assertSame(first, fragments().findFragmentById(CONTAINER_ID));
        assertSame(first, fragments().findFragmentByTag("FirstFragment"));
        assertEquals(0, fragments().getBackStackEntryCount());

        final SecondFragment second = new SecondFragment();
        activity.navigator.to(second).navigate();
        assertSame(second, fragments().findFragmentById(CONTAINER_ID));
        assertFalse(first.isAdded());
        assertEquals(1, fragments().getBackStackEntryCount());
        // The back stack entry carries the fragment's tag.
        assertEquals("SecondFragment", fragments().getBackStackEntryAt(0).getName());

        // Pops SecondFragment, so FirstFragment is back in the container.
        activity.navigator.navigateOneStepBack();
        assertSame(first, fragments().findFragmentById(CONTAINER_ID));
        assertEquals(0, fragments().getBackStackEntryCount());
        assertFalse(activity.isFinishing());

        // With nothing left to pop, one step back leaves the activity.
        activity.navigator.navigateOneStepBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fragmentEntryHonoursContainerTagAndClearHistory() {
        final FirstFragment other = new FirstFragment();
        // Both the container and the tag can be overridden; the second container is then left
        // alone by entries that use the default.
        activity.navigator.to(other).withContainerId(OTHER_CONTAINER_ID).withTag("carousel").noPush().navigate();
        assertSame(other, fragments().findFragmentById(OTHER_CONTAINER_ID));
        assertSame(other, fragments().findFragmentByTag("carousel"));

        activity.navigator.to(new SecondFragment()).navigate();
        activity.navigator.to(new FirstFragment()).navigate();
        assertEquals(2, fragments().getBackStackEntryCount());

        final SecondFragment last = new SecondFragment();
        // clearHistory empties both back stack entries before the replace, and noPush keeps this
        // replace off the stack, so the count ends at 0.
        activity.navigator.to(last).clearHistory().noPush().navigate();
        assertEquals(0, fragments().getBackStackEntryCount());
        assertSame(last, fragments().findFragmentById(CONTAINER_ID));
        // The other container is not touched.
        assertSame(other, fragments().findFragmentById(OTHER_CONTAINER_ID));
    }

    @Test
    public void dialogEntryIsShownUnderItsTag() {
        final TagDialogFragment dialog = new TagDialogFragment();
        activity.navigator.to(dialog).withTag("ActionSheetFragmentTAG").navigate();
        assertSame(dialog, fragments().findFragmentByTag("ActionSheetFragmentTAG"));
        // A dialog entry is found under its tag and adds no back stack entry.
        assertEquals(0, fragments().getBackStackEntryCount());
    }

    @Test
    public void loginRequiredEntryWaitsAsPendingNavigationUntilExecuted() {
        final Intent target = new Intent(activity, TargetActivity.class);
        activity.navigator.to(target).withLoginCheck().navigate();

        // The listener diverted the entry, so only the login activity started, with request code
        // 99.
        final ShadowActivity.IntentForResult login = next(activity);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(99, login.requestCode);
        assertNull(next(activity));

        activity.signedIn = true;
        // Once signed in, executing key "99" sends the stored entry through navigation again, and
        // this time the listener lets it through.
        activity.navigator.executePendingNavigation("99");
        assertEquals(TargetActivity.class.getName(), next(activity).intent.getComponent().getClassName());

        // Executed once only.
        activity.navigator.executePendingNavigation("99");
        assertNull(next(activity));

        activity.signedIn = false;
        activity.navigator.to(target).withLoginCheck().navigate();
        // Takes the login start off the queue, so the null check below looks only at the target.
        next(activity);
        // Removing the entry drops it, so a later execute under the same key has nothing to start.
        activity.navigator.removePendingNavigation("99");
        activity.signedIn = true;
        activity.navigator.executePendingNavigation("99");
        assertNull(next(activity));
    }

    @Test
    public void pendingNavigationSurvivesRecreation() {
        activity.navigator.to(new Intent(activity, TargetActivity.class).putExtra("id", "42")).withLoginCheck().navigate();
        next(activity);

        // recreate() passes the saved state to the new HostActivity, whose Navigator restores the
        // pending entry, extras included.
        controller.recreate();
        final HostActivity recreated = controller.get();
        recreated.signedIn = true;
        recreated.navigator.executePendingNavigation("99");

        final ShadowActivity.IntentForResult started = next(recreated);
        assertNotNull(started);
        assertEquals("42", started.intent.getStringExtra("id"));
    }
}
