/*
 * ProximityHelper casts the application context to this to reach the component.
 */
package com.evtetec.pelretia.shdr.proximity_lib;

public interface ProximityComponentProvider {

    ProximityComponent getProximityComponent();

}
