/*
 * Implemented by whatever holds the TicketsAndPassesComponent, so callers can obtain the component
 * without knowing that holder.
 */
package com.evtetec.pelretia.ticketsandpasses.di;

public interface TicketsAndPassesComponentProvider {

    TicketsAndPassesComponent getTicketsAndPassesComponent();
}
