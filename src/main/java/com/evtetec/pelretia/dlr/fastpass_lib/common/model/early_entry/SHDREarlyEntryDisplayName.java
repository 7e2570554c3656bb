/*
 * Display name with plain and HTML text, passed between Android components through Parcel and also
 * Java-serializable. The parcel constructor and writeToParcel have to handle text and then html in
 * the same order, or the values swap when rebuilt. CREATOR is how Android rebuilds instances and
 * arrays from a Parcel. Only the plain text has a getter.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SHDREarlyEntryDisplayName implements Parcelable, Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Reads text and then html, matching the order writeToParcel writes them.
   */
  protected SHDREarlyEntryDisplayName(Parcel in) {
    text = in.readString();
    html = in.readString();
  }

  public static final Creator<SHDREarlyEntryDisplayName> CREATOR = new Creator<SHDREarlyEntryDisplayName>() {
    @Override
    public SHDREarlyEntryDisplayName createFromParcel(Parcel in) {
      return new SHDREarlyEntryDisplayName(in);
    }

    @Override
    public SHDREarlyEntryDisplayName[] newArray(int size) {
      return new SHDREarlyEntryDisplayName[size];
    }
  };

  private String text;

  private String html;

  public String getText() {
    return text;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(text);
    parcel.writeString(html);
  }
}
