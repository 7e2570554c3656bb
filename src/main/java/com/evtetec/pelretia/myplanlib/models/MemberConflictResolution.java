/*
 * Four plain enum constants with no fields or behaviour of their own.
 */
package com.evtetec.pelretia.myplanlib.models;

public enum MemberConflictResolution {

    LINK_TICKET, REMOVE_MEMBER, KEEP_IN_PARTY, BUY_TICKET

}
