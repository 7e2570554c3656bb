package com.evtetec.pelretia.fastpassui.commons.adapter;

import com.evtetec.pelretia.fastpassui.decoration.stacklists.StackViewType;

/**
 * Holds the start and end dates shown by a date header. Extend this class to add extra info.
 */
public class DateHeaderViewType implements StackViewType {

    protected final String date;
    /**
     * Starts equal to date, so the header shows a single date until setEndDate supplies a
     * different one.
     */
    protected String endDate;

    public DateHeaderViewType(String date) {
        this.date = date;
        this.endDate = date;
    }

    public String getDate() {
        return date;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public int getViewType() {
        return 10012;
    }
}
