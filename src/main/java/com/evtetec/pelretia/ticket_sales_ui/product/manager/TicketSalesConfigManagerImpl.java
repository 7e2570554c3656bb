/*
 * Reads ticket-sales limits and defaults from the app's SharedPreferences, each getter using a key
 * from the Settings enum and falling back to a fixed default when that key is absent. Settings
 * checks, when the enum class first loads, that no two constants share a key string. The only
 * state kept is the application context, used to reach the preferences store on every call, so
 * nothing is cached and a stored change is seen by the next getter call.
 */
package com.evtetec.pelretia.ticket_sales_ui.product.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtetec.pelretia.ticket_sales_ui.utils.SharedPreferenceUtility;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.EnumSet;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Scoped as a singleton so the injector can share one instance; it holds only the context, so
 * sharing it carries no per-call state.
 */
@Singleton
public class TicketSalesConfigManagerImpl implements TicketSalesConfigManager {

    private final Context appContext;

    @Inject
    public TicketSalesConfigManagerImpl(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * All the configurations supported by ticket sales. They must be unique.
     */
    enum Settings {
        SETTINGS_NUMBER_OF_ADULT_TICKETS_SUPPORTED("settings.ticket_sales.supported.max_number_of_adult_tickets"),

        SETTINGS_NUMBER_OF_CHILD_TICKETS_SUPPORTED("settings.ticket_sales.supported.max_number_of_child_tickets"),

        SETTINGS_NUMBER_OF_SENIOR_TICKETS_SUPPORTED("settings.ticket_sales.supported.max_number_of_senior_tickets"),

        SETTINGS_LOWER_BOUND_FOR_CHILD_AGE("settings.ticket_sales.age.lower_bound_for_child"),

        SETTINGS_UPPER_BOUND_FOR_CHILD_AGE("settings.ticket_sales.age.upper_bound_for_child"),

        SETTINGS_LOWER_BOUND_FOR_CHILD_HEIGHT("settings.ticket_sales.height.lower_bound_for_child"),

        SETTINGS_UPPER_BOUND_FOR_CHILD_HEIGHT("settings.ticket_sales.height.upper_bound_for_child"),

        SETTINGS_LOWER_BOUND_FOR_ADULT_AGE("settings.ticket_sales.age.lower_bound_for_adult"),

        SETTINGS_LOWER_BOUND_FOR_ADULT_HEIGHT("settings.ticket_sales.height.lower_bound_for_adult"),

        SETTINGS_LOWER_BOUND_FOR_SENIOR_AGE("settings.ticket_sales.age.lower_bound_for_senior"),

        SETTINGS_DEFAULT_NUMBER_OF_ADULT_TICKETS("settings.ticket_sales.default.number_of_adult_tickets"),

        SETTINGS_DEFAULT_NUMBER_OF_CHILD_TICKETS("settings.ticket_sales.default.number_of_child_tickets"),

        SETTINGS_DEFAULT_NUMBER_OF_SENIOR_TICKETS("settings.ticket_sales.default.number_of_senior_tickets"),

        SETTINGS_DEFAULT_NUMBER_OF_DAYS("settings.ticket_sales.default.number_of_days");

        private final String key;
        /**
         * Maps each key string to its constant, filled once by the static block; within this class
         * its only use is the duplicate-key check.
         */
        private final static Map<String, Settings> LOOKUP = Maps.newHashMap();

        static {
            // Map.put returns the previous constant for a key, so if two constants used
            // "settings.ticket_sales.age.lower_bound_for_child", the second put returns the first
            // and checkState throws IllegalStateException while the enum class loads.
            for (final Settings setting : EnumSet.allOf(Settings.class)) {
                Preconditions.checkState(LOOKUP.put(setting.getKey(), setting) == null, "Settings key needs to be unique");
            }
        }

        Settings(final String key) {
            this.key = key;
        }

        String getKey() {
            return key;
        }
    }

    @Override
    public int getLowerBoundForChildAge() {
        // Returns 3 when the key is absent; if a non-int value is stored under the key, getInt
        // throws ClassCastException.
        return getSharedPreferences().getInt(Settings.SETTINGS_LOWER_BOUND_FOR_CHILD_AGE.getKey(), 3);
    }

    @Override
    public int getUpperBoundForChildAge() {
        return getSharedPreferences().getInt(Settings.SETTINGS_UPPER_BOUND_FOR_CHILD_AGE.getKey(), 9);
    }

    @Override
    public String getLowerBoundForChildHeightMeters() {
        // Heights are stored and returned as strings, so writers must use putString (another type
        // makes getString throw ClassCastException) and callers parse the text, default "1.0".
        return getSharedPreferences().getString(Settings.SETTINGS_LOWER_BOUND_FOR_CHILD_HEIGHT.getKey(), "1.0");
    }

    @Override
    public String getUpperBoundForChildHeightMeters() {
        // With defaults the child range ends at "1.4" and the adult range starts at "1.4", so both
        // bands share that boundary value.
        return getSharedPreferences().getString(Settings.SETTINGS_UPPER_BOUND_FOR_CHILD_HEIGHT.getKey(), "1.4");
    }

    @Override
    public int getLowerBoundForAdultAge() {
        // With defaults, child ages run 3 to 9 and adults start at 10, so whole-year ages leave no
        // gap between the two bands.
        return getSharedPreferences().getInt(Settings.SETTINGS_LOWER_BOUND_FOR_ADULT_AGE.getKey(), 10);
    }

    @Override
    public String getLowerBoundForAdultHeightMeters() {
        return getSharedPreferences().getString(Settings.SETTINGS_LOWER_BOUND_FOR_ADULT_HEIGHT.getKey(), "1.4");
    }

    @Override
    public int getLowerBoundForSeniorAge() {
        return getSharedPreferences().getInt(Settings.SETTINGS_LOWER_BOUND_FOR_SENIOR_AGE.getKey(), 65);
    }

    @Override
    public int getDefaultNumberOfAdultTickets() {
        // Defaults start a sale at one adult and zero child and senior tickets.
        return getSharedPreferences().getInt(Settings.SETTINGS_DEFAULT_NUMBER_OF_ADULT_TICKETS.getKey(), 1);
    }

    @Override
    public int getDefaultNumberOfChildTickets() {
        return getSharedPreferences().getInt(Settings.SETTINGS_DEFAULT_NUMBER_OF_CHILD_TICKETS.getKey(), 0);
    }

    @Override
    public int getDefaultNumberOfSeniorTickets() {
        return getSharedPreferences().getInt(Settings.SETTINGS_DEFAULT_NUMBER_OF_SENIOR_TICKETS.getKey(), 0);
    }

    @Override
    public int getDefaultNumberOfDays() {
        // Returns 0 days when nothing has been stored under this key.
        return getSharedPreferences().getInt(Settings.SETTINGS_DEFAULT_NUMBER_OF_DAYS.getKey(), 0);
    }

    /**
     * Looked up again on each getter call rather than kept in a field.
     */
    private SharedPreferences getSharedPreferences() {
        return SharedPreferenceUtility.getSharedPreferences(appContext);
    }
}
