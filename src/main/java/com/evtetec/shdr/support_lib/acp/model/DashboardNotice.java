/*
 * Serializable model of one dashboard notice, with display position, index, validity window
 * strings, visibility, login and in-property flags, a target URL, a deep link and an analytics
 * action.
 */
package com.evtetec.shdr.support_lib.acp.model;

import java.io.Serializable;

public class DashboardNotice implements Serializable{

    /**
     * DeepLink is a non-static inner class, so creating one in code needs an enclosing
     * DashboardNotice instance.
     */
    public class DeepLink implements Serializable{
        /**
         * The field name is capitalised, so a deserializer that matches by field name reads it
         * from an "Android" key.
         */
        private String Android;

        public String getAndroid() {
            return Android;
        }
    }

    /**
     * Primitive fields fall back to false or 0 when they are not set.
     */
    private boolean needLogin;
    private boolean needInProperty;
    private int position;
    private String image, validStartDate, validEndDate, name, icon;
    private int index;
    private boolean visible;
    private String targetURL;
    private DeepLink deepLink;
    private String analyticsAction;

    public boolean isNeedInProperty() {
        return needInProperty;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public int getPosition() {
        return position;
    }

    public String getImage() {
        return image;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getValidStartDate() {
        return validStartDate;
    }

    public String getValidEndDate() {
        return validEndDate;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getIndex(){
        return index;
    }

    public String getTargetURL() {
        return targetURL;
    }

    public DeepLink getDeepLink() {
        return deepLink;
    }

    public String getAnalyticsAction() {
        return analyticsAction;
    }
}
