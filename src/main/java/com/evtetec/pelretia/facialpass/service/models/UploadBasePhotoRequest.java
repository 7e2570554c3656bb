/*
 * Wraps a non-null PassUserInfo for a base photo upload. It exposes that user's request map and a
 * fixed photo type string.
 */
package com.evtetec.pelretia.facialpass.service.models;

import com.google.common.base.Preconditions;

import java.util.HashMap;

public class UploadBasePhotoRequest {
    private PassUserInfo passUser;
    /**
     * There is no setter, so every instance reports "2".
     */
    private String basePhotoType = "2";

    public UploadBasePhotoRequest(PassUserInfo passUserInfo) {
        Preconditions.checkNotNull(passUserInfo, "passUser cannot be null.");
        this.passUser = passUserInfo;
    }

    public String getBasePhotoType() {
        return basePhotoType;
    }

    /**
     * Delegates to PassUserInfo, so each call returns a new map.
     */
    public HashMap getPassUserHashMap() {
        return passUser.getRequestBodyMap();
    }
}
