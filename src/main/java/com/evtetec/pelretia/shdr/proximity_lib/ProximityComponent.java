/*
 * Declares one inject method for each class that takes field injection from this graph: the
 * helper, the event handler and three activities.
 */
package com.evtetec.pelretia.shdr.proximity_lib;

import com.evtetec.pelretia.shdr.proximity_lib.activities.BeaconConfigActivity;
import com.evtetec.pelretia.shdr.proximity_lib.activities.RetrieveDataActivity;
import com.evtetec.pelretia.shdr.proximity_lib.activities.WaitTimeActivity;

/**
 * Dagger component that contributes to the global object graph.
 */
public interface ProximityComponent {

    /**
     * ProximityHelper calls this from its constructor, passing itself.
     */
    void inject(ProximityHelper proximityHelper);

    void inject(BeaconConfigActivity beaconConfigActivity);

    void inject(ProximityEventHandler proximityEventHandler);

    void inject(RetrieveDataActivity activity);

    void inject(WaitTimeActivity waitTimeActivity);

}
