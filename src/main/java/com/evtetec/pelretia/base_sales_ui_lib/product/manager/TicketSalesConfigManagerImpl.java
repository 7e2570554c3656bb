/*
 * Reads ticket sales settings from the app's SharedPreferences, one key per getter, and falls back
 * to a built-in default when the key is absent. Nothing is cached: each call fetches the
 * preferences through SharedPreferenceUtility and reads the value again, so a changed setting
 * shows up on the next call. The nested Settings enum holds the preference keys and checks at
 * class load that no two share a key.
 */
package com.evtetec.pelretia.base_sales_ui_lib.product.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtetec.pelretia.base_sales_ui_lib.utils.SharedPreferenceUtility;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.EnumSet;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TicketSalesConfigManagerImpl implements TicketSalesConfigManager {

    /**
     * The context passed to SharedPreferenceUtility on every read.
     */
    private final Context appContext;

    @Inject
    public TicketSalesConfigManagerImpl(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public int getLowerBoundForChildAge() {
        // With no stored value, the child age bounds default to 3 and 9; getInt throws
        // ClassCastException if the key holds a non-integer value.
        return getSharedPreferences().getInt(Settings.SETTINGS_LOWER_BOUND_FOR_CHILD_AGE.getKey(), 3);
    }

    @Override
    public int getUpperBoundForChildAge() {
        return getSharedPreferences().getInt(Settings.SETTINGS_UPPER_BOUND_FOR_CHILD_AGE.getKey(), 9);
    }

    @Override
    public String getLowerBoundForChildHeightMeters() {
        // Heights are stored and returned as strings, for example "1.0", and callers parse them; a
        // stored non-string value makes getString throw ClassCastException.
        return getSharedPreferences().getString(Settings.SETTINGS_LOWER_BOUND_FOR_CHILD_HEIGHT.getKey(), "1.0");
    }

    @Override
    public String getUpperBoundForChildHeightMeters() {
        return getSharedPreferences().getString(Settings.SETTINGS_UPPER_BOUND_FOR_CHILD_HEIGHT.getKey(), "1.4");
    }

    @Override
    public int getLowerBoundForAdultAge() {
        return getSharedPreferences().getInt(Settings.SETTINGS_LOWER_BOUND_FOR_ADULT_AGE.getKey(), 10);
    }

    @Override
    public String getLowerBoundForAdultHeightMeters() {
        // The adult lower height default, "1.4", equals the child upper height default.
        return getSharedPreferences().getString(Settings.SETTINGS_LOWER_BOUND_FOR_ADULT_HEIGHT.getKey(), "1.4");
    }

    @Override
    public int getLowerBoundForSeniorAge() {
        return getSharedPreferences().getInt(Settings.SETTINGS_LOWER_BOUND_FOR_SENIOR_AGE.getKey(), 65);
    }

    @Override
    public int getDefaultNumberOfAdultTickets() {
        // Default ticket counts fall back to one adult and no children or seniors.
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

    /**
     * Fetched fresh for every getter rather than kept in a field.
     */
    private SharedPreferences getSharedPreferences() {
        return SharedPreferenceUtility.getSharedPreferences(appContext);
    }

    public enum Settings {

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

        /**
         * Filled by the static block below; enum constants are created before later static fields,
         * so every constant exists when the loop runs.
         */
        private static final Map<String, Settings> LOOKUP = Maps.newHashMap();

        static {
            for (Settings settings : EnumSet.allOf(Settings.class)) {
                // put returns the previous mapping, so a second constant with the same key yields
                // non-null and the check fails, making class initialization fail with
                // IllegalStateException inside an ExceptionInInitializerError.
                Preconditions.checkState(LOOKUP.put(settings.getKey(), settings) == null,
                        "Settings key needs to be unique");
            }
        }

        private final String key;

        Settings(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
