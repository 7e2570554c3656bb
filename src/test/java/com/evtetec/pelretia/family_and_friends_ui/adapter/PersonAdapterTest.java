/*
 * Binds one PersonAdapter row first to a person built with the logged-user flag set, then to
 * another person. It checks that the reused row is clickable and not focusable in touch mode. An
 * Android view that is focusable in touch mode takes the first tap as focus rather than as a
 * click.
 */
package com.evtetec.pelretia.family_and_friends_ui.adapter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import com.evtetec.pelretia.family_and_friends_ui.model.UIPerson;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A person row that recycles the logged-in user's row takes the first tap as a click. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonAdapterTest {

    @Test
    public void aRowReusedFromTheLoggedUserIsClickedAtOnce() {
        // Picasso accepts a singleton only once per process and throws IllegalStateException after
        // that, so the catch lets this test run in any order with others.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // Another test of this run set it.
        }
        PersonAdapter<PersonAdapter.PersonViewHolder, UIPerson> adapter = new PersonAdapter<>();
        PersonAdapter.PersonViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()));
        // The third builder argument true marks the logged-in user, whose row setup must not carry
        // over to the next binding.
        adapter.onBindViewHolder(row, new UIPerson.Builder("Li", "Wei", true).build());
        adapter.onBindViewHolder(row, new UIPerson.Builder("Minnie", "Mouse", false).build());
        assertTrue(row.itemView.isClickable());
        assertFalse(row.itemView.isFocusableInTouchMode());
    }
}
