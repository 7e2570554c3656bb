/*
 * Checks that UpgradeFragment keeps its upgrade URL when its host activity is recreated.
 */
package com.evtetec.shdr.support_lib.remoteconfig;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeFragmentTest {

    /**
     * Public and static with a default constructor, so Robolectric can build it. The
     * UpgradeActions callbacks do nothing here.
     */
    public static class Host extends FragmentActivity implements UpgradeFragment.UpgradeActions {
        @Override
        public void onAppStoreOpened() {
        }

        @Override
        public void onBrowserOpened() {
        }
    }

    @Test
    public void aFragmentRecreatedAfterTheScreenTurnsKeepsItsUpgradeUrl() {
        ActivityController<Host> host = Robolectric.buildActivity(Host.class).setup();
        // commitNow attaches the fragment at once, so it is part of the saved state when recreate
        // runs.
        host.get().getSupportFragmentManager().beginTransaction()
                .add(UpgradeFragment.newInstance("https://example.com/app"), "upgrade").commitNow();
        // Recreation builds a new fragment instance, so forceUpgradeUrl has to be restored from
        // what the fragment saved, not kept from the object newInstance made.
        host.recreate();
        UpgradeFragment upgrade = (UpgradeFragment) host.get().getSupportFragmentManager().findFragmentByTag("upgrade");
        assertEquals("https://example.com/app", upgrade.forceUpgradeUrl);
    }
}
