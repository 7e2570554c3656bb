/*
 * Serializable pair of version codes kept as Strings rather than numbers, exposed through two
 * getters with no parsing or validation.
 */
package com.evtetec.pelretia.commons.config.model;

import java.io.Serializable;

public class MyPlanForceUpgrade implements Serializable {

    private String minAppVersionCodeForMyPlanAndroid;
    private String minAppVersionCodeForOrderHistoryAndroid;

    public String getMinAppVersionCodeForMyPlanAndroid() {
        return minAppVersionCodeForMyPlanAndroid;
    }

    public String getminAppVersionCodeForOrderHistoryAndroid() {
        return minAppVersionCodeForOrderHistoryAndroid;
    }
}
