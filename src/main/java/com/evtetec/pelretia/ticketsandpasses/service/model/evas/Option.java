/*
 * Pairs an option type with its list of values; both fields are returned as stored and have no
 * default, so either may be null.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.evas;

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
