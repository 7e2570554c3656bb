/*
 * Pairs a distance's display text with its integer value, neither of them converted.
 */
package com.evtetec.pelretia.facility.dto;

public class DistanceDTO {

    private String text;
    private int value;

    public String getText() {
        return text;
    }

    public int getValue() {
        return value;
    }

}
