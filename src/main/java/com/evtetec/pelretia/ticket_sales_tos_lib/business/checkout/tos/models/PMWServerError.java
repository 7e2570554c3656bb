/*
 * Serializable holder for a server error's code, text, category and timestamp. Only the code has a
 * getter, and toString renders all four fields into one bracketed line.
 */
package com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models;

import java.io.Serializable;

public class PMWServerError implements Serializable {

    private static final long serialVersionUID = 1L;

    private int errorCode;
    private String errorText;
    private String category;
    private String timestamp;

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return String.format("errorCode[%s] errorText[%s] category[%s] timestamp[%s]", errorCode, errorText, category,
                        timestamp);
    }
}
