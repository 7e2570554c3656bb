package com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata;

import java.io.Serializable;

/**
 * Display name of a calendar day kind, as plain text and as HTML.
 */
public class CalendarNameDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String text;
    private final String html;

    public CalendarNameDetail(String text, String html) {
        this.text = text;
        this.html = html;
    }
}
