/*
 * Checks CitizenValidatorHelper's rules for a Chinese government ID and for a passport number.
 * Each rule takes the number and its confirmation entry and returns a ValidationStatusCitizen,
 * whose error flag and the string resources chosen for the main and confirmation fields are
 * asserted.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtetec.pelretia.dated_ticket_sales_ui.R;

import org.junit.Test;

public class CitizenValidatorHelperTest {

    private final CitizenValidatorHelper helper = new CitizenValidatorHelper();

    @Test
    public void aChineseIdNeedsEighteenLatinLettersOrDigitsConfirmedExactly() {
        // Eighteen characters, seventeen digits and a final X, with a matching confirmation: no
        // error.
        assertFalse(helper.validateGovIdRules("11010119900101123X", "11010119900101123X").isErrorState());

        // Sixteen characters, two short of eighteen, so the main field shows the length error.
        ValidationStatusCitizen shortId = helper.validateGovIdRules("1101011990010112", "1101011990010112");
        assertTrue(shortId.isErrorState());
        assertEquals(R.string.ticket_sales_gov_id_length_error, shortId.getCitizenTitle());

        // The right length, but a hyphen is not a Latin letter or digit, so the invalid error is
        // shown instead.
        ValidationStatusCitizen symbol = helper.validateGovIdRules("11010119900101123-", "11010119900101123-");
        assertEquals(R.string.ticket_sales_gov_id_invalid_error, symbol.getCitizenTitle());

        // The confirmation differs only by a lowercase x, and that is enough for a mismatch, so
        // the comparison is case-sensitive. The main field keeps its normal title while the
        // mismatch error goes on the confirmation field.
        ValidationStatusCitizen mismatch = helper.validateGovIdRules("11010119900101123X", "11010119900101123x");
        assertTrue(mismatch.isErrorState());
        assertEquals(R.string.ticket_sales_gov_id_field_text_title, mismatch.getCitizenTitle());
        assertEquals(R.string.ticket_sales_gov_id_mismatch_error, mismatch.getCitizenConfirmationTitle());
    }

    @Test
    public void aPassportIsCheckedByLengthAndConfirmation() {
        // A hyphen and a space are accepted in a passport number, unlike in the Chinese ID.
        assertFalse(helper.validatePassportRules("E-123 45", "E-123 45").isErrorState());
        assertEquals(R.string.ticket_sales_passport_length_error, helper.validatePassportRules("E", "E").getCitizenTitle());
        // An empty confirmation counts as an error.
        assertTrue(helper.validatePassportRules("E12345", "").isErrorState());
    }

    @Test
    public void aPassportNumberLongerThanFiftySixCharactersShowsTheLengthError() {
        // 57 characters, one more than the fifty-six the test name allows; both fields then carry
        // the length error.
        String tooLong = "E".repeat(57);
        ValidationStatusCitizen status = helper.validatePassportRules(tooLong, tooLong);
        assertEquals(R.string.ticket_sales_passport_length_error, status.getCitizenTitle());
        assertEquals(R.string.ticket_sales_passport_length_error, status.getCitizenConfirmationTitle());
    }
}
