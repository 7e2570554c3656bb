/*
 * Declares the navigation targets the plan library asks its host for, each handed back as an
 * IntentNavigationEntry: fast pass, guest photo, pass linking, activation, renewal, upgrade, order
 * history, hotel and web pages. Most targets are methods, some taking the data the destination
 * needs. Two are read-only properties. cleanFastPassCache is the only member that returns nothing.
 */
package com.evtetec.pelretia.myplanlib

import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoMemberModel
import com.evtetec.pelretia.hybrid_framework.model.PassRenewData
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.MyPlanTicketAndPassLinkType
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.MyPlanAnnualPassOptInInfo

interface MyPlanNavigationEntriesProvider {

    fun getFastPassNavigationEntry(): IntentNavigationEntry
    /**
     * Unlike every other member it returns no entry, so it is called only for its effect.
     */
    fun cleanFastPassCache()
    /**
     * Takes the member model plus both GuestPhotoLauncher enums, so this one method covers every
     * pairing of entry type and view type.
     */
    fun getGuestPhotoNavigationEntry(model: GuestPhotoMemberModel, type: GuestPhotoLauncher.PhotoEntryType,
                                     viewType: GuestPhotoLauncher.PhotoEntryViewType): IntentNavigationEntry
    /**
     * Takes vid and cookie explicitly, whereas the passUpgradeNavigationEntry property takes no
     * arguments.
     */
    fun getPassUpgradeNavigationEntry(vid: String, cookie: String): IntentNavigationEntry
    fun getStandbyPassNavigationEntry(): IntentNavigationEntry
    fun getLinkingNavigationEntry(linkType: MyPlanTicketAndPassLinkType): IntentNavigationEntry
    fun getTicketSalesNavigationEntry(): IntentNavigationEntry
    /**
     * The URL is the only input, so any hybrid page is reached through this single entry.
     */
    fun getHybridWebViewNavigationEntry(url: String): IntentNavigationEntry

    /**
     * Form without card backgrounds; callers that have the head and foot background URLs use the
     * six-argument overload below.
     */
    fun getPassActiveNavigationEntry(confirmationId: String,
                                     visualId:  String,
                                     skuAndOrderNameMap: Map<String, String>,
                                     isShowFacialPassEntry: Boolean): IntentNavigationEntry

    /**
     * Same as above, with the pass card's head and foot backgrounds, so the activation screen shows
     * the card as the plan list does.
     */
    fun getPassActiveNavigationEntry(confirmationId: String,
                                     visualId: String,
                                     skuAndOrderNameMap: Map<String, String>,
                                     isShowFacialPassEntry: Boolean,
                                     cardHeadBackgroundUrl: String,
                                     cardFootBackgroundUrl: String): IntentNavigationEntry

    fun getBookHotel(): IntentNavigationEntry

    fun getLinkOrder(): IntentNavigationEntry

    fun getOrderHistoryHybridEntry(): IntentNavigationEntry

    /**
     * Both order-detail methods take an order number, while getOrderHistoryHybridEntry takes none.
     */
    fun getOrderHistoryCheckoutEntry(orderNumber: String): IntentNavigationEntry

    fun getOrderHistoryOrderDetailEntry(orderNumber: String): IntentNavigationEntry

    fun getBuyPassesNavigationEntry(): IntentNavigationEntry

    /**
     * Opt-in and opt-out take the same MyPlanAnnualPassOptInInfo type, so one info object can feed
     * whichever applies.
     */
    fun getPassOptInEntry(annualPassOptInfo: MyPlanAnnualPassOptInInfo): IntentNavigationEntry

    fun getPassOptOutEntry(annualPassOptInfo: MyPlanAnnualPassOptInInfo): IntentNavigationEntry

    fun getDisneyConciergeServicesNavigationEntry(): IntentNavigationEntry

    /**
     * Cookie-taking renewal; the passRenewNavigationEntry property below needs no arguments.
     */
    fun getPassRenewNavigationEntry(cookie: String, passRenewData: PassRenewData): IntentNavigationEntry

    /**
     * Renewal and upgrade pages that read the signed-in guest from the cookie the hybrid manager
     * has already set, so they take no arguments.
     */
    val passRenewNavigationEntry: IntentNavigationEntry
    val passUpgradeNavigationEntry: IntentNavigationEntry
    fun getEarlyEntryNavigationEntry(): IntentNavigationEntry
    fun getPremiumNavigationEntry(): IntentNavigationEntry

}
