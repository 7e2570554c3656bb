/*
 * Serializable settings for two facial recognition features, opt-in and online activation, each
 * carrying enable flags and an int androidMiniVersion.
 */
package com.evtetec.pelretia.commons.config.model;

import java.io.Serializable;

public class FacialRecognization implements Serializable {

    private OptIn optIn;
    private OnlineActivation onlineActivation;

    public FacialRecognization.OptIn getOptIn() {
        return optIn;
    }

    public FacialRecognization.OnlineActivation getOnlineActivation() {
        return onlineActivation;
    }

    /**
     * OptIn and OnlineActivation are inner, not static, classes, so each instance holds a
     * reference to an enclosing FacialRecognization, and serializing one also serializes that
     * outer object.
     */
    public class OptIn implements Serializable {
        private boolean enabled;
        private int androidMiniVersion;

        public boolean isEnabled() {
            return enabled;
        }

        public int getAndroidMiniVersion() {
            return androidMiniVersion;
        }
    }

    public class OnlineActivation implements Serializable {
        private boolean dashboardEntryEnabled;
        private boolean orderViewEnabled;
        private int androidMiniVersion;

        public boolean isDashboardEntryEnabled() {
            return dashboardEntryEnabled;
        }

        public boolean isOrderViewEnabled() {
            return orderViewEnabled;
        }

        public int getAndroidMiniVersion() {
            return androidMiniVersion;
        }
    }
}
