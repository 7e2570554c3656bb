/*
 * Answers whether a collection or map is null or has no entries, so callers can treat a missing
 * container like an empty one.
 */
package com.evtetec.pelretia.fastpassui.util;

import java.util.Collection;
import java.util.Map;

/**
 * Utility class to check Collection and Map objects.
 */
public final class CollectionsUtils {

    private CollectionsUtils() {
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        // The null check comes first, so isEmpty is never called on null.
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
