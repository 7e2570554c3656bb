/*
 * Singleton presenter for the finder screen that holds the collaborators handed to it by init and
 * forwards the dashboard fragment's anchor point to the intro-animation mediator. The constructor
 * only keeps the AccessibilityUtil for the given context and the AuthenticationManager. init must
 * run before onDashboardFragmentViewCreated, because the mediator field stays null until then.
 */
package com.evtetec.pelretia.park.finder;

import android.content.Context;

import com.evtetec.pelretia.facilityui.fragments.finders.FinderPresenter;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.park.dashboard.DashboardIntroAnimMediator;
import com.evtetec.pelretia.support.util.AccessibilityUtil;
import com.evtetec.pelretia.support.widget.SlidingUpDashboard;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FinderActivityPresenter {


    private FinderPresenter finderPresenter;

    private DashboardIntroAnimMediator dashboardIntroAnimMediator;

    private SlidingUpDashboard slidingUpDashboard;

    private final AuthenticationManager authenticationManager;

    private final AccessibilityUtil accessibilityUtil;

    @Inject
    public FinderActivityPresenter(Context context, AuthenticationManager authenticationManager) {
        this.accessibilityUtil = AccessibilityUtil.getInstance(context);
        this.authenticationManager = authenticationManager;
    }

    /**
     * Because the presenter is a singleton, each call replaces the references stored by the
     * previous call.
     */
    public void init(FinderPresenter finderPresenter, DashboardIntroAnimMediator dashboardIntroAnimMediator,
                     SlidingUpDashboard slidingUpDashboard) {
        this.finderPresenter = finderPresenter;
        this.dashboardIntroAnimMediator = dashboardIntroAnimMediator;
        this.slidingUpDashboard = slidingUpDashboard;

    }

    /**
     * Passes the anchor point on unchanged, including a null Float.
     */
    public void onDashboardFragmentViewCreated(Float anchorPoint) {
        dashboardIntroAnimMediator.setAnchorPoint(anchorPoint);
    }
}
