/*
 * Holds a title and body text for lucky-draw terms and conditions, both null on a new instance and
 * without setters.
 */
package com.evtetec.pelretia.support.acp.model;

import java.io.Serializable;

public final class HarmonyTermAndCondition implements Serializable {
    private String luckyDrawTCTitle;

    private String luckyDrawTC;

    public final String getLuckyDrawTC() {
        return this.luckyDrawTC;
    }

    public final String getLuckyDrawTCTitle() {
        return this.luckyDrawTCTitle;
    }

}
