package com.evtetec.pelretia.ticket_sales_ui.utils;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.EnumMap;

/**
 * Combine all the validation to be performed on a text entry field and retrieve an object with UI attributes.
 */
public final class TextEntryHelper {


    /**
     * One set of UI attributes per rule. The map comes straight from the builder, so later
     * withValidationRule calls on that builder change this helper too.
     */
    private final EnumMap<ValidationRule, UIAttributes> validationRuleMap;
    private final Validator validator;

    /**
     * Hard-coded priority validation rules
     */
    public static enum ValidationRule{
        /**
         * Rule for an "Error, the field has not the right size" case
         */
        WRONG_LENGTH,
        /**
         * Rule for an "Error, the field has not the right char"
         */
        INVALID_CHARACTERS,
        /**
         * Rule for an "Error, the field mismatch with another one"
         */
        FIELD_MISMATCH,
        /**
         * Rule for an empty field
         */
        EMPTY_ENTRY,
        /**
         * Rule for a "valid case"
         */
        VALID_ENTRY;
    }
    
    /**
     * Set of rules to be implemented
     */
    public static interface Validator{
        /**
         * Is the entry on the field valid?
         */
        ValidationRule validateEntry();
    }
    
    /**
     * UI elements about the field
     *
     */
    public static class UIAttributes {

        private final int titleResourceId;
        private final int colorOfTextId;
        private final boolean isFormStateValid;
        
        /**
         * Constructor to build the UIAttributes
         * 
         * @param titleResourceId title
         * @param colorOfTextId color
         * @param isFormStateValid validation form status (valid/invalid)
         */
        public UIAttributes(final int titleResourceId, final int colorOfTextId, final boolean isFormStateValid) {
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

        public boolean isFormStateValid() {
            return isFormStateValid;
        }
        
    }
    
    /**
     * Builder class for constructing TextEntryHelpers.
     */
    public static class Builder {
        /**
         * The validationRuleMap for the {@code Builder} that are built with the {@code withValidationRule} method of {@code Builder}.
         */
        private EnumMap<ValidationRule, UIAttributes> validationRuleMap = Maps.newEnumMap(ValidationRule.class);
        private Validator validator;
        
        
        /**
         * Method used to add a rule to the TextEntryHelper
         *
         * @param validationRule - the rule to apply
         * @param title - the string to show in case of error
         * @param color - the color
         * @param isFormStateValid - {@code true} if the form is valid, otherwise {@code false}
         * @return builder
         */
        public TextEntryHelper.Builder withValidationRule(ValidationRule validationRule, int title, int color, boolean isFormStateValid){
            // Adding the same rule again replaces its earlier attributes.
            validationRuleMap.put(validationRule, new UIAttributes(title, color, isFormStateValid));
            return this;
        }
        
        /**
         * Method used to add the validator to the TextEntryHelper
         *
         * @param validator the validator deciding which rule applies
         * @return builder
         */
        public TextEntryHelper.Builder withValidator(Validator validator){
            this.validator = validator;
            return this;
        }

        /**
         * Method used to build the TextEntryHelper
         *
         * @return helper - the textEntryHelper
         */
        public TextEntryHelper build(){
            // A validator and a VALID_ENTRY entry are required, because VALID_ENTRY is the
            // fallback in validateText.
            Preconditions.checkNotNull(validator, "Validator == null");
            Preconditions.checkArgument(validationRuleMap.containsKey(ValidationRule.VALID_ENTRY), "Valid entry is required");
            return new TextEntryHelper(this);
        }

    }
    
    private TextEntryHelper(Builder builder){
        this.validator = builder.validator;
        this.validationRuleMap = builder.validationRuleMap;
    }
    
    /**
     * Method used to get the the UI attributes based on the current validation status
     *
     * @return UIAttributes - the UI attributes
     */
    public UIAttributes validateText(){
        
        // The validator runs on every call, so it sees the current values it captured.
        ValidationRule validationRule = validator.validateEntry();
        // A null rule, or a rule with no entry, falls back to VALID_ENTRY. For example,
        // FIELD_MISMATCH on a helper without that rule returns the valid-entry attributes.
        if(validationRule != null){
            return validationRuleMap.containsKey(validationRule) ? validationRuleMap.get(validationRule) : validationRuleMap.get(ValidationRule.VALID_ENTRY);
        }
        return validationRuleMap.get(ValidationRule.VALID_ENTRY);
        
    }

}
