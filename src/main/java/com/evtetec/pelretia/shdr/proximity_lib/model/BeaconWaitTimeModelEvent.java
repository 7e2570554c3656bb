package com.evtetec.pelretia.shdr.proximity_lib.model;

import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

/**
 * model for response event containing BeaconWaitTimeList.
 */
public class BeaconWaitTimeModelEvent extends ResponseEvent<BeaconWaitTimeList> {
}
