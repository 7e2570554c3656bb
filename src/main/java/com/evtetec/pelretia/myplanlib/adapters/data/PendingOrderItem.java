/*
 * Holds one pending-order row as display strings plus a numeric sort key, built through the nested
 * Builder, and orders rows so the largest key comes first; sorting items with keys 3, 9 and 5
 * yields 9, 5, 3.
 */
package com.evtetec.pelretia.myplanlib.adapters.data;

public class PendingOrderItem implements Comparable<PendingOrderItem> {

    private String itemIcon;
    private String itemTitle;
    private String itemDate;
    private String itemDetailInfo;
    private String itemAmount;
    private long sort;

    public PendingOrderItem(Builder builder) {
        this.itemIcon = builder.itemIcon;
        this.itemTitle = builder.itemTitle;
        this.itemDate = builder.itemDate;
        this.itemDetailInfo = builder.itemDetailInfo;
        this.itemAmount = builder.itemAmount;
        this.sort = builder.sort;
    }

    public String getItemIcon() {
        return itemIcon;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getItemDate() {
        return itemDate;
    }

    public String getItemDetailInfo() {
        return itemDetailInfo;
    }

    public String getItemAmount() {
        return itemAmount;
    }

    public long getSort() {
        return sort;
    }

    /**
     * Compares the other item's key against this one, which reverses natural order; Long.compare
     * avoids the overflow that subtracting two longs could cause, and equal keys return 0.
     */
    @Override
    public int compareTo(final PendingOrderItem pendingOrderItem) {
        final long acquisitionDate = pendingOrderItem.getSort();

        // Descending order by sort value
        return Long.compare(acquisitionDate, sort);
    }

    /**
     * The constructor requires icon, title and date; detail info and amount stay null and sort
     * stays 0 unless their setters are called, and each setter returns the builder for chaining.
     */
    public static class Builder {

        private String itemIcon;
        private String itemTitle;
        private String itemDate;
        private String itemDetailInfo;
        private String itemAmount;
        private long sort;

        public Builder(String itemIcon, String itemTitle, String itemDate) {
            this.itemIcon = itemIcon;
            this.itemTitle = itemTitle;
            this.itemDate = itemDate;
        }

        public Builder setItemDetailInfo(String itemDetailInfo) {
            this.itemDetailInfo = itemDetailInfo;
            return this;
        }

        public Builder setItemAmount(String itemAmount) {
            this.itemAmount = itemAmount;
            return this;
        }

        public Builder setSort(long sort) {
            this.sort = sort;
            return this;
        }

        public PendingOrderItem build() {
            return new PendingOrderItem(this);
        }
    }
}
