/*
 * Marker interface with no members; an implementer gains only this type.
 */
package com.evtetec.pelretia.park.morescreen.interfaces;

public interface MoreFeatureItemsProvider {

}
