package com.evtetec.pelretia.httpclient.authentication.model;

import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the login, registration and token refresh calls: the guest's tokens under data.token,
 * and an error block listing what stops or follows the sign-in. A response may carry both, for
 * example tokens plus a missing birth date. Fields are filled by Gson.
 */
public class LoginResponse {

    private static final String WRONG_CREDENTIALS = "AUTHORIZATION_CREDENTIALS";
    private static final String ACCOUNT_LOCKED = "AUTHORIZATION_ACCOUNT_LOCKED";
    private static final String GATED_AGE_BAND = "AUTHORIZATION_GATED_AGE_BAND";
    private static final String PASSWORD_UPGRADE = "PASSWORD_UPGRADE_REQUIRED";
    private static final String LEGAL_ACCEPTANCE = "LEGAL_ACCEPTANCE_MISSING";
    private static final String MISSING_VALUE = "MISSING_VALUE";

    private Data data;
    private ServiceError error;

    /**
     * Authenticated means the response holds an access token.
     */
    public boolean isAuthenticated() {
        return !Strings.isNullOrEmpty(getAccessToken());
    }

    public String getAccessToken() {
        return data != null && data.token != null ? data.token.accessToken : null;
    }

    public String getRefreshToken() {
        return data != null && data.token != null ? data.token.refreshToken : null;
    }

    /**
     * Read from the token, else from the profile.
     */
    public String getSwid() {
        if (data == null) {
            return null;
        }
        if (data.token != null && data.token.swid != null) {
            return data.token.swid;
        }
        return data.profile != null ? data.profile.swid : null;
    }

    /**
     * Null when the response reports no error.
     */
    public ServiceError getError() {
        return error;
    }

    /**
     * Seconds to wait for the pin code of a registration; -1 when there is none to wait for.
     */
    public int getCountDownSeconds() {
        return data != null && data.countDownSeconds != null ? data.countDownSeconds : -1;
    }

    /**
     * True only when the profile says its mobile number is not verified yet.
     */
    public boolean isVerifyNeeded() {
        return data != null && data.profile != null && Boolean.FALSE.equals(data.profile.verifyStatus);
    }

    public boolean hasWrongCredentials() {
        return hasErrorCode(WRONG_CREDENTIALS);
    }

    public boolean isAccountLocked() {
        return hasErrorCode(ACCOUNT_LOCKED);
    }

    public boolean isGatedAgeBand() {
        return hasErrorCode(GATED_AGE_BAND);
    }

    public boolean isPasswordUpgradeNeeded() {
        return hasErrorCode(PASSWORD_UPGRADE);
    }

    public boolean isLegalAcceptanceMissing() {
        return hasErrorCode(LEGAL_ACCEPTANCE);
    }

    public boolean isFirstNameMissing() {
        return isMissing("profile.firstName");
    }

    public boolean isLastNameMissing() {
        return isMissing("profile.lastName");
    }

    public boolean isDOBMissing() {
        return isMissing("profile.dateOfBirth");
    }

    public boolean isAddressMissing() {
        return isMissing("profile.addresses");
    }

    public boolean isBillingAddressMissing() {
        return isMissing("profile.addresses.type.BILLING");
    }

    /**
     * The fields a guest must complete before using the account: the name, the birth date and the
     * billing address.
     */
    public boolean areMandatoryFieldsMissing() {
        return isFirstNameMissing() || isLastNameMissing() || isDOBMissing() || isBillingAddressMissing();
    }

    private boolean hasErrorCode(String code) {
        return error != null && error.getErrorByCode(code) != null;
    }

    private boolean isMissing(String inputName) {
        return error != null && error.getErrorByInputName(MISSING_VALUE, inputName) != null;
    }

    private static class Data {
        private Token token;
        private Profile profile;
        private Integer countDownSeconds;
    }

    private static class Token {
        @SerializedName("access_token")
        private String accessToken;
        @SerializedName("refresh_token")
        private String refreshToken;
        private String swid;
    }

    private static class Profile {
        private String swid;
        private Boolean verifyStatus;
    }
}
