/*
 * Holds four strings describing a standard-party experience (facility id, experience name,
 * location name and entity type) so they can travel between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order. The framework
 * rebuilds instances through CREATOR, which calls that constructor.
 */
package com.evtetec.pelretia.fastpassui.commons.analytics.detail_view;

import android.os.Parcel;
import android.os.Parcelable;

public class StandardPartyMapAnalytics implements Parcelable {

    private String facilityId;

    private String experienceName;

    private String experienceLocationName;

    private String standardPartyEntityType;

    public StandardPartyMapAnalytics(String facilityId, String experienceName,
                                     String experienceLocationName, String standardPartyEntityType) {
        this.facilityId = facilityId;
        this.experienceName = experienceName;
        this.experienceLocationName = experienceLocationName;
        this.standardPartyEntityType = standardPartyEntityType;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
     * would silently swap values, for example the name and the location.
     */
    protected StandardPartyMapAnalytics(Parcel in) {
        facilityId = in.readString();
        experienceName = in.readString();
        experienceLocationName = in.readString();
        standardPartyEntityType = in.readString();
    }


    public String getFacilityId() {
        return facilityId;
    }

    public String getExperienceName() {
        return experienceName;
    }

    public String getExperienceLocationName() {
        return experienceLocationName;
    }

    public String getStandardPartyEntityType() {
        return standardPartyEntityType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the fields are plain strings with no file descriptors, so no content
        // flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(facilityId);
        dest.writeString(experienceName);
        dest.writeString(experienceLocationName);
        dest.writeString(standardPartyEntityType);
    }

    /**
     * Android finds this Creator by its field name CREATOR, so the name must stay as it is.
     */
    public static final Creator<StandardPartyMapAnalytics> CREATOR = new Creator<StandardPartyMapAnalytics>() {
        @Override
        public StandardPartyMapAnalytics createFromParcel(Parcel in) {
            return new StandardPartyMapAnalytics(in);
        }

        @Override
        public StandardPartyMapAnalytics[] newArray(int size) {
            // Returns an array of nulls sized for the framework to fill.
            return new StandardPartyMapAnalytics[size];
        }
    };

}
