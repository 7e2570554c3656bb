/*
 * Holds one party's entitlement for an operational date: all, cancelable and redeemable
 * entitlement ids, a member-to-entitlement map, UI flags, facility and location ids, optional show
 * times and an EntitlementStatus. It extends the base party model, appending these fields to the
 * parcel after the base data and reading them back in the same order. Equality and hash codes
 * depend only on entitlementId and the redeemable flag.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import android.os.Bundle;
import android.os.Parcel;

import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyModel;
import com.evtetec.pelretia.service.model.EntitlementStatus;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DLRFastPassPartyModel extends FastPassBasePartyModel {

    public static final Creator<DLRFastPassPartyModel> CREATOR = new Creator<DLRFastPassPartyModel>() {
        @Override
        public DLRFastPassPartyModel createFromParcel(final Parcel source) {
            return new DLRFastPassPartyModel(source);
        }

        @Override
        public DLRFastPassPartyModel[] newArray(final int size) {
            return new DLRFastPassPartyModel[size];
        }
    };

    private final String operationalDate;
    private final String entitlementId;
    private int partySize;
    private final List<String> allEntitlementsIds;
    private final List<String> allCancelableEntitlements;
    /**
     * Declared as HashMap, a Serializable type, so it can go into a Bundle with putSerializable.
     */
    private final HashMap<String, String> memberIdsToEntitlementIds;
    private boolean beingCancelled;
    private boolean requestCancel;
    private boolean fadeOut;
    private final String facilityId;
    private final String facilityType;
    private final String facilityDbId;
    private final String locationDbId;
    private boolean isRedeemable;
    private final List<String> allRedeemableIds;
    private Optional<Date> showStartTime;
    private Optional<Date> showEndTime;
    private EntitlementStatus status;


    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);

        // Field order from here must match the parcel constructor exactly; a new field has to be
        // inserted at the same place in both.
        dest.writeString(operationalDate);
        dest.writeString(entitlementId);
        dest.writeInt(partySize);
        dest.writeStringList(allEntitlementsIds);
        dest.writeStringList(allCancelableEntitlements);
        // The map is wrapped in a Bundle under the memberIdsToEntitlementIds key and read back by
        // that same key.
        Bundle bundle = new Bundle();
        bundle.putSerializable("memberIdsToEntitlementIds", memberIdsToEntitlementIds);
        dest.writeBundle(bundle);
        // Booleans go as single bytes, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte((byte) (beingCancelled ? 1 : 0));
        dest.writeByte((byte) (requestCancel ? 1 : 0));
        dest.writeByte((byte) (fadeOut ? 1 : 0));
        dest.writeString(facilityId);
        dest.writeString(facilityType);
        dest.writeString(facilityDbId);
        dest.writeString(locationDbId);
        dest.writeByte((byte) (this.isRedeemable ? 1 : 0));
        dest.writeStringList(allRedeemableIds);

        // -1 marks an absent time
        if (this.showStartTime.isPresent()) {
            dest.writeLong(showStartTime.get().getTime());
        } else {
            dest.writeLong(-1L);
        }

        if (this.showEndTime.isPresent()) {
            dest.writeLong(showEndTime.get().getTime());
        } else {
            dest.writeLong(-1L);
        }

        // Written by name and restored with valueOf, so renaming an EntitlementStatus constant
        // stops older parcels from being read.
        dest.writeString(status.name());
    }

    @Override
    public int hashCode() {
        // Built from entitlementId and isRedeemable; entitlementId is null-safe. 31 * 0 + 1 = 1 for a
        // null id that is redeemable.
        int result = entitlementId != null ? entitlementId.hashCode() : 0;
        result = 31 * result + (isRedeemable ? 1 : 0);
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }

        // The getClass comparison means a subclass instance never equals this class. Two models
        // with the same entitlementId and redeemable flag are equal even if other fields differ,
        // which matches hashCode.
        if (getClass() != obj.getClass()) {
            return false;
        }

        final DLRFastPassPartyModel other = (DLRFastPassPartyModel) obj;

        return Objects.equal(entitlementId, other.entitlementId)
                && Objects.equal(isRedeemable, other.isRedeemable);
    }

    protected DLRFastPassPartyModel(final Parcel source) {
        super(source);

        operationalDate = source.readString();
        entitlementId = source.readString();
        partySize = source.readInt();
        allEntitlementsIds = Lists.newArrayList();
        source.readStringList(allEntitlementsIds);
        allCancelableEntitlements = Lists.newArrayList();
        source.readStringList(allCancelableEntitlements);
        // Cast back to the map type stored by writeToParcel; the bundle is read with this class's
        // loader.
        memberIdsToEntitlementIds = (HashMap<String, String>) source.readBundle(this.getClass().getClassLoader())
                .get("memberIdsToEntitlementIds");
        beingCancelled = source.readByte() != 0;
        requestCancel = source.readByte() != 0;
        fadeOut = source.readByte() != 0;
        facilityId = source.readString();
        facilityType = source.readString();
        facilityDbId = source.readString();
        locationDbId = source.readString();
        isRedeemable = source.readByte() != 0;

        allRedeemableIds = Lists.newArrayList();
        source.readStringList(allRedeemableIds);

        long readLong = source.readLong();

        // Any value of zero or below, including the -1 written for an absent time, becomes absent;
        // for example, 1000 restores Date(1000).
        if (readLong > 0) {
            this.showStartTime = Optional.of(new Date(readLong));
        } else {
            this.showStartTime = Optional.absent();
        }

        readLong = source.readLong();

        if (readLong > 0) {
            this.showEndTime = Optional.of(new Date(readLong));
        } else {
            this.showEndTime = Optional.absent();
        }

        status = EntitlementStatus.valueOf(source.readString());
    }

    @Override
    public int getPartySize() {
        return partySize;
    }

    public boolean isRedeemable() {
        return this.isRedeemable;
    }

    public List<String> getAllCancelableEntitlements() {
        return allCancelableEntitlements;
    }

    public List<String> getAllRedeemableIds() {
        return allRedeemableIds;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public String getFacilityDbId() {
        return facilityDbId;
    }

    public String getLocationDbId() {
        return locationDbId;
    }

    /**
     * True when at least one cancelable entitlement id was read. After unparcelling the list is
     * never null, because it starts as a new list.
     */
    public boolean canBeCancelled() {
        return !getAllCancelableEntitlements().isEmpty();
    }

    public boolean hasShowStartTime() {
        return showStartTime.isPresent();
    }

    public boolean hasShowEndTime() {
        return showEndTime.isPresent();
    }

    public EntitlementStatus getStatus() {
        return status;
    }

    public Optional<Date> getShowStartTime() {
        // Returns Optional.absent() when no show start time is set.
        return this.showStartTime;
    }

    public Optional<Date> getShowEndTime() {
        // Returns Optional.absent() when no show end time is set.
        return this.showEndTime;
    }

    @Override
    public int getViewType() {
        return 10020;
    }
}
