/*
 * Carries the state of the calendar row in the recycler list: the day list, an optional chosen
 * date, a target position, and preselection and loading flags held in AtomicBoolean. Of the three
 * constructors, only the one taking a Date starts with a present selected date and preSelected set
 * to true. The other two leave the selected date absent.
 */
package com.evtetec.pelretia.fastpassui.where_and_when;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.google.common.base.Optional;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FastPassDisneyCalendarViewType implements RecyclerViewType {

    public final List<FastPassDisneyCalendarDateInfo> dateInfoList;
    public final AtomicBoolean preSelected;
    public final AtomicBoolean loading;
    public Optional<Date> selectedDate;
    public int position;

    public FastPassDisneyCalendarViewType(List<FastPassDisneyCalendarDateInfo> dateInfoList) {
        preSelected = new AtomicBoolean(false);
        loading = new AtomicBoolean(false);
        selectedDate = Optional.absent();
        // A position of -1 means no target position was supplied.
        position = -1;
        this.dateInfoList = dateInfoList;
    }

    public FastPassDisneyCalendarViewType(List<FastPassDisneyCalendarDateInfo> dateInfoList, int defaultDatePosition) {
        preSelected = new AtomicBoolean(false);
        loading = new AtomicBoolean(false);
        selectedDate = Optional.absent();
        position = defaultDatePosition;
        this.dateInfoList = dateInfoList;
    }

    public FastPassDisneyCalendarViewType(Date date, List<FastPassDisneyCalendarDateInfo> dateInfoList, int defaultDatePosition) {
        preSelected = new AtomicBoolean(false);
        loading = new AtomicBoolean(false);
        selectedDate = Optional.of(date);
        position = defaultDatePosition;
        this.dateInfoList = dateInfoList;
        preSelected.set(true);
    }

    /**
     * Null clears the selection to absent instead of storing null inside the Optional.
     */
    public void setSelectedDate(Date selectedDate) {
        if(selectedDate!=null) {
            this.selectedDate = Optional.of(selectedDate);
        }else{
            this.selectedDate = Optional.absent();
        }
    }

    /**
     * Only ever clears the flag; setting it is left to code that holds the public field.
     */
    public void dismissLoading(){
        this.loading.set(false);
    }

    @Override
    public int getViewType() {
        // Fixed view type id reported to the adapter for this row.
        return 10004;
    }
}
