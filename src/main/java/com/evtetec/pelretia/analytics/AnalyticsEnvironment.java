/*
 * Declares accessors for build, version, app name, identifier and language strings, and one
 * boolean flag.
 */
package com.evtetec.pelretia.analytics;

public interface AnalyticsEnvironment {
	
	public String getBuildVersion();
	
	public String getAppName();
	public String getVersionName();
	public String getSwid();
	public String getUniqueAppId();
	public String getAppLanguage();
	public boolean isInProperty();
	
}
