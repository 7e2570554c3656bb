/*
 * Round-trips a UIPerson and a UIManagedFriend through an android.os.Parcel using their CREATORs
 * and checks each field on the copy. A UIManagedFriend is built from a UIFriend builder, which is
 * in turn built from the person builder, so the friend test covers the person, friend and managed
 * parts read back in sequence.
 */
package com.evtetec.pelretia.family_and_friends_ui.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A person's own fields travel first in a parcel, so the friend types built on it read theirs
 * back in the right place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UIPersonParcelTest {

    private static UIPerson.Builder person() {
        // The third argument false means the person is not the logged-in user. The other fields
        // are all set so that each has a value to check.
        return new UIPerson.Builder("Minnie", "Mouse", false).withTitle("Ms").withMiddleName("M")
                .withSuffix("Jr").withFullName("Ms Minnie M Mouse Jr").withAvatarURL("http://img/minnie");
    }

    private static <T> T roundTrip(android.os.Parcelable parcelable, android.os.Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so the position is rewound to 0 before
        // createFromParcel reads.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // Recycled only after the copy is made, because the copy is read from this parcel.
        parcel.recycle();
        return copy;
    }

    @Test
    public void personKeepsNamesAvatarAndFadeAcrossAParcel() {
        UIPerson person = person().build();
        // Avatar id and fade are set through setters after build, so the test also covers state
        // that the builder does not hold.
        person.setAvatarId("A7");
        person.setFade(true);

        UIPerson copy = roundTrip(person, UIPerson.CREATOR);
        assertEquals("Minnie", copy.getFirstName());
        assertEquals("Mouse", copy.getLastName());
        assertEquals("Ms", copy.getTitle());
        assertEquals("M", copy.getMiddleName());
        assertEquals("Jr", copy.getSuffix());
        assertEquals("Ms Minnie M Mouse Jr", copy.getFullName());
        assertEquals("A7", copy.getAvatarId());
        assertEquals("http://img/minnie", copy.getAvatarURL());
        assertTrue(copy.shouldFade());
        assertFalse(copy.isLoggedUser());
        assertEquals(5005, copy.getViewType());
    }

    @Test
    public void managedFriendReadsItsOwnFieldsAfterThePersonAndFriendParts() {
        // The person builder fills the names, the UIFriend builder adds xid, age and date of
        // birth, and the UIManagedFriend builder adds guid and email.
        UIManagedFriend friend = new UIManagedFriend.Builder(
                new UIFriend.Builder(person(), "xid-1").withAge(9).withDateOfBirth("2017-01-02"), "guid-1")
                .withEmail("minnie@example.com").build();
        // managedByMe and managedBy are set after build, like the person's setter fields.
        friend.setManagedByMe(true);
        friend.setManagedBy("Mickey");

        UIManagedFriend copy = roundTrip(friend, UIManagedFriend.CREATOR);
        assertEquals("Minnie", copy.getFirstName());
        assertEquals("Ms Minnie M Mouse Jr", copy.getFullName());
        assertEquals("xid-1", copy.getXid());
        assertEquals(9, copy.getAge());
        assertEquals("2017-01-02", copy.getDateOfBirth());
        assertEquals("guid-1", copy.getGuid());
        assertEquals("Mickey", copy.getManagedBy());
        assertTrue(copy.isManagedByMe());
        assertEquals("minnie@example.com", copy.getEmail());
        // The whole copy must also equal the original under UIManagedFriend.equals.
        assertEquals(friend, copy);
    }

    @Test
    public void signedInUserEntryIsMarkedAsSuch() {
        // Built with true, the flag must read back as the logged user.
        assertTrue(roundTrip(new UIPerson.Builder("Mickey", "Mouse", true).build(), UIPerson.CREATOR).isLoggedUser());
    }
}
