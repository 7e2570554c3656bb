/*
 * Lists the hotel add-on types, each with a string id, an icon string resource and an analytics
 * id. The companion indexes them by id and resolves incoming ids to types.
 */
package com.evtetec.pelretia.myplanlib.fragments.hotel

import com.evtetec.pelretia.myplanlib.R
import com.google.common.base.Preconditions
import com.google.common.collect.Maps

import java.util.EnumSet

enum class MyPlanHotelAddOnType constructor(val id: String, val icon: Int, val analyticsId: String) {
    THEME_PARK_TICKET("ticket", R.string.icon_tickets, ""),
    AURORA_DINNER_SET("Aurora Dinner Set", R.string.icon_dining, ""),
    BIBBIDE_BOBBIDI_BOUTIQUE("BBB", R.string.icon_weddings_bridal_boutique, ""),
    SUNNY_CAFE_BUFFER("Sunny Cafe Buffer", R.string.icon_sunny, "") ;

    companion object {

        private val LOOK_UP = Maps.newHashMap<String, MyPlanHotelAddOnType>()

        init {
            for (eachType in EnumSet.allOf(MyPlanHotelAddOnType::class.java)) {
                // Runs once, when the class is initialised; two constants sharing an id would make
                // put return non-null and throw IllegalStateException.
                Preconditions.checkState(LOOK_UP.put(eachType.id, eachType) == null, "MyPlanHotelAddOnType needs to be unique")
            }
        }

        /**
         * Matches ids exactly and case-sensitively, so "bbb" or an unknown id such as "spa" falls
         * back to THEME_PARK_TICKET.
         */
        fun valueFor(status: String): MyPlanHotelAddOnType {
            return if (LOOK_UP[status] != null) {
                LOOK_UP[status]!!
            } else THEME_PARK_TICKET
        }
    }
}
