/*
 * Classifies a linked item from its link type, confirmation number, order category and ticket
 * type. A non-empty confirmation number marks an order. The annual-pass and GA-ticket checks hold
 * only when that number is absent, and the dated-ticket check builds on the GA-ticket check.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.utils

import android.text.TextUtils

import com.evtetec.pelretia.ticketsandpasses.service.model.dcs.LinkType
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderCategory
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.TicketType

object OrderLinkingUtils {
    @JvmStatic
    fun isDCS(linkType: LinkType?): Boolean {
        return LinkType.LINK_TYPE_DCS == linkType
    }

    @JvmStatic
    fun isOrder(orderConfirmationNumber: String?): Boolean {
        // TextUtils.isEmpty treats null and an empty string alike, so both make this return false.
        return !TextUtils.isEmpty(orderConfirmationNumber)
    }

    @JvmStatic
    fun isAnnualPass(orderConfirmationNumber: String?, orderCategory: OrderCategory?): Boolean {
        return !isOrder(orderConfirmationNumber) && OrderCategory.ANNUALPASS == orderCategory
    }

    @JvmStatic
    fun isGATicket(orderConfirmationNumber: String?, ticketType: TicketType?): Boolean {
        return !isOrder(orderConfirmationNumber) && TicketType.GA_TICKET == ticketType
    }

    @JvmStatic
    fun isDatedTicket(orderConfirmationNumber: String?, orderCategory: OrderCategory?, ticketType: TicketType?): Boolean {
        // A dated ticket is any THEMEPARK category that is not a GA ticket. For example, with a
        // confirmation number present, isGATicket is false, so THEMEPARK with any ticket type
        // gives true.
        return !isGATicket(orderConfirmationNumber, ticketType) && OrderCategory.THEMEPARK == orderCategory
    }
}
