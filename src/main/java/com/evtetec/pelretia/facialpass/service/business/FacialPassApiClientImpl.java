/*
 * Turns each API call into a JSON request to the face-pass service. It checks the required
 * arguments, copies fields into a map body, fills an HttpApiClientHolder with method, base URL,
 * path, body and response class, and hands that holder to HttpApiClientImpl.execute. The
 * oAuthApiClient and environment set at construction are shared by every call, and the base URL is
 * read from the environment on each call rather than stored. Every call except the passport
 * country list is a POST, and several merge a caller's pass-user map into the body last.
 */
package com.evtetec.pelretia.facialpass.service.business;

import android.text.TextUtils;
import android.util.Base64;

import com.evtetec.pelretia.facialpass.service.FacialPassEnvironment;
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
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.HashMap;

import javax.inject.Inject;

public class FacialPassApiClientImpl implements FacialPassApiClient {

    /**
     * Sends every request; each holder gets this same instance.
     */
    private OAuthApiClient oAuthApiClient;

    /**
     * Read on each call for the service base URL, so a changed environment takes effect on the
     * next request.
     */
    private FacialPassEnvironment environment;

    /**
     * Package-private, so construction goes through injection or FacialPassApiClientImpl_Factory
     * in this package.
     */
    @Inject
    FacialPassApiClientImpl(OAuthApiClient oAuthApiClient, FacialPassEnvironment facialPassEnvironment) {
        this.oAuthApiClient = oAuthApiClient;
        this.environment = facialPassEnvironment;
    }


    @Override
    public UserProfileResponse checkGuestProfile(GuestProfileCheckRequest request) throws IOException {
        // Guava checkNotNull throws NullPointerException with this message before any request is
        // built.
        Preconditions.checkNotNull(request, "The requestData cannot be null");
        HashMap<String, String> requestBody = Maps.newHashMap();
        // Getter values go in as they are; a null field is still stored in the map under its key
        // with a null value.
        requestBody.put("documentType", request.getDocumentType());
        requestBody.put("name", request.getName());
        requestBody.put("guestNumber", request.getGuestNumber());
        HttpApiClientImpl.HttpApiClientHolder<UserProfileResponse, HashMap<String, String>> httpApiClientHolder = new HttpApiClientImpl.HttpApiClientHolder<>();
        // The value 2 selects the POST branch of HttpApiClientImpl.execute, and the map set below
        // becomes the body.
        httpApiClientHolder.method = 2;
        httpApiClientHolder.oAuthApiClient = oAuthApiClient;
        httpApiClientHolder.baseUrl = environment.getFacialPassServiceBaseUrl();
        // The path is appended to the base URL as already-encoded text.
        httpApiClientHolder.path = "guest-profile/check";
        httpApiClientHolder.request = requestBody;
        httpApiClientHolder.responseClass = UserProfileResponse.class;

        // Any IOException from the request passes straight to the caller.
        return new HttpApiClientImpl<UserProfileResponse>(httpApiClientHolder).execute();

    }

    @Override
    public PassportCountryResponse getPassportSupportedCountries() throws IOException {
        // The request type is Object because a GET sends no body, and the request field stays
        // null.
        HttpApiClientImpl.HttpApiClientHolder<PassportCountryResponse, Object> httpApiClientHolder = new HttpApiClientImpl.HttpApiClientHolder<>();
        // The value 1 selects the GET branch, which never reads the request field.
        httpApiClientHolder.method = 1;
        httpApiClientHolder.oAuthApiClient = oAuthApiClient;
        httpApiClientHolder.baseUrl = environment.getFacialPassServiceBaseUrl();
        httpApiClientHolder.path = "ocr/passport/countries";
        httpApiClientHolder.responseClass = PassportCountryResponse.class;

        return new HttpApiClientImpl<PassportCountryResponse>(httpApiClientHolder).execute();
    }

    @Override
    public UserProfileResponse getUserProfileFromOcr(OcrRequest request) throws IOException {
        Preconditions.checkNotNull(request, "The ocr request Data cannot be null");
        // Values are typed Object so imageData can keep whatever type getImageData returns.
        HashMap<String, Object> requestBody = Maps.newHashMap();
        requestBody.put("documentType", request.getDocumentType());
        requestBody.put("imageData", request.getImageData());
        String countryCode = request.getCountryCode();
        // TextUtils.isEmpty treats null and "" alike, so countryCode is sent only when it has at
        // least one character.
        if (!TextUtils.isEmpty(countryCode)) {
            requestBody.put("countryCode", countryCode);
        }
        // Pass-user entries go in last, so a key such as documentType in that map replaces the
        // value set above.
        requestBody.putAll(request.getPassUserHashMap());

        HttpApiClientImpl.HttpApiClientHolder<UserProfileResponse, HashMap<String, Object>> httpApiClientHolder = new HttpApiClientImpl.HttpApiClientHolder<>();
        httpApiClientHolder.method = 2;
        httpApiClientHolder.oAuthApiClient = oAuthApiClient;
        httpApiClientHolder.baseUrl = environment.getFacialPassServiceBaseUrl();
        httpApiClientHolder.path = "ocr/guest-profile";
        httpApiClientHolder.request = requestBody;
        httpApiClientHolder.responseClass = UserProfileResponse.class;

        return new HttpApiClientImpl<UserProfileResponse>(httpApiClientHolder).execute();

    }

    @Override
    public PhotoCheckResponse checkSelfiePhoto( String visualId, byte[] imageData, HashMap passUserInfo ) throws IOException {
        // All three arguments are required; a null one fails here with NullPointerException before
        // any encoding.
        Preconditions.checkNotNull(visualId, "The visualId cannot be null");
        Preconditions.checkNotNull(imageData, "The imageData cannot be null");
        Preconditions.checkNotNull(passUserInfo, "The pass User Info cannot be null");

        HashMap<String, Object> requestBody = Maps.newHashMap();
        requestBody.put("visualId", visualId);
        // NO_WRAP keeps the text on one line, and NO_PADDING drops trailing '=' signs; for
        // example, 4 bytes give 6 characters instead of 8.
        String imageDataBase64 = Base64.encodeToString(imageData, Base64.NO_WRAP | Base64.NO_PADDING );
        requestBody.put("imageData", imageDataBase64);
        // passUserInfo is a raw HashMap, so its entries are copied unchecked; a visualId or
        // imageData key in it overrides the values set above.
        requestBody.putAll(passUserInfo);

        HttpApiClientImpl.HttpApiClientHolder<PhotoCheckResponse, HashMap<String, Object>> httpApiClientHolder = new HttpApiClientImpl.HttpApiClientHolder<>();
        httpApiClientHolder.method = 2;
        httpApiClientHolder.oAuthApiClient = oAuthApiClient;
        httpApiClientHolder.baseUrl = environment.getFacialPassServiceBaseUrl();
        httpApiClientHolder.path = "check/blacklist-and-quality";
        httpApiClientHolder.request = requestBody;
        httpApiClientHolder.responseClass = PhotoCheckResponse.class;

        return new HttpApiClientImpl<PhotoCheckResponse>(httpApiClientHolder).execute();

    }

    @Override
    public OneOneCheckResponse oneOneCheck(OneOneCheckRequest request) throws IOException {
        Preconditions.checkNotNull(request, "The one one check request Data cannot be null");
        HashMap<String, Object> requestBody = Maps.newHashMap();
        requestBody.put("basePhoto", request.getBasePhotoType());
        requestBody.put("firstComparePhoto", request.getFirstComparePhotoType());
        // The second compare photo is optional: it is added only when its type value is non-empty,
        // so the body carries either one or two compare entries.
        if (!TextUtils.isEmpty(request.getSecondComparePhotoType())) {
            requestBody.put("secondComparePhoto", request.getSecondComparePhotoType());
        }
        requestBody.putAll(request.getPassUserHashMap());

        HttpApiClientImpl.HttpApiClientHolder<OneOneCheckResponse, HashMap<String, Object>> httpApiClientHolder = new HttpApiClientImpl.HttpApiClientHolder<>();
        httpApiClientHolder.method = 2;
        httpApiClientHolder.oAuthApiClient = oAuthApiClient;
        httpApiClientHolder.baseUrl = environment.getFacialPassServiceBaseUrl();
        httpApiClientHolder.path = "one-one-check";
        httpApiClientHolder.request = requestBody;
        httpApiClientHolder.responseClass = OneOneCheckResponse.class;

        return new HttpApiClientImpl<OneOneCheckResponse>(httpApiClientHolder).execute();

    }

    @Override
    public BaseResponse uploadBasePhoto(UploadBasePhotoRequest request) throws IOException {
        Preconditions.checkNotNull(request, "Upload Photo request Data cannot be null");
        HashMap<String, Object> requestBody = Maps.newHashMap();
        requestBody.put("basePhoto", request.getBasePhotoType());
        requestBody.putAll(request.getPassUserHashMap());

        HttpApiClientImpl.HttpApiClientHolder<BaseResponse, HashMap<String, Object>> httpApiClientHolder = new HttpApiClientImpl.HttpApiClientHolder<>();
        httpApiClientHolder.method = 2;
        httpApiClientHolder.oAuthApiClient = oAuthApiClient;
        httpApiClientHolder.baseUrl = environment.getFacialPassServiceBaseUrl();
        httpApiClientHolder.path = "upload/basePhoto";
        httpApiClientHolder.request = requestBody;
        httpApiClientHolder.responseClass = BaseResponse.class;

        return new HttpApiClientImpl<BaseResponse>(httpApiClientHolder).execute();

    }

    @Override
    public BaseResponse updatePass(PassActivateRequest passActivateRequest) throws IOException {
        Preconditions.checkNotNull(passActivateRequest, "Pass Activate Request Data cannot be null");
        HashMap<String, Object> requestBody = Maps.newHashMap();
        // The base photo type, the profile, the flag and the target status travel together, so the
        // pass update is a single POST.
        requestBody.put("basePhoto", passActivateRequest.getBasePhotoType());
        // The profile's own map is nested under the profile key; a null from getProfileData()
        // throws NullPointerException on this line.
        requestBody.put("profile", passActivateRequest.getProfileData().getRequestBodyMap());
        requestBody.put("existedInFR", passActivateRequest.isExistedInFR());
        requestBody.put("updateStatusTo", passActivateRequest.getUpdateStatusTo());
        // As in the other calls, the pass-user map is merged last, so a basePhoto or profile key
        // in it replaces the values set above.
        requestBody.putAll(passActivateRequest.getPassUserHashMap());

        HttpApiClientImpl.HttpApiClientHolder<BaseResponse, HashMap<String, Object>> httpApiClientHolder = new HttpApiClientImpl.HttpApiClientHolder<>();
        httpApiClientHolder.method = 2;
        httpApiClientHolder.oAuthApiClient = oAuthApiClient;
        httpApiClientHolder.baseUrl = environment.getFacialPassServiceBaseUrl();
        httpApiClientHolder.path = "update/pass";
        httpApiClientHolder.request = requestBody;
        httpApiClientHolder.responseClass = BaseResponse.class;

        return new HttpApiClientImpl<BaseResponse>(httpApiClientHolder).execute();


    }

    @Override
    public PhotoCheckResponse checkEntryPhoto( String visualId, String dayTicketVid, HashMap passUserInfo ) throws IOException {
        // dayTicketVid is not checked, so a null value is stored in the body under dayTicketVid.
        Preconditions.checkNotNull(visualId, "The visualId cannot be null");
        Preconditions.checkNotNull(passUserInfo, "The pass User Info cannot be null");

        HashMap<String, Object> requestBody = Maps.newHashMap();
        requestBody.put("visualId", visualId);
        requestBody.put("dayTicketVid", dayTicketVid);
        requestBody.putAll(passUserInfo);

        HttpApiClientImpl.HttpApiClientHolder<PhotoCheckResponse, HashMap<String, Object>> httpApiClientHolder = new HttpApiClientImpl.HttpApiClientHolder<>();
        httpApiClientHolder.method = 2;
        httpApiClientHolder.oAuthApiClient = oAuthApiClient;
        httpApiClientHolder.baseUrl = environment.getFacialPassServiceBaseUrl();
        // Unlike checkSelfiePhoto, this check sends no image and uses the quality path instead of
        // blacklist-and-quality.
        httpApiClientHolder.path = "check/quality";
        httpApiClientHolder.request = requestBody;
        httpApiClientHolder.responseClass = PhotoCheckResponse.class;

        return new HttpApiClientImpl<PhotoCheckResponse>(httpApiClientHolder).execute();

    }

    @Override
    public FacialConfigsResponse getFacialConfigs(String confirmationNumber, String vid) throws IOException {

        // No argument is required; with both identifiers empty, the POST carries an empty map.
        HashMap<String, Object> requestBody = Maps.newHashMap();
        // Each identifier is added only if non-empty; for example, confirmationNumber "" with vid
        // "V1" gives a body with visualId only.
        if (!TextUtils.isEmpty(confirmationNumber)) {
            requestBody.put("confirmationNumber", confirmationNumber);

        }
        if (!TextUtils.isEmpty(vid)) {
            requestBody.put("visualId", vid);

        }
        HttpApiClientImpl.HttpApiClientHolder<FacialConfigsResponse, HashMap<String, Object>> httpApiClientHolder = new HttpApiClientImpl.HttpApiClientHolder<>();
        // Sent as POST, so the identifiers travel in the body rather than in the URL.
        httpApiClientHolder.method = 2;
        httpApiClientHolder.oAuthApiClient = oAuthApiClient;
        httpApiClientHolder.baseUrl = environment.getFacialPassServiceBaseUrl();
        httpApiClientHolder.path = "configs";
        httpApiClientHolder.request = requestBody;
        httpApiClientHolder.responseClass = FacialConfigsResponse.class;


        return new HttpApiClientImpl<FacialConfigsResponse>(httpApiClientHolder).execute();


    }

    /**
     * Turns face entry off for the pass with this visualId.
     */
    @Override
    public BaseResponse optOutFacialPass(String visualId) throws IOException {
        // visualId is required, and the body holds only that key.
        Preconditions.checkNotNull(visualId, "The visualId cannot be null");
        HashMap<String, Object> requestBody = Maps.newHashMap();
        requestBody.put("visualId", visualId);

        HttpApiClientImpl.HttpApiClientHolder<BaseResponse, HashMap<String, Object>> httpApiClientHolder = new HttpApiClientImpl.HttpApiClientHolder<>();
        httpApiClientHolder.method = 2;
        httpApiClientHolder.oAuthApiClient = oAuthApiClient;
        httpApiClientHolder.baseUrl = environment.getFacialPassServiceBaseUrl();
        httpApiClientHolder.path = "opt-out";
        httpApiClientHolder.request = requestBody;
        httpApiClientHolder.responseClass = BaseResponse.class;

        return new HttpApiClientImpl<BaseResponse>(httpApiClientHolder).execute();
    }
}
