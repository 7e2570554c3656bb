/*
 * Adds start, end and optional show times, a party size and a fade-out flag to the experience
 * model, and exposes them to card views through FadeOut and StackViewType. In the parcel, after
 * the parent's data, come three longs where -1 means a null time or an absent show time; read and
 * write must keep the start, end, show order. partySize and fadeOut are not written, so a copy
 * read from a parcel holds 0 and false.
 */
package com.evtetec.pelretia.myplanlib.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.myplanlib.card.MyPlanCardStatus;
import com.evtetec.pelretia.myplanlib.views.FadeOut;
import com.evtetec.pelretia.myplanlib.views.StackViewType;
import com.google.common.base.Optional;

import java.util.Date;

public abstract class FastPassBasePartyModel extends FastPassBaseExperienceModel implements Parcelable, FadeOut, StackViewType {

  protected final Date startDateTime;
  protected final Date endDateTime;
  protected int partySize;
  protected final Optional<Date> showTime;
  protected boolean fadeOut;

  public FastPassBasePartyModel(String experienceName, int experienceParkRes, String experienceLocation,
                                String experienceUri, Date startDateTime, Date endDateTime,
                                Optional<Date> showTime, String id, MyPlanCardStatus status) {
    super(experienceName, experienceParkRes, experienceLocation, experienceUri, id, status);
    // The dates are kept as given, not copied, so changes the caller makes to those Date objects
    // show through the getters.
    this.startDateTime = startDateTime;
    this.endDateTime = endDateTime;
    // showTime must be an Optional, not null, because hasShowTime and writeToParcel call it
    // directly.
    this.showTime = showTime;
  }

  protected FastPassBasePartyModel(Parcel in) {
    super(in);
    long startDateTime = in.readLong();
    this.startDateTime = startDateTime == -1? null : new Date(startDateTime);
    long endDateTime = in.readLong();
    this.endDateTime = (endDateTime == -1)? null : new Date(endDateTime);
    long showTime = in.readLong();
    this.showTime = (showTime == -1)? Optional.<Date>absent() : Optional.of(new Date(showTime));
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeLong(startDateTime != null? startDateTime.getTime() : -1);
    dest.writeLong(endDateTime != null? endDateTime.getTime() : -1);
    dest.writeLong(showTime.isPresent()? showTime.get().getTime() : -1);
  }

  public Date getStartDateTime() {
    return startDateTime;
  }

  public Date getEndDateTime() {
    return endDateTime;
  }

  public Optional<Date> getShowTime() {
    return showTime;
  }

  public int getPartySize() {
    return partySize;
  }

  public boolean shouldFadeOut() {
    return fadeOut;
  }

  public boolean hasShowTime() {
    return showTime.isPresent();
  }
}
