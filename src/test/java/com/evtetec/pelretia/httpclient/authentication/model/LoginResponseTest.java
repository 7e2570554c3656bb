/*
 * Checks how a LoginResponse parsed with Gson turns its data and error blocks into flags.
 */
package com.evtetec.pelretia.httpclient.authentication.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class LoginResponseTest {

    @Test
    public void signedInResponseReportsTheFollowUpsOfItsErrorBlock() {
        // A signed-in reply that still carries three errors: a missing date of birth, a format
        // error on the last name, and missing legal acceptance.
        LoginResponse response = new Gson().fromJson("{\"data\":{"
                + "\"token\":{\"access_token\":\"a\",\"refresh_token\":\"r\"},"
                + "\"profile\":{\"swid\":\"{S}\",\"verifyStatus\":false}},"
                + "\"error\":{\"errors\":["
                + "{\"code\":\"MISSING_VALUE\",\"inputName\":\"profile.dateOfBirth\"},"
                + "{\"code\":\"FORMAT_ERROR\",\"inputName\":\"profile.lastName\"},"
                + "{\"code\":\"LEGAL_ACCEPTANCE_MISSING\"}]}}", LoginResponse.class);

        assertTrue(response.isAuthenticated());
        assertEquals("{S}", response.getSwid());
        assertTrue(response.isVerifyNeeded());
        assertTrue(response.isDOBMissing());
        // The last name has only a FORMAT_ERROR, which the test expects not to count as missing.
        assertFalse(response.isLastNameMissing());
        assertTrue(response.areMandatoryFieldsMissing());
        assertTrue(response.isLegalAcceptanceMissing());
        assertFalse(response.hasWrongCredentials());
        // A reply without countDownSeconds gives -1.
        assertEquals(-1, response.getCountDownSeconds());
    }

    @Test
    public void pendingRegistrationHasACountDownAndNoToken() {
        LoginResponse response = new Gson().fromJson("{\"data\":{\"countDownSeconds\":60}}", LoginResponse.class);

        // Without a token block the response is not signed in, and with no profile the swid is
        // null and no verification is asked for.
        assertFalse(response.isAuthenticated());
        assertNull(response.getSwid());
        assertFalse(response.isVerifyNeeded());
        assertFalse(response.areMandatoryFieldsMissing());
        assertEquals(60, response.getCountDownSeconds());
    }
}
