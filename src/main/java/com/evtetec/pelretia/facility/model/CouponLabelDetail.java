/*
 * Holds a tag label's plain text and its HTML form; toString joins them with no separator and
 * prints null parts as "null".
 */
package com.evtetec.pelretia.facility.model;

import java.io.Serializable;

public class CouponLabelDetail implements Serializable {

    private String text;

    private String html;

    public String getText() {
        return text;
    }

    public String getHtml() {
        return html;
    }

    @Override
    public String toString() {
        return text + html;
    }

}
