/*
 * Reduced snapshot of a user profile: xid, the five name parts, adult flag, name-presence flags
 * and avatar. It is built either from a full Profile or from loose parts; both constructors turn
 * absent name parts into empty strings, so the name getters never return null. A stored model
 * version lets callers tell whether a saved instance matches the current layout.
 */
package com.evtetec.pelretia.service.model;

import com.google.common.base.CharMatcher;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Minimal profile information of a user.
 */
public class UserMinimumProfile implements Serializable {

    private static final long serialVersionUID = -4244212511206581916L;
    private static final int MODEL_VERSION = 1;
    /**
     * Stamped with MODEL_VERSION at construction; a deserialized instance carries whatever value
     * was stored, which isCurrentVersion compares against the constant.
     */
    private int modelVersion = MODEL_VERSION;
    private String xid;
    private String title;
    private String firstName;
    private String middleName;
    private String lastName;
    private String suffix;
    /**
     * Written and read as isAdult in JSON while the field is named adult.
     */
    @SerializedName("isAdult")
    private boolean adult;
    private boolean hasFirstName;
    private boolean hasLastName;
    private Avatar avatar;

    
    /**
     * Default constructor
     * @param profile the user profile
     */
    public UserMinimumProfile(Profile profile) {
        xid = profile.getXid();
        // Each name part is an Optional; or("") turns a missing part into an empty string, so a
        // Profile without a middle name stores "" rather than null.
        title = profile.getName().getTitle().or("");
        firstName = profile.getName().getFirstName().or("");
        middleName = profile.getName().getMiddleName().or("");
        lastName = profile.getName().getLastName().or("");
        suffix = profile.getName().getSuffix().or("");
        adult = profile.isAdult();
        hasFirstName = profile.getHasFirstName();
        hasLastName = profile.getHasLastName();
        // The null check only skips the assignment; avatar stays null either way when the profile
        // has none.
        Avatar currentAvatar = profile.getAvatar();
        if (currentAvatar != null){
            avatar = currentAvatar;
        }
    }

    /**
     * Applies the same empty-string normalization for callers that already hold the parts; name
     * must be non-null.
     */
    public UserMinimumProfile(String xid, PersonName name, boolean adult, Avatar avatar, final boolean hasFirstName, 
            final boolean hasLastName) {
        this.xid = xid;
        title = name.getTitle().or("");
        firstName = name.getFirstName().or("");
        middleName = name.getMiddleName().or("");
        lastName = name.getLastName().or("");
        suffix = name.getSuffix().or("");
        this.adult = adult;
        this.hasFirstName = hasFirstName;
        this.hasLastName = hasLastName;

        if (avatar != null){
            this.avatar = avatar;
        }
    }

    public String getXid() {
        return xid;
    }

    /**
     * Xid without dashes.
     * @return the formatted xid, or null if there is none.
     */
    public String getFormattedXid() {
        if (xid != null) {
            return CharMatcher.isNot('-').retainFrom(xid);
        }

        return xid;
    }

    public String getTitle() {
        return title;
    }
    
    public String getFirstName() {
        return firstName;
    }
    
    public String getMiddleName() {
        return middleName;
    }
    
    public String getLastName() {
        return lastName;
    }
    
    public String getSuffix() {
        return suffix;
    }

    public boolean isAdult() {
        return adult;
    }

    public Avatar getAvatar() {
        return this.avatar;
    }

    public void setAvatar(Avatar avatar){
        this.avatar = avatar;
    }

    /**
     * Whether this instance was stored with the current model version.
     * @return true if the model version matches.
     */
    public boolean isCurrentVersion() {
        // False for an instance stored under an older value, e.g. a saved 1 once MODEL_VERSION is
        // 2.
        return MODEL_VERSION == modelVersion;
    }

    public boolean getIsHasFirstName() {
        return this.hasFirstName;
    }

    public boolean getIsHasLastName() {
        return this.hasLastName;
    }
}
