/*
 * Gallery filter selections of owner, location and sort order, kept as one object. It can be built
 * with park-based defaults or read from and written to a private SharedPreferences file. Writing
 * stores the location through FilterLocation and the two enums by ordinal. Reading starts from the
 * defaults and replaces them only when a stored owner key exists. For the WDW park a stored owner
 * is reset once to Everyone, tracked by a flag in the same file.
 */
package com.evtetec.pelretia.photopasslib.ui.gallery.filter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evtetec.pelretia.photopasslib.data.OwnerFilter;
import com.evtetec.pelretia.photopasslib.data.SortOrder;
import com.evtetec.pelretia.photopasslib.host.PPHostContext;

import java.io.Serializable;

/**
 * Class that encapsulates all the selections a User has made.
 * This is created from default info and from values stored in SharedPrefs
 */
@SuppressWarnings("serial")
public class FilterState implements Serializable {
    public static final String ALL_LOCATIONS = FilterLocation.ALL_LOCATIONS;

    private OwnerFilter owner;
    private FilterLocation location;
    private SortOrder sortOrder;

    /**
     * Private so that instances come from newDefaultState, which sets every field.
     */
    private FilterState() {
        // no op
    }

    public OwnerFilter getOwner() {
        return owner;
    }

    public FilterLocation getLocation() {
        return location;
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }

    public void setLocation(final FilterLocation location) {
        this.location = location;
    }

    public void setSortOrder(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setOwner(final OwnerFilter owner) {
        this.owner = owner;
    }

    public static void resetToDefault(final Context context, final PPHostContext.Park park) {
        final FilterState defaultFilterState = newDefaultState(park);
        // Uses the same prefix that the read and write methods fall back to for an empty key, so a
        // reset overwrites the default slot.
        writeToStorage(context, "current_filer", defaultFilterState);
    }

    /**
     * Writes the given {@link com.evtetec.pelretia.photopasslib.ui.gallery.filter.FilterState} to the storage.
     */
    public static final void writeToStorage(final Context context, final String keyName,
                                            final FilterState filterOptions) {
        // A null or empty key falls back to "current_filer". With an empty key the location value
        // is stored under "current_filerlocationfilterValue".
        final String keyNamePrefix = TextUtils.isEmpty(keyName) ? "current_filer" : keyName;

        final SharedPreferences.Editor editor = context.getSharedPreferences("Filter shared preferences", Context.MODE_PRIVATE).edit();
        filterOptions.location.addToPreferences(editor, keyNamePrefix + "location");
        // Ordinals are stored, so reading depends on the enum constants keeping their order.
        editor.putInt(keyNamePrefix + "owner", filterOptions.owner.ordinal());
        editor.putInt(keyNamePrefix + "sortOrder", filterOptions.sortOrder.ordinal());
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * Reads a {@link com.evtetec.pelretia.photopasslib.ui.gallery.filter.FilterState} from the storage or create a new in memory default
     * state if there is none on the storage.
     */
    public static final FilterState readFromStorage(final Context context, final String keyName, final PPHostContext.Park park) {
        final String keyNamePrefix = TextUtils.isEmpty(keyName) ? "current_filer" : keyName;

        // Defaults are built first, so a null context or no stored state returns them unchanged.
        FilterState filerOptions = newDefaultState(park);
        if (context != null) {
            final SharedPreferences prefs = context.getSharedPreferences("Filter shared preferences", Context.MODE_PRIVATE);
            // The owner key marks that a state was written under this prefix.
            if (prefs.contains(keyNamePrefix + "owner")) {
                filerOptions.location = FilterLocation.readFromPreferences(prefs, keyNamePrefix + "location");
                // A missing sort order or owner key reads as index 0.
                filerOptions.sortOrder = SortOrder.values()[prefs.getInt(keyNamePrefix + "sortOrder", 0)];
                filerOptions.owner = OwnerFilter.values()[prefs.getInt(keyNamePrefix + "owner", 0)];
                if (PPHostContext.Park.WDW == park) {
                    // The reset flag has no prefix, so the one-time reset to Everyone happens once
                    // across all prefixes. The new owner is written back at the same time.
                    if (!prefs.getBoolean("filter_reset", false)) {
                        filerOptions.owner = OwnerFilter.Everyone;
                        prefs.edit().putBoolean("filter_reset", true).putInt(keyNamePrefix + "owner", filerOptions.owner.ordinal()).apply();
                    }
                }
            } else {
                // With nothing stored yet the flag is set here, so a state saved later is not
                // reset on its next read.
                prefs.edit().putBoolean("filter_reset", true).apply();
            }
        }
        return filerOptions;
    }

    /**
     * Create a default state for the provided park, see rules below
     *
     * @param park the {@link com.evtetec.pelretia.photopasslib.host.PPHostContext.Park}
     * @return {@link com.evtetec.pelretia.photopasslib.ui.gallery.filter.FilterState} with default values
     */
    public static final FilterState newDefaultState(final PPHostContext.Park park) {
        FilterState retVal = new FilterState();

        // Default owner to Everyone for WDW, otherwise Only Mine
        retVal.owner = (PPHostContext.Park.WDW == park) ? OwnerFilter.Everyone : OwnerFilter.OnlyMine;

        // Default SortOrder to Newest First
        retVal.sortOrder = SortOrder.NewestFirst;

        // Default Location to All Locations
        retVal.location = new FilterLocation(ALL_LOCATIONS);

        return retVal;
    }

    @Override
    public boolean equals(Object obj) {
        // Each field is compared through its own equals, and location equality uses only its
        // filter value.
        if (obj == null || !(obj instanceof FilterState)) {
            return false;
        }
        FilterState filterState = (FilterState) obj;

        if (!filterState.getLocation().equals(this.getLocation())) {
            return false;
        }

        if (!filterState.getOwner().equals(this.getOwner())) {
            return false;
        }

        if (!filterState.getSortOrder().equals(this.getSortOrder())) {
            return false;
        }

        return true;
    }
}
