/*
 * Maps a hotel brand code to a constant holding its card background drawable, card color and
 * gradient drawable. A table built once in the companion resolves codes. Any code not in the table
 * falls back to DISNEY_HOTEL, not UNDEFINE.
 */
package com.evtetec.pelretia.myplanlib.models

import com.evtetec.pelretia.myplanlib.R
import com.google.common.base.Preconditions
import java.util.EnumSet
import java.util.HashMap

enum class MyPlanHotelType(
        private val brandCode: String,
        val backgroundRes: Int,
        val color: Int,
        val gradientBackgroundRes: Int,
        private val analyticsId: String
) {
    DISNEY_HOTEL("SHDLH", R.drawable.hotel_shanghai_disneyland, R.color.myplan_hotel_card_dark_bk, R.drawable.myplan_card_hotel_gradient_shdh, ""),
    TOY_STORY_HOTEL("SHTSH", R.drawable.hotel_toy_story, R.color.myplan_hotel_card_bk, R.drawable.myplan_card_hotel_gradient_shts, ""),
    /**
     * UNDEFINE has an empty brand code and zero resources, so valueFor("") returns UNDEFINE
     * instead of the fallback.
     */
    UNDEFINE("", 0, 0, 0, "");

    companion object {
        private val LOOK_UP = HashMap<String, MyPlanHotelType>()

        init {
            for (type in EnumSet.allOf(MyPlanHotelType::class.java)) {
                // A second constant with the same brand code makes put return the earlier one, and
                // checkState then throws at class load.
                val oldEntry = LOOK_UP.put(type.brandCode, type)
                Preconditions.checkState(oldEntry == null, "MyPlanHotelType needs to be unique")
            }
        }

        fun valueFor(status: String): MyPlanHotelType {
            return LOOK_UP[status] ?: DISNEY_HOTEL
        }
    }
}
