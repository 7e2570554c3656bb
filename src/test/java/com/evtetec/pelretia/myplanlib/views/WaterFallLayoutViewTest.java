/*
 * Checks WaterFallLayoutView's two-column placement. Each visible child goes into the column whose
 * bottom is currently higher. The spacing separates the columns and the children stacked in each
 * column. Gone children are skipped, and the layout's height is that of its taller column.
 */
package com.evtetec.pelretia.myplanlib.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaterFallLayoutViewTest {

    /**
     * Adds a child with MATCH_PARENT width, so its width comes from the column, and with a fixed
     * height.
     */
    private View child(WaterFallLayoutView parent, int height) {
        View view = new View(RuntimeEnvironment.getApplication());
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    @Test
    public void eachChildGoesUnderTheShorterColumn() {
        WaterFallLayoutView layout = new WaterFallLayoutView(RuntimeEnvironment.getApplication());
        layout.setSpacing(10);
        View first = child(layout, 100);
        View second = child(layout, 50);
        View third = child(layout, 70);
        View fourth = child(layout, 20);
        // A 500 px child set to GONE, which must neither take space nor change the 130 px height.
        View gone = child(layout, 500);
        gone.setVisibility(View.GONE);

        // Exact width of 210, with the height left open so the layout reports the height it needs.
        layout.measure(View.MeasureSpec.makeMeasureSpec(210, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 210, layout.getMeasuredHeight());

        // Two columns of (210 - 10) / 2 = 100 px.
        assertEquals(100, first.getWidth());
        assertEquals(0, first.getLeft());
        assertEquals(110, second.getLeft());
        assertEquals(0, second.getTop());
        // The right column (50) is shorter, so the third child goes under the second one.
        assertEquals(110, third.getLeft());
        // 50 of the second child plus 10 of spacing.
        assertEquals(60, third.getTop());
        // Left 100 against right 130: the fourth goes left.
        assertEquals(0, fourth.getLeft());
        // 100 of the first child plus 10 of spacing.
        assertEquals(110, fourth.getTop());
        // The taller column, the right one, sets the height.
        assertEquals(130, layout.getMeasuredHeight());
    }
}
