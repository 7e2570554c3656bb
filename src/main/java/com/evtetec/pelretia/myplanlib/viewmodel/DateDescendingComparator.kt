/*
 * Sorts items, cast to DateCard, by date, latest first, by swapping the arguments, so a null date
 * sorts last.
 */
package com.evtetec.pelretia.myplanlib.viewmodel

import com.evtetec.pelretia.myplanlib.card.DateCard

import java.util.Comparator

class DateDescendingComparator<T : Any?> : Comparator<T> {

    override fun compare(p0: T, p1: T): Int {
        return compareValues((p1 as DateCard).date, (p0 as DateCard).date)
    }
}
