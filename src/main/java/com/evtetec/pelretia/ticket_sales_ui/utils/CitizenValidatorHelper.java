/*
 * Checks a pair of ID entries, a value and its confirmation, and turns the outcome into the title
 * and color each field should show. Each public method builds two TextEntryHelper objects, one per
 * field, each holding a rule-to-UIAttributes table and an anonymous Validator that picks one rule
 * from the captured strings. Calling validateText on both runs those validators and looks up their
 * attributes, and the two results go into a ValidationStatusCitizen with one combined error flag.
 * Government IDs must be exactly 18 Latin letters or digits; passport numbers only need a length
 * from 2 to 56.
 */
package com.evtetec.pelretia.ticket_sales_ui.utils;

import com.evtetec.pelretia.ticket_sales_ui.R;
import com.evtetec.pelretia.ticket_sales_ui.utils.TextEntryHelper.ValidationRule;
import com.google.common.base.Strings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helper class for validating the Citizen id and Passport.
 * 
 */
public class CitizenValidatorHelper {

	/**
	 * Expression to validate input for string containing only letters A-Z (upper and lower case) and/or
	 * numbers 0-9, but NO other characters/blank spaces.
	 */
	private static final Pattern GOV_ID_PATTERN = Pattern.compile("^[a-zA-Z0-9]+$", 0);
	/**
	 * One Matcher is reused for every check; a Matcher holds match state, so it must only be
	 * touched from isLatinAlphaNumeric, which serializes access.
	 */
	private static final Matcher GOV_ID_MATCHER = GOV_ID_PATTERN.matcher("");

	/**
	 * Validates the string only contains Latin alphabets and digits
	 * 
	 * @param entry string to check
	 * @return {@code true} if the passed string only contains Latin alphabet and digits, {@code false} otherwise
	 */
	private static synchronized boolean isLatinAlphaNumeric(String entry) {
		// reset swaps in the new input and clears the previous match, and matches needs the whole
		// string to fit the pattern, so one space or accented letter anywhere fails. Being static
		// synchronized, this locks the class rather than a helper instance, so calls coming from
		// different helper instances cannot interleave on the shared matcher.
		return GOV_ID_MATCHER.reset(entry).matches();
	}

	/**
	 * Validate Citizen grovID strings for correct mandatory fields and format.
	 * 
	 * @param govIdText string for Gov Id
	 * @param govIdConfirmationText string for Gov Id Confirmation
	 * @return full validation status of Citizen grov Id entries
	 */
	public synchronized ValidationStatusCitizen validateGovIdRules(final String govIdText,
			final String govIdConfirmationText) {

		// A new builder per call keeps each helper's rule table separate, because build passes the
		// builder's own map to the helper.
		TextEntryHelper.Builder textEntryBuilder = new TextEntryHelper.Builder();
		TextEntryHelper.Builder textConfirmEntryBuilder = new TextEntryHelper.Builder();
		ValidationStatusCitizen.Builder validatorBuilder = new ValidationStatusCitizen.Builder();

		// Each outcome maps to a title string, a text color and a validity flag; only VALID_ENTRY
		// carries true, so an empty field counts as invalid even though it keeps the plain gray
		// title. A rule missing from this table would make validateText fall back to the
		// VALID_ENTRY attributes.
		final TextEntryHelper textHelperGovId = textEntryBuilder
				.withValidationRule(ValidationRule.WRONG_LENGTH, R.string.ticket_sales_gov_id_length_error,
						R.color.text_orange, false)
				.withValidationRule(ValidationRule.INVALID_CHARACTERS, R.string.ticket_sales_gov_id_invalid_error,
						R.color.text_orange, false)
				.withValidationRule(ValidationRule.EMPTY_ENTRY, R.string.ticket_sales_gov_id_field_text_title,
						R.color.text_gray, false)
				.withValidationRule(ValidationRule.VALID_ENTRY, R.string.ticket_sales_gov_id_field_text_title,
						R.color.text_gray, true)
				.withValidator(new TextEntryHelper.Validator() {
					@Override
					public ValidationRule validateEntry() {
						// Checks run in a fixed order and only the first failure is reported: a
						// null or empty entry is EMPTY_ENTRY before its length is looked at, and a
						// 10-character entry with a dash is WRONG_LENGTH, not INVALID_CHARACTERS.
						if (Strings.isNullOrEmpty(govIdText)) {
							return ValidationRule.EMPTY_ENTRY;
						} else if (govIdText.length() != 18) {
							return ValidationRule.WRONG_LENGTH;
						} else if (!isLatinAlphaNumeric(govIdText)) {
							return ValidationRule.INVALID_CHARACTERS;
						}
						return ValidationRule.VALID_ENTRY;
					}
				}).build();

		final TextEntryHelper textHelperConfirmGovId = textConfirmEntryBuilder
				.withValidationRule(ValidationRule.WRONG_LENGTH, R.string.ticket_sales_gov_id_length_error,
						R.color.text_orange, false)
				.withValidationRule(ValidationRule.INVALID_CHARACTERS, R.string.ticket_sales_gov_id_invalid_error,
						R.color.text_orange, false)
				.withValidationRule(ValidationRule.FIELD_MISMATCH, R.string.ticket_sales_gov_id_mismatch_error,
						R.color.text_orange, false)
				.withValidationRule(ValidationRule.EMPTY_ENTRY,
						R.string.ticket_sales_gov_id_confirmation_field_text_title, R.color.text_gray, false)
				.withValidationRule(ValidationRule.VALID_ENTRY,
						R.string.ticket_sales_gov_id_confirmation_field_text_title, R.color.text_gray, true)
				.withValidator(new TextEntryHelper.Validator() {
					@Override
					public ValidationRule validateEntry() {
						if (Strings.isNullOrEmpty(govIdConfirmationText)) {
							return ValidationRule.EMPTY_ENTRY;
						} else if (govIdConfirmationText.length() != 18) {
							return ValidationRule.WRONG_LENGTH;
						} else if (!isLatinAlphaNumeric(govIdConfirmationText)) {
							return ValidationRule.INVALID_CHARACTERS;
						} else if (!govIdText.equals(govIdConfirmationText)) {
							// Reached only once the confirmation is itself well formed; an
							// 18-character confirmation differing from the first entry in one
							// letter gives the orange mismatch message.
							return ValidationRule.FIELD_MISMATCH;
						}
						return ValidationRule.VALID_ENTRY;
					}
				}).build();

		// The validators run here, not at build time, reading the strings captured when this
		// method was called.
		TextEntryHelper.UIAttributes firstFieldHelper = textHelperGovId.validateText();
		TextEntryHelper.UIAttributes secondFieldHelper = textHelperConfirmGovId.validateText();

		// The error flag is true unless both fields resolve to attributes marked valid: two equal
		// 18-character alphanumeric entries give false, while an empty confirmation gives true
		// even though both titles stay gray.
		ValidationStatusCitizen validationStatusCitizen = validatorBuilder
				.withCitizenTitle(firstFieldHelper.getTitleResourceId())
				.withCitizenTitleColor(firstFieldHelper.getColorOfTextId())
				.withCitizenConfirmationTitle(secondFieldHelper.getTitleResourceId())
				.withCitizenConfirmationTitleColor(secondFieldHelper.getColorOfTextId())
				.setErrorState(!(firstFieldHelper.isFormStateValid() && secondFieldHelper.isFormStateValid()))
				.build();
		return validationStatusCitizen;
	}

	/**
	 * Validate Passport Citizen strings for correct mandatory fields and format.
	 * 
	 * @param passportNumberText string for the passport number
	 * @param passportNumberConfirmationText string for the passport number confirmation
	 * @return full validation status of Citizen passport entries
	 */
	public synchronized ValidationStatusCitizen validatePassportRules(final String passportNumberText,
			final String passportNumberConfirmationText) {

		TextEntryHelper.Builder textEntryBuilder = new TextEntryHelper.Builder();
		TextEntryHelper.Builder textConfirmEntryBuilder = new TextEntryHelper.Builder();
		ValidationStatusCitizen.Builder validatorBuilder = new ValidationStatusCitizen.Builder();

		final TextEntryHelper textHelperPassport = textEntryBuilder
				.withValidationRule(ValidationRule.EMPTY_ENTRY, R.string.ticket_sales_passport_field_text_title,
						R.color.text_gray, false)
				.withValidationRule(ValidationRule.WRONG_LENGTH, R.string.ticket_sales_passport_length_error,
						R.color.text_orange, false)
				.withValidationRule(ValidationRule.INVALID_CHARACTERS, R.string.ticket_sales_gov_id_invalid_error,
						R.color.text_orange, false)
				.withValidationRule(ValidationRule.VALID_ENTRY, R.string.ticket_sales_passport_field_text_title,
						R.color.text_gray, true)
				.withValidator(new TextEntryHelper.Validator() {
					@Override
					public ValidationRule validateEntry() {
						// Passport entries are only checked for presence and for a length from 2
						// to 56 inclusive, with any characters allowed, so a 1-character or a
						// 57-character entry both give WRONG_LENGTH.
						if (Strings.isNullOrEmpty(passportNumberText)) {
							return ValidationRule.EMPTY_ENTRY;
						} else if (passportNumberText.length() < 2) {
							return ValidationRule.WRONG_LENGTH;
						} else if (passportNumberText.length() > 56) {
							return ValidationRule.WRONG_LENGTH;
						}
						return ValidationRule.VALID_ENTRY;
					}
				}).build();

		final TextEntryHelper textHelperConfirmPassport = textConfirmEntryBuilder
				.withValidationRule(ValidationRule.EMPTY_ENTRY,
						R.string.ticket_sales_passport_confirmation_field_text_title, R.color.text_gray, false)
				.withValidationRule(ValidationRule.WRONG_LENGTH, R.string.ticket_sales_passport_length_error,
						R.color.text_orange, false)
				.withValidationRule(ValidationRule.FIELD_MISMATCH, R.string.ticket_sales_gov_id_mismatch_error,
						R.color.text_orange, false)
				.withValidationRule(ValidationRule.INVALID_CHARACTERS, R.string.ticket_sales_gov_id_invalid_error,
						R.color.text_orange, false)
				.withValidationRule(ValidationRule.VALID_ENTRY,
						R.string.ticket_sales_passport_confirmation_field_text_title, R.color.text_gray, true)
				.withValidator(new TextEntryHelper.Validator() {
					@Override
					public ValidationRule validateEntry() {
						if (Strings.isNullOrEmpty(passportNumberConfirmationText)) {
							return ValidationRule.EMPTY_ENTRY;
						} else if (passportNumberConfirmationText.length() < 2) {
							return ValidationRule.WRONG_LENGTH;
						} else if (passportNumberConfirmationText.length() > 56) {
							return ValidationRule.WRONG_LENGTH;
						} else if (!passportNumberText.equals(passportNumberConfirmationText)) {
							// Reached only when the confirmation passes both length checks; equals
							// is exact and case-sensitive, so ab12 against AB12 lands here.
							return ValidationRule.FIELD_MISMATCH;
						} else {
							return ValidationRule.VALID_ENTRY;
						}
					}
				}).build();

		TextEntryHelper.UIAttributes firstFieldHelper = textHelperPassport.validateText();
		TextEntryHelper.UIAttributes secondFieldHelper = textHelperConfirmPassport.validateText();

		// As for government IDs, the flag is set when either field resolves to anything other than
		// VALID_ENTRY.
		ValidationStatusCitizen validationStatusCitizen = validatorBuilder
				.withCitizenTitle(firstFieldHelper.getTitleResourceId())
				.withCitizenTitleColor(firstFieldHelper.getColorOfTextId())
				.withCitizenConfirmationTitle(secondFieldHelper.getTitleResourceId())
				.withCitizenConfirmationTitleColor(secondFieldHelper.getColorOfTextId())
				.setErrorState(!(firstFieldHelper.isFormStateValid() && secondFieldHelper.isFormStateValid())).build();
		return validationStatusCitizen;
	}
}
