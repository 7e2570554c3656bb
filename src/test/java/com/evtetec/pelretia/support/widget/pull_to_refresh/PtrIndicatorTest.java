/*
 * Checks PtrIndicator's plain pull-to-refresh arithmetic with no Android views. It covers the
 * refresh line derived from the header height, the damping of finger travel, the clamping of the
 * content position at the start, and the flags for leaving or coming back to the start.
 */
package com.evtetec.pelretia.support.widget.pull_to_refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtetec.pelretia.support.widget.pull_to_refresh.indicator.PtrIndicator;

import org.junit.Test;

public class PtrIndicatorTest {

    @Test
    public void refreshLineIsTheHeaderHeightTimesTheRatio() {
        PtrIndicator indicator = new PtrIndicator();
        indicator.setHeaderHeight(100);
        // With the default ratio, a 100 px header gives a 120 px line, so the default ratio is
        // 1.2.
        assertEquals(120, indicator.getOffsetToRefresh());
        indicator.setCurrentPos(119);
        assertFalse(indicator.isOverOffsetToRefresh());
        // Reaching the line exactly counts as being over it.
        indicator.setCurrentPos(120);
        assertTrue(indicator.isOverOffsetToRefresh());

        // The line is recomputed from the new ratio at once, becoming 150 px, so the position of
        // 120 falls short.
        indicator.setRatioOfHeaderHeightToRefresh(1.5f);
        assertFalse(indicator.isOverOffsetToRefresh());
    }

    @Test
    public void fingerMovesAreDampedAndTheContentNeverGoesAboveTheStart() {
        PtrIndicator indicator = new PtrIndicator();
        indicator.onPressDown(0, 100);
        indicator.onMove(0, 134);
        // The finger moved 34 px and the offset is 20, so finger travel is divided by 1.7.
        assertEquals(20f, indicator.getOffsetY(), 0.001f);
        indicator.setCurrentPos(10);
        // From position 10, a move of -25 would reach -15 and is clamped to 0.
        assertEquals(0, indicator.positionAfterMove(-25));
        assertEquals(30, indicator.positionAfterMove(20));
    }

    @Test
    public void tellsWhenTheContentJustLeftOrCameBackToTheStart() {
        PtrIndicator indicator = new PtrIndicator();
        indicator.setCurrentPos(5);
        assertTrue(indicator.justLeftStartPosition());
        indicator.setCurrentPos(0);
        assertTrue(indicator.hasJustBackToStartPosition());
        assertFalse(indicator.justLeftStartPosition());
    }
}
