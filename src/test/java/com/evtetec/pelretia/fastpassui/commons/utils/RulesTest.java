/*
 * Checks that Rules validates each registered TextView against its rules in the order they were
 * added. For each failing field it records one message and sets that message as the view's error,
 * and it clears both once the text is corrected. Robolectric supplies real TextView instances that
 * can hold text and errors.
 */
package com.evtetec.pelretia.fastpassui.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.evtetec.pelretia.fastpassui.commons.utils.rules.MaxLengthRule;
import com.evtetec.pelretia.fastpassui.commons.utils.rules.RegexRule;
import com.evtetec.pelretia.fastpassui.commons.utils.rules.RequiredRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RulesTest {

    @Test
    public void eachFieldReportsItsFirstBrokenRuleAndAFixClearsTheError() {
        TextView firstName = new TextView(RuntimeEnvironment.getApplication());
        TextView lastName = new TextView(RuntimeEnvironment.getApplication());
        Rules rules = new Rules()
                .addRule(firstName, new RequiredRule("first name required"))
                .addRule(firstName, new MaxLengthRule(5, "first name too long"))
                .addRule(lastName, new MaxLengthRule(5, "last name too long"))
                .addRule(lastName, new RegexRule("[A-Za-z]*", "letters only"));

        // "Smith1" has six characters and a digit, so it breaks both of its rules, and the empty
        // first name breaks the required rule. Only the first broken rule per field is expected,
        // which here is the length rule.
        lastName.setText("Smith1");
        assertFalse(rules.validate());
        assertEquals(2, rules.mErrorMessages.size());
        assertTrue(rules.mErrorMessages.containsAll(Arrays.asList("first name required", "last name too long")));
        assertEquals("last name too long", lastName.getError().toString());

        // "Ana" has three letters and "Smith" has five, within the limit of 5 and matching the
        // letters pattern, so every rule passes. The earlier message must then be gone from the
        // list and the error removed from the view.
        firstName.setText("Ana");
        lastName.setText("Smith");
        assertTrue(rules.validate());
        assertTrue(rules.mErrorMessages.isEmpty());
        assertNull(lastName.getError());
    }
}
