/*
 * Wraps a FinderItem and turns its name, facility type and id into string maps for analytics. Both
 * getters build a fresh HashMap with the same five keys and differ only in the link.category
 * value.
 */
package com.evtetec.pelretia.facilityui.analytics;

import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.google.common.base.Preconditions;

import java.util.HashMap;
import java.util.Map;

/**
 * A wrapper class around {@link FinderItem} containing trackable attributes.
 */
public class FinderItemTrackable {
    private final FinderItem finderItem;

    public FinderItemTrackable(FinderItem finderItem) {
        // Rejects a null item at construction, so the getters can dereference finderItem without
        // further checks.
        this.finderItem = Preconditions.checkNotNull(finderItem);
    }

    public Map<String, String> getTrackableAttributes() {
        // A new map is built on each call, so every caller gets its own copy to change.
        Map<String, String> attributes = new HashMap<>();
        attributes.put("view.type", "Detail");
        attributes.put("page.detailName", finderItem.getName());
        // For an id such as "A;B" the split below yields "A"; an id with no ';' is kept whole.
        attributes.put("entity.type", finderItem.getFacilityType().name());
        // take the part of the id before the ';'
        attributes.put("onesourceid", finderItem.getId().split(";")[0]);
        attributes.put("link.category", "FinderDetail");

        return attributes;
    }

    public Map<String, String> getFinderTrackableAttributes() {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("view.type", "Detail");
        attributes.put("page.detailName", finderItem.getName());
        attributes.put("entity.type", finderItem.getFacilityType().name());
        // take the part of the id before the ';'
        attributes.put("onesourceid", finderItem.getId().split(";")[0]);
        attributes.put("link.category", "Finder");

        return attributes;
    }

}
