/*
 * Builds offer times from service OfferTime objects and carries extra fields across Android
 * parcels: a location db id, guest conflicts, facility ids and impacted schedule items. The static
 * transform function turns service data into instances, filling the private constructor and, for
 * DLROfferTime sources, copying facility fields. The parcel constructor and writeToParcel must
 * read and write the same fields in the same order, after the base class's data. hasConflictType
 * scans the guest conflicts for a given ConflictType.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import android.os.Parcel;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.service.model.Conflict;
import com.evtetec.pelretia.service.model.ConflictType;
import com.evtetec.pelretia.service.model.GuestConflicts;
import com.evtetec.pelretia.service.model.ImpactedScheduleItem;
import com.evtetec.pelretia.service.model.OfferTime;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DLRFastPassOfferTime extends FastPassOfferTime {

    /**
     * Typed as a FastPassOfferTime creator for code that expects the base type, and builds the
     * same subclass as CREATOR.
     */
    public static final Creator<FastPassOfferTime> LEGACY_CREATOR = new Creator<FastPassOfferTime>() {
        @Override
        public FastPassOfferTime createFromParcel(final Parcel source) {
            return new DLRFastPassOfferTime(source);
        }

        @Override
        public FastPassOfferTime[] newArray(final int size) {
            return new DLRFastPassOfferTime[size];
        }
    };

    public static final Creator<DLRFastPassOfferTime> CREATOR = new Creator<DLRFastPassOfferTime>() {
        @Override
        public DLRFastPassOfferTime createFromParcel(final Parcel source) {
            return new DLRFastPassOfferTime(source);
        }

        @Override
        public DLRFastPassOfferTime[] newArray(final int size) {
            return new DLRFastPassOfferTime[size];
        }
    };
    /**
     * Kept here as well as passed to the base constructor, and parcelled separately after the base
     * data.
     */
    private final String dlrLocationDbId;
    private List<GuestConflicts> guestConflicts;
    private String facilityDbId;
    protected String facilityType;
    protected String facilityId;

    private List<ImpactedScheduleItem> impactedScheduleItems;

    /**
     * Reached only through the transform function; both lists are stored as the given references.
     */
    private DLRFastPassOfferTime(final String id, final Date startDateTime, final Date endDateTime,
                                 final Date showStartTime, final Date showEndTime, final boolean locked, boolean hasGuestConflicts,
                                 boolean hasImpactedScheduleItems, String locationDbId, Time daylightTime,
                                 List<ImpactedScheduleItem> impactedScheduleItems, List<GuestConflicts> guestConflicts) {
        super(id, startDateTime, endDateTime, showStartTime, showEndTime, locked, hasGuestConflicts,
                hasImpactedScheduleItems, locationDbId, daylightTime);
        this.impactedScheduleItems = impactedScheduleItems;
        this.guestConflicts = guestConflicts;
        this.dlrLocationDbId = locationDbId;
    }

    public DLRFastPassOfferTime(Parcel source) {
        super(source);

        // Reads must follow the writeToParcel order exactly: base data, location db id, guest
        // conflicts, the three facility strings, then impacted items.
        this.dlrLocationDbId = source.readString();

        this.guestConflicts = new ArrayList<>();
        // A -1 size, written for a null list, makes the loop run zero times, so a null list comes
        // back as an empty one. Null entries are dropped.
        int guestConflictsSize = source.readInt();
        for (int i = 0; i < guestConflictsSize; i++) {
            GuestConflicts nextGuest = (GuestConflicts) source.readSerializable();
            if (nextGuest != null) {
                this.guestConflicts.add(nextGuest);
            }
        }

        this.facilityDbId = source.readString();
        this.facilityType = source.readString();
        this.facilityId = source.readString();

        // Unlike guest conflicts, null entries are kept here; a -1 size also yields an empty list.
        int listSize = source.readInt();
        this.impactedScheduleItems = new ArrayList<>();
        for (int i = 0; i < listSize; i++) {
            this.impactedScheduleItems.add((ImpactedScheduleItem) source.readSerializable());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(dlrLocationDbId);

        // A size of -1 marks a null list
        if (guestConflicts != null) {
            dest.writeInt(guestConflicts.size());
            for (GuestConflicts nextGuestConflict : guestConflicts) {
                dest.writeSerializable(nextGuestConflict);
            }
        } else {
            dest.writeInt(-1);
        }

        dest.writeString(facilityDbId);
        dest.writeString(facilityType);
        dest.writeString(facilityId);

        if (impactedScheduleItems != null) {
            dest.writeInt(impactedScheduleItems.size());
            for (ImpactedScheduleItem item : impactedScheduleItems) {
                dest.writeSerializable(item);
            }
        } else {
            dest.writeInt(-1);
        }
    }

    public List<ImpactedScheduleItem> getImpactedScheduleItems() {
        return impactedScheduleItems;
    }

    public String getLocationDbId() {
        return dlrLocationDbId;
    }

    public String getFacilityType() {
        return facilityType;
    }

    public void setFacilityType(String facilityType) {
        this.facilityType = facilityType;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public void setFacilityDbId(String facilityDbId) {
        this.facilityDbId = facilityDbId;
    }

    public String getFacilityDbId() {
        return facilityDbId;
    }

    public void setGuestConflicts(List<GuestConflicts> guestConflicts) {
        this.guestConflicts = guestConflicts;
    }

    public List<GuestConflicts> getGuestConflicts() {
        return guestConflicts;
    }

    /**
     * Check if the list of conflict has a conflict with the specific type
     * @return true in case the conflict exists false otherwise
     */
    public boolean hasConflictType(ConflictType conflictType) {
        // Stops at the first match, comparing each Conflict's type with equals across every guest
        // in list order.
        if (guestConflicts == null) {
            return false;
        }
        for (GuestConflicts guestConflicts : guestConflicts) {
            for (Conflict conflict : guestConflicts.getConflicts()) {
                if (conflict.getConflictType().equals(conflictType)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns a Guava Function for list transforms; each call of apply builds a new
     * DLRFastPassOfferTime stamped with the given daylight time.
     */
    public static Function<? super OfferTime, DLRFastPassOfferTime> transformOfferTimeToDLRFastPassOfferTimeFunction(final Time offerTimeDaylightTime) {
        return new Function<OfferTime, DLRFastPassOfferTime>() {
            @Override
            public DLRFastPassOfferTime apply(final OfferTime from) {
                // Both flags come from list emptiness. For example, two guest conflicts and an
                // empty or null impacted list give hasGuestConflicts true and
                // hasImpactedScheduleItems false.
                DLRFastPassOfferTime offerTime = new DLRFastPassOfferTime(from.getId(), from.getStartDateTime(),
                        from.getEndDateTime(), from.getShowStartTime(), from.getShowEndTime(),
                        from.isLocked(), !CollectionsUtils.isNullOrEmpty(from.getGuestConflicts()),
                        !CollectionsUtils.isNullOrEmpty(from.getImpactedScheduleItems()),
                        from.getLocationDbId(), offerTimeDaylightTime,
                        from.getImpactedScheduleItems(), from.getGuestConflicts());

                // Only DLROfferTime sources supply facility ids and type; for other OfferTime
                // inputs these fields stay null. Guest conflicts are set again from the subtype's
                // getter, replacing the list passed to the constructor.
                if (from instanceof DLROfferTime) {
                    DLROfferTime dlrOfferTime = (DLROfferTime)from;

                    offerTime.setFacilityDbId(dlrOfferTime.getFacilityDbId());
                    offerTime.setFacilityId(dlrOfferTime.getFacilityId());
                    offerTime.setFacilityType(dlrOfferTime.getFacilityType());
                    offerTime.setGuestConflicts(dlrOfferTime.getGuestConflicts());
                }

                return offerTime;
            }
        };

    }
}
