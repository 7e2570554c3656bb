/*
 * A section type exposing only ordinal(), which any implementing enum already provides.
 */
package com.evtetec.pelretia.fastpassui.commons;

public interface ParkSection {
    int ordinal();
}
