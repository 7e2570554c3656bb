/*
 * Holds one immutable key/value pair that maps link.category to Inbox, for use as a context entry.
 */
package com.evtetec.pelretia.message_center;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Message center constants
 */
public final class MessageCenterConstants {

    public static final Map.Entry<String, String> INBOX_LINK_CATEGORY_CONTEXT_ENTRY =
            Maps.immutableEntry("link.category", "Inbox");
}
