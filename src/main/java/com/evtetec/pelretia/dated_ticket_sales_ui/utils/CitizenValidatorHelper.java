/*
 * Checks a government-ID number or a passport number together with its confirmation entry and
 * turns the result into a ValidationStatusCitizen. That result carries title string and color
 * resources for both fields plus an error flag. Each public method builds two TextEntryHelper
 * instances. Each helper maps ValidationRule values to a title, a color and a validity flag, and
 * carries a Validator that chooses one rule from the captured text. validateText then returns
 * UIAttributes, and the status is built from their title, color and validity. The error flag is
 * set whenever either entry is not valid. The government-ID check needs exactly 18 ASCII letters
 * or digits, while the passport check only bounds the length to between 2 and 56.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.utils;

import com.evtetec.pelretia.dated_ticket_sales_ui.R;
import com.google.common.base.Strings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CitizenValidatorHelper {

    /**
     * The anchors require the whole string to consist of ASCII letters and digits. Accented
     * letters, non-Latin scripts, spaces and punctuation all fail.
     */
    private static final Pattern GOV_ID_PATTERN = Pattern.compile("^[a-zA-Z0-9]+$");
    /**
     * One Matcher is shared and reused through reset rather than created per call. Because a
     * Matcher holds state and is not thread-safe, every use goes through the synchronized method
     * below.
     */
    private static final Matcher GOV_ID_MATCHER = GOV_ID_PATTERN.matcher("");


    /**
     * Being static synchronized, this locks on the class object. The public instance methods lock
     * on the helper instance, which is a different monitor, so only this method guards the shared
     * matcher.
     */
    private static synchronized boolean isLatinAlphaNumeric(final String input) {
        return GOV_ID_MATCHER.reset(input).matches();
    }

    /**
     * Example: an 18-character alphanumeric ID typed identically in both fields gives VALID_ENTRY
     * twice and no error state, while a 17-character confirmation gives WRONG_LENGTH for that
     * field and sets the error state. The EMPTY_ENTRY and VALID_ENTRY rules share the gray field
     * title and differ only in validity. An empty field therefore shows no orange message but
     * still sets the error state.
     */
    public synchronized ValidationStatusCitizen validateGovIdRules(final String govIdText, final String govIdConfirmationText) {
        final TextEntryHelper.Builder govIdBuilder = new TextEntryHelper.Builder();
        final TextEntryHelper.Builder govIdConfirmationBuilder = new TextEntryHelper.Builder();
        final ValidationStatusCitizen.Builder validationStatusCitizenBuilder = new ValidationStatusCitizen.Builder();

        final TextEntryHelper citizen = govIdBuilder
                .withValidationRule(TextEntryHelper.ValidationRule.WRONG_LENGTH,
                        R.string.ticket_sales_gov_id_length_error, R.color.text_orange, false)
                .withValidationRule(TextEntryHelper.ValidationRule.INVALID_CHARACTERS,
                        R.string.ticket_sales_gov_id_invalid_error, R.color.text_orange, false)
                .withValidationRule(TextEntryHelper.ValidationRule.EMPTY_ENTRY,
                        R.string.ticket_sales_gov_id_field_text_title, R.color.text_gray, false)
                .withValidationRule(TextEntryHelper.ValidationRule.VALID_ENTRY,
                        R.string.ticket_sales_gov_id_field_text_title, R.color.text_gray, true)
                .withValidator(new TextEntryHelper.Validator() {
                    @Override
                    public TextEntryHelper.ValidationRule validateEntry() {
                        // The checks run in order: empty, then length, then characters. So "12-45"
                        // reports WRONG_LENGTH, and an 18-character value containing "-" reports
                        // INVALID_CHARACTERS.
                        if (Strings.isNullOrEmpty(govIdText)) {
                            return TextEntryHelper.ValidationRule.EMPTY_ENTRY;
                        } else if (govIdText.length() != 18) {
                            return TextEntryHelper.ValidationRule.WRONG_LENGTH;
                        } else if (!isLatinAlphaNumeric(govIdText)) {
                            return TextEntryHelper.ValidationRule.INVALID_CHARACTERS;
                        }
                        return TextEntryHelper.ValidationRule.VALID_ENTRY;
                    }
                })
                .build();

        final TextEntryHelper confirmation = govIdConfirmationBuilder
                .withValidationRule(TextEntryHelper.ValidationRule.WRONG_LENGTH,
                        R.string.ticket_sales_gov_id_length_error, R.color.text_orange, false)
                .withValidationRule(TextEntryHelper.ValidationRule.INVALID_CHARACTERS,
                        R.string.ticket_sales_gov_id_invalid_error, R.color.text_orange, false)
                .withValidationRule(TextEntryHelper.ValidationRule.FIELD_MISMATCH,
                        R.string.ticket_sales_gov_id_mismatch_error, R.color.text_orange, false)
                .withValidationRule(TextEntryHelper.ValidationRule.EMPTY_ENTRY,
                        R.string.ticket_sales_gov_id_confirmation_field_text_title, R.color.text_gray, false)
                .withValidationRule(TextEntryHelper.ValidationRule.VALID_ENTRY,
                        R.string.ticket_sales_gov_id_confirmation_field_text_title, R.color.text_gray, true)
                .withValidator(new TextEntryHelper.Validator() {
                    @Override
                    public TextEntryHelper.ValidationRule validateEntry() {
                        if (Strings.isNullOrEmpty(govIdConfirmationText)) {
                            return TextEntryHelper.ValidationRule.EMPTY_ENTRY;
                        } else if (govIdConfirmationText.length() != 18) {
                            return TextEntryHelper.ValidationRule.WRONG_LENGTH;
                        } else if (!isLatinAlphaNumeric(govIdConfirmationText)) {
                            return TextEntryHelper.ValidationRule.INVALID_CHARACTERS;
                        } else if (!govIdText.equals(govIdConfirmationText)) {
                            return TextEntryHelper.ValidationRule.FIELD_MISMATCH;
                        }
                        return TextEntryHelper.ValidationRule.VALID_ENTRY;
                    }
                })
                .build();

        // Each entry is judged on its own. A 17-character ID typed identically in both fields
        // yields WRONG_LENGTH for both fields, not a match.
        TextEntryHelper.UIAttributes citizenAttributes = citizen.validateText();
        TextEntryHelper.UIAttributes confirmationAttributes = confirmation.validateText();

        ValidationStatusCitizen validationStatusCitizen = validationStatusCitizenBuilder.withCitizenTitle(citizenAttributes.getTitleResourceId())
                .withCitizenTitleColor(citizenAttributes.getColorOfTextId())
                .withCitizenConfirmationTitle(confirmationAttributes.getTitleResourceId())
                .withCitizenConfirmationTitleColor(confirmationAttributes.getColorOfTextId())
                .setErrorState(!citizenAttributes.isFormStateValid() || !confirmationAttributes.isFormStateValid())
                .build();

        return validationStatusCitizen;
    }

    /**
     * Follows the same two-helper flow as the government-ID check. Here the validators test only
     * emptiness, length and equality, and place no limit on the characters used.
     */
    public synchronized ValidationStatusCitizen validatePassportRules(final String passportNumberText, final String passportNumberConfirmationText) {
        final TextEntryHelper.Builder passportBuilder = new TextEntryHelper.Builder();
        final TextEntryHelper.Builder passportConfirmationBuilder = new TextEntryHelper.Builder();
        final ValidationStatusCitizen.Builder validationStatusCitizenBuilder = new ValidationStatusCitizen.Builder();

        final TextEntryHelper citizen = passportBuilder
                .withValidationRule(TextEntryHelper.ValidationRule.EMPTY_ENTRY,
                        R.string.ticket_sales_passport_field_text_title, R.color.text_gray, false)
                .withValidationRule(TextEntryHelper.ValidationRule.WRONG_LENGTH,
                        R.string.ticket_sales_passport_length_error, R.color.text_orange, false)
                .withValidationRule(TextEntryHelper.ValidationRule.INVALID_CHARACTERS,
                        R.string.ticket_sales_gov_id_invalid_error, R.color.text_orange, false)
                .withValidationRule(TextEntryHelper.ValidationRule.VALID_ENTRY,
                        R.string.ticket_sales_passport_field_text_title, R.color.text_gray, true)
                .withValidator(new TextEntryHelper.Validator() {
                    @Override
                    public TextEntryHelper.ValidationRule validateEntry() {
                        if (Strings.isNullOrEmpty(passportNumberText)) {
                            return TextEntryHelper.ValidationRule.EMPTY_ENTRY;
                        } else if (passportNumberText.length() < 2) {
                            return TextEntryHelper.ValidationRule.WRONG_LENGTH;
                        } else if (passportNumberText.length() > 56) {
                            return TextEntryHelper.ValidationRule.WRONG_LENGTH;
                        }
                        return TextEntryHelper.ValidationRule.VALID_ENTRY;
                    }
                })
                .build();

        final TextEntryHelper confirmation = passportConfirmationBuilder
                .withValidationRule(TextEntryHelper.ValidationRule.EMPTY_ENTRY,
                        R.string.ticket_sales_passport_confirmation_field_text_title, R.color.text_gray, false)
                .withValidationRule(TextEntryHelper.ValidationRule.WRONG_LENGTH,
                        R.string.ticket_sales_passport_length_error, R.color.text_orange, false)
                .withValidationRule(TextEntryHelper.ValidationRule.FIELD_MISMATCH,
                        R.string.ticket_sales_gov_id_mismatch_error, R.color.text_orange, false)
                .withValidationRule(TextEntryHelper.ValidationRule.INVALID_CHARACTERS,
                        R.string.ticket_sales_gov_id_invalid_error, R.color.text_orange, false)
                .withValidationRule(TextEntryHelper.ValidationRule.VALID_ENTRY,
                        R.string.ticket_sales_passport_confirmation_field_text_title, R.color.text_gray, true)
                .withValidator(new TextEntryHelper.Validator() {
                    @Override
                    public TextEntryHelper.ValidationRule validateEntry() {
                        if (Strings.isNullOrEmpty(passportNumberConfirmationText)) {
                            return TextEntryHelper.ValidationRule.EMPTY_ENTRY;
                        } else if (passportNumberConfirmationText.length() < 2) {
                            return TextEntryHelper.ValidationRule.WRONG_LENGTH;
                        } else if (passportNumberConfirmationText.length() > 56) {
                            return TextEntryHelper.ValidationRule.WRONG_LENGTH;
                        } else if (!passportNumberText.equals(passportNumberConfirmationText)) {
                            return TextEntryHelper.ValidationRule.FIELD_MISMATCH;
                        }
                        return TextEntryHelper.ValidationRule.VALID_ENTRY;
                    }
                })
                .build();

        TextEntryHelper.UIAttributes citizenAttributes = citizen.validateText();
        TextEntryHelper.UIAttributes confirmationAttributes = confirmation.validateText();

        ValidationStatusCitizen validationStatusCitizen = validationStatusCitizenBuilder.withCitizenTitle(citizenAttributes.getTitleResourceId())
                .withCitizenTitleColor(citizenAttributes.getColorOfTextId())
                .withCitizenConfirmationTitle(confirmationAttributes.getTitleResourceId())
                .withCitizenConfirmationTitleColor(confirmationAttributes.getColorOfTextId())
                .setErrorState(!citizenAttributes.isFormStateValid() || !confirmationAttributes.isFormStateValid())
                .build();

        return validationStatusCitizen;
    }
}
