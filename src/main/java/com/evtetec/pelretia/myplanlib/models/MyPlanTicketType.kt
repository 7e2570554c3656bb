/*
 * Maps a product type string to a ticket kind, each with string resources for title, icon and
 * name. The companion builds a lookup by productTypeId once, and valueFor tries the MyplanUtils
 * checks before falling back to that lookup.
 */
package com.evtetec.pelretia.myplanlib.models

import com.evtetec.shdr.support_lib.acp.ACPUtils
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.utils.MyplanUtils
import com.google.common.base.Preconditions
import com.google.common.collect.Maps

import java.util.EnumSet
import java.util.HashMap

enum class MyPlanTicketType(
    private val productTypeId: String, // hold the ticket type ID for lookup purposes
    val title: Int, // hold REF to the title as a string res
    val icon: Int, // hold REF to the icon as a string res
    val ticketName: Int, // hold REF to the ticket name as a string res
    private val analyticsId: String
) {

    DATED_TICKET(
        "shdr-theme-park",
        R.string.shdr_myplan_park_ticket,
        R.string.shdr_myplan_park_ticket_icon,
        R.string.my_plan_ticket_detail_title,
        ""
    ),
    DISNEY_CONCIERGE_SERVICE(
        "shdr-theme-park-concierge-services",
        R.string.shdr_myplan_park_ticket,
        R.string.shdr_myplan_park_ticket_icon,
        R.string.my_plan_disney_concierge_service_name,
        ""
    ),
    DISNEY_PREMIER_TOUR(
        "shdr-theme-disney-premier-tour-service",
        R.string.shdr_myplan_park_ticket,
        R.string.shdr_myplan_park_ticket_icon,
        R.string.my_plan_disney_premier_tour_name,
        ""
    ),
    DISNEY_CONCIERGE_SERVICE_BUNDLE(
        "disney-concierge-services-package",
        R.string.shdr_myplan_park_ticket,
        R.string.shdr_myplan_park_ticket_icon,
        R.string.my_plan_disney_concierge_service_name,
        ""
    ),
    DISNEY_CONCIERGE_SERVICE_STANDALONE(
        "disney-concierge-services",
        R.string.shdr_myplan_park_ticket,
        R.string.shdr_myplan_park_ticket_icon,
        R.string.my_plan_disney_concierge_service_name,
        ""
    );

    companion object {
        private val LOOK_UP: HashMap<String, MyPlanTicketType> = Maps.newHashMap()

        /**
         * HashMap.put returns the previous value for a key. If two constants shared a
         * productTypeId, checkState would throw IllegalStateException while the class initialises.
         */
        init {
            for (t in EnumSet.allOf(MyPlanTicketType::class.java)) {
                Preconditions.checkState(
                    LOOK_UP.put(t.productTypeId, t) == null,
                    "MyPlanTicketType needs to be unique"
                )
            }
        }

        /**
         * The checks run in order. The two MyplanUtils checks win over the exact lookup, and any
         * string matching none of them gives DATED_TICKET. For example,
         * "shdr-theme-disney-premier-tour-service" gives DISNEY_PREMIER_TOUR unless one of the
         * MyplanUtils checks accepts it first, while "abc" falls through to DATED_TICKET.
         */
        fun valueFor(status: String, acpUtils: ACPUtils): MyPlanTicketType {
            return when {
                MyplanUtils.isDCSBundle(acpUtils, status) -> DISNEY_CONCIERGE_SERVICE_BUNDLE
                MyplanUtils.isDCSStandalone(acpUtils, status) -> DISNEY_CONCIERGE_SERVICE_STANDALONE
                // The map is filled only in init, so a key that passed the null check is still
                // present and the !! does not throw.
                LOOK_UP[status] != null -> LOOK_UP[status]!!
                else -> DATED_TICKET
            }
        }
    }
}
