/*
 * Empty interface, used as the listener type held by MoreNavigableDelegateAdapter.
 */
package com.evtetec.pelretia.park.morescreen.interfaces;

public interface NavigationRequestListener {
}
