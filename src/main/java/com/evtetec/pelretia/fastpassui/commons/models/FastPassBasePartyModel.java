/*
 * Adds start, end and optional show times, a party size and a fade-out flag to the experience
 * data. The Parcel layout appends three longs after the parent's fields, writing -1 for a missing
 * date or an absent show time, and the parcel constructor reverses that mapping. A static
 * comparator orders models by start time.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.fastpassui.commons.adapter.FadeOut;
import com.evtetec.pelretia.fastpassui.decoration.stacklists.StackViewType;
import com.google.common.base.Optional;

import java.util.Comparator;
import java.util.Date;

public abstract class FastPassBasePartyModel extends FastPassBaseExperienceModel
        implements Parcelable, FadeOut, StackViewType {

    /**
     * Only fadeOut can change here after construction, through setFadeOut; partySize is left for
     * subclasses to set and stays 0 otherwise.
     */
    protected boolean fadeOut;

    protected final Date startDateTime;
    protected final Date endDateTime;
    protected final Optional<Date> showTime;

    protected int partySize;

    public FastPassBasePartyModel(String experienceName, int experienceParkRes, String experienceLocation,
            String experienceUri, Date startDateTime, Date endDateTime, Optional<Date> showTime) {
        super(experienceName, experienceParkRes, experienceLocation, experienceUri);
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
        this.showTime = showTime;
    }

    protected FastPassBasePartyModel(Parcel in) {
        super(in);
        // The three longs are read in write order: start, end, then show time. A value of -1
        // becomes null for the two dates and absent for the show time.
        long d = in.readLong();
        startDateTime = d == -1 ? null : new Date(d);
        d = in.readLong();
        endDateTime = d == -1 ? null : new Date(d);
        d = in.readLong();
        showTime = d == -1 ? Optional.<Date>absent() : Optional.of(new Date(d));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null date is written as -1 so the reader can tell it apart from a real time.
        dest.writeLong(startDateTime != null ? startDateTime.getTime() : -1);
        dest.writeLong(endDateTime != null ? endDateTime.getTime() : -1);
        dest.writeLong(showTime.isPresent() ? showTime.get().getTime() : -1);
    }

    public Date getStartDateTime() {
        return startDateTime;
    }

    public Date getEndDateTime() {
        return endDateTime;
    }

    /**
     * If does not have an showTime, will return an {@link Optional#absent()}.
     *
     * @return an {@link Optional} wrapping showTime of the FastPass, if present, {@link Optional#absent()} otherwise.
     */
    public Optional<Date> getShowTime() {
        return showTime;
    }

    public int getPartySize() {
        return partySize;
    }

    public boolean shouldFadeOut() {
        return fadeOut;
    }

    @Override
    public void setFadeOut(boolean fadeOut) {
        this.fadeOut = fadeOut;
    }

    public boolean hasShowTime() {
        return showTime.isPresent();
    }

    public static Comparator<FastPassBasePartyModel> getBasePartyModelComparator() {
        return new Comparator<FastPassBasePartyModel>() {

            @Override
            public int compare(FastPassBasePartyModel lhs, FastPassBasePartyModel rhs) {
                // Sorts in ascending order of start time, earliest first; both start times must be
                // non-null.
                return lhs.startDateTime.compareTo(rhs.startDateTime);
            }
        };
    }
}
