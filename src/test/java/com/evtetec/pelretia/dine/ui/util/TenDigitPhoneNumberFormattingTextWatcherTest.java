/*
 * Types, pastes and deletes text in an EditText carrying TenDigitPhoneNumberFormattingTextWatcher
 * and checks the shape it rewrites the text into: the first three digits in parentheses, a space,
 * three more, a hyphen, then the rest, with at most ten digits.
 */
package com.evtetec.pelretia.dine.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TenDigitPhoneNumberFormattingTextWatcherTest {

    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    private EditText field;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        field = new EditText(activity);
        field.addTextChangedListener(new TenDigitPhoneNumberFormattingTextWatcher(activity));
    }

    @Test
    public void typedDigitsTakeTheShapeTheValidatorAccepts() {
        for (char digit : "12345".toCharArray()) {
            field.append(String.valueOf(digit));
        }
        assertEquals("(123) 45", field.getText().toString());

        field.append("67890");
        assertEquals("(123) 456-7890", field.getText().toString());
        assertTrue(new PhoneNumberValidator().validate(field.getText().toString()));

        field.append("1");
        field.append("x");
        assertEquals("an eleventh digit and letters are dropped", "(123) 456-7890", field.getText().toString());

        field.setText("+1 (415) 555-01");
        // Only the digits 141555501 are kept, the leading 1 of +1 among them, so nine digits come
        // out as (141) 555-501.
        assertEquals("(141) 555-501", field.getText().toString());
    }

    @Test
    public void deletingAFormattingCharacterDeletesTheDigitBeforeIt() {
        field.setText("1234567");
        assertEquals("(123) 456-7", field.getText().toString());

        // Removes the "-" after 456.
        field.getText().delete(9, 10);
        // The watcher also drops the 6 before the hyphen, leaving digits 12345 and 7, which
        // reformat as (123) 457.
        assertEquals("(123) 457", field.getText().toString());

        field.getText().delete(1, 2);
        // Deleting the 1 itself just reformats the remaining digits 23457.
        assertEquals("(234) 57", field.getText().toString());
    }
}
