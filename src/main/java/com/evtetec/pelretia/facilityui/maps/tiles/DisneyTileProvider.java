/*
 * Declares no methods; it only names a type that other code can return.
 */
package com.evtetec.pelretia.facilityui.maps.tiles;

public interface DisneyTileProvider {
}
