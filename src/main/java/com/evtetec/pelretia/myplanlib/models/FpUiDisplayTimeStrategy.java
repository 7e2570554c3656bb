/*
 * Names the ways a plan's time can be shown in the UI; the enum is also marked Serializable.
 */
package com.evtetec.pelretia.myplanlib.models;

import java.io.Serializable;

/**
 * UI display time strategy.
 */

public enum FpUiDisplayTimeStrategy implements Serializable {
    DAS_SHOW_TIME, DAS_NO_SHOW_TIME, AGR_SAME_DAY, AGR_SAME_DAY_END_TIME, AGR_NEXT_DAY, NON_RANGED, NON_SINGLE, NON_SINGLE_START_DATE, NOI_SHOW_TIME, NOI_NO_SHOW_TIME, TIME_STAMPED_AFTER_START_TIME, TIME_STAMPED_UNTIL_END_TIME, DEFAULT,
}
