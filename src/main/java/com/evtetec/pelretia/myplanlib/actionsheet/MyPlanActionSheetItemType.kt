package com.evtetec.pelretia.myplanlib.actionsheet

import android.text.TextUtils
import com.evtetec.pelretia.myplanlib.R
import com.google.common.base.Preconditions
import com.google.common.collect.Maps
import java.util.EnumSet

/**
 * An enum type for the My Plan Action Sheet CTA.
 */
enum class MyPlanActionSheetItemType(private val settingName: String,
                                     val drawableId: Int,
                                     val analyticsId: String) {
    /**
     * Link your tickets and passes.
     */
    LINK_ORDER("linkorder", R.string.icon_link_link_shdr_tickets_passes, "AddTktAndPass"),
    /**
     * Purchase Tickets
     */
    BUY_TICKET("buytickets", R.string.icon_tickets, "BuyTickets"),
    /**
     * Purchase Annual Pass
     */
    BUY_ANNUAL_PASS("buyAP", R.string.icon_shdr_seasonal_pass, "BuyPasses"),
    /**
     * The Book Hotel
     */
    BOOK_HOTEL("bookhotel", R.string.shdr_myplan_hotel_icon, "BookHotel"),
    /**
     * The Buy DPA
     */
    BUY_DPA("buyDPA", R.string.icon_shdr_disney_premium_access, "BuyPremierAccess"),
    /**
     * The Get FastPass
     */
    GET_FASTPASS("getFP", R.string.icon_shdr_fastpass, "BookFastPass"),
    /**
     * Purchase Early Entry Passes (EPEP)
     */
    BUY_EPEP("buyEPEP", R.string.icon_buy_epep, "BuyEPEP"),
    /**
     * The Get Standby Pass
     */
    GET_STANDBY_PASS("getStandbyPass", R.string.icon_shdr_standby_pass, "BookStandbyPass"),
    /**
     * The Disney Concierge Services
     */
    BUY_DCS("getDCS", R.drawable.icon_dcs, "BuyDCS"),
    /**
     * Enum default
     */
    UNDEFINE("", 0, "");

    companion object {

        /**
         * Keyed by settingName, case-sensitive, so "buyAP" matches but "buyap" does not. UNDEFINE
         * sits under the empty string, and valueFor maps null, empty or unknown names to UNDEFINE.
         */
        private val LOOK_UP = Maps.newHashMap<String, MyPlanActionSheetItemType>()

        init {
            for (type in EnumSet.allOf(MyPlanActionSheetItemType::class.java)) {
                // put returns the previous value, so a repeated settingName fails class
                // initialization with IllegalStateException and makes the whole enum unusable.
                // Keep every settingName distinct when adding a type.
                Preconditions.checkState(LOOK_UP.put(type.settingName, type) == null, "MyPlanActionSheetItemType needs to be unique")
            }
        }

        /**
         * Gets value based on its settings name.
         */
        fun valueFor(status: String): MyPlanActionSheetItemType =
                if (!TextUtils.isEmpty(status) && LOOK_UP[status] != null) LOOK_UP[status]!! else UNDEFINE
    }
}
