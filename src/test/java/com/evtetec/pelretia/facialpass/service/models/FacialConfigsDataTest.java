/*
 * Builds configuration data from a parcel and checks which register types it offers, in what
 * order, and the values of two flags.
 */
package com.evtetec.pelretia.facialpass.service.models;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FacialConfigsDataTest {

    @Test
    public void registerTypesOfferedAreTheEnabledOnesInIndexOrderAndSurviveParceling() {
        // The indexes are given out of order and Hukou is disabled, so the expected offer is GovId
        // (index 0) then Passport (index 2).
        List<RegisterTypeResponse> types = Arrays.asList(
                registerType("Passport", "Passport", 2, true),
                registerType("Hukou", "Household register", 1, false),
                registerType("GovId", "ID card", 0, true));

        Parcel parcel = Parcel.obtain();
        // Values are written in the exact order the CREATOR reads them; one missing or extra value
        // would shift every later read.
        parcel.writeTypedList(types);
        parcel.writeByte((byte) 1);
        parcel.writeByte((byte) 0);
        parcel.writeParcelable(null, 0);
        parcel.writeParcelable(null, 0);
        parcel.writeByte((byte) 0);
        parcel.writeByte((byte) 1);
        // Rewinds to the start so reading begins with the list just written.
        parcel.setDataPosition(0);
        FacialConfigsData data = FacialConfigsData.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        List<RegisterTypeResponse> offered = data.getSortedRegisterTypes();
        assertEquals(2, offered.size());
        assertEquals("GovId", offered.get(0).getKey());
        assertEquals("ID card", offered.get(0).getName());
        assertEquals("Passport", offered.get(1).getKey());
        assertEquals(2, offered.get(1).getIndex());
        assertEquals(true, data.isScanForGovId());
        assertEquals(true, data.isOptIn());
    }

    /**
     * Builds a register type through its own CREATOR by writing its key, name, index and an
     * enabled byte of 1 or 0, in that order.
     */
    static RegisterTypeResponse registerType(String key, String name, int index, boolean enabled) {
        Parcel parcel = Parcel.obtain();
        parcel.writeString(key);
        parcel.writeString(name);
        parcel.writeInt(index);
        parcel.writeByte((byte) (enabled ? 1 : 0));
        parcel.setDataPosition(0);
        RegisterTypeResponse type = RegisterTypeResponse.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return type;
    }
}
