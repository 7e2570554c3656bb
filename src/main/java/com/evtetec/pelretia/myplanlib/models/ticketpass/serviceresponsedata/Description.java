package com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata;

import java.io.Serializable;

/**
 * One description of a policy; its text may hold HTML.
 */
public class Description implements Serializable {

    private static final long serialVersionUID = 1L;

    private String text;

    public String getText() {
        return text;
    }
}
