/*
 * Holds the text of a permission prompt: either string resource ids or literal strings, optional
 * button labels, an analytics label, and a link to a following prompt so prompts can be chained.
 * It implements Parcelable, writing its fields in a fixed order and writing the chained model
 * recursively.
 */
package com.evtetec.pelretia.support.permission.model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.support.R;

public class PermissionModel implements Parcelable {

    /**
     * String resource id of the title. It stays 0 when the literal-string constructor or a
     * non-Location PermissionType is used.
     */
    private int title;
    /**
     * Analytics label. The two text constructors derive it from the title id, the Location type
     * sets it directly, and the Parcel constructor restores it.
     */
    private String analyticsConstant;
    private int message;
    private String titleString;
    private String messageString;
    private String okMessage;
    private String goSettingMessage;
    private String nextMessage;

    /**
     * Next prompt in the chain; null ends the chain.
     */
    private PermissionModel nextModel;

    public PermissionModel(int title, int message) {
        this.title = title;
        this.message = message;
        // Maps the title id to a label. A title outside the four known ids gives an empty string.
        this.analyticsConstant=getAnalyticsConstant(this);
    }

    public PermissionModel(String titleString, String messageString){
        this.titleString = titleString;
        this.messageString = messageString;
        this.analyticsConstant=getAnalyticsConstant(this);
    }

    public PermissionModel(PermissionType permissionType){
        // Only Location sets any field. Store and Notification reach the empty default, leaving
        // the ids at 0 and the strings, including analyticsConstant, null.
        switch (permissionType) {
            case Location:
                int title = R.string.location_permissions_less_than_pie;
                int message = R.string.location_permissions_msg_less_than_pie;
                // Example: SDK 29 picks the Android 10 strings, 30 or higher picks the Android 11
                // strings, and 28 or lower keeps the first pair.
                int sdkInt = Build.VERSION.SDK_INT;

                if (sdkInt == Build.VERSION_CODES.Q) {
                    title = R.string.location_permissions_android_10;
                    message = R.string.location_permissions_msg_android_10;
                } else if (sdkInt >= Build.VERSION_CODES.R) {
                    title = R.string.location_permissions_android_11;
                    message = R.string.location_permissions_msg_android_11;
                }

                this.title = title;
                this.message = message;
                // Set directly because none of the chosen title ids is among the four that the
                // lookup recognises, so the lookup would return empty.
                this.analyticsConstant= "Location";
                break;
            default:
        }
    }

    public int getTitle() {
        return title;
    }

    public int getMessage() {
        return message;
    }

    public String getTitleString() {
        return titleString;
    }

    public String getMessageString() {
        return messageString;
    }

    public PermissionModel getNextModel() {
        return nextModel;
    }

    public void setNextModel(PermissionModel nextModel) {
        this.nextModel = nextModel;
    }

    public String getOkMessage() {
        return okMessage;
    }

    public void setOkMessage(String okMessage) {
        this.okMessage = okMessage;
    }

    public String getGoSettingMessage() {
        return goSettingMessage;
    }

    public void setGoSettingMessage(String goSettingMessage) {
        this.goSettingMessage = goSettingMessage;
    }

    public String getNextMessage() {
        return nextMessage;
    }

    public void setNextMessage(String nextMessage) {
        this.nextMessage = nextMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel reads are positional, so this write order must match the Parcel constructor
        // exactly. A new field must be added at the same position in both.
        dest.writeString(analyticsConstant);
        dest.writeInt(this.title);
        dest.writeInt(this.message);
        dest.writeString(this.titleString);
        dest.writeString(this.messageString);
        dest.writeString(this.okMessage);
        dest.writeString(this.goSettingMessage);
        dest.writeString(this.nextMessage);
        // Writes the chained model recursively. A null next model is written as null and read back
        // as null.
        dest.writeParcelable(this.nextModel, flags);
    }

    protected PermissionModel(Parcel in) {
        this.analyticsConstant=in.readString();
        this.title = in.readInt();
        this.message = in.readInt();
        this.titleString = in.readString();
        this.messageString = in.readString();
        this.okMessage = in.readString();
        this.goSettingMessage = in.readString();
        this.nextMessage = in.readString();
        // Uses this class's loader so the nested PermissionModel can be re-created.
        this.nextModel = in.readParcelable(PermissionModel.class.getClassLoader());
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


    /**
     * Reads the title of the argument, not of this object. The first matching id wins; otherwise
     * the result is empty.
     */
    public String getAnalyticsConstant(PermissionModel permissionModel) {
        String onboardingReferencePage ="";
        if (permissionModel.getTitle() == R.string.push_notifications) {
            onboardingReferencePage =  "PushNotification";
        } else if (permissionModel.getTitle() == R.string.location_permissions) {
            onboardingReferencePage =  "Location";
        } else if (permissionModel.getTitle() == R.string.camera_permissions) {
            onboardingReferencePage =  "Camera";
        } else if (permissionModel.getTitle() == R.string.payment_permissions) {
            onboardingReferencePage =  "DeviceInfo";
        }
        return onboardingReferencePage;
    }

    public String getAnalyticsConstant() {
        return analyticsConstant;
    }

    public enum PermissionType{
        Location,
        Store,
        Notification
    }
}
