/*
 * Holds debug and runtime settings as plain mutable fields, mostly boolean switches with getters
 * and setters, plus the selected environment name, a ticket sales date, a service timeout, a local
 * address and a logging level. No setter validates or synchronizes anything; each one stores its
 * argument as given. The logging level sits in a private nested holder that is created on the
 * first set, so reading it before any set returns 0.
 */
package com.evtetec.pelretia.park.settings;

import java.util.Calendar;

public class Config {

    /**
     * Nested holder for the logging level; the log field stays null until setLoggingLevel is first
     * called.
     */
    private class Log {
        int level;
    }

    /**
     * A feature forced on or off from the debug settings, or left to the remote config. STATES
     * lists the names in declaration order.
     */
    public enum FeatureState {
        ENABLED, DISABLED, REMOTE_CONFIG;

        /**
         * Kept as a separate array, so renaming or adding a constant needs a matching edit here to
         * keep the names and declaration order aligned.
         */
        public static final String[] STATES = {"ENABLED", "DISABLED", "REMOTE_CONFIG"};
    }
    private Log log;
    private boolean logcatToFileEnable;
    private boolean displayPois;
    private boolean displayPropertyBoundsEnabled;
    private boolean softLaunchEnabled;
    /**
     * The setter stores the caller's Calendar object itself, so later changes to that object show
     * through the getter; it is null until set.
     */
    private Calendar ticketSalesSellableOnDate;
    private boolean ticketSalesScreenshotEnabled;
    private boolean enableInParkTestMode;
    private boolean repeatGeofencingEnabled;
    private boolean isStrictMode;
    /**
     * A free-form name, not checked against any list; null until set.
     */
    private String selectedEnvironment;
    private boolean isLeakCanaryEnabled;
    private boolean isSafeCrashModelEnabled;
    private boolean forceTicketSalesHybrid;
    private boolean buyPassEnable;
    private boolean sslRequiredEnable;
    private boolean webViewDebugEnable;
    /**
     * Has no setter here, so it keeps whatever value it was given when the object was filled, or 0
     * on a plain new Config.
     */
    private int serviceTimeout;
    private String localAddress;

    public String getSelectedEnvironment() {
        return selectedEnvironment;
    }

    public void setSelectedEnvironment(String selectedEnvironment) {
        this.selectedEnvironment = selectedEnvironment;
    }

    public boolean getTicketSalesScreenshotEnabled(){ return ticketSalesScreenshotEnabled; }

    public void setTicketSalesScreenshotEnabled(boolean enabled){
        ticketSalesScreenshotEnabled = enabled;
    }

    public Calendar getTicketSalesSellableOnDate() {
        return ticketSalesSellableOnDate;
    }

    public void setTicketSalesSellableOnDate(Calendar date){
        ticketSalesSellableOnDate = date;
    }

    public void setSoftLaunchEnabled(boolean enable){
        softLaunchEnabled = enable;
    }

    public boolean getSoftLaunchEnabled(){
        return softLaunchEnabled;
    }

    public void setDisplayPropertyBoundsEnabled(boolean enable) {
        displayPropertyBoundsEnabled = enable;
    }

    public boolean isDisplayPropertyBoundsEnabled() {
        return displayPropertyBoundsEnabled;
    }

    public void setDisplayPois(boolean enable) {
        displayPois = enable;
    }

    public boolean isDisplayPois() {
        return displayPois;
    }

    public void enableInParkTestMode(boolean enable){
        enableInParkTestMode = enable;
    }

    public boolean isInParkTestModeEnabled() {
        return enableInParkTestMode;
    }

    public void enableRepeatGeofencing(boolean enable){
        repeatGeofencingEnabled = enable;
    }

    public boolean repeatGeofencingEnabled() {
        return repeatGeofencingEnabled;
    }

    public boolean isLogcatToFileEnable() {
        return logcatToFileEnable;
    }

    public void enableLogcatToFile(boolean enable) {
        logcatToFileEnable = enable;
    }

    public boolean isStrictMode() {
        return isStrictMode;
    }


    public void setStrictMode(boolean strictModeEnable) {
        this.isStrictMode = strictModeEnable;
    }

    public void setLeakCanaryEnabled(boolean isLeakCanaryEnabled) {
        this.isLeakCanaryEnabled = isLeakCanaryEnabled;
    }

    public boolean isLeakCanaryEnabled() {
        return isLeakCanaryEnabled;
    }

    public boolean isSafeCrashModelEnabled() {
        return isSafeCrashModelEnabled;
    }

    public void setSafeCrashModelEnabled(boolean safeCrashModelEnabled) {
        this.isSafeCrashModelEnabled = safeCrashModelEnabled;
    }

    public boolean isForceTicketSalesHybrid() {
        return forceTicketSalesHybrid;
    }

    public void setForceTicketSalesHybrid(boolean forceTicketSalesHybrid) {
        this.forceTicketSalesHybrid = forceTicketSalesHybrid;
    }

    public boolean isSslRequiredEnable() {
        return sslRequiredEnable;
    }

    public void setSslRequiredEnable(boolean sslRequiredEnable) {
        this.sslRequiredEnable = sslRequiredEnable;
    }

    public boolean isWebViewDebugEnable() {
        return webViewDebugEnable;
    }

    public void setWebViewDebugEnable(boolean webViewDebugEnable) {
        this.webViewDebugEnable = webViewDebugEnable;
    }

    public boolean isBuyPassEnable() {
        return buyPassEnable;
    }

    public void setBuyPassEnable(boolean buyPassEnable) {
        this.buyPassEnable = buyPassEnable;
    }

    public int getLoggingLevel() {
        // A null holder means no level was ever set, which reads as 0.
        if (log != null) {
            return log.level;
        } else {
            return 0;
        }
    }

    public void setLoggingLevel(int level) {
         // Creates the holder lazily so the first set works on a fresh Config; later calls
         // overwrite the level in that same holder.
         if (log == null) {
            log = new Log();
        }
        log.level = level;
    }

    public int getServiceTimeOut(){
        return this.serviceTimeout;
    }

    /**
     * Stored unchecked; getLocalAddress returns exactly this value, or null if it was never set.
     */
    public void setLocalAddress(String url){
        this.localAddress = url;
    }

    public String getLocalAddress(){
        return this.localAddress;
    }
}
