/*
 * Immutable, serializable value describing one ticket to be assigned to a guest: its display
 * title, age group, number of selected days, optional user data, avatar, a code string and the
 * ticket's index. It can be created through the nested Builder, whose setters each return the
 * builder so calls can be chained. build() checks three required values and then hands the builder
 * to the constructor, which copies every field. Being Serializable lets the model be stored in a
 * Bundle or in saved state.
 */
package com.evtetec.pelretia.ticket_sales_ui.fragments;

import com.evtetec.pelretia.service.model.Avatar;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.UserDataContainer;
import com.evtetec.pelretia.ticket_sales_lib.business.product.AgeGroup;
import com.google.common.base.Preconditions;

import java.io.Serializable;

public class TicketAssignModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String ticketDisplayTitle;
    private final AgeGroup ageGroup;
    /**
     * Boxed rather than primitive, so an unset value stays null and build() can reject it.
     */
    private final Integer numberOfSelectedDays;
    private final UserDataContainer userDataContainer;
    private final Avatar avatar;
    private final String atsCode;
    /**
     * Primitive, so it is 0 when the builder's setter is never called; build() does not check it.
     */
    private final int ticketIndex;

    /**
     * Copies the builder's values as they are at this moment, so later setter calls on the same
     * builder do not change this model. The constructor is public, so calling it directly skips
     * the null checks in build().
     */
    public TicketAssignModel(final Builder ticketAssignModelBuilder) {
        this.ticketDisplayTitle = ticketAssignModelBuilder.ticketDisplayTitle;
        this.ageGroup = ticketAssignModelBuilder.ageGroup;
        this.numberOfSelectedDays = ticketAssignModelBuilder.numberOfSelectedDays;
        this.userDataContainer = ticketAssignModelBuilder.userDataContainer;
        this.atsCode = ticketAssignModelBuilder.atsCode;
        this.ticketIndex = ticketAssignModelBuilder.ticketIndex;
        this.avatar = ticketAssignModelBuilder.avatar;
    }

    public AgeGroup getAgeGroup() {
        return ageGroup;
    }

    public Integer getNumberOfSelectedDays() {
        return numberOfSelectedDays;
    }

    public int getTicketIndex() {
        return ticketIndex;
    }

    public UserDataContainer getUserDataContainer() {
        return userDataContainer;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private String ticketDisplayTitle;
        private AgeGroup ageGroup;
        private Integer numberOfSelectedDays;
        private UserDataContainer userDataContainer;
        private Avatar avatar;
        private String atsCode;
        private int ticketIndex;

        public Builder() {
        }

        /**
         * Throws a NullPointerException with the given message if the title, age group or day
         * count is missing. User data, avatar and code may stay null, and the ticket index may
         * stay 0. For example, newBuilder().setTicketDisplayTitle(t).setAgeGroup(g).build() fails
         * on NumberOfSelectedDays.
         */
        public TicketAssignModel build() {
            Preconditions.checkNotNull(ticketDisplayTitle, "TicketDisplayTitle is required");
            Preconditions.checkNotNull(ageGroup, "AgeGroup is required");
            Preconditions.checkNotNull(numberOfSelectedDays, "NumberOfSelectedDays is required");
            return new TicketAssignModel(this);
        }

        public Builder setTicketDisplayTitle(final String ticketDisplayTitle) {
            this.ticketDisplayTitle = ticketDisplayTitle;
            return this;
        }

        public Builder setAgeGroup(final AgeGroup ageGroup) {
            this.ageGroup = ageGroup;
            return this;
        }

        public Builder setNumberOfSelectedDays(final Integer selectedDays) {
            this.numberOfSelectedDays = selectedDays;
            return this;
        }

        public Builder setUserDataContainer(final UserDataContainer userDataContainer) {
            this.userDataContainer = userDataContainer;
            return this;
        }

        public Builder setAvatar(final Avatar avatar) {
            this.avatar = avatar;
            return this;
        }

        public Builder setAtsCode(final String atsCode) {
            this.atsCode = atsCode;
            return this;
        }

        public Builder setTicketIndex(final int ticketIndex) {
            this.ticketIndex = ticketIndex;
            return this;
        }
    }
}
