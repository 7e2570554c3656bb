package com.evtetec.pelretia.dine.ui.util;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness checks for collections and maps.
 */
public final class CollectionsUtils {

    private CollectionsUtils() {
    }

    /**
     * @return true when the collection is null or has no elements
     */
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * @return true when the map is null or has no entries
     */
    public static boolean isNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
