/*
 * A serializable error reply holding a code, text, category and timestamp, readable through
 * getErrorCode and toString.
 */
package com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models;

import java.io.Serializable;

/**
 * POJO to represent a TOS UI Server Error.
 */
public class TicketServerError implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Nothing here assigns these fields, so they keep their defaults (0 and null) unless they are
     * set from outside this class.
     */
    private int errorCode;

    private String errorText;

    private String category;

    private String timestamp;

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        // Null fields print as "null".
        return String.format("errorCode[%s] errorText[%s] category[%s] timestamp[%s]", errorCode,
                errorText, category, timestamp);
    }
}
