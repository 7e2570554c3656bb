/*
 * Exercises FloatLabelTextField's validation and error state on a field built from the application
 * context with no attributes and a default message of field error. validate runs the added
 * validators in order, stops at the first failure, and shows that validator's message, or the
 * field's own when the validator has none; after a pass the field's message returns. isValid also
 * rejects empty text unless empty is allowed. A one-time error lasts only until the text changes,
 * clearing removes both text and error, addFilter appends to the EditText's filters, and
 * getValidators returns the list the field itself runs.
 */
package com.evtetec.pelretia.support.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.InputFilter;

import com.evtetec.pelretia.support.input.validation.AbstractValidator;
import com.evtetec.pelretia.support.input.validation.EmptyValidator;
import com.evtetec.pelretia.support.input.validation.RegExpValidator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatLabelTextFieldTest {

    private FloatLabelTextField field;

    @Before
    public void setUp() {
        // The field is built from the application context with a null attribute set.
        field = new FloatLabelTextField(RuntimeEnvironment.getApplication(), null);
        field.setErrorMessage("field error");
    }

    /**
     * Gives each RegExpValidator its own message so the tests can tell which one failed.
     */
    private static AbstractValidator validator(String regExp, String message) {
        AbstractValidator validator = new RegExpValidator(regExp);
        validator.setErrorMessage(message);
        return validator;
    }

    @Test
    public void firstFailingValidatorStopsTheRunAndGivesItsMessage() {
        field.addValidator(validator("[a-z]*", "letters only"));
        field.addValidator(validator(".{0,3}", "too long"));

        // abcdef passes the letters rule and fails only the length rule, so too long is shown.
        field.setText("abcdef");
        assertFalse(field.validate());
        assertEquals("too long", field.getErrorMessage());

        // ab1 fails the first rule, so its message is given even though three characters would
        // pass the length rule.
        field.setText("ab1");
        assertFalse(field.validate());
        assertEquals("letters only", field.getErrorMessage());

        field.setText("abc");
        assertTrue(field.validate());
        // After a pass the message goes back to the field's own, so no earlier validator message
        // remains.
        assertEquals("field error", field.getErrorMessage());
    }

    @Test
    public void validatorWithoutMessageFallsBackToTheFieldMessage() {
        field.addValidator(new EmptyValidator());
        // The field starts with no text, so the empty check fails, and this EditText-free
        // validator has no message, so the field's is used.
        assertFalse(field.validate());
        assertEquals("field error", field.getErrorMessage());
    }

    @Test
    public void emptyTextPassesOnlyWhenEmptyIsAllowed() {
        field.addValidator(new EmptyValidator());
        assertFalse(field.validate());
        assertFalse(field.isValid());

        // Allowing empty makes both validate and isValid pass on the same empty text.
        field.setEmptyAllowed(true);
        assertTrue(field.validate());
        assertTrue(field.isValid());
    }

    @Test
    public void isValidRejectsEmptyTextEvenWithoutValidators() {
        // With no validators validate passes, yet isValid still fails on the empty text.
        assertTrue(field.validate());
        assertFalse(field.isValid());
        field.setText("x");
        assertTrue(field.isValid());
    }

    @Test
    public void oneTimeErrorLastsUntilTheTextChanges() {
        field.setText("abc");
        field.showOneTimeError("taken");
        assertTrue(field.isNotValidShown());
        assertEquals("taken", field.getErrorMessage());

        // Adding one letter is enough to clear the one-time error and restore the field's message.
        field.setText("abcd");
        assertEquals("field error", field.getErrorMessage());
        assertFalse(field.isNotValidShown());
    }

    @Test
    public void clearEmptiesTheFieldAndHidesTheError() {
        field.setText("abc");
        // Shows the error state first so the clear has an error to hide.
        field.showNotValid(false);
        field.clearWithoutAnnouncingAccessibilityError();
        assertEquals("", field.getText());
        assertFalse(field.isNotValidShown());
    }

    @Test
    public void addFilterKeepsTheFiltersAlreadySet() {
        // The count is taken first because the EditText may already carry filters of its own.
        int before = field.getEditText().getFilters().length;
        field.addFilter(new InputFilter.LengthFilter(5));
        field.addFilter(new InputFilter.AllCaps());
        assertEquals(before + 2, field.getEditText().getFilters().length);
        // Both filters apply together: the length filter cuts eight letters to five and AllCaps
        // upper-cases them, so abcdefgh becomes ABCDE.
        field.getEditText().setText("abcdefgh");
        assertEquals("ABCDE", field.getText());
    }

    @Test
    public void validatorsListIsLive() {
        EmptyValidator empty = new EmptyValidator();
        field.addValidator(empty);
        assertFalse(field.validate());
        // Removing from the returned list changes what validate runs, so the list is the field's
        // own and not a copy.
        field.getValidators().remove(empty);
        assertTrue(field.validate());
    }
}
