/*
 * Serializable holder of a category id; equality and hash both rest on that id alone.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata;

import com.google.common.base.Objects;

import java.io.Serializable;

/**
 * Category of an entitlement, such as "ThemePark" or "AnnualPass".
 */
public class Category implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An instance of a subclass never equals a Category, even with the same id; two null ids
        // count as equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return Objects.equal(id, ((Category) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
