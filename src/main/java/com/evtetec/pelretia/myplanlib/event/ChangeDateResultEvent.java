package com.evtetec.pelretia.myplanlib.event;

import com.evtetec.pelretia.myplanlib.models.early_entry.EarlyEntryChangeableDateResponse;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

/**
 * Represents an event with the results for a change date request.
 */
public class ChangeDateResultEvent extends ResponseEvent<EarlyEntryChangeableDateResponse> {

}
