/*
 * Builds a two-level view tree and calls ViewUtil.enableUI with and without a class filter,
 * checking which enabled flags change.
 */
package com.evtetec.pelretia.commons;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void onlyViewsOfTheGivenClassesChangeAtAnyDepth() {
        LinearLayout root = new LinearLayout(context);
        LinearLayout nested = new LinearLayout(context);
        Button button = new Button(context);
        Button nestedButton = new Button(context);
        EditText editText = new EditText(context);
        TextView label = new TextView(context);
        root.addView(button);
        root.addView(label);
        root.addView(nested);
        nested.addView(nestedButton);
        nested.addView(editText);

        // With Button.class, both buttons are disabled, including the nested one, so the walk
        // descends into child groups.
        ViewUtil.enableUI(root, false, Button.class);

        assertFalse(button.isEnabled());
        assertFalse(nestedButton.isEnabled());
        // EditText extends TextView, not Button.
        assertTrue(editText.isEnabled());
        assertTrue(label.isEnabled());
        // The nested container is not a Button, so its own flag stays set although its child
        // changed.
        assertTrue(nested.isEnabled());
        assertTrue(root.isEnabled());

        // Without a filter, every descendant is disabled, containers included. The root itself
        // stays enabled, so only views below the given one change.
        ViewUtil.enableUI(root, false);
        assertFalse(label.isEnabled());
        assertFalse(nested.isEnabled());
        assertFalse(editText.isEnabled());
        assertTrue(root.isEnabled());
    }
}
