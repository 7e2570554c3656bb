/*
 * Plain serializable holder for one dashboard notice, with display fields, a validity window kept
 * as unparsed strings, link targets and analytics data. It has getters and no setters, so code
 * here never changes a notice after it is built.
 */
package com.evtetec.pelretia.support.acp.model;

import java.io.Serializable;

public class DashboardNotice implements Serializable {

    /**
     * DeepLink is a non-static inner class, so creating one in code needs an enclosing
     * DashboardNotice; it carries one link string, named Android.
     */
    public class DeepLink implements Serializable {
        private String Android;

        public String getAndroid() {
            return Android;
        }
    }

    private boolean needInProperty;

    private boolean needLogin;

    /**
     * position and index are separate int fields, both 0 when unset.
     */
    private int position;

    private String image;

    private boolean visible;

    private String module;

    private String validStartDate;

    private String validEndDate;

    private String triggerBy;

    private String name;

    private String icon;

    private int index;

    private String targetURL;

    private DeepLink deepLink;

    private String analyticsAction;

    private String dismissCategory;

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

    public String getModule() {
        return module;
    }

    public String getValidStartDate() {
        return validStartDate;
    }

    public String getValidEndDate() {
        return validEndDate;
    }

    public String getTriggerBy() {
        return triggerBy;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getIndex() {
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

    public String getDismissCategory() {
        return dismissCategory;
    }
}
