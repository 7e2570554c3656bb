package com.evtetec.pelretia.fastpassui.decoration.sticky_header;

import com.evtetec.pelretia.support.sticky_header.StickyHeadersAdapter;

/**
 * Keeps the header of the section at the top of the list pinned while its items scroll under it.
 * Takes any sticky headers adapter, this package's or the support one.
 */
public class StickyHeadersItemDecoration extends com.evtetec.pelretia.support.sticky_header.StickyHeadersItemDecoration {

    public StickyHeadersItemDecoration(StickyHeadersAdapter adapter) {
        super(adapter);
    }
}
