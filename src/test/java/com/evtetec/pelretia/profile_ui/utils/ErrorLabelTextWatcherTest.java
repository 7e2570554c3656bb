/*
 * Checks that ErrorLabelTextWatcher, attached to a field's text, chooses between the empty-field
 * message and the invalid-text message.
 */
package com.evtetec.pelretia.profile_ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.support.input.validation.RegExpValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorLabelTextWatcherTest {

    @Test
    public void emptyAndInvalidTextGetTheirOwnMessages() {
        FloatLabelTextField field = new FloatLabelTextField(RuntimeEnvironment.getApplication(), null);
        // Accepts one or more ASCII letters only, so R2D2 fails on its digits.
        field.addValidator(new RegExpValidator("[A-Za-z]+"));
        field.getEditText().addTextChangedListener(new ErrorLabelTextWatcher(field, "Enter your first name",
                "Use letters only"));

        field.setText("R2D2");
        assertFalse(field.validate());
        assertEquals("Use letters only", field.getErrorMessage());

        // Clearing the text switches to the empty message without validate() being called again.
        field.setText("");
        assertEquals("Enter your first name", field.getErrorMessage());
    }
}
