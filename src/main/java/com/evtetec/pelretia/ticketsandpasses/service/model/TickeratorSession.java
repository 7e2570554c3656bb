/*
 * Immutable holder for one session id string, set once at construction.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model;

public class TickeratorSession {
    private final String sessionId;

    public TickeratorSession(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
