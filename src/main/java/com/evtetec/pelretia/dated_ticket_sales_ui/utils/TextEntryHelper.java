package com.evtetec.pelretia.dated_ticket_sales_ui.utils;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.EnumMap;

/**
 * this class tries to abstract away the logic involved with validating the text entry and determining the appropriate
 * values for the view
 *
 * the view is dumb and doesn't have to do the logic of determining error and confirmation state, determining the color
 * of the confirmation message and text, and determining the state of the continue button
 *
 */
public final class TextEntryHelper {

    private final Validator validator;
    private final EnumMap<ValidationRule, UIAttributes> validationRuleMap;

    private TextEntryHelper(Builder builder) {
        this.validator = builder.validator;
        // The builder's map is kept by reference, not copied, so rules added to the same builder
        // after build() also change what this helper returns.
        this.validationRuleMap = builder.validationRuleMap;
    }

    /*
        value to be returned from the validation
     */
    public static enum ValidationRule {
        WRONG_LENGTH, INVALID_CHARACTERS, FIELD_MISMATCH, EMPTY_ENTRY, VALID_ENTRY
    }

    /*
        interface class to get the desired validation rule
     */
    public static interface Validator {
        ValidationRule validateEntry();
    }

    /**
     * Never returns null for a helper made by build(). A null rule or an unmapped rule falls back
     * to the VALID_ENTRY attributes. Example: with only VALID_ENTRY and EMPTY_ENTRY mapped, a
     * WRONG_LENGTH result yields the VALID_ENTRY attributes.
     */
    public UIAttributes validateText() {
        ValidationRule rule = validator.validateEntry();

        /*
            the result of the validator can include null so let's watch out for that
         */
        if(rule != null) {
            return validationRuleMap.containsKey(rule) ? validationRuleMap.get(rule) : validationRuleMap.get(ValidationRule.VALID_ENTRY);
        }
        else {
            return validationRuleMap.get(ValidationRule.VALID_ENTRY);
        }
    }

    /*
        builder class to init this UI Helper; a validator and a VALID_ENTRY rule are required
     */
    public static class Builder {
        private Validator validator;
        private EnumMap<ValidationRule, UIAttributes> validationRuleMap= Maps.newEnumMap(ValidationRule.class);

        /**
         * Registering the same rule twice keeps only the last attributes given.
         */
        public Builder withValidationRule(ValidationRule rule, int titleResourceId, int colorOfTextId, boolean isFormStateValid) {
            validationRuleMap.put(rule, new UIAttributes(titleResourceId, colorOfTextId, isFormStateValid));

            return this;
        }

        public Builder withValidator(Validator validator) {
            this.validator = validator;

            return this;
        }

        public TextEntryHelper build() {
            Preconditions.checkNotNull(validator, "Validator == null");
            // This check is what lets validateText fall back to VALID_ENTRY without testing for
            // null.
            Preconditions.checkArgument(validationRuleMap.containsKey(ValidationRule.VALID_ENTRY), "Valid entry is required");

            return new TextEntryHelper(this);
        }
    }

    /**
     * Fixed values for one rule, set once in the constructor.
     */
    public static class UIAttributes {
        private final int titleResourceId;
        private final int colorOfTextId;
        private final boolean isFormStateValid;

        public UIAttributes(int titleResourceId, int colorOfTextId, boolean isFormStateValid) {
            this.titleResourceId = titleResourceId;
            this.colorOfTextId = colorOfTextId;
            this.isFormStateValid = isFormStateValid;
        }

        public int getTitleResourceId() {
            return titleResourceId;
        }

        public int getColorOfTextId() {
            return colorOfTextId;
        }

        /*
            this can be used as the state where the continue button in the view is enabled or disabled
         */
        public boolean isFormStateValid() {
            return isFormStateValid;
        }
    }
}
