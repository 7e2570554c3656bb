/*
 * Response wrapper whose data payload is returned unchanged by getData.
 */
package com.evtetec.pelretia.facialpass.service.models;

public class UserProfileResponse extends BaseResponse {
    UserProfileData data;

    public UserProfileData getData() {
        return data;
    }

}
