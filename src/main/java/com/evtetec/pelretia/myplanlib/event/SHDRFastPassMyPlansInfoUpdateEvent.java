package com.evtetec.pelretia.myplanlib.event;

import com.evtetec.pelretia.myplanlib.models.SHDRFastPassMyPlansInfoResponse;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

/**
 * Event carrying the updated FP my plans info.
 */
public class SHDRFastPassMyPlansInfoUpdateEvent extends ResponseEvent<SHDRFastPassMyPlansInfoResponse> {

}
