/*
 * Per-event splash video settings parsed as items of the "events" list in Properties, holding an
 * ID, a video reference, total and fade durations, and a SplashAnimationDate range.
 */
package com.evtetec.pelretia.support.acp.model;

import java.io.Serializable;

public class SplashAnimation implements Serializable {

    private String eventID;

    /**
     * Declared as an int, unlike the double fade values, so a fractional JSON value here fails
     * parsing.
     */
    private int totalDuration;

    private double fadeInDuration;

    private double fadeOutDuration;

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
