/*
 * A single callback that a promotion uses to request navigation to DPA.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.adapter;

public interface DLRFastPassPromotionActions {
    void navigateToDPA();
}
