/*
 * Checks that the fast-pass party member types carry their last-entered park through Android
 * parcelling. One test writes a member and reads it back. The other compares marshalled bytes
 * before and after another model is built, and after a read-back, so a field shared between
 * instances or lost on read shows up as a byte difference.
 */
package com.evtetec.pelretia.myplanlib.models;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pelretia.disney.com.shdr.model.SHDRFastPassParks;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DLRFastPassPartyMemberTest {

    @Test
    public void theLastParkEnteredSurvivesTheMemberBeingParcelled() {
        Parcel parcel = Parcel.obtain();
        new DLRFastPassPartyMember("G1", "Ann", true, DLRFastPassTicketTypes.PASS, SHDRFastPassParks.SHDR_PARK, null,
                false, true).writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the first byte written.
        parcel.setDataPosition(0);
        assertEquals(SHDRFastPassParks.SHDR_PARK, DLRFastPassPartyMember.CREATOR.createFromParcel(parcel).getLastParkEntered());
    }

    @Test
    public void eachMemberModelKeepsItsOwnLastParkEntered() {
        DLRFastPassPartyMemberModel ann = new DLRFastPassPartyMemberModel("G1", "Ann", true, DLRFastPassTicketTypes.PASS,
                SHDRFastPassParks.SHDR_PARK, null, false, true);
        byte[] annAlone = marshall(ann);
        // The second model, with a null park, is built only for its side effect: if the park were
        // held in state shared by all models, Ann's bytes would change.
        new DLRFastPassPartyMemberModel("G2", "Bob", true, DLRFastPassTicketTypes.PASS, null, null, false, true);
        assertArrayEquals(annAlone, marshall(ann));
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(annAlone, 0, annAlone.length);
        parcel.setDataPosition(0);
        assertArrayEquals(annAlone, marshall(DLRFastPassPartyMemberModel.CREATOR.createFromParcel(parcel)));
    }

    private static byte[] marshall(DLRFastPassPartyMemberModel member) {
        Parcel parcel = Parcel.obtain();
        member.writeToParcel(parcel, 0);
        return parcel.marshall();
    }
}
