/*
 * Checks LineDividerItemDecoration.hasDivider, which decides from an adapter position and the item
 * count whether a row gets a line. By default every row gets one except the last. The last row
 * gets one too when the constructor's fourth argument is true. A position in the no-divider list
 * or an unbound position never gets one.
 */
package com.evtetec.pelretia.support.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LineDividerItemDecorationTest {

    @Test
    public void lastItemGetsALineOnlyWhenAsked() {
        LineDividerItemDecoration plain = new LineDividerItemDecoration(RuntimeEnvironment.getApplication(), 16, 16);
        assertTrue(plain.hasDivider(3, 5));
        // Position 4 of 5 is the last row.
        assertFalse(plain.hasDivider(4, 5));

        LineDividerItemDecoration withLast = new LineDividerItemDecoration(RuntimeEnvironment.getApplication(), 16, 16, true);
        assertTrue(withLast.hasDivider(4, 5));
    }

    @Test
    public void listedPositionsAndUnboundViewsGetNoLine() {
        LineDividerItemDecoration decoration = new LineDividerItemDecoration(RuntimeEnvironment.getApplication(), 0, 0);
        decoration.setNoDividerViewIndexes(Arrays.asList(1, 2));
        assertTrue(decoration.hasDivider(0, 5));
        assertFalse(decoration.hasDivider(1, 5));
        assertFalse(decoration.hasDivider(2, 5));
        // RecyclerView.NO_POSITION marks a view that has no adapter position.
        assertFalse(decoration.hasDivider(RecyclerView.NO_POSITION, 5));

        // Passing null clears the list, so position 1 gets its line again.
        decoration.setNoDividerViewIndexes(null);
        assertTrue(decoration.hasDivider(1, 5));
    }
}
