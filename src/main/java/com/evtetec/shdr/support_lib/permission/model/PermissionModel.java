package com.evtetec.shdr.support_lib.permission.model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.shdr.support_lib.R;

/**
 * Title and message (string resource ids) of one permission tip dialog, the analytics label of
 * the permission it explains, and an optional next tip shown after it.
 */
public class PermissionModel implements Parcelable {

    private final int title;
    private final int message;
    private final String analyticsConstant;
    private PermissionModel nextModel;

    public PermissionModel(int title, int message) {
        this.title = title;
        this.message = message;
        this.analyticsConstant = analyticsConstantOf(title);
    }

    /**
     * The location tip's texts depend on how the running Android version asks for location.
     */
    public PermissionModel(PermissionType permissionType) {
        int titleId = R.string.location_permissions_less_than_pie;
        int messageId = R.string.location_permissions_msg_less_than_pie;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            titleId = R.string.location_permissions_android_10;
            messageId = R.string.location_permissions_msg_android_10;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            titleId = R.string.location_permissions_android_11;
            messageId = R.string.location_permissions_msg_android_11;
        }
        this.title = titleId;
        this.message = messageId;
        this.analyticsConstant = "Location";
    }

    protected PermissionModel(Parcel in) {
        title = in.readInt();
        message = in.readInt();
        analyticsConstant = in.readString();
        nextModel = in.readParcelable(PermissionModel.class.getClassLoader());
    }

    public int getTitle() {
        return title;
    }

    public int getMessage() {
        return message;
    }

    /**
     * "PushNotification", "Location", "Camera" or "DeviceInfo" by the title given; "" for any
     * other title.
     */
    public String getAnalyticsConstant() {
        return analyticsConstant;
    }

    public PermissionModel getNextModel() {
        return nextModel;
    }

    public void setNextModel(PermissionModel nextModel) {
        this.nextModel = nextModel;
    }

    private static String analyticsConstantOf(int title) {
        if (title == R.string.push_notifications) {
            return "PushNotification";
        } else if (title == R.string.location_permissions) {
            return "Location";
        } else if (title == R.string.camera_permissions) {
            return "Camera";
        } else if (title == R.string.payment_permissions) {
            return "DeviceInfo";
        }
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads; the chain of next models is written whole.
        dest.writeInt(title);
        dest.writeInt(message);
        dest.writeString(analyticsConstant);
        dest.writeParcelable(nextModel, flags);
    }

    public static final Creator<PermissionModel> CREATOR = new Creator<PermissionModel>() {
        @Override
        public PermissionModel createFromParcel(Parcel source) {
            return new PermissionModel(source);
        }

        @Override
        public PermissionModel[] newArray(int size) {
            return new PermissionModel[size];
        }
    };

    public enum PermissionType {
        Location
    }
}
