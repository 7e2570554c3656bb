/*
 * Wraps currentCategory of a single BaymaxFinderListFragment as a mutable property reference. The
 * name, owner class and getter signature identify it. get and set read and assign the
 * FacilityCategoryDTO on the receiver fixed at construction.
 */
package com.evtetec.pelretia.facilityui.fragments

import com.evtetec.pelretia.facility.dto.FacilityCategoryDTO

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class BaymaxFinderListFragmentRefreshDistanceInfo1(receiver: BaymaxFinderListFragment) :
    MutablePropertyReference0(receiver) {
    override fun getName(): String {
        return "currentCategory"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(BaymaxFinderListFragment::class.java)
    }

    override fun getSignature(): String {
        return "getCurrentCategory()Lcom/evtetec/pelretia/facility/dto/FacilityCategoryDTO;"
    }

    override operator fun get(): Any? {
        return (receiver as BaymaxFinderListFragment).currentCategory
    }

    /**
     * Null is stored as is, while a value of any other type fails the cast with
     * ClassCastException.
     */
    override operator fun set(value: Any?) {
        (receiver as BaymaxFinderListFragment).currentCategory = value as FacilityCategoryDTO?
    }
}
