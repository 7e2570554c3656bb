package com.evtetec.pelretia.shdr.proximity_lib.model;

import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

/**
 * model for response event containing BeaconSyncDataList.
 */
public class BeaconSyncDataModelEvent extends ResponseEvent<BeaconSyncDataList> {
}
