/*
 * Immutable key-value pairs that tag analytics data with whether a guest is managed and whether it
 * is owned.
 */
package com.evtetec.pelretia.family_and_friends_ui.util;

import com.google.common.collect.Maps;

import java.util.Map;

public final class AnalyticsConstants {

    /**
     * The entries come in pairs that share a key, fnf.type or fnf.owned. Putting both entries of a
     * pair into one map keeps only the one added last.
     */
    public static final Map.Entry<String, String> FAMILY_AND_FRIEND_UNMANAGED_TYPE_ENTRY =
            Maps.immutableEntry("fnf.type", "unmanaged");

    public static final Map.Entry<String, String> FAMILY_AND_FRIEND_MANAGED_TYPE_ENTRY =
            Maps.immutableEntry("fnf.type", "managed");

    public static final Map.Entry<String, String> FAMILY_AND_FRIENDS_UNOWNED_MANAGED_GUEST =
            Maps.immutableEntry("fnf.owned", "unowned");

    public static final Map.Entry<String, String> FAMILY_AND_FRIENDS_OWNED_MANAGED_GUEST =
            Maps.immutableEntry("fnf.owned", "owned");

}
