/*
 * Defines the contract shared by the ranged and single-date strategies: turn a non-standard party
 * card into an ordered list of label and value rows.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.dashboard;

import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassNonStandardPartyCardModel;

import java.util.List;
import java.util.Map;

public interface DLRFastPassNonStdStrategy {

    List<Map.Entry<String, String>> getAttributes(DLRFastPassNonStandardPartyCardModel fastPassItem);

}
