/*
 * Implements every facial pass call by wrapping one API request in a FacialPassManagerWrapper:
 * each method builds an anonymous HttpExecutor that forwards its final arguments to a client,
 * passes the matching event class, and runs execute() at once on the calling thread. The wrapper
 * creates the event and stores the returned payload in it. On any Exception, the wrapper reports
 * it to ExceptionHandler, stores it in the event and sets the result to false, so no Exception
 * from a request escapes these methods. Only the two injected clients are kept between calls.
 */
package com.evtetec.pelretia.facialpass.service.manager;

import com.evtetec.pelretia.facialpass.service.business.FacialPassApiClient;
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
import com.evtetec.pelretia.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClient;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.PassInfoResponse;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * The facial pass series APIs
 */
public class FacialPassManagerImpl implements FacialPassManager {

    /**
     * Backs every call except fetchPassInfo; set once by the injected constructor.
     */
    private FacialPassApiClient apiClient;
    /**
     * Used only by fetchPassInfo.
     */
    TicketsAndPassesTmsApiClient ticketsAndPassesTmsApiClient;

    /**
     * FacialPassManagerImpl_Factory calls this constructor, supplying both clients from its
     * providers.
     */
    @Inject
    public FacialPassManagerImpl(FacialPassApiClient apiClient,
                                 TicketsAndPassesTmsApiClient ticketsAndPassesTmsApiClient) {
        this.apiClient = apiClient;
        this.ticketsAndPassesTmsApiClient = ticketsAndPassesTmsApiClient;
    }

    /**
     * Neither cache modifier is supported: noCache and preload each throw
     * UnsupportedOperationException instead of returning a modified manager.
     */
    @Override
    public FacialPassManager noCache() {
        throw new UnsupportedOperationException();
    }

    @Override
    public FacialPassManager preload() {
        throw new UnsupportedOperationException();
    }

    @Override
    public PassDatesEvent fetchPassInfo(final String confirmationId) {
        // The anonymous executor captures confirmationId, hence the final parameter; the request
        // runs only when execute() is called at the end of this expression, not when the wrapper
        // is built.
        return new FacialPassManagerWrapper<>(PassDatesEvent.class, new FacialPassManagerWrapper
                .HttpExecutor<PassInfoResponse>() {
            @Override
            public PassInfoResponse execute() throws Exception {
                return ticketsAndPassesTmsApiClient.fetchPassInfo(confirmationId);
            }
        }).execute();
    }

    @Override
    public GuestProfileCheckResultEvent checkGuestProfile(final GuestProfileCheckRequest requestData) {
        // If the client throws, the returned event holds the exception and a false result instead
        // of a UserProfileResponse; the event is null only if the event class itself cannot be
        // instantiated.
        return new FacialPassManagerWrapper<>(GuestProfileCheckResultEvent.class, new FacialPassManagerWrapper
                .HttpExecutor<UserProfileResponse>() {
            @Override
            public UserProfileResponse execute() throws Exception {
                return apiClient.checkGuestProfile(requestData);
            }
        }).execute();
    }

    @Override
    public PassportSupportedCountryEvent fetchPassportSupportedCountries() {
        // This call takes no arguments, so the executor captures nothing and calls the client the
        // same way each time.
        return new FacialPassManagerWrapper<>(PassportSupportedCountryEvent.class, new
                FacialPassManagerWrapper.HttpExecutor<PassportCountryResponse>() {
                    @Override
                    public PassportCountryResponse execute() throws Exception {
                        return apiClient.getPassportSupportedCountries();
                    }
                }).execute();
    }

    @Override
    public OcrResponseEvent getUserProfileFromOcr(final OcrRequest requestData) {
        return new FacialPassManagerWrapper<>(OcrResponseEvent.class, new FacialPassManagerWrapper.HttpExecutor<UserProfileResponse>() {
            @Override
            public UserProfileResponse execute() throws Exception {
                return apiClient.getUserProfileFromOcr(requestData);
            }
        }).execute();
    }


    @Override
    public SelfiePhotoCheckResultEvent checkSelfiePhoto(final String visualId, final byte[] imageData,
                                                        final HashMap passUserHashMap) {
        // imageData and passUserHashMap are captured by reference and read when the executor runs,
        // which happens inside this same call.
        return new FacialPassManagerWrapper<>(SelfiePhotoCheckResultEvent.class, new FacialPassManagerWrapper
                .HttpExecutor<PhotoCheckResponse>() {
            @Override
            public PhotoCheckResponse execute() throws Exception {
                return apiClient.checkSelfiePhoto(visualId, imageData, passUserHashMap);
            }
        }).execute();
    }

    @Override
    public OneOneCheckResponseEvent oneOneCheck(final OneOneCheckRequest requestData) {
        // The wrapper turns either the OneOneCheckResponse or a thrown exception into a
        // OneOneCheckResponseEvent.
        return new FacialPassManagerWrapper<>(OneOneCheckResponseEvent.class, new FacialPassManagerWrapper
                .HttpExecutor<OneOneCheckResponse>() {
            @Override
            public OneOneCheckResponse execute() throws Exception {
                return apiClient.oneOneCheck(requestData);
            }
        }).execute();
    }

    @Override
    public BasePhotoUploadResponseEvent uploadBasePhoto(final UploadBasePhotoRequest requestData) {
        return new FacialPassManagerWrapper<>(BasePhotoUploadResponseEvent.class, new FacialPassManagerWrapper
                .HttpExecutor<BaseResponse>() {
            @Override
            public BaseResponse execute() throws Exception {
                return apiClient.uploadBasePhoto(requestData);
            }
        }).execute();
    }

    @Override
    public PassAcitvateResponseEvent updatePass(final PassActivateRequest requestData) {
        // The activation result is a BaseResponse wrapped in PassAcitvateResponseEvent, kept apart
        // from the upload and opt-out events that carry the same payload type.
        return new FacialPassManagerWrapper<>(PassAcitvateResponseEvent.class, new FacialPassManagerWrapper
                .HttpExecutor<BaseResponse>() {
            @Override
            public BaseResponse execute() throws Exception {
                return apiClient.updatePass(requestData);
            }
        }).execute();
    }

    @Override
    public EntryPhotoCheckEvent checkEntryPhoto(final String visualId, final String originalVisualId, final HashMap
            passUserHashMap) {
        // Both visual IDs and the map go to the client unchanged, in the order visualId then
        // originalVisualId.
        return new FacialPassManagerWrapper<>(EntryPhotoCheckEvent.class, new FacialPassManagerWrapper
                .HttpExecutor<PhotoCheckResponse>() {
            @Override
            public PhotoCheckResponse execute() throws Exception {
                return apiClient.checkEntryPhoto(visualId, originalVisualId, passUserHashMap);
            }
        }).execute();
    }

    @Override
    public FacialConfigsEvent getFacialConfigs(final String confirmationId, final String visualId) {
        // Both identifiers are forwarded as given; nothing here checks them for null or empty.
        return new FacialPassManagerWrapper<>(FacialConfigsEvent.class, new FacialPassManagerWrapper
                .HttpExecutor<FacialConfigsResponse>() {
            @Override
            public FacialConfigsResponse execute() throws Exception {
                return apiClient.getFacialConfigs(confirmationId, visualId);
            }
        }).execute();
    }

    @Override
    public OptOutResponseEvent optOutFacialPass(final String visualId) {
        // As with every call here, the opt-out request runs synchronously and its outcome, success
        // or failure, comes back inside the event.
        return new FacialPassManagerWrapper<>(OptOutResponseEvent.class, new FacialPassManagerWrapper
                .HttpExecutor<BaseResponse>() {
            @Override
            public BaseResponse execute() throws Exception {
                return apiClient.optOutFacialPass(visualId);
            }
        }).execute();
    }
}
