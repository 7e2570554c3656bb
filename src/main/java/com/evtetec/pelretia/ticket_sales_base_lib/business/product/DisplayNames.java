package com.evtetec.pelretia.ticket_sales_base_lib.business.product;

import com.evtetec.pelretia.ticket_sales_lib.business.product.DisplayNameMap;
import com.google.common.base.Optional;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.EnumMap;

/**
 * Names shown for a selected ticket: its title and the label of each age group on the ticket
 * assignment screen.
 */
public final class DisplayNames implements Serializable {

    private static final long serialVersionUID = 1L;

    private final TicketTitle ticketTitle;
    private final AssignTicketAgeGroupLabels assignTicketAgeGroupLabels;

    /**
     * Either part may be null, which makes its getter absent.
     */
    public DisplayNames(TicketTitle ticketTitle, AssignTicketAgeGroupLabels assignTicketAgeGroupLabels) {
        this.ticketTitle = ticketTitle;
        this.assignTicketAgeGroupLabels = assignTicketAgeGroupLabels;
    }

    public Optional<TicketTitle> getTicketTitle() {
        return Optional.fromNullable(ticketTitle);
    }

    public Optional<AssignTicketAgeGroupLabels> getAssignTicketAgeGroupLabels() {
        return Optional.fromNullable(assignTicketAgeGroupLabels);
    }

    /**
     * The title of a ticket, read from the product names under "pelretiaMobileName".
     */
    public static final class TicketTitle implements Serializable {

        private static final long serialVersionUID = 1L;

        private final DisplayNameMap.DisplayName title;

        public TicketTitle(DisplayNameMap names) {
            this.title = names != null ? names.getName("pelretiaMobileName") : null;
        }

        /**
         * Empty when the product has no title.
         */
        public String getTitle(DisplayNameMap.Type type) {
            return DisplayNameMap.DisplayName.getString(title, type);
        }
    }

    /**
     * Label of each age group; a group never set has no label.
     */
    public static final class AssignTicketAgeGroupLabels implements Serializable {

        private static final long serialVersionUID = 1L;

        private final EnumMap<AgeGroup, DisplayNameMap.DisplayName> labels;

        private AssignTicketAgeGroupLabels(Builder builder) {
            this.labels = Maps.newEnumMap(builder.labels);
        }

        /**
         * Empty when the age group has no label.
         */
        public String getAgeLabel(AgeGroup ageGroup, DisplayNameMap.Type type) {
            return DisplayNameMap.DisplayName.getString(labels.get(ageGroup), type);
        }

        public static final class Builder {
            private final EnumMap<AgeGroup, DisplayNameMap.DisplayName> labels = Maps.newEnumMap(AgeGroup.class);

            /**
             * A null label leaves the group without one.
             */
            public Builder setAgeLabel(AgeGroup ageGroup, DisplayNameMap.DisplayName label) {
                if (label == null) {
                    labels.remove(ageGroup);
                } else {
                    labels.put(ageGroup, label);
                }
                return this;
            }

            public AssignTicketAgeGroupLabels build() {
                return new AssignTicketAgeGroupLabels(this);
            }
        }
    }
}
