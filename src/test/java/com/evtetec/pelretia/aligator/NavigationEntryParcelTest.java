/*
 * Writes fragment and intent navigation entries to a Parcel, reads them back through their
 * CREATORs, and checks that the target and every builder option survive, along with the defaults
 * for options left unset.
 */
package com.evtetec.pelretia.aligator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Entries travel in intent extras to the screen that performs them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationEntryParcelTest {

    /**
     * A top-level static fragment class with the implicit public no-argument constructor; the
     * restored target is again an instance of it.
     */
    public static class ArgsFragment extends Fragment {
    }

    /**
     * Generic over the creator's type, so each test gets its own entry class back without a cast.
     */
    private static <T extends Parcelable> T roundTrip(Parcelable entry, Parcelable.Creator<T> creator) {
        final Parcel parcel = Parcel.obtain();
        try {
            entry.writeToParcel(parcel, 0);
            // Rewinds to the start, because writing leaves the position at the end and the creator
            // would otherwise read nothing.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            // Recycling in finally returns the parcel to the pool even if reading throws.
            parcel.recycle();
        }
    }

    @Test
    public void fragmentEntryKeepsFragmentArgumentsAndAttributes() {
        final ArgsFragment fragment = new ArgsFragment();
        final Bundle arguments = new Bundle();
        arguments.putString("email", "a@b.c");
        fragment.setArguments(arguments);

        final FragmentNavigationEntry entry = new FragmentNavigationEntry.Builder(fragment)
                .withAnimations(new NavigationEntry.CustomAnimations(1, 2, 3, 4))
                .withContainerId(5).withTag("forgot").noPush().clearHistory().withLoginCheck().build();
        // Every builder option is set here, so each getter below checks one field of the parcel
        // format.
        final FragmentNavigationEntry restored = roundTrip(entry, FragmentNavigationEntry.CREATOR);

        assertTrue(restored.getTarget() instanceof ArgsFragment);
        assertEquals("a@b.c", restored.getTarget().getArguments().getString("email"));
        // popExit is the fourth animation value, so 4 shows that all four were written in order.
        assertEquals(4, restored.getAnimations().popExit);
        assertEquals(5, restored.getContainerId());
        assertEquals("forgot", restored.getTag());
        assertTrue(restored.isNoPush());
        assertTrue(restored.isClearHistory());
        assertTrue(restored.isLoginRequired());

        // Without a tag of its own, the tag is still the simple class name after the trip.
        final FragmentNavigationEntry plain = roundTrip(new FragmentNavigationEntry.Builder(new ArgsFragment()).build(),
                FragmentNavigationEntry.CREATOR);
        // With no tag set, the tag becomes the simple class name, and no animations restore as
        // null.
        assertEquals("ArgsFragment", plain.getTag());
        assertFalse(plain.isNoPush());
        assertNull(plain.getAnimations());
    }

    @Test
    public void intentEntryKeepsIntentRequestCodeAndLoginFlag() {
        final Intent intent = new Intent("com.example.OPEN").putExtra("hybrid_url", "http://127.0.0.1/x");
        final IntentNavigationEntry entry = new IntentNavigationEntry.Builder(intent)
                .withRequestCode(56).clearTop().withLoginCheck().build();
        final IntentNavigationEntry restored = roundTrip(entry, IntentNavigationEntry.CREATOR);

        assertEquals("com.example.OPEN", restored.getTarget().getAction());
        assertEquals("http://127.0.0.1/x", restored.getTarget().getStringExtra("hybrid_url"));
        // clearTop is the only flag set, so the restored flags equal FLAG_ACTIVITY_CLEAR_TOP
        // exactly.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restored.getTarget().getFlags());
        // The request code is a boxed Integer, so a missing code can come back as null, as noCode
        // shows.
        assertEquals(Integer.valueOf(56), restored.getRequestCode());
        assertTrue(restored.isLoginRequired());

        final IntentNavigationEntry noCode = roundTrip(new IntentNavigationEntry.Builder(intent).build(),
                IntentNavigationEntry.CREATOR);
        assertNull(noCode.getRequestCode());
        assertFalse(noCode.isLoginRequired());
    }
}
