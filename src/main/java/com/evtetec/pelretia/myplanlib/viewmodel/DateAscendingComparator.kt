/*
 * Sorts items, cast to DateCard, by date, earliest first; compareValues places a null date first.
 */
package com.evtetec.pelretia.myplanlib.viewmodel

import com.evtetec.pelretia.myplanlib.card.DateCard

import java.util.Comparator

class DateAscendingComparator<T :Any?>: Comparator<T> {

    override fun compare(p0: T, p1: T): Int {
        return compareValues((p0 as DateCard).date, (p1 as DateCard).date)
    }

}
