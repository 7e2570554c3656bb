/*
 * Declares the injection surface for the harmony screens: one accessor that hands out the
 * HarmonyManager, and a set of inject overloads, one per activity, fragment or listener type. A
 * screen gets the component through HarmonyUIComponentProvider and calls inject with itself, so
 * its injected members are filled before it uses them. Kotlin picks the overload by the argument's
 * static type, so the reference passed must be typed as the exact class listed here.
 */
package com.evtetec.pelretia.harmony_ui.di

import com.evtetec.pelretia.harmony_ui.create_party.activity.HarmonyChoosePartyActivity
import com.evtetec.pelretia.harmony_ui.create_party.fragment.HarmonyChoosePartyFragment
import com.evtetec.pelretia.harmony_ui.create_party.fragment.HarmonyNotSoFastChoosePartyFragment
import com.evtetec.pelretia.harmony_ui.create_party.fragment.HarmonyResolveTicketConflictsFragment
import com.evtetec.pelretia.harmony_ui.create_party.fragment.HarmonyTermsAndConditionFragment
import com.evtetec.pelretia.harmony_ui.create_party.listener.OnNetworkTouchListener
import com.evtetec.pelretia.harmony_ui.service.manager.HarmonyManager
import com.evtetec.pelretia.harmony_ui.ui.activities.LuckyDrawAnimActivity
import com.evtetec.pelretia.harmony_ui.ui.activities.LuckyDrawHistoryActivity
import com.evtetec.pelretia.harmony_ui.ui.activities.LuckyDrawPastDetailActivity
import com.evtetec.pelretia.harmony_ui.ui.activities.LuckyDrawResultActivity
import com.evtetec.pelretia.harmony_ui.ui.activities.RAHarmonyEntryActivity
import com.evtetec.pelretia.harmony_ui.ui.activities.VoucherActivity
import com.evtetec.pelretia.harmony_ui.ui.activities.WallPaperActivity
import com.evtetec.pelretia.harmony_ui.ui.fragment.LuckyDrawCurrentFragment
import com.evtetec.pelretia.harmony_ui.ui.fragment.LuckyDrawPastFragment

interface HarmonyUIComponent {
    /**
     * Lets code that is not itself an inject target fetch the manager binding directly instead of
     * declaring a member to be filled.
     */
    fun getHarmonyManager(): HarmonyManager

    /**
     * Parameters on every inject overload are nullable, so callers holding a nullable reference
     * can pass it without an unwrap.
     */
    fun inject(fragment: HarmonyTermsAndConditionFragment?)

    fun inject(shdrPremiumLandingActivity: HarmonyChoosePartyActivity?)

    fun inject(shdrPremiumNotSoFastChoosePartyFragment: HarmonyNotSoFastChoosePartyFragment?)

    fun inject(fragment: HarmonyChoosePartyFragment?)

    fun inject(fastPassResolveTicketConflictsFragment: HarmonyResolveTicketConflictsFragment?)

    /**
     * A listener, not only screens, can be injected, so touch handling can reach the same bindings
     * as the fragments.
     */
    fun inject(listener: OnNetworkTouchListener?)

    //Activity UI
    fun inject(voucherActivity: VoucherActivity?)
    fun inject(luckyDrawHistoryActivity: LuckyDrawHistoryActivity?)
    fun inject(luckyDrawPastDetailActivity: LuckyDrawPastDetailActivity?)
    fun inject(luckyDrawResultActivity: LuckyDrawResultActivity?)
    fun inject(luckyDrawAnimActivity: LuckyDrawAnimActivity?)
    fun inject(wallPaperActivity: WallPaperActivity?)
    /**
     * Each new screen that needs injection must add its own overload here, since no overload takes
     * a common base type.
     */
    fun inject(raHarmonyEntryActivity: RAHarmonyEntryActivity?)

    //Fragment UI
    fun inject(luckyDrawPastFragment: LuckyDrawPastFragment?)
    /**
     * Fragments are listed separately from their host activities, so each one must call inject
     * itself rather than rely on its activity.
     */
    fun inject(luckyDrawCurrentFragment: LuckyDrawCurrentFragment?)

}
