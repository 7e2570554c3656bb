/*
 * A single callback method, ticketBought, with no arguments or result.
 */
package com.evtetec.pelretia.fastpassui.commons.utils;

public interface FastPassTicketBoughtListener {

    void ticketBought();

}
