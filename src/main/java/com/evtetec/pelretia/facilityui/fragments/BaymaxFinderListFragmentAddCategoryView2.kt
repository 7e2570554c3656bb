/*
 * Predicate on an Int that returns true for every value.
 */
package com.evtetec.pelretia.facilityui.fragments

internal object BaymaxFinderListFragmentAddCategoryView2 : Function1<Int, Boolean> {
    override fun invoke(v: Int) = true
}
