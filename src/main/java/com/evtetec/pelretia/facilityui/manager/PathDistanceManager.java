/*
 * Starts distance lookups for the stored facilities.
 */
package com.evtetec.pelretia.facilityui.manager;

public interface PathDistanceManager {

    void callAllFacilitiesDistance();

}
