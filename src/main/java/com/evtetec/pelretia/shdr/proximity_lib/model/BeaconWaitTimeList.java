/*
 * A non-generic ArrayList of BeaconWaitTime, used as the payload of BeaconWaitTimeModelEvent.
 */
package com.evtetec.pelretia.shdr.proximity_lib.model;

import java.util.ArrayList;

public class BeaconWaitTimeList extends ArrayList<BeaconWaitTime> {
}
