package com.evtetec.pelretia.dlr.fastpass_lib.shdr_core.early_entry.change_date;

import com.evtetec.pelretia.dlr.fastpass_lib.shdr_core.early_entry.model.EarlyEntryChangeableDateResponse;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

/**
 * Change date event class.
 */
public class ChangeDateResultEvent extends ResponseEvent<EarlyEntryChangeableDateResponse> {
}
