/*
 * Adds an experience's name, an int park value, a location name and an image URI to the id and
 * card status kept by BaseModel, and makes the whole object parcelable. writeToParcel lets the
 * parent write first and then appends the four values. The Parcel constructor reads them back in
 * that same order after the parent, so both sides must change together.
 */
package com.evtetec.pelretia.myplanlib.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.myplanlib.card.MyPlanCardStatus;

public class FastPassBaseExperienceModel extends BaseModel implements Parcelable {

  private final String experienceName;
  private final int experienceParkRes;
  private final String experienceLocation;
  private final String experienceUri;

  public FastPassBaseExperienceModel(String experienceName, int experienceParkRes,
                                     String experienceLocation, String experienceUri,
                                     String id, MyPlanCardStatus status) {
    super(id, status);

    this.experienceName = experienceName;
    this.experienceLocation = experienceLocation;
    this.experienceParkRes = experienceParkRes;
    this.experienceUri = experienceUri;
  }

  /**
   * The image URL is the experienceUri passed to the constructor.
   */
  public String getExperienceImgUrl() {
    return experienceUri;
  }

  public String getExperienceName() {
    return experienceName;
  }

  public String getExperienceLocationName() {
    return experienceLocation;
  }

  public int getExperienceParkRes() {
    return experienceParkRes;
  }

  protected FastPassBaseExperienceModel(Parcel in) {
    super(in);
    experienceName = in.readString();
    experienceParkRes = in.readInt();
    experienceLocation = in.readString();
    experienceUri = in.readString();
  }

  /**
   * Always creates a FastPassBaseExperienceModel, so a subclass needs a creator of its own to come
   * back as its own type.
   */
  public static final Creator<FastPassBaseExperienceModel> CREATOR = new Creator<FastPassBaseExperienceModel>() {

    @Override
    public FastPassBaseExperienceModel createFromParcel(Parcel in) {
      return new FastPassBaseExperienceModel(in);
    }

    @Override
    public FastPassBaseExperienceModel[] newArray(int size) {
      return new FastPassBaseExperienceModel[size];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(experienceName);
    dest.writeInt(experienceParkRes);
    dest.writeString(experienceLocation);
    dest.writeString(experienceUri);
  }

  /**
   * Zero means the parcel holds no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }
}
