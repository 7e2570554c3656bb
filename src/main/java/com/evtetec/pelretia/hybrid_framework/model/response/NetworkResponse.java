/*
 * Holds the network status as a plain string, with NetworkType listing the labels the page knows.
 */
package com.evtetec.pelretia.hybrid_framework.model.response;

import com.evtetec.pelretia.hybrid_framework.model.response.base.HybridResponse;

/**
 * Network state pushed to the page with "updateNetwork"; status is a {@link NetworkType} name.
 */
public class NetworkResponse extends HybridResponse {

    private String status;

    public void setStatus(String status) {
        this.status = status;
    }

    public enum NetworkType {
        WIFI("WIFI"),
        MOBILE_2G("2G"),
        MOBILE_3G("3G"),
        MOBILE_4G("4G"),
        MOBILE_5G("5G"),
        MOBILE("MOBILE"),
        NA("NA");

        /**
         * getName() returns this label, which differs from the built-in name() for the mobile
         * generations: MOBILE_4G gives "4G" here but "MOBILE_4G" from name().
         */
        private final String name;

        NetworkType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
