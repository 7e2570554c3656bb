/*
 * Declares app-wide values an implementation supplies: version, build number, content authority,
 * support email and tutorial settings.
 */
package com.evtetec.pelretia.park;

public interface AppConfiguration {

    public String getAppVersionName();

    public int getAppVersionCode();

    public String getContentAuthority();

    public String getAppBuildNumber();

    public int getAppName();

    public String getAppSupportEmailAddress();

    public boolean shouldSkipTutorial();

    public int getUpgradeTutorialVersion();
}
