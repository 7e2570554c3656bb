/*
 * Three periods of a day, ordered morning, afternoon, evening.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

public enum Period {
    PERIOD_MORNING,
    PERIOD_AFTERNOON,
    PERIOD_EVENING
}
