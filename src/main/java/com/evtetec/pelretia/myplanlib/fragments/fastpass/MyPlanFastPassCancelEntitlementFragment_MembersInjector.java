/*
 * Static methods that assign each dependency straight into the cancel fragment's package-private
 * @Inject fields; this works because the class shares the fragment's package. Each call simply
 * overwrites its field and none checks for null, so the fragment sees whatever was passed last.
 */
package com.evtetec.pelretia.myplanlib.fragments.fastpass;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.sort.MyPlanSorter;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;

public final class MyPlanFastPassCancelEntitlementFragment_MembersInjector {
    public static void injectNetworkReachabilityController(MyPlanFastPassCancelEntitlementFragment instance, MyPlanNetworkReachabilityManager networkReachabilityManager) {
        instance.networkReachabilityController = networkReachabilityManager;
    }

    public static void injectMyPlanManager(MyPlanFastPassCancelEntitlementFragment instance, MyPlanManager myPlanManager) {
        instance.myPlanManager = myPlanManager;
    }

    public static void injectTime(MyPlanFastPassCancelEntitlementFragment instance, Time time) {
        instance.time = time;
    }

    /**
     * The enforcement manager set here is the one the fragment hands to its adapter, so both work
     * from one set of interactivity flags.
     */
    public static void injectSingleActionManager(MyPlanFastPassCancelEntitlementFragment instance, MyPlanFastPassInteractionEnforcementManager myPlanFastPassInteractionEnforcementManager) {
        instance.singleActionManager = myPlanFastPassInteractionEnforcementManager;
    }

    public static void injectSorter(MyPlanFastPassCancelEntitlementFragment instance, MyPlanSorter sorter) {
        instance.sorter = sorter;
    }

    public static void injectVendomatic(MyPlanFastPassCancelEntitlementFragment instance, Vendomatic vendomatic) {
        instance.vendomatic = vendomatic;
    }
}
