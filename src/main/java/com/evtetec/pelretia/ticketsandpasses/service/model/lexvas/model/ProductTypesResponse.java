/*
 * Wraps the list of EntryItem results, storing the list given to the constructor as is, without
 * copying it.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.lexvas.model;

import java.util.List;

public class ProductTypesResponse {

    private final List<EntryItem> entries;

    public ProductTypesResponse(final List<EntryItem> entries) {
        this.entries = entries;
    }

    public List<EntryItem> getEntries() {
        return entries;
    }
}
