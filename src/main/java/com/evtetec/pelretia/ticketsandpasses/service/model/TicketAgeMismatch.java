/*
 * Holds options describing a ticket age mismatch, each an option type with a list of string
 * values.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model;

import com.google.common.collect.Lists;

import java.util.List;

public class TicketAgeMismatch {
    private List<Option> options;

    public List<Option> getOptions() {
        if (options == null) {
            // Returns a fresh empty list on each call when options is null; items added to it are
            // not kept.
            return Lists.newArrayList();
        }
        return options;
    }

    public static class Option {
        private String optionType;
        private List<String> optionValue;

        public String getOptionType() {
            return optionType;
        }

        public List<String> getOptionValue() {
            return optionValue;
        }
    }
}
