/*
 * Declares a response event whose payload maps string keys to WaitTimeInfo; the empty constructor
 * adds nothing to what ResponseEvent sets up.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience;

import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

import java.util.Map;

/**
 * Event containing DLR FastPass wait times.
 */
public class DLRFastPassWaitTimesEvent extends ResponseEvent<Map<String, WaitTimeInfo>> {
  public DLRFastPassWaitTimesEvent() {
  }
}
