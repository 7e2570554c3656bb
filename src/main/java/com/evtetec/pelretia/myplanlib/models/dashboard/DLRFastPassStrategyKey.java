/*
 * Annotation whose single value element holds an FpUiDisplayTimeStrategy display code.
 */
package com.evtetec.pelretia.myplanlib.models.dashboard;

import com.evtetec.pelretia.myplanlib.models.FpUiDisplayTimeStrategy;

public @interface DLRFastPassStrategyKey {

    FpUiDisplayTimeStrategy value();
}
