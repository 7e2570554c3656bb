package com.evtetec.pelretia.support.calendar.internal;

import android.view.ViewGroup;

/**
 * Gives the layout params of a page of a pager whose neighbouring pages peek in.
 */
public interface PeekingLayoutParamsBuilder {

    ViewGroup.MarginLayoutParams getMarginLayoutParams(int width, int height);
}
