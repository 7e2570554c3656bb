/*
 * Lists the calls made to the face-pass service: photo checks, guest profile lookup, OCR of
 * identity documents, face comparison, base photo upload, pass update, config fetch and opt-out.
 * Each one declares IOException for a failed request.
 */
package com.evtetec.pelretia.facialpass.service.business;

import com.evtetec.pelretia.facialpass.service.models.BaseResponse;
import com.evtetec.pelretia.facialpass.service.models.FacialConfigsResponse;
import com.evtetec.pelretia.facialpass.service.models.GuestProfileCheckRequest;
import com.evtetec.pelretia.facialpass.service.models.OcrRequest;
import com.evtetec.pelretia.facialpass.service.models.OneOneCheckRequest;
import com.evtetec.pelretia.facialpass.service.models.OneOneCheckResponse;
import com.evtetec.pelretia.facialpass.service.models.PassActivateRequest;
import com.evtetec.pelretia.facialpass.service.models.PassportCountryResponse;
import com.evtetec.pelretia.facialpass.service.models.PhotoCheckResponse;
import com.evtetec.pelretia.facialpass.service.models.UploadBasePhotoRequest;
import com.evtetec.pelretia.facialpass.service.models.UserProfileResponse;
import com.evtetec.pelretia.midichlorian.annotations.Cacheable;

import java.io.IOException;
import java.util.HashMap;

public interface FacialPassApiClient {


    /**
     * dayTicketVid is not null-checked in the implementation; passUserInfo is a raw map whose
     * entries are merged into the request body.
     */
    PhotoCheckResponse checkEntryPhoto( String visualId, String dayTicketVid, HashMap passUserInfo ) throws IOException;

    /**
     * imageData holds raw bytes; the implementation Base64-encodes them before sending.
     */
    PhotoCheckResponse checkSelfiePhoto( String visualId, byte[] imageData, HashMap passUserInfo ) throws IOException;

    UserProfileResponse checkGuestProfile(GuestProfileCheckRequest request) throws IOException;

    @Cacheable(region = "passport_country")
    PassportCountryResponse getPassportSupportedCountries() throws IOException;

    UserProfileResponse getUserProfileFromOcr(OcrRequest request) throws IOException;

    OneOneCheckResponse oneOneCheck(OneOneCheckRequest request) throws IOException;

    BaseResponse uploadBasePhoto(UploadBasePhotoRequest request) throws IOException;

    BaseResponse updatePass( PassActivateRequest passActivateRequest) throws IOException;

    /**
     * Either argument may be null or empty; the implementation sends only the ones that have text.
     */
    FacialConfigsResponse getFacialConfigs(String confirmationNumber, String vid) throws IOException;

    BaseResponse optOutFacialPass(String visualId) throws IOException;


}
