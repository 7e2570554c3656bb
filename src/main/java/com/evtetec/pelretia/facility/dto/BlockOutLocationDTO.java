/*
 * Holds a location id and its blockouts. Each blockout carries a type string and a list of date
 * strings.
 */
package com.evtetec.pelretia.facility.dto;

import java.util.List;

public class BlockOutLocationDTO {

    private String id;
    private List<BlockOutDTO> blockouts;

    public String getId() {
        return id;
    }

    public List<BlockOutDTO> getBlockouts() {
        return blockouts;
    }

    public static class BlockOutDTO {

        private String type;
        private List<String> date;

        public String getType() {
            return type;
        }

        /**
         * Returns the list held in the field named date.
         */
        public List<String> getDates() {
            return date;
        }

    }

}
