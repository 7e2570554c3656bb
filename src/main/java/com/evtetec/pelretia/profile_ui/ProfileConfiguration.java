package com.evtetec.pelretia.profile_ui;

import com.evtetec.pelretia.profile_ui.model.ProfileLandingRows;

/**
 * Settings the profile module takes from its host. Each getter returns one value that turns a
 * feature or landing row on or off.
 */
public interface ProfileConfiguration {
    /**
     * Configuration for the destination
     * @return destination
     */
    String getDestination();

    /**
     * Map of rows that should be displayed in the Profile Landing Screen
     * @return Profile landing rows
     */
    ProfileLandingRows getProfileLandingRows();

    /**
     * @return value if there is security questions
     */
    boolean isSecurityQuestionsSupported();

    /**
     * @return value if the user can reset the pin
     */
    boolean isResetPinAvailable();

    /**
     * @return whether screen recording is enabled
     */
    boolean isScreenRecordingEnabled();
    
    /**
     * @return should we hide Marketing Incremental reg
     */
    boolean hideMarketingIncrementalReg();
}
