package com.evtetec.pelretia.park.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The park dashboard's list that measures all its rows, so it shows at full height inside a
 * scrolling card.
 */
public class FullyExpandedListView extends com.evtetec.pelretia.facilityui.views.FullyExpandedListView {

    public FullyExpandedListView(Context context) {
        super(context);
    }

    public FullyExpandedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullyExpandedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
