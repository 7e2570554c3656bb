/*
 * Reads a user's identifiers from a list of type/value pairs. Single lookups return the first
 * case-insensitive type match; getPernrs collects every entry typed exactly pernr. A null list
 * acts as empty.
 */
package com.evtetec.pelretia.service.model;

import com.google.common.base.CharMatcher;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

/**
 * User identification information.
 */
public class UserIdentification implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * isMep matches this ignoring case and getPernrs does not, so an entry typed PERNR counts for
     * the first but not the second.
     */
    private static final String PERNR = "pernr";

    private List<GuestIdentifier> guestIdentifiers;

    public String getGuid() {
        return getGuestIdentifier("guid");
    }

    public String getSwid() {
        return getGuestIdentifier("swid");
    }

    public String getXid() {
        return getGuestIdentifier("xid");
    }

    /**
     * Is Mep yes or no.
     * @return true if user is mep.
     */
    public boolean isMep(){
        return getGuestIdentifier(PERNR) != null;
    }

    private String getGuestIdentifier(final String type) {
        if (guestIdentifiers != null) {
            for (GuestIdentifier guestIdentifier : guestIdentifiers) {
                // First match wins, so a second guid entry is never seen; each entry's type must
                // be non-null, as it is dereferenced directly.
                if (guestIdentifier.getType()
                        .equalsIgnoreCase(type)) {
                    return guestIdentifier.getValue();
                }
            }

        }
        return null;
    }

    /**
     * Xid without dashes.
     * @return the formatted xid, or null if there is none.
     */
    public String getFormattedXid() {
        String xid = getXid();
        if (xid != null) {
            // Drops every dash: ab-12 becomes ab12.
            return CharMatcher.isNot('-').retainFrom(xid);
        }

        return xid;
    }

    public List<GuestIdentifier> getPernrs() {
        return filter(new Predicate<GuestIdentifier>() {

            @Override
            public boolean apply(GuestIdentifier guestIdentifier) {
                return guestIdentifier.getType() != null && guestIdentifier.getType()
                        .equals(PERNR);
            }
        });
    }

    private List<GuestIdentifier> filter(Predicate<GuestIdentifier> predicate) {
        if (guestIdentifiers == null) {
            return Lists.newArrayList();
        }
        // Copies the filtered view into a new list, so callers may modify the result without
        // touching guestIdentifiers.
        return Lists.newArrayList(Collections2.filter(guestIdentifiers, predicate));
    }
}
