/*
 * Declares ten lookups, each taking a MyPlanCardItem and returning a NavigationEntry<Object>. An
 * implementation reaches MyPlanCardDelegateCellWrapper through its cardNavigationEntry field,
 * which the members injector sets.
 */
package com.evtetec.pelretia.park.tangram.widget.myPlanCard;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;

public interface MyPlanCardNavigationEntry {
    NavigationEntry<Object> getNavigationEntry(MyPlanCardItem holder);

    NavigationEntry<Object> getSwipeNavigationEntry(MyPlanCardItem holder);

    NavigationEntry<Object> getFacialOptInEntry(MyPlanCardItem holder);

    NavigationEntry<Object> getDynamicRedeemEntry(MyPlanCardItem holder);

    NavigationEntry<Object> getRedeemEntry(MyPlanCardItem holder);

    /**
     * This is the one lookup that also needs a MyPlansAnalyticsHelper; the cell wrapper holds one
     * in its injected analyticsHelper field.
     */
    NavigationEntry<Object> getEditNameEntry(MyPlanCardItem holder,
                                             MyPlansAnalyticsHelper analyticsHelper);

    NavigationEntry<Object> getPassUpgradeClicked(MyPlanCardItem holder);

    NavigationEntry<Object> getPassRenewEntry(MyPlanCardItem holder);

    NavigationEntry<Object> getFacialActivatedEntry(MyPlanCardItem holder);

    NavigationEntry<Object> getFacialOptOutEntry(MyPlanCardItem holder);
}
