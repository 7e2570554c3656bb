/*
 * Defines three fixed constants used as a ticket-and-pass link type.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.data

enum class MyPlanTicketAndPassLinkType {
    Entitlement,
    Order_EPEP,
    Order_MyTicket
}
