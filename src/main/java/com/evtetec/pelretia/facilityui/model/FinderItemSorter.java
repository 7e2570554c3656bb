package com.evtetec.pelretia.facilityui.model;

import java.util.List;

/**
 * Orders finder items for a list; the given list is left as it is.
 */
public interface FinderItemSorter {

    List<FinderItem> sort(List<FinderItem> finderItems);
}
