/*
 * Holds a string-keyed map of discount group lists, where each group carries its available dates;
 * no setter or constructor fills these fields, so only reflective JSON parsing sets them.
 */
package com.evtetec.pelretia.myplanlib.models.early_entry;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class EarlyEntryChangeableDateResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    // JSON
    private Map<String, List<DiscountGroup>> discountGroups;

    public Map<String, List<DiscountGroup>> getDiscountGroups() {
        return discountGroups;
    }

    /**
     * FOR JSON DESERIALIZATION ONLY
     */
    public class DiscountGroup implements Serializable {
        private List<Date> availableDates;

        public List<Date> getAvailableDates() {
            return availableDates;
        }
    }
}
