/*
 * Base for FastPass entries that carry a start time, an end time and an EntitlementStatus on top
 * of BaseModel's id and card status. Constructors and getters copy each Date, so no caller shares
 * the stored instance, and getStatus turns a null status into EXPIRED. The parcel form appends the
 * two times as millisecond longs and the status as its name, after the parent's data.
 */
package com.evtetec.pelretia.myplanlib.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.myplanlib.card.MyPlanCardStatus;

import java.util.Date;

public class FastPassBaseModel extends BaseModel {

  /**
   * serialVersionUID.
   */
  private static final long serialVersionUID = 1L;

  private Date startDateTime;
  private Date endDateTime;
  public EntitlementStatus status;

  /**
   * This form takes no status and always starts as EXPIRED.
   */
  public FastPassBaseModel(Date startDateTime, Date endDateTime, String id, MyPlanCardStatus status) {
    super(id, status);
    this.startDateTime = startDateTime != null? new Date(startDateTime.getTime()): null;
    this.endDateTime = endDateTime != null? new Date(endDateTime.getTime()): null;
    this.status = EntitlementStatus.EXPIRED;
  }

  /**
   * Same as above but with an explicit status; a null status still becomes EXPIRED.
   */
  public FastPassBaseModel(Date startDateTime, Date endDateTime, EntitlementStatus status, String id, MyPlanCardStatus cardStatus) {
    super(id, cardStatus);
    this.startDateTime = startDateTime != null? new Date(startDateTime.getTime()): null;
    this.endDateTime = endDateTime != null? new Date(endDateTime.getTime()): null;
    this.status = status == null? EntitlementStatus.EXPIRED : status;
  }

  public Date getStartDateTime() {
    return startDateTime != null? new Date(startDateTime.getTime()): null;
  }

  public Date getEndDateTime() {
    return endDateTime != null? new Date(endDateTime.getTime()): null;
  }

  /**
   * The status field is public and can be set to null after construction, which is why this getter
   * falls back to EXPIRED.
   */
  public EntitlementStatus getStatus() {
    return status != null? status : EntitlementStatus.EXPIRED;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    if (startDateTime != null) {
      dest.writeLong(startDateTime.getTime());
    } else {
      // -1 marks a missing time. The reader treats any value of zero or less as missing, so a time
      // exactly at the epoch also comes back null.
      dest.writeLong(-1);
    }

    if (endDateTime != null) {
      dest.writeLong(endDateTime.getTime());
    } else {
      dest.writeLong(-1);
    }

    dest.writeString(status.name());
  }

  public static final Parcelable.Creator<FastPassBaseModel> CREATOR = new Parcelable.Creator<FastPassBaseModel>() {

    @Override
    public FastPassBaseModel createFromParcel(Parcel in) {
      return new FastPassBaseModel(in);
    }

    @Override
    public FastPassBaseModel[] newArray(int size) {
      return new FastPassBaseModel[size];
    }
  };

  protected FastPassBaseModel(Parcel in) {
    super(in);
    long startDateTime = in.readLong();
    if(startDateTime > 0 ) {
      this.startDateTime = new Date(startDateTime);
    } else {
      this.startDateTime = null;
    }

    long endDateTime = in.readLong();
    if(endDateTime > 0 ) {
      this.endDateTime = new Date(endDateTime);
    } else {
      this.endDateTime = null;
    }

    // valueOf needs the exact constant name that writeToParcel wrote.
    this.status = EntitlementStatus.valueOf(in.readString());

  }

}
