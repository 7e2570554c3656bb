/*
 * Contract for non-standard party card strategies: each reports the display code it handles and
 * converts a card model into ordered label and value rows.
 */
package com.evtetec.pelretia.myplanlib.models.dashboard;

import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.myplanlib.models.FpUiDisplayTimeStrategy;

import java.util.List;
import java.util.Map;

public interface DLRFastPassNonStdStrategy {

    FpUiDisplayTimeStrategy getStrategyCode();

    List<Map.Entry<String, String>> getAttributes(DLRFastPassNonStandardPartyCardModel model);
}
