/*
 * Tests Rules on two name fields, each given a required rule, a 28-character maximum and a pattern
 * allowing only ASCII letters, hyphen, apostrophe and space. validate() returns whether every
 * field passes and fills mErrorMessages with one message per failing field. It also sets the error
 * on each failing field and clears it on a field that passes.
 */
package com.evtetec.pelretia.dine.ui.model.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.evtetec.pelretia.dine.ui.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RulesTest {

    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    @Test
    public void eachGuestNameFieldReportsItsFirstBrokenRule() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText firstName = new EditText(activity);
        EditText lastName = new EditText(activity);
        // The add-a-guest screen's rules for a name.
        Rules rules = new Rules();
        for (EditText name : new EditText[]{firstName, lastName}) {
            // Both fields use the first-name-required message, even the last name.
            rules.addRule(name, Rule.required(activity, R.string.common_first_name_is_required))
                    .addRule(name, Rule.maxLength(activity, 28, R.string.family_and_friends_less_than_28))
                    .addRule(name, Rule.regex(activity, "^[A-Za-z-' ]*$", R.string.family_and_friends_specialchar));
        }

        // The empty first name fails the required rule, and the é in José fails the pattern, so
        // two messages appear, one per field.
        firstName.setText("");
        lastName.setText("José");
        assertFalse(rules.validate());
        assertEquals(2, rules.mErrorMessages.size());
        assertTrue(rules.mErrorMessages.contains(activity.getString(R.string.common_first_name_is_required)));
        assertEquals(activity.getString(R.string.family_and_friends_specialchar), lastName.getError().toString());

        // 29 letters, one over the 28 maximum, while O'Neil passes every rule; so one message
        // remains.
        firstName.setText("Abcdefghijklmnopqrstuvwxyzabc");
        lastName.setText("O'Neil");
        assertFalse("29 letters are too many", rules.validate());
        assertEquals(1, rules.mErrorMessages.size());
        assertNull("a field that now passes loses its error", lastName.getError());

        // A hyphenated name passes all three rules, so validate() returns true and no messages are
        // left.
        firstName.setText("Mary-Ann");
        assertTrue(rules.validate());
        assertTrue(rules.mErrorMessages.isEmpty());
    }
}
