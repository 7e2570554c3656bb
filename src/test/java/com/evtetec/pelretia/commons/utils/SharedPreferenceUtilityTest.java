/*
 * Checks SharedPreferenceUtility's typed reads and writes on the preferences it gets from a
 * context. Objects are stored as JSON strings and parsed back into the class given; a read of a
 * missing key parses the default JSON instead, or returns null for a null default. Removing one
 * key and clearing the store both make later reads fall back to their defaults.
 */
package com.evtetec.pelretia.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPreferenceUtilityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void objectsRoundTripAsJson() {
        Map<String, String> map = new HashMap<>();
        map.put("attraction", "on");
        // Passing HashMap.class lets the read parse back into a map equal to the original.
        SharedPreferenceUtility.putObject(context, "facilities", map, HashMap.class);

        assertEquals(map, SharedPreferenceUtility.getObject(context, "facilities", null, HashMap.class));
        // Reading the same key as a plain string shows the stored JSON text.
        assertTrue(SharedPreferenceUtility.getString(context, "facilities", null).contains("\"attraction\":\"on\""));
    }

    @Test
    public void missingObjectFallsBackToTheDefaultJson() {
        // With nothing stored, the default "[]" is parsed into an empty set; a null default yields
        // null.
        Set<?> empty = SharedPreferenceUtility.getObject(context, "reminders", "[]", Set.class);
        assertTrue(empty.isEmpty());
        assertNull(SharedPreferenceUtility.getObject(context, "reminders", null, Set.class));

        SharedPreferenceUtility.putObject(context, "reminders", new HashSet<>(Arrays.asList("a")), Set.class);
        // Once a value is stored, it wins over the default.
        assertEquals(1, SharedPreferenceUtility.getObject(context, "reminders", "[]", Set.class).size());
    }

    @Test
    public void removeAndClearDropStoredValues() {
        SharedPreferenceUtility.putLong(context, "timestamp_key", 42L);
        SharedPreferenceUtility.putBoolean(context, "flag", true);
        assertTrue(SharedPreferenceUtility.contains(context, "timestamp_key"));

        SharedPreferenceUtility.remove(context, "timestamp_key");
        assertFalse(SharedPreferenceUtility.contains(context, "timestamp_key"));
        // After remove, getLong returns the default it was given.
        assertEquals(-1L, SharedPreferenceUtility.getLong(context, "timestamp_key", -1));

        // Clearing through the editor of getSharedPreferences drops values written by the put
        // methods, so both reach the same store.
        SharedPreferenceUtility.getSharedPreferences(context).edit().clear().commit();
        assertFalse(SharedPreferenceUtility.getBoolean(context, "flag", false));
    }
}
