/*
 * Exposes BaymaxFilterFragment's selectedFacilityFacets as a mutable property reference bound to
 * one fragment instance. The descriptive methods report its name, owner class and getter
 * signature. get and set read and replace the map on that receiver.
 */
package com.evtetec.pelretia.facilityui.fragments

import java.util.HashMap

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class BaymaxFilterFragmentSelectedFacilityFacetsProperty2(
    receiver: BaymaxFilterFragment
) : MutablePropertyReference0(receiver) {
    override fun getName(): String {
        return "selectedFacilityFacets"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(BaymaxFilterFragment::class.java)
    }

    override fun getSignature(): String {
        return "getSelectedFacilityFacets()Ljava/util/HashMap;"
    }

    override operator fun get(): Any? {
        return (receiver as BaymaxFilterFragment).selectedFacilityFacets
    }

    /**
     * Only the HashMap class is checked at runtime because type arguments are erased, so wrongly
     * typed keys or sets surface later, when elements are used.
     */
    override operator fun set(value: Any?) {
        (receiver as BaymaxFilterFragment).selectedFacilityFacets = value as HashMap<String, HashSet<String>?>?
    }
}
