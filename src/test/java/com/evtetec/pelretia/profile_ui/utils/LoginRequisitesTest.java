/*
 * Checks how LoginRequisites reads a login response together with a Profile and a
 * ProfileConfiguration. The helpers build a response through Gson with a token, a profile whose
 * verifyStatus is true and an optional errors array, plus a profile from JSON and a configuration
 * as a dynamic proxy. Each test then reads the flags for incremental registration, mandatory
 * fields, password upgrade, security questions and mobile verification. The fourth constructor
 * argument, true in the skip test, turns the password-upgrade requirement off.
 */
package com.evtetec.pelretia.profile_ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtetec.pelretia.httpclient.authentication.model.LoginResponse;
import com.evtetec.pelretia.profile_ui.ProfileConfiguration;
import com.evtetec.pelretia.service.model.Profile;
import com.google.gson.Gson;

import org.junit.Test;

import java.lang.reflect.Proxy;

/**
 * What a sign-in still owes, read from the login response's token and error block.
 */
public class LoginRequisitesTest {

    private static final Gson GSON = new Gson();

    /**
     * A null errors argument omits the error block. Otherwise the comma-separated error objects
     * are placed in error.errors, so response(code("X")) ends with an errors array holding one
     * object whose code is X.
     */
    private static LoginResponse response(String errors) {
        String json = "{\"data\":{\"token\":{\"access_token\":\"at\",\"swid\":\"{SWID}\"},"
                + "\"profile\":{\"swid\":\"{SWID}\",\"verifyStatus\":true}}"
                + (errors == null ? "" : ",\"error\":{\"errors\":[" + errors + "]}") + "}";
        return GSON.fromJson(json, LoginResponse.class);
    }

    private static String code(String code) {
        return "{\"code\":\"" + code + "\"}";
    }

    /**
     * Builds a MISSING_VALUE error that names a single input.
     */
    private static String missing(String inputName) {
        return "{\"code\":\"MISSING_VALUE\",\"inputName\":\"" + inputName + "\"}";
    }

    private static Profile profile(String json) {
        return GSON.fromJson(json, Profile.class);
    }

    /**
     * Only isSecurityQuestionsSupported answers with the flag. Other boolean methods answer false,
     * because a proxy that returns null for a primitive return type throws, and every remaining
     * method answers null.
     */
    private static ProfileConfiguration configuration(final boolean securityQuestionsSupported) {
        return (ProfileConfiguration) Proxy.newProxyInstance(ProfileConfiguration.class.getClassLoader(),
                new Class[]{ProfileConfiguration.class}, (proxy, method, args) -> {
                    if (method.getName().equals("isSecurityQuestionsSupported")) {
                        return securityQuestionsSupported;
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
    }

    @Test
    public void cleanSignInOwesNothing() {
        LoginRequisites requisites = new LoginRequisites(profile("{}"), response(null), configuration(false), false);
        assertEquals("{SWID}", requisites.getSwid());
        assertFalse(requisites.isIncRegistrationRequired());
        assertFalse(requisites.isMandatoryFieldsMissing());
        assertFalse(requisites.isPasswordUpgradeNeeded());
        assertFalse(requisites.isMobileNumberVerifyNeeded());
    }

    @Test
    public void missingNameBirthDateOrBillingAddressAreMandatoryButPlainAddressIsNot() {
        LoginRequisites onlyAddress = new LoginRequisites(profile("{}"),
                response(missing("profile.addresses")), configuration(false), false);
        // A missing plain address is recorded under its input name but counts neither as mandatory
        // nor as a reason for incremental registration.
        assertTrue(onlyAddress.isMissing("profile.addresses"));
        assertFalse(onlyAddress.isMandatoryFieldsMissing());
        assertFalse(onlyAddress.isIncRegistrationRequired());

        LoginRequisites noName = new LoginRequisites(profile("{}"),
                response(missing("profile.lastName") + "," + missing("profile.dateOfBirth")), configuration(false), false);
        // A missing lastName and dateOfBirth are also reported under NAME_MISSING_OR_INCOMPLETE
        // and BIRTHDATE_MISSING, and either one makes incremental registration required.
        assertTrue(noName.isMissing("NAME_MISSING_OR_INCOMPLETE"));
        assertTrue(noName.isMissing("BIRTHDATE_MISSING"));
        assertTrue(noName.isMandatoryFieldsMissing());
        assertTrue(noName.isIncRegistrationRequired());
    }

    @Test
    public void passwordUpgradeIsAskedOnlyUntilTheUserSkipsIt() {
        LoginResponse upgrade = response(code("PASSWORD_UPGRADE_REQUIRED"));
        assertTrue(new LoginRequisites(profile("{}"), upgrade, configuration(false), false).isPasswordUpgradeNeeded());
        // With the same upgrade response but the skip flag set to true, neither the upgrade nor
        // incremental registration is required.
        LoginRequisites skipped = new LoginRequisites(profile("{}"), upgrade, configuration(false), true);
        assertFalse(skipped.isPasswordUpgradeNeeded());
        assertFalse(skipped.isIncRegistrationRequired());
    }

    @Test
    public void securityQuestionsAreOwedOnlyWhenSupportedAndNoneAreSet() {
        // Security questions are owed only when the configuration supports them and the profile
        // has none; a profile holding one question clears the flag.
        assertTrue(new LoginRequisites(profile("{}"), response(null), configuration(true), false)
                .isSecurityQuestionsMissing());
        assertFalse(new LoginRequisites(profile("{}"), response(null), configuration(false), false)
                .isSecurityQuestionsMissing());
        Profile withQuestions = profile("{\"securityQuestions\":[{\"questionCode\":\"Q1\",\"question\":\"Pet?\"}]}");
        assertFalse(new LoginRequisites(withQuestions, response(null), configuration(true), false)
                .isSecurityQuestionsMissing());
    }

    @Test
    public void unverifiedMobileIsReportedApartFromIncrementalRegistration() {
        LoginResponse unverified = GSON.fromJson("{\"data\":{\"token\":{\"access_token\":\"at\",\"swid\":\"{S}\"},"
                + "\"profile\":{\"verifyStatus\":false}}}", LoginResponse.class);
        LoginRequisites requisites = new LoginRequisites(profile("{}"), unverified, configuration(false), false);
        assertTrue(requisites.isMobileNumberVerifyNeeded());
        // verifyStatus false requires mobile verification without triggering incremental
        // registration; this response has no error block.
        assertFalse(requisites.isIncRegistrationRequired());
    }
}
