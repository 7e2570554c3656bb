/*
 * Checks PermissionModel under Robolectric. The analytics label is chosen from the title resource
 * or the permission type, and a chain of models linked through nextModel must survive a Parcel
 * round trip, as it does when sent to PermissionActivity.
 */
package com.evtetec.shdr.support_lib.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Parcel;

import com.evtetec.shanghaidisneyland_goo.R;
import com.evtetec.shdr.support_lib.permission.model.PermissionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionModelTest {

    @Test
    public void analyticsLabelFollowsTheTitle() {
        assertEquals("PushNotification",
                new PermissionModel(R.string.push_notifications, R.string.push_notifications_msg).getAnalyticsConstant());
        assertEquals("Camera",
                new PermissionModel(R.string.camera_permissions, R.string.camera_permissions_msg).getAnalyticsConstant());
        // A title resource that has no label gives the empty string.
        assertEquals("", new PermissionModel(R.string.camera_permissions_msg, 0).getAnalyticsConstant());
        assertEquals("Location",
                new PermissionModel(PermissionModel.PermissionType.Location).getAnalyticsConstant());
    }

    @Test
    public void chainOfTipsSurvivesTheParcelToPermissionActivity() {
        PermissionModel first = new PermissionModel(R.string.push_notifications, R.string.push_notifications_msg);
        first.setNextModel(new PermissionModel(PermissionModel.PermissionType.Location));

        Parcel parcel = Parcel.obtain();
        // writeParcelable also writes the class name, which is why a class loader is passed when
        // reading it back.
        parcel.writeParcelable(first, 0);
        // Rewinds to the start; without this the read would begin past the written data.
        parcel.setDataPosition(0);
        PermissionModel read = parcel.readParcelable(PermissionModel.class.getClassLoader());
        // recycle returns the parcel to its pool, and the model already read no longer depends on
        // it.
        parcel.recycle();

        assertEquals(R.string.push_notifications, read.getTitle());
        assertEquals(R.string.push_notifications_msg, read.getMessage());
        assertEquals("PushNotification", read.getAnalyticsConstant());
        assertEquals("Location", read.getNextModel().getAnalyticsConstant());
        // SDK 35 uses the Android 11+ location texts.
        assertEquals(R.string.location_permissions_android_11, read.getNextModel().getTitle());
        // The chain ends after the second model.
        assertNull(read.getNextModel().getNextModel());
    }
}
