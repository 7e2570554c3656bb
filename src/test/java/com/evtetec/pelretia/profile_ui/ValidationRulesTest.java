/*
 * Each test loads one regex string resource through rule and checks samples on both sides of its
 * limits, so a change to a pattern resource shows up here as a failing sample.
 */
package com.evtetec.pelretia.profile_ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.pelretia.support.input.validation.RegExpValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The field rules of registration, sign-in and profile forms, as the RegExpValidators the screens
 * build from the regex resources apply them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ValidationRulesTest {

    private static RegExpValidator rule(int regexResId) {
        return new RegExpValidator(RuntimeEnvironment.getApplication().getString(regexResId));
    }

    @Test
    public void namesAcceptLettersOfAnyScriptWithSeparatorsButNoDigits() {
        RegExpValidator name = rule(R.string.regex_name);
        assertTrue(name.validate("Mickey"));
        // Chinese characters pass, so letters are not limited to Latin ones; apostrophe, hyphen
        // and an inner space are allowed as separators.
        assertTrue(name.validate("米奇"));
        assertTrue(name.validate("O'Neil-Smith"));
        assertTrue(name.validate("Mary Ann"));
        // An empty name, a leading space, digits and a "!" are all refused.
        assertFalse(name.validate(""));
        assertFalse(name.validate(" Leading"));
        assertFalse(name.validate("R2D2"));
        assertFalse(name.validate("Mickey!"));

        RegExpValidator middleName = rule(R.string.regex_middle_name);
        // Unlike the name rule, the middle name may be empty, but digits are still refused.
        assertTrue(middleName.validate(""));
        assertFalse(middleName.validate("J5"));
    }

    @Test
    public void passwordNeedsEightToSixteenCharactersWithALetterAndADigit() {
        RegExpValidator password = rule(R.string.regex_password);
        // "magic123" has the shortest length, 8, and "Castle#2026xyzAB" the longest, 16, which
        // also shows symbols are allowed; one character fewer or more fails.
        assertTrue(password.validate("magic123"));
        assertTrue(password.validate("Castle#2026xyzAB"));
        assertFalse(password.validate("magic12"));
        assertFalse(password.validate("Castle#2026xyzABC"));
        // Letters only, digits only and an inner space each fail.
        assertFalse(password.validate("onlyletters"));
        assertFalse(password.validate("12345678"));
        assertFalse(password.validate("magic 123"));
    }

    @Test
    public void usernameAndEmailMustBeAnEmailAddress() {
        RegExpValidator username = rule(R.string.regex_username);
        // Dots and "+" are allowed before the "@"; a domain without a dot, a missing "@" and a
        // phone number each fail.
        assertTrue(username.validate("guest.name+park@example.com"));
        assertFalse(username.validate("guest@example"));
        assertFalse(username.validate("guest.example.com"));
        assertFalse(username.validate("13800138000"));
        assertTrue(rule(R.string.regex_china_email).validate("guest@example.cn"));
    }

    @Test
    public void mainlandMobileIsElevenDigitsStartingWithOneThenThreeToNine() {
        RegExpValidator mobile = rule(R.string.regex_china_mobile_new);
        // The number needs 11 digits, starting with 1 and then 3 to 9: "12800138000" fails on its
        // second digit, the 10-digit number on length, and a "+86" prefix is refused.
        assertTrue(mobile.validate("13800138000"));
        assertFalse(mobile.validate("12800138000"));
        assertFalse(mobile.validate("1380013800"));
        assertFalse(mobile.validate("+8613800138000"));
    }

    @Test
    public void postalCodesFollowTheirCountryFormats() {
        // ZIP+4 is accepted, while four digits are too few; a Canadian code must end in a digit,
        // so "0BB" fails.
        assertTrue(rule(R.string.regex_us_canada_postalcode).validate("94103-1234"));
        assertFalse(rule(R.string.regex_us_canada_postalcode).validate("9410"));
        assertTrue(rule(R.string.regex_canada_postalcode).validate("K1A 0B1"));
        assertFalse(rule(R.string.regex_canada_postalcode).validate("K1A 0BB"));
        // A UK code must have its outward part first, and the phone rule needs the area code.
        assertTrue(rule(R.string.regex_uk_postalcode).validate("SW1A 1AA"));
        assertFalse(rule(R.string.regex_uk_postalcode).validate("1AA SW1"));
        assertTrue(rule(R.string.regex_us_canada_phone).validate("(415) 555-0199"));
        assertFalse(rule(R.string.regex_us_canada_phone).validate("555-0199"));
    }
}
