/*
 * Start and end of a splash event, kept as raw strings; no date parsing happens here.
 */
package com.evtetec.pelretia.support.acp.model;

import java.io.Serializable;

public class SplashAnimationDate implements Serializable {

    private String start;

    private String end;

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }
}
