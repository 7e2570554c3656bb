/*
 * Serializable pair of start and end values, kept as unparsed strings, with getters only.
 */
package com.evtetec.shdr.support_lib.acp.model;

import java.io.Serializable;

public class SplashAnimationDate implements Serializable{

    private String start;

    private String end;

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }
}
