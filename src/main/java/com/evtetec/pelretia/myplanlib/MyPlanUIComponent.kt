/*
 * Lists the activity and fragment types in the plan library that can be passed to an inject
 * method, with one overload per concrete type, 31 in all. Kotlin picks an overload from the
 * argument's compile-time type. A caller therefore reaches the overload for its own class only
 * through a reference typed as that class, such as this inside the class. Two classes named
 * MyPlanChangeDateFragment live in different packages, and each has its own overload.
 */
package com.evtetec.pelretia.myplanlib

import com.evtetec.pelretia.myplanlib.activities.MyPlanActivity
import com.evtetec.pelretia.myplanlib.activities.MyPlanChangeDateActivity
import com.evtetec.pelretia.myplanlib.activities.MyPlanDetailActivity
import com.evtetec.pelretia.myplanlib.activities.MyPlanDetailMapActivity
import com.evtetec.pelretia.myplanlib.activities.MyPlanEarlyEntryTermsAndConditionActivity
import com.evtetec.pelretia.myplanlib.activities.MyPlanFastPassCancelEntitlementActivity
import com.evtetec.pelretia.myplanlib.activities.MyPlanFastPassMultipleRedemptionsActivity
import com.evtetec.pelretia.myplanlib.activities.MyPlanOrderHistoryActivity
import com.evtetec.pelretia.myplanlib.activities.MyPlanRedemptionActivity
import com.evtetec.pelretia.myplanlib.activities.MyPlanTogglePanelBaseActivity
import com.evtetec.pelretia.myplanlib.fragments.ActionSheetFragment
import com.evtetec.pelretia.myplanlib.fragments.MyPlanChangeDateFragment
import com.evtetec.pelretia.myplanlib.fragments.MyPlanContainerBaseFragment
import com.evtetec.pelretia.myplanlib.fragments.MyPlanContainerFragment
import com.evtetec.pelretia.myplanlib.fragments.MyPlanDetailMapFragment
import com.evtetec.pelretia.myplanlib.fragments.MyPlanFragment
import com.evtetec.pelretia.myplanlib.fragments.MyPlanTermsAndConditionFragment
import com.evtetec.pelretia.myplanlib.fragments.coupon.MyPlanCouponDetailFragment
import com.evtetec.pelretia.myplanlib.fragments.coupon.MyPlanCouponRedemptionFragment
import com.evtetec.pelretia.myplanlib.fragments.earlyentry.MyPlanEarlyEntryDetailFragment
import com.evtetec.pelretia.myplanlib.fragments.earlyentry.MyPlanEarlyEntryRedemptionFragment
import com.evtetec.pelretia.myplanlib.fragments.earlyentry.MyPlanEarlyEntryTermsAndConditionFragment
import com.evtetec.pelretia.myplanlib.fragments.fastpass.DLRFastPassMultipleRedemptionsFragment
import com.evtetec.pelretia.myplanlib.fragments.fastpass.MyPlanFastPassCancelEntitlementFragment
import com.evtetec.pelretia.myplanlib.fragments.fastpass.MyPlanFastPassDetailViewFragment
import com.evtetec.pelretia.myplanlib.fragments.fastpass.MyPlanFastPassRedemptionFragment
import com.evtetec.pelretia.myplanlib.fragments.hotel.MyPlanHotelDetailFragment
import com.evtetec.pelretia.myplanlib.fragments.orderhistory.MyPlanOrderHistoryFragment
import com.evtetec.pelretia.myplanlib.fragments.ticketandpass.MyPlanTicketAndPassQRCodeFragment
import com.evtetec.pelretia.myplanlib.fragments.ticketandpass.MyPlanTicketsAndPassesDetailFragment

interface MyPlanUIComponent {

    /**
     * This first group mixes fragments (here, the next line, MyPlanDetailMapFragment and
     * MyPlanFragment) with activities, not only activities.
     */
    fun inject(fragmentMyPlan: MyPlanChangeDateFragment)
    /**
     * Fully qualified because its simple name clashes with the imported MyPlanChangeDateFragment.
     * The two overloads coexist because their parameter types differ.
     */
    fun inject(fragment: com.evtetec.pelretia.myplanlib.fragments.earlyentry.MyPlanChangeDateFragment)
    fun inject(activity: MyPlanFastPassCancelEntitlementActivity)
    fun inject(activity: MyPlanChangeDateActivity)
    fun inject(activity: MyPlanRedemptionActivity)
    fun inject(activity: MyPlanFastPassMultipleRedemptionsActivity)
    fun inject(activity: MyPlanOrderHistoryActivity)
    fun inject(activity: MyPlanEarlyEntryTermsAndConditionActivity)
    fun inject(activity: MyPlanDetailActivity)
    fun inject(activity: MyPlanDetailMapActivity)
    fun inject(fragment: MyPlanDetailMapFragment)
    fun inject(activity: MyPlanActivity)
    fun inject(fragment: MyPlanFragment)
    /**
     * Base activity type: a reference typed as this class resolves to this overload even when its
     * runtime class has its own overload, because the choice is made at compile time.
     */
    fun inject(activity: MyPlanTogglePanelBaseActivity)

    //fragments
    fun inject(fragment: MyPlanTicketAndPassQRCodeFragment)
    fun inject(fragment: MyPlanFastPassRedemptionFragment)
    fun inject(fragment: MyPlanFastPassCancelEntitlementFragment)
    fun inject(fragment: MyPlanFastPassDetailViewFragment)
    fun inject(fragment: DLRFastPassMultipleRedemptionsFragment)
    fun inject(fragment: MyPlanHotelDetailFragment)
    fun inject(fragment: MyPlanOrderHistoryFragment)
    fun inject(fragment: MyPlanEarlyEntryTermsAndConditionFragment)
    fun inject(fragment: MyPlanEarlyEntryDetailFragment)
    fun inject(fragment: MyPlanTicketsAndPassesDetailFragment)
    fun inject(fragment: MyPlanCouponRedemptionFragment)
    fun inject(fragment: MyPlanEarlyEntryRedemptionFragment)
    /**
     * ActionSheetFragment is the only fragment here from the fragments package itself rather than
     * a subpackage, apart from the change-date, map, plan, terms and container fragments.
     */
    fun inject(fragment: ActionSheetFragment)

    fun inject(fragment: MyPlanCouponDetailFragment)
    fun inject(fragment: MyPlanTermsAndConditionFragment)
    fun inject(fragment: MyPlanContainerFragment)
    /**
     * Base fragment type: a reference typed as MyPlanContainerBaseFragment lands here even if the
     * object is a MyPlanContainerFragment. Calling with the subclass type is needed to reach its
     * own overload.
     */
    fun inject(fragment: MyPlanContainerBaseFragment)

}
