/*
 * Screens of the navigation flow: map, point selection, selection list.
 */
package com.evtetec.pelretia.facilityui.viewmodels;

public enum NavigationPage {
    Map,
    Select,
    SelectList
}
