/*
 * Tables the selectedPosition rule. A previous position inside the count is kept, and with no
 * previous one (-1) an in-range initial position is used. Any other case gives 0, or -1 when there
 * are no items.
 */
package com.evtetec.pelretia.support.bottombar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ItemsObserverTest {

  @Test
  public void rebuiltBarKeepsTheShownTabElseStartsOnTheAskedOne() {
    // previous, initial, count
    assertEquals(2, ItemsObserver.Companion.selectedPosition(2, 1, 4));
    assertEquals(1, ItemsObserver.Companion.selectedPosition(-1, 1, 4));
    // A previous position past the end does not fall back to the initial one; it resets to 0.
    assertEquals(0, ItemsObserver.Companion.selectedPosition(5, 1, 4));
    assertEquals(0, ItemsObserver.Companion.selectedPosition(-1, 9, 4));
    assertEquals(-1, ItemsObserver.Companion.selectedPosition(-1, 0, 0));
  }
}
