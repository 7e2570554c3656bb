package com.evtetec.pelretia.support.decorators;

/**
 * Direction of the divider lines: HORIZONTAL lines separate the rows of a vertical list, VERTICAL
 * lines separate the items of a horizontal list.
 */
public enum LineDividerOrientation {
    HORIZONTAL,
    VERTICAL
}
