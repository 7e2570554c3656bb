/*
 * Carries the display data for one experience: its name, a park name resource id, a location label
 * and an image URL, all fixed at construction. A static factory builds these from service
 * Experience objects by looking up the facility, the optional view area and the park entry in maps
 * the caller supplies. Another static function extracts the park resource id so models can be
 * grouped by park. Subclasses extend the Parcel layout by calling super first, so these four
 * fields always come first, in the order name, park id, location, URL.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.ViewArea;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.service.model.Experience;
import com.google.common.base.Function;

import java.util.Map;

public class FastPassBaseExperienceModel implements Parcelable {

    private final String experienceName;
    private final int experienceParkRes;
    private final String experienceLocation;
    private final String experienceUri;

    public FastPassBaseExperienceModel(String experienceName, int experienceParkRes, String experienceLocation,
            String experienceUri) {
        this.experienceName = experienceName;
        this.experienceLocation = experienceLocation;
        this.experienceParkRes = experienceParkRes;
        this.experienceUri = experienceUri;
    }

    /**
     * The read order must match writeToParcel: name, park resource id, location, then URL.
     */
    protected FastPassBaseExperienceModel(Parcel in) {
        this.experienceName = in.readString();
        this.experienceParkRes = in.readInt();
        this.experienceLocation = in.readString();
        this.experienceUri = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the value passed as experienceUri; the factory below fills it from the facility's
     * detail image URL.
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.experienceName);
        dest.writeInt(this.experienceParkRes);
        dest.writeString(this.experienceLocation);
        dest.writeString(this.experienceUri);
    }

    /**
     * The returned function yields null for any Experience whose facility id is not a key of
     * facilityMap, so callers transforming collections must expect null entries. The location
     * defaults to the facility's ancestor land. When the experience has a view area and its
     * location id is found in viewAreaMap, the view area's name is used instead.
     */
    public static Function<Experience, FastPassBaseExperienceModel> getTransformExperienceToFastPassBaseExperienceFunction(
            final Map<String,
                    Facility> facilityMap, final Map<String, ViewArea> viewAreaMap,
            final Map<String, ParkEntry> parkEntryMap) {
        return new Function<Experience, FastPassBaseExperienceModel>() {
            @Override
            public FastPassBaseExperienceModel apply(Experience input) {
                if (facilityMap.containsKey(input.getFacilityDbId())) {
                    Facility facility = facilityMap.get(input.getFacilityDbId());
                    String land = facility.getAncestorLand();
                    if (input.hasViewArea()) {
                        String locationId = input.getLocationDbId();
                        if (viewAreaMap.containsKey(locationId)) {
                            ViewArea viewArea = viewAreaMap.get(locationId);
                            land = viewArea.getName();
                        }
                    }
                    String themeParkId = facility.getAncestorThemeParkId();
                    // The park is found through the facility's ancestor theme park id, not through
                    // the experience itself.
                    ParkEntry parkEntry = parkEntryMap.get(themeParkId);

                    return new FastPassBaseExperienceModel(facility.getName(), parkEntry.getNameResourceId(), land,
                            facility.getDetailImageUrl());
                }
                DLog.i("Facility ID " + input.getFacilityId() + " Not Found in DB");
                return null;
            }
        };
    }

    /**
     * Maps each model to its park resource id, boxed as an Integer, so the id can serve as a
     * grouping key.
     */
    public static Function<FastPassBaseExperienceModel, Integer> getMultimapByParkFunction() {
        return new Function<FastPassBaseExperienceModel, Integer>() {

            @Override
            public Integer apply(FastPassBaseExperienceModel input) {
                return input.experienceParkRes;
            }
        };
    }

    public static final Creator<FastPassBaseExperienceModel> CREATOR;

    static {
        CREATOR = new Creator<FastPassBaseExperienceModel>() {
            @Override
            public FastPassBaseExperienceModel createFromParcel(Parcel source) {
                return new FastPassBaseExperienceModel(source);
            }

            @Override
            public FastPassBaseExperienceModel[] newArray(int size) {
                return new FastPassBaseExperienceModel[size];
            }
        };
    }
}
