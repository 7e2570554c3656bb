/*
 * Date header row for the My Plans list, holding a start date and an end date that equals the
 * start date until setEndDate replaces it.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.adapter;

import com.evtetec.pelretia.fastpassui.decoration.stacklists.StackViewType;

public class DLRFastPassDateHeaderViewType implements StackViewType {

    protected final String date;
    String endDate;

    public DLRFastPassDateHeaderViewType(String date) {
        this.date = date;
        endDate = date;
    }

    @Override
    public int getViewType() {
        // 10012 is the key the header delegate adapter is registered under, and the base of the
        // packed sticky-header types.
        return 10012;
    }

    @Override
    public boolean isStackViewHolder() {
        return false;
    }

    void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
