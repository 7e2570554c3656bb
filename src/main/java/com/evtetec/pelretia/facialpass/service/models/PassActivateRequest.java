/*
 * Photo upload request that activates a pass for a required, non-null profile. isExistedInFR stays
 * true and updateStatusTo stays "activate", since neither has a setter.
 */
package com.evtetec.pelretia.facialpass.service.models;

import com.google.common.base.Preconditions;

public class PassActivateRequest extends UploadBasePhotoRequest {
    private BaseProfileData profileData;
    private boolean isExistedInFR = true;
    private static String UPDATE_STATUS_TO = "activate";
    private String updateStatusTo = UPDATE_STATUS_TO;

    /**
     * checkNotNull throws NullPointerException when profileData is null; passUser goes to the
     * superclass without a check here.
     */
    public PassActivateRequest(PassUserInfo passUser, BaseProfileData profileData) {
        super(passUser);
        Preconditions.checkNotNull(profileData, "profileData cannot be null.");

        this.profileData = profileData;
    }


    public BaseProfileData getProfileData() {
        return profileData;
    }


    public boolean isExistedInFR() {
        return isExistedInFR;
    }


    public String getUpdateStatusTo() {
        return updateStatusTo;
    }
}
