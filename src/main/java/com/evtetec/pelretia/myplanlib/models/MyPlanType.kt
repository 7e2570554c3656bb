/*
 * Maps each My Plan category to a string id, a title string resource and two analytics strings.
 * The companion builds an id-to-constant map once, and valueFor resolves id strings through it,
 * falling back to DEFAULT.
 */
package com.evtetec.pelretia.myplanlib.models

import com.evtetec.pelretia.myplanlib.R
import com.google.common.base.Preconditions
import com.google.common.collect.Maps
import java.io.Serializable
import java.util.EnumSet

/**
 * An enumeration of the different My Plan categories.
 */
enum class MyPlanType(val id: String, val title: Int, val analyticsStateData: String,
                      val analyticsActionData: String) : Serializable {
    ALL("all", R.string.my_plan_all_title, "content/myplans/all", "All"),
    FP("fastPass", R.string.my_plan_fp_title, "content/myplans/fpanddpa", "FPAndDPA"),
    Early_Entry("earlyEntry", R.string.my_plan_early_entry_title, "content/myplans/epep", "EPEP"),
    TICKET_AND_PASSES(
        "ticketAndPass",
        R.string.my_plan_ticket_and_passes_title,
        "content/myplans/ticketsandpasses",
        "TksAndPass"
    ),
    HOTEL("hotel", R.string.my_plan_hotel_title, "content/myplans/hotel", "Hotel"),
    MAGIC_PASS("magicPass", R.string.my_plan_magic_pass_title, "content/myplans/magicpass", "MP"),
    COUPON("coupons", R.string.my_plan_coupon_title, "content/myplans/coupon", "CPN"),
    DEFAULT("default", 0, "default_tab", "default_tab");

    companion object {

        /**
         * Keyed by id; written only by the init block and read only by valueFor.
         */
        private val LOOK_UP = Maps.newHashMap<String, MyPlanType>()

        init {
            for (type in EnumSet.allOf(MyPlanType::class.java)) {
                // put returns the earlier value for a key, so two constants sharing an id make
                // checkState throw IllegalStateException during setup.
                Preconditions.checkState(LOOK_UP.put(type.id, type) == null, "MyPlanType needs to be unique")
            }
        }

        /**
         * Exact, case-sensitive match: "hotel" gives HOTEL, while "Hotel", an unknown id or null
         * gives DEFAULT.
         */
        fun valueFor(status: String?): MyPlanType {
            return LOOK_UP[status] ?: DEFAULT
        }
    }
}
