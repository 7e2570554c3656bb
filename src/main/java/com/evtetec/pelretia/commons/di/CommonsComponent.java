/*
 * Exposes the shared services of the commons dependency graph, such as crash and analytics
 * helpers, the sticky event bus, authentication, navigation, reachability and view model creation.
 * A dependent component can obtain these objects through the getters without knowing how they are
 * built or scoped.
 */
package com.evtetec.pelretia.commons.di;

import androidx.lifecycle.ViewModelProvider;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.commons.sync.SyncAdapter;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.StickyEventBus;

/**
 * The interface Commons component given generic objects to consume in other components.
 */
public interface CommonsComponent {
    CrashHelper getCrashHelper();
    AnalyticsHelper getAnalyticsHelper();
    SyncAdapter getSyncAdapter();
    StickyEventBus getStickyEventBus();
    AuthenticationManager getAuthenticationManager();
    Navigator.NavigationListener getNavigationListener();
    ReachabilityMonitor getReachabilityMonitor();
    ViewModelProvider.Factory getViewModelFactory();
}
