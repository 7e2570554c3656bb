/*
 * Request carrying a document image for OCR, its document type, an optional country code set after
 * construction, and the pass user whose request body map is exposed through getPassUserHashMap.
 */
package com.evtetec.pelretia.facialpass.service.models;

import android.util.Base64;

import com.google.common.base.Preconditions;

import java.util.HashMap;

public class OcrRequest {

    private String documentType;
    private byte[] imageData;
    private String countryCode;
    private PassUserInfo passUser;

    public OcrRequest(String documentType, byte[] imageData, PassUserInfo passUser) {
        super();
        Preconditions.checkNotNull(documentType, "documentType cannot be null.");
        Preconditions.checkNotNull(imageData, "imageData cannot be null.");
        Preconditions.checkNotNull(passUser, "passUser cannot be null.");

        this.documentType = documentType;
        this.imageData = imageData;
        this.passUser = passUser;
    }

    public String getDocumentType() {
        return documentType;
    }

    /**
     * @return image data encoded with base64
     */
    public String getImageData() {
        // Encodes on each call with no trailing '=' padding and no line breaks; for example 4
        // bytes give 6 characters instead of 8.
        return Base64.encodeToString(imageData, Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public HashMap getPassUserHashMap() {
        return passUser.getRequestBodyMap();
    }

}
