/*
 * Holds a serializable response whose only state is a map from string keys to lists of discount
 * groups, each group holding a list of dates; both types expose getters and no setters.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.shdr_core.early_entry.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Early Entry changeable dates response
 */
public class EarlyEntryChangeableDateResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private Map<String, List<DiscountGroup>> discountGroups;

    public Map<String, List<DiscountGroup>> getDiscountGroups() {
        return discountGroups;
    }

    public class DiscountGroup implements Serializable {
        private List<Date> availableDates;

        public List<Date> getAvailableDates() {
            return availableDates;
        }
    }
}
