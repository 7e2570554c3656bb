package com.evtetec.pelretia.support.bottombar

import org.junit.Assert.assertEquals
import org.junit.Test

class ItemsObserverTest {

    @Test
    fun rebuiltBarKeepsTheShownTabElseStartsOnTheAskedOne() {
        assertEquals(2, ItemsObserver.selectedPosition(previous = 2, initial = 1, count = 4))
        assertEquals(1, ItemsObserver.selectedPosition(previous = -1, initial = 1, count = 4))
        assertEquals(0, ItemsObserver.selectedPosition(previous = 5, initial = 1, count = 4))
        assertEquals(0, ItemsObserver.selectedPosition(previous = -1, initial = 9, count = 4))
        assertEquals(-1, ItemsObserver.selectedPosition(previous = -1, initial = 0, count = 0))
    }
}
