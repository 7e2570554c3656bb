/*
 * Labels four entry kinds: pass upgrade, active, renew, and CONFIRMID_OR_VID.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass

enum class TicketAndPassEntryType {
    PASS_UPGRADE_ENTRY,
    PASS_ACTIVE_ENTRY,
    PASS_RENEW_ENTRY,
    CONFIRMID_OR_VID_ENTRY
}
