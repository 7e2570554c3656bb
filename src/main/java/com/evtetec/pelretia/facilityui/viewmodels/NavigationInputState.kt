/*
 * Holds mutable start and end selections, both null by default until assigned.
 */
package com.evtetec.pelretia.facilityui.viewmodels

import com.evtetec.pelretia.facilityui.fragments.navigation.NavigationSelectBean

data class NavigationInputState(
    var startSelectBean: NavigationSelectBean? = null,
    var endSelectBean: NavigationSelectBean? = null,
)
