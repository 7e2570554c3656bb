/*
 * Names the two animation kinds, FLIP and FADE, and nothing more.
 */
package com.evtetec.pelretia.tangram_ui.cold_knowledge.data;

public enum AnimationType {
    FLIP,
    FADE
}
