/*
 * Enumerates the seven status values an experience can be in.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

public enum ExperienceStatus {

    AVAILABLE,

    CLASSIC_AVAILABLE,
    TEMPORARILY_UNAVAILABLE,

    STANDBY,
    CLOSED,
    NOT_OPERATING,

    CLASSIC_DIST_ENDED
}
