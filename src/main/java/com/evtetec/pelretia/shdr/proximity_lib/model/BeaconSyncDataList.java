/*
 * A non-generic ArrayList of BeaconSyncDataModel, used as the payload of BeaconSyncDataModelEvent.
 */
package com.evtetec.pelretia.shdr.proximity_lib.model;

import java.util.ArrayList;

public class BeaconSyncDataList extends ArrayList<BeaconSyncDataModel> {
}
