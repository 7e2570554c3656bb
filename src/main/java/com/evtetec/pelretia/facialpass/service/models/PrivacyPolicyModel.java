/*
 * Carries a user id plus a web view's title, URL and an extra string between Android components as
 * a Parcelable. The public constructor sets only userSwid; the other three start null and are
 * filled through setters. CREATOR rebuilds instances through the Parcel constructor, which must
 * read the four strings in the order writeToParcel writes them.
 */
package com.evtetec.pelretia.facialpass.service.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PrivacyPolicyModel implements Parcelable {

    private String webviewTitle;
    private String webviewURL;
    private String webviewVid;
    private String userSwid;

    public PrivacyPolicyModel(String userSwid) {
        this.userSwid = userSwid;
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must sit at the same position
     * in both, or values land in the wrong fields.
     */
    protected PrivacyPolicyModel(Parcel in) {
        webviewTitle = in.readString();
        webviewURL = in.readString();
        webviewVid = in.readString();
        userSwid = in.readString();
    }

    public static final Creator<PrivacyPolicyModel> CREATOR = new Creator<PrivacyPolicyModel>() {
        @Override
        public PrivacyPolicyModel createFromParcel(Parcel in) {
            return new PrivacyPolicyModel(in);
        }

        @Override
        public PrivacyPolicyModel[] newArray(int size) {
            return new PrivacyPolicyModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because nothing but strings is written, so there are no file descriptors to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(webviewTitle);
        dest.writeString(webviewURL);
        dest.writeString(webviewVid);
        dest.writeString(userSwid);
    }

    public String getUserSwid() {
        return userSwid;
    }

    public void setUserSwid(String userSwid) {
        this.userSwid = userSwid;
    }

    public String getWebviewTitle() {
        return webviewTitle;
    }

    public void setWebviewTitle(String webviewTitle) {
        this.webviewTitle = webviewTitle;
    }

    public String getWebviewURL() {
        return webviewURL;
    }

    public void setWebviewURL(String webviewURL) {
        this.webviewURL = webviewURL;
    }

    public String getWebviewVid() {
        return webviewVid;
    }

    public void setWebviewVid(String webviewVid) {
        this.webviewVid = webviewVid;
    }
}
