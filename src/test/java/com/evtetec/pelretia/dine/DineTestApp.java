/*
 * Test application that builds its CommonsComponent from java.lang.reflect.Proxy instances.
 * getCommonsComponent creates the component lazily and caches it. The component hands out the
 * shared bus field, a recording analytics helper and a crash helper that does nothing. Tests post
 * events on bus to drive screens, then read tracked and trackedData to see which states and
 * actions were reported and with what data.
 */
package com.evtetec.pelretia.dine;

import android.app.Application;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.di.CommonsComponent;
import com.evtetec.pelretia.commons.di.CommonsComponentProvider;
import com.squareup.otto.StickyEventBus;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Application for the dining screen tests: a commons component with a real bus and an analytics
 * helper that records the states and actions it is given.
 */
public class DineTestApp extends Application implements CommonsComponentProvider {

    public final StickyEventBus bus = new StickyEventBus();
    /**
     * "state:name" or "action:name", in order.
     */
    public final List<String> tracked = new ArrayList<>();
    /**
     * One map per entry of tracked, at the same index. When the data argument is not a Map, an
     * empty map is stored so that the two lists stay aligned.
     */
    public final List<Map<String, String>> trackedData = new ArrayList<>();

    private CommonsComponent commonsComponent;

    @SuppressWarnings("unchecked")
    public AnalyticsHelper analyticsHelper() {
        // A new proxy is built on each call, but every one of them writes into this application's
        // two lists. So the helper a host activity returns and the one inside the component record
        // into the same place.
        return (AnalyticsHelper) Proxy.newProxyInstance(AnalyticsHelper.class.getClassLoader(),
                new Class<?>[]{AnalyticsHelper.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getDefaultContext":
                            return new HashMap<String, String>();
                        case "trackStateWithSTEM":
                            // For trackStateWithSTEM the name is the first argument and the data
                            // map is the third.
                            tracked.add("state:" + args[0]);
                            trackedData.add(args[2] instanceof Map ? (Map<String, String>) args[2] : new HashMap<>());
                            return null;
                        case "trackAction":
                            // For trackAction the name is the first argument and the data map is
                            // the second.
                            tracked.add("action:" + args[0]);
                            trackedData.add(args[1] instanceof Map ? (Map<String, String>) args[1] : new HashMap<>());
                            return null;
                        default:
                            // A null returned for a primitive boolean would throw when it is
                            // unboxed, so false is returned there; any other method gets null.
                            return method.getReturnType() == boolean.class ? false : null;
                    }
                });
    }

    @Override
    public CommonsComponent getCommonsComponent() {
        // Built on the first call and then reused, so every lookup sees the same bus and helpers.
        if (commonsComponent == null) {
            AnalyticsHelper analyticsHelper = analyticsHelper();
            // Every crash helper method returns null and has no effect.
            CrashHelper crashHelper = (CrashHelper) Proxy.newProxyInstance(CrashHelper.class.getClassLoader(),
                    new Class<?>[]{CrashHelper.class}, (proxy, method, args) -> null);
            commonsComponent = (CommonsComponent) Proxy.newProxyInstance(CommonsComponent.class.getClassLoader(),
                    new Class<?>[]{CommonsComponent.class}, (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "getStickyEventBus":
                                return bus;
                            case "getAnalyticsHelper":
                                return analyticsHelper;
                            case "getCrashHelper":
                                return crashHelper;
                            default:
                                // Any other component getter yields null.
                                return null;
                        }
                    });
        }
        return commonsComponent;
    }
}
