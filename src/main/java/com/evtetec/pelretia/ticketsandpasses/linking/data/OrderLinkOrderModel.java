/*
 * Row model for one order in a RecyclerView list, holding its confirmation number, name, party
 * size, category, linked, selected and enabled flags, and the adapter view type. It is built once
 * through Builder, which starts every model enabled. Afterwards only selection, enabled state and
 * view type can change, through setters that return this for chaining. Equality and hashing use
 * just the confirmation number, party size, category and name, so toggling a flag never changes
 * how the model compares or hashes.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.data;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderCategory;
import com.google.common.base.Objects;

public class OrderLinkOrderModel implements RecyclerViewType {

    private String confirmationNumber;
    private String name;
    private int partySize;
    private OrderCategory category;
    private boolean isLinked;
    private boolean isSelected;
    private boolean isEnabled;
    /**
     * The Builder does not set this field, so each new model starts with 19998 until setViewType
     * replaces it.
     */
    private int viewType = 19998;

    /**
     * Copies every Builder field except viewType, which keeps its field default.
     */
    private OrderLinkOrderModel(final Builder builder) {
        confirmationNumber = builder.confirmationNumber;
        name = builder.name;
        partySize = builder.partySize;
        category = builder.category;
        isLinked = builder.isLinked;
        isSelected = builder.isSelected;
        isEnabled = builder.isEnabled;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public String getName() {
        return name;
    }

    public int getPartySize() {
        return partySize;
    }

    public OrderCategory getCategory() {
        return category;
    }

    public boolean isLinked() {
        return isLinked;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * This and the next two setters change the model in place and return it, so calls can be
     * chained on one instance.
     */
    public OrderLinkOrderModel setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }

    public OrderLinkOrderModel setEnabled(boolean enabled) {
        isEnabled = enabled;
        return this;
    }

    public OrderLinkOrderModel setViewType(final int viewType) {
        this.viewType = viewType;
        return this;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public boolean equals(final Object o) {
        // An identity match returns true early; a null or a different runtime class returns false,
        // so subclasses never equal this class.
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        OrderLinkOrderModel that = (OrderLinkOrderModel) o;

        // isLinked, isSelected, isEnabled and viewType are left out, so two rows that differ only
        // in selection or enabled state are equal.
        return Objects.equal(confirmationNumber, that.confirmationNumber) &&
                Objects.equal(partySize, that.partySize) &&
                Objects.equal(category, that.category) &&
                Objects.equal(name, that.name);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal models always share a hash
        // code.
        return Objects.hashCode(confirmationNumber, partySize, category, name);
    }

    /**
     * Any field left unset stays null, 0 or false, except isEnabled, which starts true.
     */
    public static final class Builder {
        private String confirmationNumber;
        private String name;
        private int partySize;
        private OrderCategory category;
        private boolean isLinked;
        private boolean isSelected;
        /**
         * No Builder method changes this, so every built model is enabled until setEnabled(false)
         * is called on it.
         */
        private boolean isEnabled = true;

        public Builder withConfirmationNumber(final String confirmationNumber) {
            this.confirmationNumber = confirmationNumber;
            return this;
        }

        public Builder withName(final String name) {
            this.name = name;
            return this;
        }

        public Builder withPartySize(final int partySize) {
            this.partySize = partySize;
            return this;
        }

        public Builder withCategory(final OrderCategory category) {
            this.category = category;
            return this;
        }

        public Builder withIsLinked(final boolean isLinked) {
            this.isLinked = isLinked;
            return this;
        }

        public Builder withIsSelected(final boolean isSelected) {
            this.isSelected = isSelected;
            return this;
        }

        public OrderLinkOrderModel build() {
            return new OrderLinkOrderModel(this);
        }
    }
}
