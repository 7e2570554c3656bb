/*
 * Checks when the rounded-corner alert dialog closes after a button press. Each test builds the
 * dialog on a started Activity with a title, a message, two buttons and a listener that records
 * each click in order. By default the negative button dismisses the dialog.
 * setIsNotDismissDialogForNegativeButton(true) keeps the dialog showing after a negative click but
 * still calls the listener, and with that flag set the positive button still dismisses.
 */
package com.evtetec.pelretia.support.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DisneyRoundedCornerAlertDialogTest {

    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    private final List<String> clicks = new ArrayList<>();
    private DisneyRoundedCornerAlertDialog.Builder builder;

    @Before
    public void setUp() {
        // The activity goes through setup so it is resumed before the dialog is shown on it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        builder = new DisneyRoundedCornerAlertDialog.Builder(activity)
                .setTitle("Privacy").setMessage("Terms").setPositiveButton("Agree").setNegativeButton("Decline")
                .setButtonClickListener(new DisneyRoundedCornerAlertDialog.ClickButtonListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        clicks.add("positive");
                    }

                    @Override
                    public void onNegativeButtonClick() {
                        clicks.add("negative");
                    }
                });
    }

    @Test
    public void negativeButtonCanLeaveTheDialogOpen() {
        DisneyRoundedCornerAlertDialog dialog = builder.setIsNotDismissDialogForNegativeButton(true).show();
        // The click handlers are called directly rather than through a view click.
        dialog.onNegativeClick();
        assertTrue(dialog.isShowing());

        dialog.onPositiveClick();
        assertFalse(dialog.isShowing());
        // Both listener calls happened, in click order, even though only the positive one closed
        // the dialog.
        assertEquals(Arrays.asList("negative", "positive"), clicks);
    }

    @Test
    public void negativeButtonDismissesByDefault() {
        DisneyRoundedCornerAlertDialog dialog = builder.show();
        dialog.onNegativeClick();
        assertFalse(dialog.isShowing());
    }
}
