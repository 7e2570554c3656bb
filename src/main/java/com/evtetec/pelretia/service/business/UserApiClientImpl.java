/*
 * Implements the user-account API client. Each public method builds one HTTP request with a fluent
 * builder, sends it to the profile, notification, content or shopping-cart service, and returns
 * the decoded payload or nothing. Base URLs, the client id used in most paths, the region, the
 * language code and the domain prefix are read from the injected ProfileEnvironment or
 * PushEnvironment on every call, and birth dates are formatted through the injected Time. All
 * requests except changePassword go through the OAuth client, with guest or public authentication
 * chosen per request. On an unsuccessful status, most methods read the GuestError registered with
 * withErrorPayload, map specific error codes to the checked exceptions declared at the bottom, and
 * rethrow the original exception when no code matches.
 */
package com.evtetec.pelretia.service.business;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.Encoder;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.httpclient.ServerError;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.httpclient.authentication.model.LoginResponse;
import com.evtetec.pelretia.httpclient.authentication.model.ServiceError;
import com.evtetec.pelretia.service.model.Address;
import com.evtetec.pelretia.service.model.Affiliations;
import com.evtetec.pelretia.service.model.Avatar;
import com.evtetec.pelretia.service.model.AvatarEntries;
import com.evtetec.pelretia.service.model.ClientConfiguration;
import com.evtetec.pelretia.service.model.DeleteAccountRequest;
import com.evtetec.pelretia.service.model.GuestBody;
import com.evtetec.pelretia.service.model.GuestError;
import com.evtetec.pelretia.service.model.ManagedGuestAffiliation;
import com.evtetec.pelretia.service.model.Phone;
import com.evtetec.pelretia.service.model.PinCodeRequest;
import com.evtetec.pelretia.service.model.PinCodeResponse;
import com.evtetec.pelretia.service.model.Profile;
import com.evtetec.pelretia.service.model.ProfileData;
import com.evtetec.pelretia.service.model.ProfileEnvironment;
import com.evtetec.pelretia.service.model.ProfileGuestBody;
import com.evtetec.pelretia.service.model.ProfileResponse;
import com.evtetec.pelretia.service.model.RecoverPasswordResponse;
import com.evtetec.pelretia.service.model.RedeemResponse;
import com.evtetec.pelretia.service.model.RegistrationRequest;
import com.evtetec.pelretia.service.model.SecurityAnswers;
import com.evtetec.pelretia.service.model.SecurityQuestion;
import com.evtetec.pelretia.service.model.Subscription;
import com.evtetec.pelretia.service.model.UserIdentification;
import com.evtetec.pelretia.service.model.ValidatePushRequestBody;
import com.evtetec.pelretia.service.model.VerifyRecoverPasswordPinCodeResponse;
import com.evtetec.pelretia.service.util.URLUtils;
import com.evtetec.pelretia.shdr.push_services.model.PushEnvironment;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.collect.Lists.newArrayList;

/**
 * Holds no state of its own beyond the five collaborators set in the constructor, so every method
 * works from its arguments and the environment values read at call time.
 */
public class UserApiClientImpl implements UserApiClient {

    /**
     * Sent unchanged as the fields query parameter by the no-argument getAllAvatars. It names each
     * entry's id and name and the url of two media entries.
     */
    private static String AVATARS_FIELD_PARAM = "entries(.(id,name,media(avatarMobileSquare(url),characterTransparent(url))))";

    /**
     * Supplies the service base URLs, the client id, the region, the language code, the domain
     * prefix and the optional environment header value; the getters are called on each request
     * rather than cached here.
     */
    private ProfileEnvironment environment;
    /**
     * Used only for the notification service base URL in bindDeviceWithProfile.
     */
    private PushEnvironment pushEnvironment;
    /**
     * Client behind every request except changePassword; each request picks guest or public
     * credentials with withGuestAuthentication or withPublicAuthentication.
     */
    private OAuthApiClient httpApiClient;
    /**
     * Plain client used only by changePassword, whose request sets its own Authorization header
     * instead of OAuth credentials.
     */
    private HttpApiClient httpClient;
    /**
     * Provides the service date formatter for birth dates in recoverPassword,
     * verifyRecoverPasswordPinCode and both createNewAccount overloads.
     */
    private Time time;

    /**
     * Stores the collaborators without checking them, so a null collaborator surfaces only when a
     * method first uses it.
     */
    @Inject
    public UserApiClientImpl(OAuthApiClient httpApiClient, HttpApiClient httpClient, ProfileEnvironment environment,
            PushEnvironment pushEnvironment, Time time) {
        this.httpApiClient = httpApiClient;
        this.httpClient = httpClient;
        this.environment = environment;
        this.pushEnvironment = pushEnvironment;
        this.time = time;
    }

    /**
     * This implementation offers no cache-control variants; noCache and preload always throw
     * UnsupportedOperationException.
     */
    @Override
    public UserApiClient noCache() {
        throw new UnsupportedOperationException("Illegal use of method!");
    }

    @Override
    public UserApiClient preload() {
        throw new UnsupportedOperationException("Illegal use of method!");
    }

    /**
     * Fetches the identifiers for a swid from the assembly service with guest authentication.
     */
    @Override
    public UserIdentification getUserIds(String swid) throws IOException {
        // The swid is encoded here because the whole string, including the ';swid=' segment
        // parameter, is handed to appendEncodedPath, which takes its input as an already encoded
        // path.
        String path = String.format("guest/id;swid=%s/profile", URLUtils.urlEncode(swid));
        return httpApiClient.get(environment.getAssemblyServiceUrl(), UserIdentification.class)
                .withGuestAuthentication()
                .appendEncodedPath(path)
                .execute().getPayload();
    }

    /**
     * Reads a guest's affiliations for one site from the profile service. The optional environment
     * header is added before the decoder and JSON headers are set.
     */
    @Override
    public Affiliations getAffiliations(String swid, String site) throws IOException {
        HttpApiClient.RequestBuilder builder = httpApiClient.get(environment.getProfileServiceBaseUrl(), Affiliations.class)
            .withGuestAuthentication()
            .appendEncodedPath("v4/guests")
            .appendPath(swid)
            .appendEncodedPath("affiliations")
            .withParam("site", site);
        // Adds the environment header only when one is configured.
        addOneViewEnvHeaderToRequest(builder);

        builder.withResponseDecoder(new Decoder.GsonDecoder())
                .acceptsJson()
                .setJsonContentType();

        // The builder is held as a raw type, so getPayload returns Object and the cast to
        // Affiliations is needed.
        return (Affiliations) builder.execute().getPayload();
    }

    /**
     * Decodes the ManagedGuestAffiliations wrapper with Gson and returns only its entries list.
     */
    @Override
    public List<ManagedGuestAffiliation> getManagedGuestsAffiliations(String swid, String site) throws IOException {
        HttpApiClient.RequestBuilder builder = httpApiClient.get(environment.getProfileServiceBaseUrl(), ManagedGuestAffiliations.class)
            .withGuestAuthentication()
            .appendEncodedPath("v4/guests")
            .withResponseDecoder(new Decoder.GsonDecoder())
            .appendPath(swid)
            .appendEncodedPath("managed-guests/affiliations")
            .withParam("site", site);
        addOneViewEnvHeaderToRequest(builder);

        builder.acceptsJson()
            .setJsonContentType();

        ManagedGuestAffiliations managedGuestAffiliation = (ManagedGuestAffiliations) builder.execute().getPayload();
        // A null payload and a null entries list both produce an empty list, so callers never
        // receive null.
        return managedGuestAffiliation != null && managedGuestAffiliation.entries != null ? managedGuestAffiliation.entries : Collections.EMPTY_LIST;
    }

    /**
     * Shared by both affiliation lookups. When getOneViewEnv returns null the header is left off
     * entirely instead of being sent with a null value.
     */
    private void addOneViewEnvHeaderToRequest(HttpApiClient.RequestBuilder builder) {
        String env = environment.getOneViewEnv();
        if (env != null) {
            builder.withHeader("X-Disney-Internal-Oneview-Env", env);
        }
    }

    /**
     * Builds a Profile in two steps: first the full ProfileResponse for the swid, then, only when
     * the response names a character, the matching avatar from the facility service. An
     * IOException from either request propagates to the caller.
     */
    @Override
    public Profile getProfile(String swid) throws IOException {
        ProfileResponse profileResponse = getCompleteProfile(swid);
        Avatar avatar = null;
        // Strings.isNullOrEmpty treats both null and "" as no character, so no avatar request is
        // made and the Profile gets a null avatar.
        if(!Strings.isNullOrEmpty(profileResponse.getCharacterVal())) {
            avatar = getAvatarFromFacility(profileResponse.getCharacterVal());
        }

        // Two list arguments are always empty and the login type is always MOBILE, whatever the
        // response holds; every other value is copied from the ProfileResponse except the swid,
        // which is the caller's argument.
        return new Profile(profileResponse.getEtag(), profileResponse.getUserName(), profileResponse.getDateOfBirth(),
                profileResponse.getGender(), profileResponse.getEmail(), profileResponse.getLanguagePreference(),
                profileResponse.getStatus(), profileResponse.getCountryCode(), profileResponse.getName(),
                profileResponse.getAddresses(), Collections.EMPTY_LIST, profileResponse.getPhones(),
                profileResponse.getRegistrationDate(), avatar, Collections.EMPTY_LIST, swid,
                profileResponse.getAgeBand(), profileResponse.getSubscriptions(), ProfileData.LoginType.MOBILE,
                profileResponse.getCommunicationPreference(), profileResponse.getCharacterVal(), profileResponse.getVerifyStatus(),
                profileResponse.getHasFirstName(), profileResponse.getHasLastName());
    }

    /**
     * Posts the push validation body to the notification service under guest/device/ followed by
     * the device id, with public authentication and the language code as the Accept-Language
     * header.
     */
    @Override
    public void bindDeviceWithProfile(final ValidatePushRequestBody requestBody, final String swid, final String platform,
            final String timeZone, final String languageDescription, final String deviceId, final String languageCode) {
		try{
			httpApiClient.post(pushEnvironment.getNotificationServiceBaseUrl(), Void.class)
					.withPublicAuthentication()
					.appendEncodedPath("guest/device/")
					.appendPath(deviceId)
					.withHeader("Accept-Language", languageCode)
					.withBody(requestBody)
					.acceptsJson()
					.setJsonContentType()
					.execute();
		}catch(IOException e){
			// Failures raised as IOException are logged and swallowed, so the method returns
			// normally whether or not the device was bound.
			DLog.e("bind device with profile failed with error, ",e.getMessage());
		}

    }

    /**
     * Package-private so that getProfile and code in the same package can read the raw
     * ProfileResponse. The path is v4/clients/{client id}/guests/{swid}/profile, and GuestError is
     * registered as the error payload type.
     */
    ProfileResponse getCompleteProfile(String swid) throws IOException {
        return httpApiClient.get(environment.getProfileServiceBaseUrl(), ProfileResponse.class)
                .withGuestAuthentication()
                .appendEncodedPath("v4/clients")
                .appendPath(environment.getAuthzClientId())
                .appendEncodedPath("guests")
                .appendPath(swid)
                .appendEncodedPath("profile")
                .withErrorPayload(GuestError.class)
                .acceptsJson()
                .withResponseDecoder(new Decoder.GsonDecoder())
                .execute().getPayload();
    }

    /**
     * Gets one avatar by character value with public authentication and the environment's region
     * as a query parameter. The character value goes in through appendEncodedPath, unlike swids
     * elsewhere, which use appendPath.
     */
    private Avatar getAvatarFromFacility(String characterVal) throws IOException {
        return httpApiClient.get(environment.getServiceBaseUrl(), Avatar.class)
                .withPublicAuthentication()
                .appendEncodedPath("facility-service/avatars")
                .appendEncodedPath(characterVal)
                .withParam("region", environment.getRegion())
                .acceptsJson()
                .withResponseDecoder(new Decoder.GsonDecoder())
                .execute().getPayload();
    }

    /**
     * Reuses the profile-update POST with a body holding only the subscriptions, written under the
     * 'marketing' key. Unlike updateProfile it sets no custom encoder and maps no error codes.
     */
    @Override
    public ProfileResponse updateSubscriptions(String swid, List<Subscription> subscriptions)
            throws IOException {
        return getUpdateProfileBuilder(swid, new SubscriptionsGuestBody(subscriptions), environment.getLanguageCode()
        ).execute().getPayload();
    }

    /**
     * Delegates to the three-argument overload, using the environment's language code as the
     * langPref value.
     */
    @Override
    public ProfileResponse updateProfile(String swid,ProfileGuestBody profileGuestBody)
    		throws IOException, InvalidAddressException, InvalidValueFilthyException, UserAlreadyExistException,PinCodeExpireException {
    	return updateProfile(swid, profileGuestBody, environment.getLanguageCode());
    }

    /**
     * Sends a profile update and turns known service errors into typed exceptions. The request
     * gets a Gson encoder with per-type rules for Phone and Address. Address validation is
     * requested only when the body carries addresses.
     */
    @Override
    public ProfileResponse updateProfile(String swid,ProfileGuestBody profileGuestBody, String languagePreference)
            throws IOException, InvalidAddressException, InvalidValueFilthyException, UserAlreadyExistException,PinCodeExpireException {
        try {
            HttpApiClient.RequestBuilder<ProfileResponse> profileRequest = getUpdateProfileBuilder(swid, profileGuestBody, languagePreference);
            // serializeNulls makes null fields of the body itself appear as JSON null. Phone and
            // Address values instead go through the adapters registered here, which decide per
            // object whether their own nulls are written.
            profileRequest.withRequestEncoder(
                    new Encoder.GsonEncoder(new GsonBuilder()
                            .registerTypeAdapter(Phone.class, createPhoneJsonSerializer())
                            .registerTypeAdapter(Address.class, createAddressJsonSerializer())
                            .serializeNulls()));

            List<Address> addresses = profileGuestBody.getAddresses();
            // validateAddress=true is sent only when the body has at least one address; a null or
            // empty list leaves the parameter off.
            if(addresses != null && !addresses.isEmpty()) {
                profileRequest.withParam("validateAddress", "true");
            }

            return profileRequest
                    .execute().getPayload();
        } catch (UnSuccessStatusException ex) {
            // The cast relies on the builder having registered GuestError through withErrorPayload
            // in getUpdateProfileBuilder.
            GuestError guestError = (GuestError) ex.getServiceError();
            if (guestError != null && guestError.getErrorData() != null) {
                List<ServiceError.ErrorEntry> errors = guestError.getErrorData().getErrors();
                // Entries are checked in the order the service lists them, and the first FILTHY or
                // INUSE entry wins. If a FILTHY entry comes before an INUSE entry, the filthy
                // exception is thrown, carrying that entry's input name.
                for (ServiceError.ErrorEntry e : errors) {
                    if ("INVALID_VALUE_FILTHY".equals(e.getCode())) {
                        InvalidValueFilthyException exception1 = new InvalidValueFilthyException();
                        exception1.setInputName(e.getInputName());
                        throw exception1;
                    }
                    if ("INUSE_VALUE".equals(e.getCode())) {
                        throw new UserAlreadyExistException(e.getInputName());
                    }
                }

                // Reached only when no entry matched above, so expired or wrong pin-code errors
                // take priority over address errors.
                if (guestError != null &&
                        (guestError.getErrorByCode("PINCODE_EXPIRE") != null
                                || guestError.getErrorByCode("INFORMATION_IS_ERROR") != null
                        )) {
                    throw new PinCodeExpireException();
                }
                // Throws InvalidAddressException only when a billing or shipping address input is
                // named; otherwise control falls through to rethrowing the original exception.
                checkInvalidAddressException(guestError);
            }

            // Any unmatched error, or a response without GuestError data, surfaces as the original
            // UnSuccessStatusException.
            throw ex;
        }
    }

    /**
     * Builds the profile-update POST without executing it; used by updateSubscriptions and
     * updateProfile, and the latter adds its encoder and parameters afterwards. The path matches
     * getCompleteProfile. The language goes out as the langPref query parameter, and
     * X-Conversation-ID carries a fixed literal.
     */
    private HttpApiClient.RequestBuilder<ProfileResponse> getUpdateProfileBuilder(String swid,
            GuestBody guestBody, String languagePreferenceForBodyValue) {
        return httpApiClient.post(environment.getProfileServiceBaseUrl(), ProfileResponse.class)
                .withGuestAuthentication()
                .appendEncodedPath("v4/clients")
                .appendPath(environment.getAuthzClientId())
                .appendEncodedPath("guests")
                .appendPath(swid)
                .appendEncodedPath("profile")
                .withErrorPayload(GuestError.class)
                .acceptsJson()
                .withParam("langPref", languagePreferenceForBodyValue)
                .withHeader("X-Conversation-ID", "TemporalConversationId")
                .addAllMediaContentTypeHeader()
                .withBody(guestBody)
                .withResponseDecoder(new Decoder.GsonDecoder());
    }

    /**
     * Chooses the null policy per phone. With a null number the phone is written by a default
     * Gson, which drops null fields. Otherwise nulls are written explicitly, so a phone with a
     * number and a null type sends "type": null.
     */
    private JsonSerializer<Phone> createPhoneJsonSerializer() {
        return new JsonSerializer<Phone>() {
            @Override
            public JsonElement serialize(Phone src, Type typeOfSrc, JsonSerializationContext context) {
                // A fresh Gson is used instead of the supplied context because context.serialize
                // on a Phone would dispatch back into this same adapter and recurse without end.
                if (src.getNumber() == null) {
                    return new GsonBuilder().create().toJsonTree(src);
                }
                else {
                    return new GsonBuilder().serializeNulls().create().toJsonTree(src);
                }
            }
        };
    }

    /**
     * Same null policy as the phone adapter, keyed on the address id. An address without an id has
     * its null fields dropped, while an address with an id sends every null field explicitly.
     */
    private JsonSerializer<Address> createAddressJsonSerializer() {
        return new JsonSerializer<Address>() {

            @Override
            public JsonElement serialize(Address src, Type typeOfSrc, JsonSerializationContext context) {

                if (src.getId() == null) {
                    return new GsonBuilder().create().toJsonTree(src);
                }
                else {
                    return new GsonBuilder().serializeNulls().create().toJsonTree(src);
                }
            }
        };
    }


    /**
     * Starts password recovery by posting the lookup value, birth date, country code, lookup type
     * and branded domain, with public authentication and langPref as a query parameter.
     */
    @Override
    public RecoverPasswordResponse recoverPassword(String lookUpValue, Date dateOfBirth, String countryCode, String lookupValueType, String brand,
                                                    String languageCode)
            throws IOException, WrongUserCredentialsException {
        // Only the lookup value is required. A null date of birth is sent as an empty string
        // rather than being left out, and the other fields are sent as given.
        checkNotNull(lookUpValue, "The username cannot be null");

        String birthDate;

        ForgotPassBody body = new ForgotPassBody();
        body.lookupValue = lookUpValue;

        if (dateOfBirth != null) {
            birthDate = time.getServiceDateFormatter().format(dateOfBirth);
        }
        else {
            birthDate = "";
        }
        body.dateOfBirth = birthDate;
        body.countryCode = countryCode;
        body.lookupValueType = lookupValueType;
        // The brand is appended straight after the environment domain with no separator; a domain
        // "d." and a brand "b" give "d.b".
        body.domain = environment.getDomain() + brand;

        try {
            return httpApiClient.post(environment.getProfileServiceBaseUrl(), RecoverPasswordResponse.class)
                    .withPublicAuthentication()
                    .appendEncodedPath("v4/clients")
                    .appendPath(environment.getAuthzClientId())
                    .appendEncodedPath("notification/recover-password")
                    .withErrorPayload(GuestError.class)
                    .withBody(body)
                    .acceptsJson()
                    .setJsonContentType()
                    .withParam("langPref", languageCode)
                    .execute().getPayload();
        } catch (UnSuccessStatusException ex) {
            GuestError serviceError = (GuestError) ex.getServiceError();
            // Only INFORMATION_IS_ERROR maps to WrongUserCredentialsException; any other error, or
            // no GuestError, rethrows the original exception.
            if (serviceError != null && serviceError.getErrorByCode("INFORMATION_IS_ERROR") != null) {
                throw new WrongUserCredentialsException();
            }
            throw ex;
        }

    }

    /**
     * Lists the approved security questions with public authentication.
     */
    @Override
    public List<SecurityQuestion> getAllSecurityQuestions() throws IOException {
        List<SecurityQuestion> result = httpApiClient.get(environment.getProfileServiceBaseUrl(), SecurityQuestions.class)
                .withPublicAuthentication()
                .appendEncodedPath("v4/approved-security-questions")
                .acceptsJson()
                .setJsonContentType()
                .execute().getPayload().entries;

        // A payload whose entries list is null yields an empty list instead of null.
        return result == null? Collections.<SecurityQuestion>emptyList() : result;
    }

    /**
     * Resets a password using two security answers and a lookup value, via PUT with public
     * authentication.
     */
    @Override
    public void resetPassword(
            SecurityAnswers.SecurityAnswer securityAnswerOne, SecurityAnswers.SecurityAnswer securityAnswerTwo,
            String lookupValue,
            String newPassword)
            throws IOException, InvalidPasswordException, PasswordSameAsOtherFieldsException {
        // The body maps each answer's question code to its answer text; see ResetPassSecurityBody
        // for what happens when the two codes are equal.
        ResetPassSecurityBody body = new ResetPassSecurityBody(lookupValue, newPassword, securityAnswerOne,
                securityAnswerTwo);
        try {
            httpApiClient.put(environment.getProfileServiceBaseUrl(), Void.class)
                    .withPublicAuthentication()
                    .appendEncodedPath("v4/clients")
                    .appendPath(environment.getAuthzClientId())
                    .appendEncodedPath("guests/change-password-security-answers")
                    .withBody(body)
                    .withErrorPayload(GuestError.class)
                    .acceptsJson()
                    .setJsonContentType()
                    .execute();
        } catch (UnSuccessStatusException ex) {
            GuestError serviceError = (GuestError) ex.getServiceError();

            // isWeakPasswordTooCommon accepts null, so it runs before the null guard. Because
            // isWeakPassword also matches TOO_COMMON, this order is what sends that code to
            // PasswordSameAsOtherFieldsException instead of InvalidPasswordException.
            if (isWeakPasswordTooCommon(serviceError)) {
                throw new PasswordSameAsOtherFieldsException();
            }

            if (serviceError != null && isWeakPassword(serviceError)) {
                throw new InvalidPasswordException();
            }
            throw ex;
        }
    }

    /**
     * Resets a password with a clickback code, posted with the branded domain and langPref. Known
     * error codes are checked in a fixed priority order.
     */
    @Override
    public void resetPassword(String clickbackCode, String newPassword, String swid, String brand, String langPref) throws IOException,
            InvalidPasswordException, PinCodeExpireException, InvalidValueFilthyException, PasswordSameAsOtherFieldsException {
        ResetPassPinCodeBody body = new ResetPassPinCodeBody();
        body.clickbackCode = clickbackCode;
        body.newPassword = newPassword;
        // The swid is wrapped in braces before it is sent, so "abc" goes out as "{abc}".
        body.swid = "{" + swid + "}";
        body.domain = environment.getDomain() + brand;
        try {
            httpApiClient.post(environment.getProfileServiceBaseUrl(), Void.class)
                    .withPublicAuthentication()
                    .appendEncodedPath("v4/clients")
                    .appendPath(environment.getAuthzClientId())
                    .appendEncodedPath("clickback/change-password")
                    .withBody(body)
                    .withErrorPayload(GuestError.class)
                    .withParam("langPref", langPref)
                    .acceptsJson()
                    .setJsonContentType()
                    .execute();
        } catch (UnSuccessStatusException ex) {
            GuestError serviceError = (GuestError) ex.getServiceError();
            if (serviceError != null) {
                // Priority order is code failure, then same-as-other-fields or too-common, then
                // failed or weak password, then filthy. A response with both
                // CHANGE_PASSWORD_FAILED and INVALID_VALUE_FILTHY therefore throws
                // InvalidPasswordException.
                if (serviceError.getErrorByCode("CHANG_PASSWORD_CODE_FAILURE") != null) {
                    throw new PinCodeExpireException();
                }

                if (serviceError.getErrorByCode("SAME_AS_OTHER_FIELDS") != null || isWeakPasswordTooCommon(serviceError)) {
                    throw new PasswordSameAsOtherFieldsException();
                }

                if (serviceError.getErrorByCode("CHANGE_PASSWORD_FAILED") != null || isWeakPassword(serviceError)) {
                    throw new InvalidPasswordException();
                }

                if (serviceError.getErrorByCode("INVALID_VALUE_FILTHY") != null) {
                    throw new InvalidValueFilthyException();
                }
            }
            throw ex;
        }
    }

    /**
     * Changes a password using a clickback token as the bearer credential rather than OAuth. The
     * token, login value and new password are sent to the clickback-token endpoint.
     */
    @Override
    public void changePassword(String clickbackToken, String loginValue, String newPassword) throws IOException,
            InvalidPasswordException, PasswordSameAsOtherFieldsException {
        // All three arguments must be non-null; checkNotNull throws NullPointerException before
        // any request is built.
        checkNotNull(clickbackToken);
        checkNotNull(loginValue);
        checkNotNull(newPassword);

        // The two-argument constructor leaves clickbackCode null; the token travels only in the
        // Authorization header.
        ResetPassBody body = new ResetPassBody(newPassword, loginValue);
        try {
            // plain client without OAuth; the clickback token authorizes the request
            httpClient.post(environment.getProfileServiceBaseUrl(), Void.class)
                    .appendEncodedPath("v4/clients")
                    .appendPath(environment.getAuthzClientId())
                    .appendEncodedPath("clickback-token/change-password")
                    .withHeader("Authorization", "BEARER " + clickbackToken)
                    .withBody(body)
                    .withErrorPayload(GuestError.class)
                    .acceptsJson()
                    .setJsonContentType()
                    .execute();
        } catch (UnSuccessStatusException ex) {
            GuestError serviceError = (GuestError) ex.getServiceError();
            // Same ordering as the security-answer reset: the null-tolerant too-common check runs
            // first so that TOO_COMMON is not caught by isWeakPassword.
            if (isWeakPasswordTooCommon(serviceError)) {
                throw new PasswordSameAsOtherFieldsException();
            }

            if (serviceError != null && isWeakPassword(serviceError)) {
                throw new InvalidPasswordException();
            }
            throw ex;
        }
    }

    /**
     * Redeems a clickback token with public authentication and returns the service's
     * RedeemResponse.
     */
    @Override
    public RedeemResponse redeemCode(String clickbackToken) throws IOException, InvalidRedeemTokenException {
        checkNotNull(clickbackToken);

        // The one-argument constructor sets only clickbackCode, leaving both password fields null.
        ResetPassBody body = new ResetPassBody(clickbackToken);
        try {
            return httpApiClient.post(environment.getProfileServiceBaseUrl(), RedeemResponse.class)
                    .withPublicAuthentication()
                    .appendEncodedPath("v4/clients")
                    .appendPath(environment.getAuthzClientId())
                    .appendEncodedPath("clickback/redeem")
                    .withBody(body)
                    .withErrorPayload(GuestError.class)
                    .acceptsJson()
                    .setJsonContentType()
                    .execute().getPayload();

        } catch (UnSuccessStatusException ex) {
            GuestError serviceError = (GuestError) ex.getServiceError();

            // Only an invalid or already used token maps to InvalidRedeemTokenException; other
            // failures rethrow unchanged.
            if (serviceError != null &&
                serviceError.getErrorByCode("AUTHORIZATION_INVALID_OR_USED_CLICKBACK_TOKEN") != null) {
                throw new InvalidRedeemTokenException();
            }
            throw ex;
        }
    }

    /**
     * Changes the password of a signed-in guest, sending the current and new password by PUT with
     * guest authentication. Service errors are sorted into four exception types in a fixed order.
     */
    @Override
    public void updatePassword(String swid, String password, String newPassword)
            throws IOException, InvalidPasswordException, InvalidOldPasswordException, InvalidValueFilthyException,
            PasswordSameAsOtherFieldsException {
        // Only the two passwords are null-checked; the swid is passed to appendPath as given.
        checkNotNull(password);
        checkNotNull(newPassword);
        try {
            UpdatePassBody body = new UpdatePassBody();
            body.password = password;
            body.newPassword = newPassword;
            httpApiClient.put(environment.getProfileServiceBaseUrl(), Void.class)
                    .withGuestAuthentication()
                    .appendEncodedPath("v4/clients")
                    .appendPath(environment.getAuthzClientId())
                    .appendEncodedPath("guests")
                    .appendPath(swid)
                    .appendEncodedPath("change-password")
                    .withErrorPayload(GuestError.class)
                    .withBody(body)
                    .acceptsJson()
                    .setJsonContentType()
                    .execute();
        } catch (UnSuccessStatusException ex) {
            GuestError serviceError = (GuestError) ex.getServiceError();
            if (serviceError != null) {
                ServiceError.ErrorEntry errorEntry = serviceError.getErrorByCode("INVALID_VALUE"); // password incorrect
                ServiceError.ErrorEntry errorEntryPasswordIsError = serviceError.getErrorByCode("INVALID_VALUE_PASSWORD_IS_ERROR");
                // Both codes count as a wrong current password only when the input name is exactly
                // "password". An INVALID_VALUE on "newPassword" falls through to isWeakPassword
                // further down.
                if ((errorEntry != null && "password".equals(errorEntry.getInputName())) ||
                        (errorEntryPasswordIsError != null && "password".equals(errorEntryPasswordIsError.getInputName()))) {
                    throw new InvalidOldPasswordException();
                }

                // TOO_COMMON is caught here first, so it never reaches the filthy check below even
                // though isWeakCharacterPassword also matches it.
                if (serviceError.getErrorByCode("SAME_AS_OTHER_FIELDS") != null
                    || isWeakPasswordTooCommon(serviceError)) {
                    throw new PasswordSameAsOtherFieldsException();
                }

                // errorEntry is reused for the FILTHY lookup. isWeakCharacterPassword also matches
                // the missing-chars and like-phone codes, so in this method those map to
                // InvalidValueFilthyException rather than InvalidPasswordException.
                errorEntry = serviceError.getErrorByCode("INVALID_VALUE_FILTHY");
                if (errorEntry != null || isWeakCharacterPassword(serviceError)) {
                    throw new InvalidValueFilthyException();
                }

                // By this point the remaining matches are an INVALID_VALUE on "newPassword", or a
                // FORMAT_ERROR or MISSING_VALUE on a password field.
                if (isWeakPassword(serviceError)) {
                    throw new InvalidPasswordException();
                }
            }
            throw ex;
        }
    }

    @Override
    public LoginResponse createNewAccount(String firstName, String lastName, String password, Calendar calendar,
                                          String countryCode, String email,
                                          Map<String, Boolean> newsletterSubscriptionMap,
                                          List<String> legalAssertions, List<Address> addresses)
            throws IOException, UserAlreadyExistException, InvalidPasswordException,
            InvalidAddressException, InvalidValueFilthyException, PasswordSameAsOtherFieldsException {
        try {
            RegistrationRequest.RegistrationRequestBuilder builder = new RegistrationRequest.RegistrationRequestBuilder()
                    .setFirstName(firstName)
                    .setLastName(lastName)
                    .setPassword(password)
                    .setDateOfBirth(calendar != null ? time.getServiceDateFormatter().format(calendar.getTime()) : "")
                    .setCountryCode(countryCode)
                    .setEmail(email)
                    .setLoginType(ProfileData.LoginType.EMAIL)
                    .setLanguagePreference(environment.getLanguageCode())
                    .setAddresses(addresses);
            // A login value without '@' is treated as a mobile number: it becomes one MOBILE phone
            // and the login type switches from EMAIL to MOBILE. A null email throws
            // NullPointerException here.
            if (!email.contains("@")) {
                List<Phone> phones = newArrayList();
                phones.add(new Phone(null, email, "MOBILE", null));
                builder.setLoginType(ProfileData.LoginType.MOBILE).setPhones(phones);
            }
            if (newsletterSubscriptionMap != null && !newsletterSubscriptionMap.isEmpty()) {
                List<Subscription> subscriptions = newArrayList();
                // Each map entry becomes one Subscription of product key and flag, in the map's
                // key iteration order; a null or empty map sends no subscriptions.
                for (String product : newsletterSubscriptionMap.keySet()) {
                    subscriptions.add(new Subscription(product, newsletterSubscriptionMap.get(product)));
                }
                builder.setSubscriptions(subscriptions);
            }
            // A null or empty legal-assertion list is left unset rather than sent empty.
            if(legalAssertions != null && !legalAssertions.isEmpty()) {
                builder.setLegalAssertions(legalAssertions);
            }

            // The language travels only in the body here; unlike the mobile overload, no langPref
            // query parameter is added.
            return httpApiClient.post(environment.getProfileServiceBaseUrl(), LoginResponse.class)
                    .withPublicAuthentication()
                    .appendEncodedPath("v4/clients")
                    .appendPath(environment.getAuthzClientId())
                    .appendEncodedPath("guests/register")
                    .withBody(builder.build())
                    .withParam("autogenerateUsername", "true")
                    .withParam("autogeneratePassword", "false")
                    .withParam("validateAddress", "true")
                    .withErrorPayload(GuestError.class)
                    .withResponseDecoder(new Decoder.GsonDecoder())
                    .acceptsJson()
                    .setJsonContentType()
                    .execute().getPayload();

        } catch (UnSuccessStatusException ex) {
            GuestError guestError = (GuestError) ex.getServiceError();
            if (guestError != null && guestError.getErrorData() != null) {
                List<ServiceError.ErrorEntry> errors = guestError.getErrorData().getErrors();

                // Entries are checked in service order, and within each entry the checks run
                // in-use, filthy, too-common, then any code on a password field. An entry with
                // FORMAT_ERROR on "password" throws InvalidPasswordException.
                for(ServiceError.ErrorEntry e: errors) {
                    if ("INUSE_VALUE".equals(e.getCode())) {
                        throw new UserAlreadyExistException();
                    }
                    if ("INVALID_VALUE_FILTHY".equals(e.getCode())) {
                        throw new InvalidValueFilthyException();
                    }

                    if ("INVALID_VALUE_PASSWORD_TOO_COMMON".equals(e.getCode())) {
                        throw new PasswordSameAsOtherFieldsException();
                    }

                    if ("password".equals(e.getInputName()) || "profile.authCredential.password".equals(e.getInputName())) {
                        throw new InvalidPasswordException();
                    }
                }

                // Reached only when no entry matched; it throws for billing or shipping address
                // errors, and otherwise the original exception is rethrown.
                checkInvalidAddressException(guestError);
            }

            throw ex;
        }
    }

    /**
     * Registers an account by mobile number, optionally with a pin code. The username is sent both
     * as the username and as the single MOBILE phone. Compared with the email overload, it also
     * sets adult confirmation, langPref and pin-code error mapping.
     */
    @Override
    public LoginResponse createNewAccount(String firstName, String lastName,
                                          String password, Calendar calendar,
                                          String countryCode, String username,
                                          String countryDialCode, String countryId, Map<String, Boolean> newsletterSubscriptionMap,
                                          List<String> legalAssertions, String pin, String languageCode)
            throws IOException, UserAlreadyExistException, InvalidPasswordException, InvalidValueFilthyException,
            MobileFormatErrorException, PinCodeExpireException, PasswordSameAsOtherFieldsException {
        try {
            RegistrationRequest.RegistrationRequestBuilder builder = new RegistrationRequest.RegistrationRequestBuilder()
                    .setFirstName(firstName)
                    .setLastName(lastName)
                    .setPassword(password)
                    .setDateOfBirth(calendar != null ? time.getServiceDateFormatter().format(calendar.getTime()) : "")
                    .setUsername(username)
                    .setCountryCode(countryCode)
                    .setLanguagePreference(languageCode)
                    .setAdultConfirmStatus(true);
            List<Phone> phones = newArrayList();
            // This Phone constructor also takes the dial code and country id, which the email
            // overload leaves out.
            phones.add(new Phone(null, username, "MOBILE", null, countryDialCode, countryId));
            builder.setLoginType(ProfileData.LoginType.MOBILE).setPhones(phones);
            if (newsletterSubscriptionMap != null && !newsletterSubscriptionMap.isEmpty()) {
                List<Subscription> subscriptions = newArrayList();
                for (String product : newsletterSubscriptionMap.keySet()) {
                    subscriptions.add(new Subscription(product, newsletterSubscriptionMap.get(product)));
                }
                builder.setSubscriptions(subscriptions);
            }
            if(legalAssertions != null && !legalAssertions.isEmpty()) {
                builder.setLegalAssertions(legalAssertions);
            }
            // The pin code is set only when supplied; a null pin sends none.
            if(pin != null) {
                builder.setPinCode(pin);
            }

            return httpApiClient.post(environment.getProfileServiceBaseUrl(), LoginResponse.class)
                    .withPublicAuthentication()
                    .appendEncodedPath("v4/clients")
                    .appendPath(environment.getAuthzClientId())
                    .appendEncodedPath("guests/register")
                    .withBody(builder.build())
                    .withParam("langPref", languageCode)
                    .withParam("autogenerateUsername", "true")
                    .withParam("autogeneratePassword", "false")
                    .withParam("validateAddress", "true")
                    .withErrorPayload(GuestError.class)
                    .withResponseDecoder(new Decoder.GsonDecoder())
                    .acceptsJson()
                    .setJsonContentType()
                    .execute().getPayload();

        } catch (UnSuccessStatusException ex) {
            GuestError guestError = (GuestError) ex.getServiceError();
            if (guestError != null && guestError.getErrorData() != null) {
                List<ServiceError.ErrorEntry> errors = guestError.getErrorData().getErrors();

                for(ServiceError.ErrorEntry e: errors) {
                    if ("INUSE_VALUE".equals(e.getCode())) {
                        throw new UserAlreadyExistException();
                    }
                    // FORMAT_ERROR maps to MobileFormatErrorException only on the "mobile" input.
                    // A FORMAT_ERROR on "password" goes on to the password check and throws
                    // InvalidPasswordException.
                    if ("FORMAT_ERROR".equals(e.getCode()) && "mobile".equals(e.getInputName())) {
                        throw new MobileFormatErrorException();
                    }
                    if ("INVALID_VALUE_FILTHY".equals(e.getCode())) {
                        InvalidValueFilthyException invalidValueFilthyException = new InvalidValueFilthyException();
                        invalidValueFilthyException.setInputName(e.getInputName());
                        throw invalidValueFilthyException;
                    }

                    if ("SAME_AS_OTHER_FIELDS".equals(e.getCode()) || "INVALID_VALUE_PASSWORD_TOO_COMMON".equals(e.getCode())) {
                        throw new PasswordSameAsOtherFieldsException();
                    }

                    if ("password".equals(e.getInputName()) || "profile.authCredential.password".equals(e.getInputName())) {
                        throw new InvalidPasswordException();
                    }
                }

                // Pin-code errors are checked only after no entry matched; when these do not
                // match, the original exception is rethrown, as this overload does no address
                // check.
                if (guestError != null &&
                        (guestError.getErrorByCode("PINCODE_EXPIRE") != null
                                || guestError.getErrorByCode("INFORMATION_IS_ERROR") != null)) {
                    throw new PinCodeExpireException();
                }
            }

            throw ex;
        }
    }

    /**
     * Saves security answers with guest authentication. This endpoint's failures are read through
     * ex.getError() as a ServerError and matched on the system error code, not through a
     * GuestError.
     */
    @Override
    public void updateSecurityQuestions(String swid, SecurityAnswers securityAnswers) throws IOException, SameAnswerException {
        checkNotNull(swid);
        checkNotNull(securityAnswers);

        try {
            httpApiClient.post(environment.getProfileServiceBaseUrl(), Void.class)
                    .withGuestAuthentication()
                    .appendEncodedPath("v4/guests")
                    .appendPath(swid)
                    .appendEncodedPath("security-questions")
                    .withBody(securityAnswers.getSecurityQuestionAnswers())
                    .acceptsJson()
                    .setJsonContentType()
                    .execute();
        } catch (UnSuccessStatusException ex) {
            ServerError serverError = ex.getError();
            if (serverError != null) {
                List<ServerError.Error> errors = serverError.getErrors();

                // Any error entry reporting the same answer for several questions throws
                // SameAnswerException; every other failure rethrows.
                for (ServerError.Error e : errors) {
                    if ("SAME_ANSWER_FOR_MULTIPLE_QUES".equals(e.getSystemErrorCode())) {
                        throw new SameAnswerException();
                    }
                }
            }
            throw ex;
        }
    }

    /**
     * Loads the full avatar snapshot with public authentication and a no-cache header, limited by
     * AVATARS_FIELD_PARAM. Partial expansion is not allowed.
     */
    @Override
    public List<Avatar> getAllAvatars() throws IOException {
        AvatarEntries response = httpApiClient.get(environment.getServiceBaseUrl(), AvatarEntries.class)
                .withPublicAuthentication()
                .appendEncodedPath("bulk-service/snapshot/avatars-all")
                .withResponseDecoder(new Decoder.GsonDecoder())
                .withParam("fields", AVATARS_FIELD_PARAM)
                .withParam("expandAllowPartialSuccess", "false")
                .setJsonContentType()
                .acceptsJson()
                .withHeader("Cache-Control", "no-cache, max-age=0")
                .execute()
                .getPayload();

        // The entries kept by filterDefaultEmptyAvatars are rewrapped in a new AvatarEntries and
        // returned as its list.
        return new AvatarEntries(response.filterDefaultEmptyAvatars()).getEntries();
    }


    /**
     * Loads the avatars found under an ancestor from the explorer service for the environment's
     * region, filtered to the Avatar type with media and descriptions attributes.
     */
    @Override
    public List<Avatar> getAllAvatars(String avatarsAncestor) throws IOException {
        AvatarEntries response = httpApiClient.get(environment.getServiceBaseUrl(), AvatarEntries.class)
            .withPublicAuthentication()
            .appendEncodedPath("explorer-service/public/finder/list/ancestor")
            .appendEncodedPath(avatarsAncestor)
            .withResponseDecoder(new Decoder.GsonDecoder())
            .withParam("region", environment.getRegion())
            .withParam("filters", "Avatar")
            .withParam("mobile", String.valueOf(true))
            .withParam("attributes", URLUtils.urlEncode("Avatar(media,descriptions)"))
            .setJsonContentType()
            .acceptsJson()
            .execute()
            .getPayload();

        return new AvatarEntries(response.filterDefaultEmptyAvatars()).getEntries();
    }

    /**
     * Sets the guest's avatar with guest authentication. The same id is written as both avatarId
     * and favoriteCharacterId. The body is built with org.json and passed as a String.
     */
    @Override
    public void updateAvatar(String swid, String avatarId) throws JSONException, IOException {
        checkNotNull(swid, "The swid cannot be null");
        checkNotNull(avatarId, "The avatarId cannot be null");

        JSONObject body = new JSONObject();
        body.put("avatarId", avatarId);
        body.put("favoriteCharacterId", avatarId);

        httpApiClient.post(environment.getProfileServiceBaseUrl(), Void.class)
                .withGuestAuthentication()
                .appendEncodedPath("v4/guests")
                .appendPath(swid)
                .appendEncodedPath("preference")
                .withBody(body.toString())
                .acceptsJson()
                .setJsonContentType()
                .execute();
    }

    /**
     * Reads the client's site configuration with public authentication; the country code parameter
     * is added only when non-null.
     */
    @Override
    public ClientConfiguration getClientConfiguration(String countryCode) throws IOException {
        HttpApiClient.RequestBuilder clientRequest = httpApiClient.get(environment.getProfileServiceBaseUrl(), ClientConfiguration.class)
                .withPublicAuthentication()
                .appendEncodedPath("v4/clients")
                .appendPath(environment.getAuthzClientId())
                .appendEncodedPath("configuration/site")
                .withResponseDecoder(new Decoder.GsonDecoder())
                .withErrorPayload(GuestError.class)
                .acceptsJson();

        if(countryCode != null) {
            clientRequest.withParam("countryCode", countryCode);
        }

        // The builder is raw, so the payload comes back as Object and must be cast.
        return (ClientConfiguration) clientRequest.execute().getPayload();
    }

    /**
     * Checks a recovery pin for a mobile number. Expired or wrong pins map to
     * PinCodeExpireException, and other failures rethrow.
     */
    @Override
    public VerifyRecoverPasswordPinCodeResponse verifyRecoverPasswordPinCode(String countryCode, String mobile, String pin,
            Date dateOfBirth) throws IOException, PinCodeExpireException {
        VerifyRecoverPasswordPinCodeBody body = new VerifyRecoverPasswordPinCodeBody();
        String birthDate;
        // A null date of birth is sent as an empty string, matching recoverPassword.
        if (dateOfBirth != null) {
            birthDate = time.getServiceDateFormatter().format(dateOfBirth);
        } else {
            birthDate = "";
        }
        body.dateOfBirth = birthDate;
        body.countryCode = countryCode;
        body.mobile = mobile;
        body.pin = pin;

        try {
            return httpApiClient.post(environment.getProfileServiceBaseUrl(), VerifyRecoverPasswordPinCodeResponse.class)
                    .withPublicAuthentication()
                    .appendEncodedPath("v4/clients")
                    .appendPath(environment.getAuthzClientId())
                    .appendEncodedPath("notification/recover-password/verify")
                    .withErrorPayload(GuestError.class)
                    .withBody(body)
                    .acceptsJson()
                    .setJsonContentType()
                    .execute().getPayload();
        } catch (UnSuccessStatusException ex) {
            GuestError serviceError = (GuestError) ex.getServiceError();

            if (serviceError != null &&
                    (serviceError.getErrorByCode("PINCODE_EXPIRE") != null
                            || serviceError.getErrorByCode("INFORMATION_IS_ERROR") != null)) {
                throw new PinCodeExpireException();
            }
            throw ex;
        }
    }

    /**
     * Asks the service to send a pin code. A successful status can still carry an error object in
     * the PinCodeResponse, so that is checked after execute.
     */
    @Override
    public PinCodeResponse getPinCode(String countryCode, String mobile, String email, String languageCode) throws IOException, MobileFormatErrorException {
        PinCodeRequest.Builder body = PinCodeRequest.builder();
        body.addGetPinCode(countryCode, mobile, email, languageCode);
        try {
            PinCodeResponse pinCodeResponse = httpApiClient.post(environment.getProfileServiceBaseUrl(), PinCodeResponse.class)
                    .withPublicAuthentication()
                    .appendEncodedPath("v4/clients")
                    .appendPath(environment.getAuthzClientId())
                    .appendEncodedPath("notification/pin/send")
                    .withBody(body.build())
                    .acceptsJson()
                    .setJsonContentType()
                    .execute().getPayload();

            // A FORMAT_ERROR in the returned error throws MobileFormatErrorException. Any other
            // returned error becomes a bare IOException, so the caller never sees a response
            // holding an error.
            if(pinCodeResponse != null && pinCodeResponse.getError() != null) {
                if (pinCodeResponse.getError().getErrorByCode("FORMAT_ERROR") != null) {
                    throw new MobileFormatErrorException();
                }

                throw new IOException();
            }

            return pinCodeResponse;

        } catch (UnSuccessStatusException ex) {
            throw ex;
        }
    }

    /**
     * Deletes the guest's account, posting the password and confirmation flag with guest
     * authentication. The swid is appended with appendEncodedPath after guests/profile.
     */
    @Override public void deleteAccount(final String swid, final String password, final boolean isGuestConfirmed)
            throws IOException {
        // Only the swid is required; a null password is passed to the request builder as is.
        checkNotNull(swid, "The swid cannot be null");

        DeleteAccountRequest.Builder body = DeleteAccountRequest.builder();
        body.setPassword(password)
                .setIsGuestConfirmed(isGuestConfirmed);
        try {
            httpApiClient.post(environment.getProfileServiceBaseUrl(), Void.class)
                    .withGuestAuthentication()
                    .appendEncodedPath("v4/clients")
                    .appendPath(environment.getAuthzClientId())
                    .appendEncodedPath("guests/profile")
                    .appendEncodedPath(swid)
                    .withBody(body.build())
                    .withErrorPayload(GuestError.class)
                    .acceptsJson()
                    .setJsonContentType()
                    .execute();

        } catch (UnSuccessStatusException ex) {
            throw ex;
        }
    }

    /**
     * Merges cart items by PUT to cart/item on the shopping-cart service. The swid, unique id and
     * a fixed main_cart source type travel as headers, not in the path or body.
     */
    @Override
    public void mergeShoppingCartItem(String swid, String uniqueId) throws IOException {
        try {
            httpApiClient.put(environment.getShoppingCartBaseUrl(), Void.class)
                    .withGuestAuthentication()
                    .withHeader("X-Unique-Id", uniqueId)
                    .withHeader("X-Source-Type", "main_cart")
                    .withHeader("X-Sw-Id", swid)
                    .appendPath("cart")
                    .appendPath("item")
                    .acceptsJson()
                    .setJsonContentType()
                    .execute();
        } catch (UnSuccessStatusException ex) {
            throw ex;
        }
    }

    /**
     * Expects a non-null error; used only by updatePassword after its null guard. It matches any
     * of three password-quality codes.
     */
    private boolean isWeakCharacterPassword(GuestError serviceError) {
        return serviceError.getErrorByCode("INVALID_VALUE_PASSWORD_MISSING_EXPECTED_CHARS") != null
                || serviceError.getErrorByCode("INVALID_VALUE_PASSWORD_TOO_COMMON") != null
                || serviceError.getErrorByCode("INVALID_VALUE_PASSWORD_LIKE_PHONE_NUMBER") != null;
    }

    /**
     * Expects a non-null error. It returns true when any of three checks holds: a password-quality
     * code, an INVALID_VALUE on "password" or "newPassword", or a FORMAT_ERROR or MISSING_VALUE on
     * one of those two inputs.
     */
    private boolean isWeakPassword(GuestError serviceError) {
        if ((serviceError.getErrorByCode("INVALID_VALUE_PASSWORD_MISSING_EXPECTED_CHARS") != null)
            || serviceError.getErrorByCode("INVALID_VALUE_PASSWORD_TOO_COMMON") != null
            || serviceError.getErrorByCode("INVALID_VALUE_PASSWORD_LIKE_PHONE_NUMBER") != null) {
            return true;
        }

        ServiceError.ErrorEntry errorEntry = serviceError.getErrorByCode("INVALID_VALUE"); // password incorrect
        if (errorEntry != null
            && ("password".equals(errorEntry.getInputName())
            || "newPassword".equals(errorEntry.getInputName()))) {
            return true;
        }

        // MISSING_VALUE is consulted only when getErrorByCode finds no FORMAT_ERROR at all. So a
        // FORMAT_ERROR on "email" hides a MISSING_VALUE on "password", and the method returns
        // false.
        errorEntry = serviceError.getErrorByCode("FORMAT_ERROR"); // password too weak
        if (errorEntry == null) {
            errorEntry = serviceError.getErrorByCode("MISSING_VALUE"); // empty password
        }
        return errorEntry != null
                && ("password".equals(errorEntry.getInputName())
                || "newPassword".equals(errorEntry.getInputName()));
    }

    /**
     * Null-tolerant, so callers can run it before their own null check on the error.
     */
    private boolean isWeakPasswordTooCommon(GuestError serviceError) {
        return serviceError != null && serviceError.getErrorByCode("INVALID_VALUE_PASSWORD_TOO_COMMON") != null;
    }

    /**
     * Requires guestError and its error data to be non-null; both callers check this first. It
     * collects every entry's input name, nulls included, and throws only if one is the billing or
     * shipping address input name.
     */
    private void checkInvalidAddressException(GuestError guestError) throws InvalidAddressException {
        List<ServiceError.ErrorEntry> errors = guestError.getErrorData().getErrors();

        final List<String> inputNames = newArrayList();
        for (ServiceError.ErrorEntry error : errors) {
            inputNames.add(error.getInputName());
        }

        InvalidAddressException invalidAddressException = new InvalidAddressException(inputNames);
        if(invalidAddressException.isBillingAddressError() || invalidAddressException.isShippingAddressError()) {
            throw invalidAddressException;
        }
    }
    
    /**
     * Checks a username, country code and email before registration, with public authentication.
     * The first matching entry decides the exception.
     */
    @Override
    public void validateAccountInfo(String countryCode, String userName, String email) throws IOException, MobileFormatErrorException, UserAlreadyExistException {
        ValidateMobileNumberRequestBody body = new ValidateMobileNumberRequestBody();
        body.countryCode = countryCode;
        body.username = userName;
        body.email = email;

        try {
            httpApiClient.post(environment.getProfileServiceBaseUrl(), Void.class)
                    .withPublicAuthentication()
                    .appendEncodedPath("v4/clients")
                    .appendPath(environment.getAuthzClientId())
                    .appendEncodedPath("validate")
                    .withErrorPayload(GuestError.class)
                    .withBody(body)
                    .acceptsJson()
                    .setJsonContentType()
                    .execute();
        } catch (UnSuccessStatusException ex) {
            GuestError guestError = (GuestError) ex.getServiceError();
            if (guestError != null && guestError.getErrorData() != null) {
                List<ServiceError.ErrorEntry> errors = guestError.getErrorData().getErrors();

                for(ServiceError.ErrorEntry e: errors) {
                    // The in-use exception keeps the entry's input name so that callers can tell
                    // whether the email or the mobile is taken.
                    if ("INUSE_VALUE".equals(e.getCode())) {
                        throw new UserAlreadyExistException(e.getInputName());
                    }
                    // Here any FORMAT_ERROR, on whatever input, maps to
                    // MobileFormatErrorException.
                    if ("FORMAT_ERROR".equals(e.getCode())) {
                        throw new MobileFormatErrorException();
                    }
                }
            }
            throw ex;
        }
    }
    
    /**
     * Thrown by updateSecurityQuestions when one answer is used for several questions.
     */
    public static class SameAnswerException extends Exception {

        private static final long serialVersionUID = 1L;
    }

    /**
     * Its input name is set only by updateProfile and the mobile createNewAccount; everywhere else
     * it stays null.
     */
    public static class InvalidValueFilthyException extends Exception {

        private static final long serialVersionUID = 1L;

        private String inputName;

        public String getInputName() {
            return inputName;
        }

        public void setInputName(String inputName) {
            this.inputName = inputName;
        }
    }


    public static class MobileFormatErrorException extends Exception {

        private static final long serialVersionUID = 1L;
    }

    public static class PasswordSameAsOtherFieldsException extends Exception {

        private static final long serialVersionUID = 1L;
    }

    public static class PinCodeExpireException extends Exception {

        private static final long serialVersionUID = 1L;
    }

    /**
     * Built from the input names of every error entry. Only the two address-type checks read the
     * list.
     */
    public static class InvalidAddressException extends Exception {

        private static final long serialVersionUID = 1L;
        private final List<String> inputNames;

        public InvalidAddressException(List<String> inputNames) {
            this.inputNames = inputNames;
        }

        /**
         * True when any collected input name equals the billing address marker; a null list gives
         * false.
         */
        public boolean isBillingAddressError() {

            if (inputNames != null) {
                return inputNames.contains("profile.addresses.type.BILLING");
            } else {
                return false;
            }
        }

        /**
         * True when any collected input name equals the shipping address marker; a null list gives
         * false.
         */
        public boolean isShippingAddressError() {

            if (inputNames != null) {
                return inputNames.contains("profile.addresses.type.SHIPPING");
            } else {
                return false;
            }
        }
    }

    public static class InvalidOldPasswordException extends Exception {

        private static final long serialVersionUID = 1L;
    }

    public static class InvalidRedeemTokenException extends Exception {

        private static final long serialVersionUID = 1L;
    }

    public static class InvalidPasswordException extends Exception {

        private static final long serialVersionUID = 1L;
    }

    /**
     * Carries the input name reported as in use, when the thrower supplies it.
     */
    public static class UserAlreadyExistException extends Exception {

        private static final long serialVersionUID = 1L;
        private String inputName;

        /**
         * Leaves inputName null, so both isEmailAlreadyExist and isMobileAlreadyExist return
         * false.
         */
        public UserAlreadyExistException() {

        }

        public UserAlreadyExistException(String inputName) {

            this.inputName = inputName;
        }

        /**
         * Compared after toLowerCase, so "Email" and "EMAIL" both match.
         */
        public boolean isEmailAlreadyExist() {
            return inputName != null && inputName.toLowerCase().equals("email");
        }

        /**
         * Compared after toLowerCase, so "Mobile" also matches.
         */
        public boolean isMobileAlreadyExist() {
            return inputName != null && inputName.toLowerCase().equals("mobile");
        }

    }

    public static class WrongUserCredentialsException extends Exception {

        private static final long serialVersionUID = 1L;
    }

    /**
     * Package-visible wrapper that the Gson decoder fills from the managed-guest affiliations
     * response; entries may be null, which the caller turns into an empty list.
     */
    static class ManagedGuestAffiliations {
        List<ManagedGuestAffiliation> entries;
    }

    /**
     * Recovery request body filled field by field in recoverPassword; dateOfBirth is never null
     * there, as a missing date becomes "".
     */
    private static class ForgotPassBody {
        String lookupValue;
        String dateOfBirth;
        String countryCode;
        String lookupValueType;
        String domain;
    }

    /**
     * Reset body whose answers map goes from question code to answer text.
     */
    private static class ResetPassSecurityBody {
        String lookupValue;
        String newPassword;
        Map<String, String> securityAnswers;

        public ResetPassSecurityBody(String lookupValue, String newPassword, SecurityAnswers.SecurityAnswer answerOne,
                                     SecurityAnswers.SecurityAnswer answerTwo) {
            this.lookupValue = lookupValue;
            this.newPassword = newPassword;
            // Because this is a HashMap, two answers with the same question code leave one entry,
            // the second answer's text.
            this.securityAnswers = Maps.newHashMap();
            this.securityAnswers.put(answerOne.getQuestionCode(), answerOne.getAnswer());
            this.securityAnswers.put(answerTwo.getQuestionCode(), answerTwo.getAnswer());
        }
    }

    /**
     * Body for the clickback-code reset; swid holds the braced form and domain the branded domain.
     */
    private static class ResetPassPinCodeBody {
        String clickbackCode;
        String newPassword;
        String swid;
        String domain;
    }

    /**
     * Shared by changePassword and redeemCode; each constructor fills only the fields its endpoint
     * uses and leaves the rest null.
     */
    private static class ResetPassBody {

        String clickbackCode;
        String newPassword;
        String loginValue;

        ResetPassBody(String newPassword, String loginValue) {
            this.newPassword = newPassword;
            this.loginValue = loginValue;
        }

        ResetPassBody(String clickbackCode) {
            this.clickbackCode = clickbackCode;
        }
    }

    /**
     * Body for updatePassword carrying the current and new password.
     */
    private static class UpdatePassBody {
        String newPassword;
        String password;
    }

    /**
     * Minimal GuestBody for updateSubscriptions. The Gson annotation writes the list under the
     * "marketing" key instead of the field name.
     */
    private static class SubscriptionsGuestBody implements GuestBody {
        @SerializedName("marketing")
        List<Subscription> subscriptions;

        public SubscriptionsGuestBody(List<Subscription> subscriptions) {
            this.subscriptions = subscriptions;
        }
    }

    /**
     * Decoded wrapper for the security-question list. The outer class reads its private entries
     * field directly, which Java allows for nested classes.
     */
    private static class SecurityQuestions {
        private List<SecurityQuestion> entries;
    }

    /**
     * Body for verifyRecoverPasswordPinCode, filled field by field there.
     */
    private class VerifyRecoverPasswordPinCodeBody {
        String mobile;
        String countryCode;
        String pin;
        String dateOfBirth;
    }

    /**
     * Body for validateAccountInfo, holding the username, country code and email as given.
     */
    private class ValidateMobileNumberRequestBody {
        String username;
        String countryCode;
        String email;
    }
}
