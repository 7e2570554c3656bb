/*
 * Holds a list of park times for one list row, plus which entry is selected and whether the times
 * are ready to be shown. The selection is an index into the list, with -1 meaning none, so
 * hasSelectedItem should be checked before getSelectedItem. Equality and hashing look only at the
 * list, not at the selection or the ready flag.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.google.common.base.Objects;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FastPassParkAvailableTimes implements Parcelable, RecyclerViewType {

    public static final Creator<FastPassParkAvailableTimes> CREATOR = new Creator<FastPassParkAvailableTimes>() {
        @Override
        public FastPassParkAvailableTimes createFromParcel(Parcel source) {
            return new FastPassParkAvailableTimes(source);
        }

        @Override
        public FastPassParkAvailableTimes[] newArray(int size) {
            return new FastPassParkAvailableTimes[size];
        }
    };

    private final List<FastPassParkTime> times;
    /**
     * -1 marks no selection; any other value must be a valid index into times.
     */
    private int selectedIndex = -1;
    /**
     * Both constructors always create this wrapper, so it is never null, and reads and writes of
     * the flag are atomic.
     */
    private AtomicBoolean timesReadyToShow;

    protected FastPassParkAvailableTimes(Parcel in) {
        // Read order (index, typed list, flag byte) must mirror writeToParcel.
        this.selectedIndex = in.readInt();
        this.times = in.createTypedArrayList(FastPassParkTime.CREATOR);
        this.timesReadyToShow = new AtomicBoolean(in.readByte() == 1);
    }

    public FastPassParkAvailableTimes(List<FastPassParkTime> times) {
        // Keeps the given list itself, so changes the caller later makes to that list show up
        // here.
        this.times = times;
        this.timesReadyToShow = new AtomicBoolean(false);
    }

    public List<FastPassParkTime> getTimes() {
        return times;
    }

    public boolean getTimesReadyToShow() {
        return timesReadyToShow.get();
    }

    public void setTimesReadyToShow(boolean timesReadyToShow) {
        this.timesReadyToShow.getAndSet(timesReadyToShow);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FastPassParkAvailableTimes that = (FastPassParkAvailableTimes) o;

        // Selection and ready flag are left out, so two rows with the same times but different
        // selections compare equal.
        return Objects.equal(times, that.times);

    }

    @Override
    public int hashCode() {
        return Objects.hashCode(times);
    }

    public boolean hasSelectedItem() {
        return selectedIndex != -1;
    }

    public int getSelectedItemIndex() {
        return selectedIndex;
    }

    public FastPassParkTime getSelectedItem() {
        // With no selection the index is -1, and List.get throws IndexOutOfBoundsException.
        return times.get(selectedIndex);
    }

    public void setSelectedItemIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.selectedIndex);
        dest.writeTypedList(this.times);
        dest.writeByte((byte) (this.timesReadyToShow.get() ? 1 : 0));
    }

    @Override
    public int getViewType() {
        return 10025;
    }
}
