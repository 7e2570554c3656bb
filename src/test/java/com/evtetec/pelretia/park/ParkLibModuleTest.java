/*
 * Checks the provider that ParkLibModule.entryForTab returns. Each get() yields an intent
 * navigation entry that opens FinderActivity on the given tab. The intent carries CLEAR_TOP and
 * SINGLE_TOP, so an existing finder is brought forward instead of a new one being stacked on it.
 */
package com.evtetec.pelretia.park;

import android.app.Application;
import android.content.Intent;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.park.activities.FinderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import javax.inject.Provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParkLibModuleTest {

    @Test
    public void tabEntryReopensTheFinderOnItsTabWithoutStackingIt() {
        Provider<NavigationEntry<?>> tab = ParkLibModule.entryForTab(RuntimeEnvironment.getApplication(), 3);

        Intent intent = ((IntentNavigationEntry) tab.get()).getTarget();
        assertEquals(FinderActivity.class.getName(), intent.getComponent().getClassName());
        // A default of -1, so a missing extra fails the check instead of matching.
        assertEquals(3, intent.getIntExtra("TAB_POSITION", -1));
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        // The mask checks only these two flags, so other flags may also be set.
        assertEquals(flags, intent.getFlags() & flags);
        // A fresh entry per tap, so one navigation can't alter the next one's intent.
        assertNotSame(intent, ((IntentNavigationEntry) tab.get()).getTarget());
    }
}
