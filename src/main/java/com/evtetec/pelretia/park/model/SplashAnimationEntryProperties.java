package com.evtetec.pelretia.park.model;

import java.util.List;

/**
 * The "properties" block of the splash animation entry: the animation events, each with its own
 * date window.
 */
public class SplashAnimationEntryProperties {

    private List<PropertiesEvents> events;

    public List<PropertiesEvents> getEvents() {
        return events;
    }
}
