/*
 * Models an order confirmation response in three levels: a top-level links map, an OrderItems
 * block with its own links, and a list of entries. Each entry holds its own links plus type,
 * subtype, confirmation number and status strings. The maps and lists start as empty Guava-made
 * HashMaps and ArrayLists, so their getters return empty collections rather than null until
 * filled.
 */
package com.evtetec.pelretia.service.business.dining;

import com.evtetec.pelretia.service.dto.LinkDTO;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Representation for the document returned by the API.
 */
public class DineOrderConfirmation implements Serializable {

    private Map<String, LinkDTO> links = Maps.newHashMap();
    /**
     * Has no initializer, unlike the collections, so getOrderItems returns null until the field is
     * filled.
     */
    private OrderItems orderItems;

    public Map<String, LinkDTO> getLinks() {
        return links;
    }

    public OrderItems getOrderItems() {
        return orderItems;
    }

    public static class OrderItems implements Serializable {
        private Map<String, LinkDTO> links = Maps.newHashMap();
        /**
         * Starts empty, so a caller that loops over getEntries on an unfilled object runs zero
         * times instead of failing on null.
         */
        private List<Entry> entries = Lists.newArrayList();

        public List<Entry> getEntries() {
            return entries;
        }

        public Map<String, LinkDTO> getLinks() {
            return links;
        }

        public static class Entry implements Serializable {
            private Map<String, LinkDTO> links = Maps.newHashMap();
            private String type;
            private String subtype;
            private String confirmationNumber;
            /**
             * Kept as a plain string; this class does not restrict it to any set of values.
             */
            private String status;

            public Map<String, LinkDTO> getLinks() {
                return links;
            }

            public String getType() {
                return type;
            }

            public String getSubtype() {
                return subtype;
            }

            public String getConfirmationNumber() {
                return confirmationNumber;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
