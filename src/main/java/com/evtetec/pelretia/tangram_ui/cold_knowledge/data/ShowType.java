/*
 * Five display states, with UNKNOWN first as ordinal zero.
 */
package com.evtetec.pelretia.tangram_ui.cold_knowledge.data;

public enum ShowType {
    UNKNOWN,
    COVER,
    ORIGINAL,
    CORRECT_TIPS,
    MISTAKE_TIPS
}
