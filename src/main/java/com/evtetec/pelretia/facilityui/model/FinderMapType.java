package com.evtetec.pelretia.facilityui.model;

/**
 * Collection of map view components in Finder.
 */
public enum FinderMapType {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    PREVIEW, MAP_CARD, LIST, SEARCH, IMMERSE, FILTER
}
