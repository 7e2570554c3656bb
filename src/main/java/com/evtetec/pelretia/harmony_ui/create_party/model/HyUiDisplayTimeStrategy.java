/*
 * Lists the ten display-time strategy values, with DEFAULT as the last.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

public enum HyUiDisplayTimeStrategy {
    DAS_SHOW_TIME,
    DAS_NO_SHOW_TIME,
    AGR_SAME_DAY,
    AGR_SAME_DAY_END_TIME,
    AGR_NEXT_DAY,
    NON_RANGED,
    NON_SINGLE,
    NOI_SHOW_TIME,
    NOI_NO_SHOW_TIME,
    DEFAULT
}
