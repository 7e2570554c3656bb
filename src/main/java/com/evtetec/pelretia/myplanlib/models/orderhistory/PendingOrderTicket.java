/*
 * Describes one ticket line of a pending order: date text, group name, paid total, per-ticket
 * detail entries, unit label, sort key and icons. The Optional fields start absent, while the
 * detail list and icons read as null until filled.
 */
package com.evtetec.pelretia.myplanlib.models.orderhistory;

import com.google.common.base.Optional;

import java.util.List;

public class PendingOrderTicket {

    private Optional<String> orderNumber = Optional.absent();
    private Optional<String> displayDate = Optional.absent();
    private Optional<String> groupName = Optional.absent();
    private Optional<String> productCategoryId = Optional.absent();
    private double totalPaymentAmount;
    private List<PendingOrderTicketDetail> detail;
    private Optional<String> productUnitLabel = Optional.absent();
    /**
     * A plain long that defaults to 0; this class defines no ordering of its own on it.
     */
    private long sort;
    private PendingOrderIcon icons;

    public PendingOrderTicket() {

    }

    public double getTotalPaymentAmount() {
        return totalPaymentAmount;
    }

    public Optional<String> getDisplayDate() {
        return displayDate;
    }

    public Optional<String> getGroupName() {
        return groupName;
    }

    public long getSort() {
        return sort;
    }

    public List<PendingOrderTicketDetail> getDetail() {
        return detail;
    }

    public Optional<String> getProductUnitLabel() {
        return productUnitLabel;
    }

    public PendingOrderIcon getIcons() {
        return icons;
    }
}
