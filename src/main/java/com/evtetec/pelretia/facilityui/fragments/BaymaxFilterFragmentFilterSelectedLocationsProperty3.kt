/*
 * Acts as a mutable reference to filterSelectedLocations on the BaymaxFilterFragment given at
 * construction. Name, owner class and getter signature identify the property, and get and set
 * forward to that receiver's field.
 */
package com.evtetec.pelretia.facilityui.fragments

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class BaymaxFilterFragmentFilterSelectedLocationsProperty3(receiver: BaymaxFilterFragment) :
    MutablePropertyReference0(receiver) {
    override fun getName(): String {
        return "filterSelectedLocations"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(BaymaxFilterFragment::class.java)
    }

    override operator fun get(): Any? {
        return (receiver as BaymaxFilterFragment).filterSelectedLocations
    }

    override fun getSignature(): String {
        return "getFilterSelectedLocations()Ljava/util/ArrayList;"
    }

    /**
     * A null value is stored as null, and a non-ArrayList value fails the cast with
     * ClassCastException.
     */
    override operator fun set(value: Any?) {
        (receiver as BaymaxFilterFragment).filterSelectedLocations = value as ArrayList<*>?
    }
}
