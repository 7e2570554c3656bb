/*
 * Serializable read-only model for a splash animation: an event id, the total and fade durations,
 * a date range and a video value, reached only through getters.
 */
package com.evtetec.shdr.support_lib.acp.model;

import java.io.Serializable;

public class SplashAnimation implements Serializable {

    private String eventID;

    /**
     * An int here, while both fade durations are doubles.
     */
    private int totalDuration;

    private double fadeInDuration;

    private double fadeOutDuration;

    /**
     * Holds the start and end of the date range.
     */
    private SplashAnimationDate animationDates;

    private String video;

    public String getEventID() {
        return eventID;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public double getFadeInDuration() {
        return fadeInDuration;
    }

    public double getFadeOutDuration() {
        return fadeOutDuration;
    }

    public SplashAnimationDate getAnimationDates() {
        return animationDates;
    }

    public String getVideo() {
        return video;
    }
}
