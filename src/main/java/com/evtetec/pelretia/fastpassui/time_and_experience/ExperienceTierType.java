/*
 * Lists four tier states, each holding a fixed integer code from 1 to 4 that getType returns.
 */
package com.evtetec.pelretia.fastpassui.time_and_experience;

public enum ExperienceTierType {

    TIER_ONE_AVAILABLE(1),
    TIER_TWO_AVAILABLE(2),
    NIGHTTIME_SPECTACULARS(3),
    UNAVAILABLE(4);

    private int type;

    private ExperienceTierType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
