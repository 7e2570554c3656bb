/*
 * Marks a date-header row in a stacked plan list by reporting the DATE_HEADER view type; endDate
 * starts equal to date and, being package-visible, can be changed by code in this package.
 */
package com.evtetec.pelretia.myplanlib.adapters;

import com.evtetec.pelretia.myplanlib.utils.MyPlanViewTypeConstants;
import com.evtetec.pelretia.myplanlib.views.StackViewType;

public class DLRFastPassDateHeaderViewType implements StackViewType {

    protected final String date;
    String endDate;

    public DLRFastPassDateHeaderViewType(String date) {
        this.date = date;
        this.endDate = date;
    }

    @Override
    public int getViewType() {
        return MyPlanViewTypeConstants.DATE_HEADER;
    }

}
