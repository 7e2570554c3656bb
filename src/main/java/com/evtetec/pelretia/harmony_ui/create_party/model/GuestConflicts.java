/*
 * Serializable pairing of one guest's id string with the list of Conflict entries for that guest;
 * the list is stored and returned as given, without copying.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import java.io.Serializable;
import java.util.List;

public class GuestConflicts implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String guestXid;
    private final List<Conflict> conflicts;

    public GuestConflicts(String guestXid, List<Conflict> conflicts) {
        this.guestXid = guestXid;
        this.conflicts = conflicts;
    }

    public List<Conflict> getConflicts() {
        return conflicts;
    }
}
