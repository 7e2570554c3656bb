package com.evtetec.pelretia.facilityui.model;

/**
 * Interface which implement key enum to provide common method not only used to translate the enum to string using its key.
 */
public interface AnnualPassCategory<T extends AnnualPassCategory> extends Comparable<T> {
    /**
     * Provides a way to translate the enum to a string using its key.
     *
     * @return the enum's key
     */
    String getKey();

    /**
     * Provides a human readable String resource for description.
     *
     * @return the String resource id for the display name
     */
    int getDisplayName();
}
