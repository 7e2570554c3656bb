/*
 * Keeps one process-wide copy of registration state: ID card and selfie photo paths and names, a
 * photo type code, an activity result code and a user profile, so a later step can restore them.
 * The instance is created when the class loads and has no synchronization, so every caller reads
 * and writes the same unguarded fields. A photo counts as valid only while both its name and its
 * path are non-null. The clean methods null both values, which turns the matching check false.
 */
package com.evtetec.pelretia.facialpass;

import com.evtetec.pelretia.facialpass.service.models.UserProfileData;

public class PassRegistrationSession {

    /**
     * Created eagerly, so getInstance never returns null and never builds a second copy.
     */
    private static PassRegistrationSession instance = new PassRegistrationSession();

    private String restoreMiddleIdCardPhotoPath;
    private String restoreMiddleIdCardPhotoName;
    private String restoreMiddleSelfiePhotoPath;
    private String restoreMiddleSelfiePhotoName;
    /**
     * The int fields read as 0 until they are set.
     */
    private int restoreMiddlePhotoTypeCode;
    private int restoreMiddleStartActivityResult;
    private UserProfileData restoreMiddleUserProfileData;

    /**
     * Private, so getInstance is the only way to reach the state.
     */
    private PassRegistrationSession() {

    }

    public static PassRegistrationSession getInstance() {
        return instance;
    }

    /**
     * Clearing either value alone would already make isIdCardPhotoValid false; both are nulled so
     * no stale path or name remains.
     */
    public void cleanIdCardInstance() {
        setRestoreMiddleIdCardPhotoName(null);
        setRestoreMiddleIdCardPhotoPath(null);
    }

    public void cleanSelfieInstance() {
        setRestoreMiddleSelfiePhotoName(null);
        setRestoreMiddleSelfiePhotoPath(null);
    }

    /**
     * Only checks for null; it does not check that the path points to an existing file.
     */
    public boolean isIdCardPhotoValid() {
        return (getRestoreMiddleIdCardPhotoName() != null) && (getRestoreMiddleIdCardPhotoPath() != null);
    }

    public boolean isSelfiePhotoValid() {
        return (getRestoreMiddleSelfiePhotoName() != null) && (getRestoreMiddleSelfiePhotoPath() != null);
    }

    public String getRestoreMiddleIdCardPhotoPath() {
        return restoreMiddleIdCardPhotoPath;
    }

    public void setRestoreMiddleIdCardPhotoPath(String restoreMiddleIdCardPhotoPath) {
        this.restoreMiddleIdCardPhotoPath = restoreMiddleIdCardPhotoPath;
    }

    public String getRestoreMiddleIdCardPhotoName() {
        return restoreMiddleIdCardPhotoName;
    }

    public void setRestoreMiddleIdCardPhotoName(String restoreMiddleIdCardPhotoName) {
        this.restoreMiddleIdCardPhotoName = restoreMiddleIdCardPhotoName;
    }

    public String getRestoreMiddleSelfiePhotoPath() {
        return restoreMiddleSelfiePhotoPath;
    }

    public void setRestoreMiddleSelfiePhotoPath(String restoreMiddleSelfiePhotoPath) {
        this.restoreMiddleSelfiePhotoPath = restoreMiddleSelfiePhotoPath;
    }

    public String getRestoreMiddleSelfiePhotoName() {
        return restoreMiddleSelfiePhotoName;
    }

    public void setRestoreMiddleSelfiePhotoName(String restoreMiddleSelfiePhotoName) {
        this.restoreMiddleSelfiePhotoName = restoreMiddleSelfiePhotoName;
    }

    public int getRestoreMiddlePhotoTypeCode() {
        return restoreMiddlePhotoTypeCode;
    }

    public void setRestoreMiddlePhotoTypeCode(int restoreMiddlePhotoTypeCode) {
        this.restoreMiddlePhotoTypeCode = restoreMiddlePhotoTypeCode;
    }

    public void setRestoreMiddleStartActivityResult(int restoreMiddleStartActivityResult) {
        this.restoreMiddleStartActivityResult = restoreMiddleStartActivityResult;
    }

    public UserProfileData getRestoreMiddleUserProfileData() {
        return restoreMiddleUserProfileData;
    }

    /**
     * Stores the given reference as is, so it stays reachable for as long as the singleton lives.
     */
    public void setRestoreMiddleUserProfileData(UserProfileData restoreMiddleUserProfileData) {
        this.restoreMiddleUserProfileData = restoreMiddleUserProfileData;
    }
}
