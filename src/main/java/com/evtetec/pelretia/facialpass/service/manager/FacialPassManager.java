/*
 * Declares the facial pass service calls: reading a profile via OCR, checking guest profiles,
 * selfie and entry photos, one-to-one checks, uploading the base photo, activating or opting out
 * of a pass, and fetching configs, pass dates and supported passport countries. Each method
 * returns its own ResponseEvent subclass, declared below, whose type parameter names the payload
 * the call yields. FacialPassManagerImpl fills these events through FacialPassManagerWrapper,
 * which creates each event class reflectively, so every event class here must keep a public
 * no-argument constructor.
 */
package com.evtetec.pelretia.facialpass.service.manager;

import com.evtetec.shdr.support_lib.remoteconfig.ResponseEvent;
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
import com.evtetec.pelretia.midichlorian.CacheContextModifier;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.PassInfoResponse;

import java.util.HashMap;

/**
 * FacialPassManager declares the APIs for facial pass input series
 */
public interface FacialPassManager extends CacheContextModifier<FacialPassManager> {

    @UIEvent
    OcrResponseEvent getUserProfileFromOcr(OcrRequest requestData);

    @UIEvent
    GuestProfileCheckResultEvent checkGuestProfile(GuestProfileCheckRequest requestData);

    @UIEvent
    PassportSupportedCountryEvent fetchPassportSupportedCountries();

    /**
     * The image bytes and the raw passUserHashMap are handed to the API client as given; nothing
     * on this path copies or checks them.
     */
    @UIEvent
    SelfiePhotoCheckResultEvent checkSelfiePhoto(String visualId, byte[] imageData, HashMap passUserHashMap);

    @UIEvent
    OneOneCheckResponseEvent oneOneCheck(OneOneCheckRequest requestData);

    @UIEvent
    EntryPhotoCheckEvent checkEntryPhoto(String visualId, String originalVisualId, HashMap passUserHashMap);

    /**
     * Unlike the other calls, this one is served by the tickets and passes TMS client, which is
     * why its payload type, PassInfoResponse, comes from that package.
     */
    @UIEvent
    PassDatesEvent fetchPassInfo(String confirmationId);

    @UIEvent
    BasePhotoUploadResponseEvent uploadBasePhoto(UploadBasePhotoRequest requestData);

    @UIEvent
    PassAcitvateResponseEvent updatePass(PassActivateRequest requestData);

    @UIEvent
    FacialConfigsEvent getFacialConfigs(String confirmationId, String visualId);

    @UIEvent
    OptOutResponseEvent optOutFacialPass(String visualId);

    /**
     * These event classes have empty bodies, so each keeps the implicit constructor the wrapper's
     * newInstance call needs.
     */
    class OcrResponseEvent extends ResponseEvent<UserProfileResponse> {
    }

    class GuestProfileCheckResultEvent extends ResponseEvent<UserProfileResponse> {
    }

    class PassportSupportedCountryEvent extends ResponseEvent<PassportCountryResponse> {
    }

    class SelfiePhotoCheckResultEvent extends ResponseEvent<PhotoCheckResponse> {
    }

    class OneOneCheckResponseEvent extends ResponseEvent<OneOneCheckResponse> {
    }

    /**
     * Upload, activation and opt-out all carry BaseResponse, and selfie and entry checks share
     * PhotoCheckResponse; they stay separate classes so each call yields a distinct event type.
     */
    class BasePhotoUploadResponseEvent extends ResponseEvent<BaseResponse> {
    }

    class PassAcitvateResponseEvent extends ResponseEvent<BaseResponse> {
    }

    class FacialConfigsEvent extends ResponseEvent<FacialConfigsResponse> {
    }

    class PassDatesEvent extends ResponseEvent<PassInfoResponse> {
    }

    class EntryPhotoCheckEvent extends ResponseEvent<PhotoCheckResponse> {
    }

    class OptOutResponseEvent extends ResponseEvent<BaseResponse> {
    }
}
