/*
 * Sorts DisplayCard items in ascending numeric order of the order number their model holds as a
 * string, so "10" comes after "9"; each value must parse as an Int.
 */
package com.evtetec.pelretia.myplanlib.viewmodel

import com.evtetec.pelretia.myplanlib.card.DisplayCard

import java.util.Comparator

class MyPlanOrderNumberComparator<T:Any?> : Comparator<T> {

    override fun compare(p0: T, p1: T): Int {
        val p0Num = Integer.parseInt((p0 as DisplayCard).model.myPlanOrderNumber)
        val p1Num = Integer.parseInt((p1 as DisplayCard).model.myPlanOrderNumber)
        return p0Num.compareTo(p1Num)
    }
}
