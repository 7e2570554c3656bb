package com.evtetec.pelretia.shdr.proximity_lib.model;

import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

/**
 * Endpoint response for beacon configuration
 */
public class BeaconConfigsModelEvent extends ResponseEvent<BeaconConfigsModel> {
}
