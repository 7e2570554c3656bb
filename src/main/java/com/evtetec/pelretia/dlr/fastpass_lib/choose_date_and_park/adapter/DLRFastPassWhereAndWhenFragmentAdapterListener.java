/*
 * Adds one more required callback, handleNoDateInCalendarView, to the shared where-and-when
 * listener contract it extends.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_date_and_park.adapter;

import com.evtetec.pelretia.fastpassui.where_and_when.adapter.FastPassWhereAndWhenFragmentAdapter;

/**
 * Mandatory callbacks for where and when fragment
 */
public interface DLRFastPassWhereAndWhenFragmentAdapterListener extends FastPassWhereAndWhenFragmentAdapter.FastPassWhereAndWhenFragmentAdapterListener {
    void handleNoDateInCalendarView();
}
