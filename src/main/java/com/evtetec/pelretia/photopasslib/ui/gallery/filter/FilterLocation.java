/*
 * Location filter choice that is shown in the UI and saved to or restored from SharedPreferences.
 * A null location stands for all locations and is displayed through a string resource, while any
 * other location is displayed as its own text. Equality and hashing rest only on the filter value.
 */
package com.evtetec.pelretia.photopasslib.ui.gallery.filter;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtetec.pelretia.photopasslib.R;
import com.google.common.base.Objects;

import java.io.Serializable;

/**
 * Object to represent a user selected Filter for locations.
 * Use existing value if provided Null if ALL_LOCATIONS.
 */
@SuppressWarnings("serial")
public class FilterLocation implements Serializable {

    public static final String ALL_LOCATIONS = null;

    private final String filterValue; // The string to filter on, Null if ALL_LOCATIONS
    private final String displayString; // The value as shown in the UI
    private final int stringResId; // The value if a string Resource should be used for display.

    public FilterLocation(final String locationValue) {
        this.filterValue = locationValue;
        this.displayString = locationValue;

        // ALL_LOCATIONS is null, so this is a null check. new FilterLocation(null) gets the
        // resource id, while new FilterLocation("Pool") gets 0 and displays "Pool".
        if (locationValue == ALL_LOCATIONS) {
            this.stringResId = R.string.pp_all_location;
        } else {
            this.stringResId = 0;
        }
    }

    private FilterLocation(final String locationValue, final String displayString, final int stringResId) {
        this.filterValue = locationValue;
        this.displayString = displayString;

        // The resource id is chosen here from the location value, the same way as in the public
        // constructor.
        if (locationValue == ALL_LOCATIONS) {
            this.stringResId = R.string.pp_all_location;
        } else {
            this.stringResId = 0;
        }
    }

    public String getDisplayString(final Context mContext) {
        // Zero means no resource is set, so the stored display string is returned instead.
        if (stringResId != 0) {
            return mContext.getString(stringResId);
        } else {
            return this.displayString;
        }
    }

    public void addToPreferences(final SharedPreferences.Editor editor, final String keyName) {
        // Each key is the given name plus a fixed suffix, so keyName "xlocation" gives
        // "xlocationfilterValue". readFromPreferences reads back the same three keys.
        editor.putString(keyName + "filterValue", filterValue);
        editor.putString(keyName + "displayString", displayString);
        editor.putInt(keyName + "stringResId", stringResId);
    }

    public static FilterLocation readFromPreferences(final SharedPreferences prefs, final String keyName) {
        final String filterValue = prefs.getString(keyName + "filterValue", null);
        final String displayString = prefs.getString(keyName + "displayString", null);
        // Missing keys fall back to null strings and 0.
        final int stringResId = prefs.getInt(keyName + "stringResId", 0);
        final FilterLocation retVal = new FilterLocation(filterValue, displayString, stringResId);
        return retVal;
    }

    @Override
    public boolean equals(Object other) {
        boolean filterValuesEqual = false;
        if (other instanceof FilterLocation) {
            FilterLocation that = (FilterLocation) other;
            filterValuesEqual = Objects.equal(this.filterValue, that.filterValue);
        }

        return filterValuesEqual;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(filterValue);
    }
}
