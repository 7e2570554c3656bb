/*
 * Maps a category id string to one of two category constants, each holding a default
 * important-information id and an analytics id. A table filled once by the companion resolves ids,
 * and unknown ids fall back to THEME_PARK_TICKET.
 */
package com.evtetec.pelretia.myplanlib.models

import com.google.common.base.Preconditions
import java.util.EnumSet
import java.util.HashMap

enum class MyPlanCategoryType(
        private val categoryId: String,
        val defaultImportantInformationId: String,
        val analyticsId: String
) {

    ANNUAL_PASS("AnnualPass", "annual-Pass-product-default", "AnnualPass"),
    THEME_PARK_TICKET("ThemePark", "ticket-product-default", "ParkTicket");

    companion object {
        private val LOOK_UP = HashMap<String, MyPlanCategoryType>()

        init {
            for (status in EnumSet.allOf(MyPlanCategoryType::class.java)) {
                // put returns the earlier mapping, so two constants sharing a categoryId make
                // checkState throw during class initialization.
                val oldEntry = LOOK_UP.put(status.categoryId, status)
                Preconditions.checkState(oldEntry == null, "MyPlanCategoryType needs to be unique")
            }
        }

        /**
         * Matching is exact and case-sensitive. "AnnualPass" gives ANNUAL_PASS, while "annualpass"
         * or "" gives THEME_PARK_TICKET.
         */
        fun valueFor(status: String): MyPlanCategoryType {
            return LOOK_UP[status] ?: THEME_PARK_TICKET
        }

    }

}
