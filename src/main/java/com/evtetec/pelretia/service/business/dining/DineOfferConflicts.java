/*
 * Reports whether a dining offer conflicts with existing reservations, and which DiningItem
 * reservations cause the conflict. Instances are made only through the nested Builder; the private
 * constructor copies the builder's flag and list. An unset builder gives false and an empty list.
 */
package com.evtetec.pelretia.service.business.dining;

import com.evtetec.pelretia.service.model.dining.DiningItem;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public final class DineOfferConflicts implements Serializable {

    /**
     * This initializer is always overwritten by the constructor, so the getter returns whatever
     * list the builder held, including null if null was passed in.
     */
    private List<DiningItem> dineReservationConflictItems = Collections.emptyList();

    private boolean conflict;

    private DineOfferConflicts(final Builder builder) {
        this.conflict = builder.conflict;
        this.dineReservationConflictItems = builder.dineReservationConflictItems;
    }

    public boolean isConflict() {
        return conflict;
    }

    /**
     * Returns the same list reference given to the builder; no copy is made.
     */
    public List<DiningItem> getDineReservationConflictItems() {
        return dineReservationConflictItems;
    }

    public static class Builder {

        private List<DiningItem> dineReservationConflictItems = Collections.emptyList();

        private boolean conflict;

        public Builder() {
        }

        public Builder dineReservationConflictItems(
                final List<DiningItem> dineReservationConflictItems) {
            // Stores the argument as given, without copying it or checking for null.
            this.dineReservationConflictItems = dineReservationConflictItems;
            return this;
        }
        
        public Builder conflict(final boolean conflict) {
            this.conflict = conflict;
            return this;
        }
       
        /**
         * Each call creates a new instance from the builder's current values, so one builder can
         * produce several results.
         */
        public DineOfferConflicts build() {
            return new DineOfferConflicts(this);
        }

    }

}
