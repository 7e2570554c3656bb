/*
 * Wraps a destination id string as a serializable value whose equality, hash and text are those of
 * the string, so two instances with the same text match as map keys.
 */
package com.evtetec.pelretia.ticket_sales_base_lib.business;

import com.google.common.base.Objects;

import java.io.Serializable;

/**
 * Id of a destination as the ticket services know it, e.g. "shdr;entityType=destination".
 */
public final class DestinationId implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String id;

    public DestinationId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        // A null id is allowed: Objects.equal counts two null ids as equal, and instanceof rejects
        // null and other types.
        return obj instanceof DestinationId && Objects.equal(id, ((DestinationId) obj).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return id;
    }
}
