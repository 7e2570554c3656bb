/*
 * Assigns the analytics helper straight into the activity's package-visible field, which is why
 * that field cannot be private.
 */
package com.evtetec.pelretia.myplanlib.activities;

import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;

public final class MyPlanTogglePanelBaseActivity_MembersInjector {
    public static void injectMyPlansAnalyticsHelper(MyPlanTogglePanelBaseActivity instance,
            MyPlansAnalyticsHelper myPlansAnalyticsHelper) {
        instance.myPlansAnalyticsHelper = myPlansAnalyticsHelper;
    }
}
