package com.evtetec.pelretia.dlr.fastpass_lib.shdr_core.early_entry.change_date;

import com.evtetec.pelretia.dlr.fastpass_lib.shdr_core.early_entry.model.EarlyEntryChangeableDateResponse;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

/**
 * Changeable dates event class.
 */
public class ChangeableDateEvent extends ResponseEvent<EarlyEntryChangeableDateResponse> {
}
