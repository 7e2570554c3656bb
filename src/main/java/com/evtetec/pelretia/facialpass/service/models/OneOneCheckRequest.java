/*
 * Photo upload request for a one-to-one comparison that adds two photo type codes to
 * UploadBasePhotoRequest; the first defaults to "0" and the second stays null until
 * setSecondComparePhotoType is called.
 */
package com.evtetec.pelretia.facialpass.service.models;

public class OneOneCheckRequest extends UploadBasePhotoRequest {
    private String firstComparePhotoType;
    private String secondComparePhotoType;

    public OneOneCheckRequest(PassUserInfo passUser) {
        super(passUser);
        this.firstComparePhotoType = "0";
    }

    public void setFirstComparePhotoType(String firstComparePhotoType) {
        this.firstComparePhotoType = firstComparePhotoType;
    }

    public String getFirstComparePhotoType() {
        return firstComparePhotoType;
    }

    public void setSecondComparePhotoType(String secondComparePhotoType) {
        this.secondComparePhotoType = secondComparePhotoType;
    }

    public String getSecondComparePhotoType() {
        return secondComparePhotoType;
    }
}
