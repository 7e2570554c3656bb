/*
 * Works out, from a login response and the user's profile, which follow-up steps the login needs:
 * missing mandatory fields, security questions, legal acceptance, a password upgrade and mobile
 * number verification. Everything is computed once in the constructor, and the getters only read
 * the stored results. incRegistrationRequired combines the blocking conditions into one flag.
 */
package com.evtetec.pelretia.profile_ui.utils;

import com.evtetec.pelretia.httpclient.authentication.model.LoginResponse;
import com.evtetec.pelretia.httpclient.authentication.model.ServiceError;
import com.evtetec.pelretia.profile_ui.ProfileConfiguration;
import com.evtetec.pelretia.service.model.Profile;
import com.google.common.base.MoreObjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoginRequisites implements Serializable {

    protected List<String> mandatoryFieldsList;
    protected Profile profile;
    protected final String swid;
    protected boolean mandatoryFieldsMissing;
    protected boolean securityQuestionsMissing;
    protected boolean legalAcceptanceMissing;
    protected final boolean passwordUpgradeNeeded;
    protected final boolean mobileNumberVerifyNeeded;
    protected boolean incRegistrationRequired;

    /**
     * The parameter named ProfileConfiguration hides the type of the same name, so the calls on it
     * at the security question check go to this possibly null instance. The profile must not be
     * null, because its security questions are read.
     */
    public LoginRequisites(Profile profile, LoginResponse loginResponse, ProfileConfiguration ProfileConfiguration, boolean hasSkippedPasswordUpgrade) {
        this.profile = profile;
        swid = loginResponse.getSwid();
        mandatoryFieldsList = new ArrayList<>();
        ServiceError error = loginResponse.getError();
        // The password upgrade, legal acceptance and missing field checks are read only when the
        // response carries an error. Without an error, those flags are false and the list stays
        // empty.
        if (error != null) {
            // A password upgrade the user has already skipped is never requested again here.
            passwordUpgradeNeeded = !hasSkippedPasswordUpgrade && loginResponse.isPasswordUpgradeNeeded();
            legalAcceptanceMissing = loginResponse.isLegalAcceptanceMissing();
            if (loginResponse.isFirstNameMissing() || loginResponse.isLastNameMissing()) {
                mandatoryFieldsList.add("NAME_MISSING_OR_INCOMPLETE");
            }
            if (loginResponse.isDOBMissing()) {
                mandatoryFieldsList.add("BIRTHDATE_MISSING");
            }
            // The address key can be queried through isMissing, but mandatoryFieldsMissing only
            // counts the name, birthdate and billing keys.
            if (loginResponse.isAddressMissing()) {
                mandatoryFieldsList.add("profile.addresses");
            }
            if (loginResponse.isBillingAddressMissing()) {
                mandatoryFieldsList.add("profile.addresses.type.BILLING");
            }
        } else {
            passwordUpgradeNeeded = false;
            legalAcceptanceMissing = false;
        }
        // This flag is read whether or not there is an error, and it does not feed into
        // incRegistrationRequired.
        mobileNumberVerifyNeeded = loginResponse.isVerifyNeeded();

        // This is true only when the profile has no security questions (null or empty) and a
        // non-null configuration reports that security questions are supported.
        securityQuestionsMissing =
                ((profile.getSecurityQuestions() == null) || profile.getSecurityQuestions().isEmpty())
                        && ProfileConfiguration != null && ProfileConfiguration
                        .isSecurityQuestionsSupported();

        mandatoryFieldsMissing = isMissing("NAME_MISSING_OR_INCOMPLETE")
                || isMissing("BIRTHDATE_MISSING")
                || isMissing("profile.addresses.type.BILLING");

        // For example, a response whose only finding is missing legal acceptance makes this true.
        // A response that only needs mobile verification leaves it false.
        incRegistrationRequired = (mandatoryFieldsMissing
                || securityQuestionsMissing
                || legalAcceptanceMissing) ||
                passwordUpgradeNeeded;

    }

    public boolean isMandatoryFieldsMissing() {
        return mandatoryFieldsMissing;
    }

    public boolean isSecurityQuestionsMissing() {
        return securityQuestionsMissing;
    }

    public boolean isLegalAcceptanceMissing() {
        return legalAcceptanceMissing;
    }

    public boolean isIncRegistrationRequired() {
        return incRegistrationRequired;
    }

    public boolean isMobileNumberVerifyNeeded() {
        return mobileNumberVerifyNeeded;
    }

    /**
     * The argument must exactly match one of the keys added in the constructor, such as
     * "BIRTHDATE_MISSING". Any other string returns false.
     */
    public boolean isMissing(String field) {
        return mandatoryFieldsList.contains(field);
    }

    public Profile getProfile() {
        return profile;
    }

    public String getSwid() {
        return swid;
    }

    public boolean isPasswordUpgradeNeeded() {
        return passwordUpgradeNeeded;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("mandatoryFieldsMissing", mandatoryFieldsMissing)
                .add("securityQuestionsMissing", securityQuestionsMissing)
                .add("legalAcceptanceMissing", legalAcceptanceMissing)
                .add("incRegistrationRequired", incRegistrationRequired)
                .toString();
    }
}
