/*
 * Constants for this build: release type, debugging off, the application id, version code 18 and
 * version name D1.0.8.
 */
package com.brinetec.android.plugin;

public final class BuildInfo {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brinetec.android.plugin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 18;
  public static final String VERSION_NAME = "D1.0.8";
}
