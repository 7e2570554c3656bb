/*
 * Works out the analytics link category for the current screen and adds it to property maps under
 * the key link.category. The only mutable state is the dashboard state set through
 * setDashboardState; until that is called, the category depends on authentication alone.
 */
package com.evtetec.pelretia.park.dashboard.utils;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.park.dashboard.DashboardIntroAnimMediator;
import com.google.common.collect.Maps;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DashboardLinkCategoryProvider {

    private final AuthenticationManager authenticationManager;

    private final AnalyticsHelper analyticsHelper;

    private DashboardIntroAnimMediator.State dashboardState;

    @Inject
    public DashboardLinkCategoryProvider(AuthenticationManager authenticationManager,
                                         AnalyticsHelper analyticsHelper) {
        this.authenticationManager = authenticationManager;
        this.analyticsHelper = analyticsHelper;
    }

    /**
     * Welcome is chosen when a state is set and reports the welcome screen. Otherwise an
     * authenticated user gets Dashboard and anyone else gets SignIn.
     */
    public Map.Entry<String, String> getLinkCategory() {
        String linkCategory = "SignIn";

        if (dashboardState != null && dashboardState.isWelcomeScreen()) { // checked first since it overrules authentication
            linkCategory = "Welcome";
        } else if (authenticationManager.isUserAuthenticated()) {
            linkCategory = "Dashboard";
        }

        return Maps.immutableEntry("link.category", linkCategory);
    }

    /**
     * Writes into the caller's map and returns that same map, overwriting any earlier
     * link.category value; a null map is replaced by a new HashMap, so callers must use the return
     * value. For example, {screen=home} becomes {screen=home, link.category=SignIn} for a
     * signed-out user.
     */
    public Map<String, String> addLinkCategory(Map<String, String> props) {
        if (props == null) {
            props = Maps.newHashMap();
        }

        Map.Entry<String, String> linkCategory = getLinkCategory();
        props.put(linkCategory.getKey(), linkCategory.getValue());
        return props;
    }

    public void setDashboardState(DashboardIntroAnimMediator.State state) {
        this.dashboardState = state;
    }

    public AnalyticsHelper getAnalyticsHelper() {
        return analyticsHelper;
    }

}
