package com.evtetec.pelretia.ticketsandpasses.service.api;

/**
 * Declares no operations; TicketsAndPassesApiClientImpl is the injectable implementation.
 */
public interface TicketsAndPassesApiClient {
}
