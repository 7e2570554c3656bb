/*
 * Treats null and empty collections alike, so callers need no separate null check.
 */
package com.evtetec.pelretia.myplanlib.utils;

import java.util.Collection;

public final class CollectionsUtils {

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }
}
