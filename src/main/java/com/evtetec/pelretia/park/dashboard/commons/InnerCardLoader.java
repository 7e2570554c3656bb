package com.evtetec.pelretia.park.dashboard.commons;

/**
 * A dashboard row that can show a loader inside its card while its section refreshes.
 */
public interface InnerCardLoader {

    void setDisplayingLoader(boolean isDisplayingLoader);
}
