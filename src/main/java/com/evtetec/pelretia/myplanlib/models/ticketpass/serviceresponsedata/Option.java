/*
 * Holds an option type and its list of values; neither field has an initial value, so both getters
 * can return null.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata;

import java.io.Serializable;
import java.util.List;

public class Option implements Serializable {

    private static final long serialVersionUID = 1L;

    private String optionType;

    private List<String> optionValue;

    public String getOptionType() {
        return optionType;
    }

    public List<String> getOptionValue() {
        return optionValue;
    }

}
