/*
 * Lists the actions a conflict may offer. MemberConflict picks which ones apply.
 */
package com.evtetec.pelretia.fastpassui.commons;

public enum MemberConflictResolution {
    LINK_TICKET,
    REMOVE_MEMBER,
    KEEP_IN_PARTY,
    BUY_TICKET
}
