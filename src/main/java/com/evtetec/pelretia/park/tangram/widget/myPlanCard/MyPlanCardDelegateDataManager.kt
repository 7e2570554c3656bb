/*
 * Turns the My Plan event payload into at most one dashboard itinerary card. getCardItem drives
 * the work: getDisplayCard walks every card in the payload and wraps each ticket, pass, magic
 * pass, fast pass, early entry, hotel and coupon item in a DisplayCard, keeping only the last one.
 * Along the way it records guest ids for each fast pass and magic pass party.
 * transformBaseModel2ItineraryCardItem then picks a card item class by model type and wraps it in
 * a MyPlanCardItem. The first pass fills shared mutable state (party members, the transformed info
 * models and the guest map) and the second reads it, so the two must run in that order.
 */
package com.evtetec.pelretia.park.tangram.widget.myPlanCard

import android.content.Context

import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.commons.config.Vendomatic
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.facility.model.Facility
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager
import com.evtetec.pelretia.myplanlib.MyPlanLauncher
import com.evtetec.pelretia.myplanlib.card.CardItem
import com.evtetec.pelretia.myplanlib.card.CouponCardItem
import com.evtetec.pelretia.myplanlib.card.DisplayCard
import com.evtetec.pelretia.myplanlib.card.EarlyEntryCardItem
import com.evtetec.pelretia.myplanlib.card.FastPassNonStandardCardItem
import com.evtetec.pelretia.myplanlib.card.FastPassStandardCardItem
import com.evtetec.pelretia.myplanlib.card.HotelCardItem
import com.evtetec.pelretia.myplanlib.card.PassCardItem
import com.evtetec.pelretia.myplanlib.card.SoRealCouponCardItem
import com.evtetec.pelretia.myplanlib.card.TicketCardItem
import com.evtetec.pelretia.myplanlib.functions.SHDRFastPassCommonFunctions
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager
import com.evtetec.pelretia.myplanlib.manager.MyPlanManagerImpl
import com.evtetec.pelretia.myplanlib.models.BaseModel
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyCardModel
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyModel
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMember
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMemberModel
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyModel
import com.evtetec.pelretia.myplanlib.models.DLRFastPassStandardParty
import com.evtetec.pelretia.myplanlib.models.MagicPassPartyModel
import com.evtetec.pelretia.myplanlib.models.MyPlanCategoryType
import com.evtetec.pelretia.myplanlib.models.MyPlanParkEntry
import com.evtetec.pelretia.myplanlib.models.MyPlanType
import com.evtetec.pelretia.myplanlib.models.SHDRFastPassMyPlansInfoModel
import com.evtetec.pelretia.myplanlib.models.coupon.CardItemCoupon
import com.evtetec.pelretia.myplanlib.models.early_entry.SHDREarlyEntryOrder
import com.evtetec.pelretia.myplanlib.models.shopping_cart.Card
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardItemHotelReservation
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardItemTicketAndPass
import com.evtetec.pelretia.myplanlib.transformer.MyPlansTransformer
import com.evtetec.pelretia.park.dashboard.models.ItineraryCardItem
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider
import com.evtetec.shdr.support_lib.acp.ACPUtils

import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * The event is fixed at construction, so every call to getCardItem rebuilds from the same payload,
 * while the guest map only grows across calls because nothing here clears it.
 */
class MyPlanCardDelegateDataManager(
        private val context: Context,

        private val time: Time,
        private val authenticationManager: AuthenticationManager,
        private val facilityDAO: FacilityDAO,
        private val myPlanManager: MyPlanManager,
        private val parkEntryMap: Map<String, MyPlanParkEntry>,
        private val dashboardLinkCategoryProvider: DashboardLinkCategoryProvider,
        private val vendomatic: Vendomatic,
        private val acpUtils: ACPUtils,
        private val event: MyPlanManagerImpl.MyPlansInfoEvent) {

    /**
     * Assigned for each fast pass entry before that entry's parties are transformed; both fast
     * pass transforms read it for their view area map, so calling them before any assignment makes
     * the lateinit access throw.
     */
    private lateinit var fastPassInfoModel: SHDRFastPassMyPlansInfoModel
    /**
     * Assigned before the magic pass loop runs, because transformPartyToMagicPassCardModel reads
     * it and would otherwise throw on lateinit access.
     */
    private lateinit var magicPassInfoModel: SHDRFastPassMyPlansInfoModel
    /**
     * Replaced at the start of each getDisplayCard with the payload's members, or an empty list
     * when absent; getPartyMemberExist reads it, so it is only valid after getDisplayCard has run.
     */
    private lateinit var partyMembers: List<DLRFastPassPartyMember>

    /**
     * Members matched for the fast pass or magic pass card being wrapped; handed to MyPlanCardItem
     * and null until getPartyMemberExist first runs.
     */
    private var fastpassMembers: List<DLRFastPassPartyMemberModel>? = null
    /**
     * Guest ids keyed by facility id followed directly by a party's first entitlement id, e.g.
     * facility "F1" and entitlement "E9" give "F1E9"; insertion order is kept and a repeated key
     * replaces the earlier list.
     */
    private var guests: MutableMap<String, List<String>> = LinkedHashMap()

    /**
     * Defaults that stand only until setCurrentMyPlanType runs; every matched branch of the
     * transform overwrites both before MyPlanCardItem reads them.
     */
    private var currentMyPlanType: MyPlanType = MyPlanType.ALL
    private var currentMyPlanLauncherType: MyPlanLauncher.NavigationActivityType = MyPlanLauncher.NavigationActivityType.MY_PLAN

    /**
     * Returns null when no display card was built, when its model is not available, or when no
     * card item class matches the model; otherwise it returns the wrapped item for the last
     * display card built.
     */
    fun getCardItem(): ItineraryCardItem? {
        getDisplayCard()?.takeIf { it.model.isAvailable }?.let {
            transformBaseModel2ItineraryCardItem(it)?.let {
                return it
            }
        }
        return null
    }

    // Builds a display card for every item of every card; the last one built is returned.
    private fun getDisplayCard(): DisplayCard? {
        // A null payload, a null card map or an empty map all leave displayCard null.
        val cardMap: Map<String, Card>?= event.payload?.card
        partyMembers = event.payload?.partyMembers ?: emptyList()

        var displayCard: DisplayCard? = null
        cardMap?.takeIf { it.isNotEmpty() }?.let {
            for ((_, card) in cardMap) {
                // Categories are visited in a fixed order for each card (tickets and passes, magic
                // passes, fast passes, early entry, hotels, coupons), so the result comes from the
                // last item that produced a model in the last card of the map's iteration order.
                card.ticketAndPass?.let { tktAndPassList ->
                    tktAndPassList.map { displayCard = getDisplayCard(it, event) }
                }
                card.magicPass?.let { magicPassList ->

                    magicPassInfoModel = MyPlansTransformer.transformToSHDRFastPassMyPlansInfoModel(null, magicPassList, partyMembers, time, facilityDAO)
                    magicPassInfoModel.nonStandards.map { nonStandardPartyModel ->
                        addMagicPassGuests(nonStandardPartyModel)
                        // When the transform gives null, return@map skips just this party and
                        // displayCard keeps the value set by an earlier item.
                        displayCard = getDisplayCard(transformPartyToMagicPassCardModel(nonStandardPartyModel) ?: return@map, event)
                    }
                }
                card.fastPass?.let { fastPassList ->
                    fastPassList.map { fastPass ->
                        val model = MyPlansTransformer.transformToSHDRFastPassMyPlansInfoModel(fastPass.entitlements, fastPass.nonStandards, partyMembers, time, facilityDAO)
                        // Overwritten for each fast pass entry, so the view area maps built by the
                        // transforms below cover only this entry's parties.
                        fastPassInfoModel = model

                        val entitlements: List<DLRFastPassStandardParty> = fastPassInfoModel.entitlements
                        entitlements.map { entitlement ->
                            addFastPassStandardGuests(entitlement)
                            displayCard = getDisplayCard(transformPartyToFastPassStandardCardModel(entitlement) ?: return@map, event)
                        }
                        // Non-standard parties of the same entry come after the standard ones, so
                        // when both exist a non-standard party supplies the card this entry leaves
                        // behind.
                        var nonStandard = fastPassInfoModel.nonStandards
                        nonStandard.map { nonStandardEntitlement ->
                            addFastPassNonStandardGuests(nonStandardEntitlement)
                            displayCard = getDisplayCard(transformPartyToFastPassNonstandardCardModel(nonStandardEntitlement) ?: return@map, event)
                        }
                    }
                }
                // Early entry, hotel and coupon items are wrapped as they are, with no guest
                // bookkeeping and no null skip.
                card.earlyEntry?.map { earlyEntryList ->
                    displayCard = getDisplayCard(earlyEntryList, event)
                }
                card.hotel?.map { hotelList ->
                    displayCard = getDisplayCard(hotelList, event)
                }
                card.coupons?.map { coupons ->
                    displayCard = getDisplayCard(coupons, event)
                }
            }
        }
        return displayCard
    }

    /**
     * Bundles the model with the payload's lookup tables, turning each absent table into an empty
     * map or list so DisplayCard gets non-null collections.
     */
    private fun getDisplayCard(model: BaseModel,  event: MyPlanManagerImpl.MyPlansInfoEvent): DisplayCard {
        return DisplayCard(model,
                event.payload?.productInstances ?: emptyMap(),
                event.payload?.policies ?: emptyMap(),
                event.payload?.defaultImportantInformations ?: emptyMap(),
                event.payload?.facilities ?: emptyMap(),
                event.payload?.fastPassImportantInformation ?: emptyMap(),
                event.payload?.partyMembers ?: emptyList(),
                event.payload?.productTypes ?: emptyMap())
    }

    /**
     * Index 0 of facilities is read in every case, so an empty list throws; when that facility is
     * present, each entitlement needs a party member or the !! throws.
     */
    private fun addMagicPassGuests(model: DLRFastPassNonStandardPartyModel) {
        val facility: Facility? = model.facilities[0].orNull()
        facility?.let { f ->
            var guestsList: List<String> = ArrayList()
            // += on a read-only List builds a new list for each guest, and ids keep the order of
            // the entitlements.
            model.nonStandardEntitlements.map { nonStandard ->
                guestsList += nonStandard.partyMember?.id!!
            }
            // Only the first entitlement's id goes into the key, so the whole party is filed under
            // that one entry.
            guests.put(f.id + model.nonStandardEntitlements[0].entitlementId, guestsList)
        }
    }

    private fun transformPartyToMagicPassCardModel(model: DLRFastPassNonStandardPartyModel): BaseModel? {
        val facility: Facility? = model.facilities[0].orNull()
        return facility?.let {
            // The view area map is rebuilt from all magic pass parties on every call, not only
            // from this party.
            val stringToViewAreaMap = myPlanManager.getStringViewAreaMap(magicPassInfoModel.nonStandards)

            // The location comes from the first experience, so a party with no experiences throws
            // here.
            val magicPassCardModel: DLRFastPassNonStandardPartyCardModel = MagicPassPartyModel.nonStandardPartyToMagicPassPartyModel(model, it, stringToViewAreaMap, parkEntryMap, model.experiences[0].locationDbId, time)
            magicPassCardModel.apply {
                partyModel = model
            }
        }
    }

    /**
     * Keyed the same way as addMagicPassGuests, but a standard party has a single optional
     * facility, and index 0 of standardEntitlements is read only when that facility is present.
     */
    private fun addFastPassStandardGuests(party: DLRFastPassStandardParty) {
        val facility = party.facility?.orNull()
        facility?.let { f ->
            var guestsList: MutableList<String> = ArrayList()
            party.standardEntitlements.map { standardEntitlement ->
                guestsList.add(standardEntitlement.partyMember.id)
            }
            guests.put(f.id + party.standardEntitlements[0].entitlementId, guestsList)
        }
    }

    private fun transformPartyToFastPassStandardCardModel(party: DLRFastPassStandardParty): BaseModel? {
        // A null or absent facility gives a null
        // model, and the item is skipped.
        val facility: Facility? = if (party.facility?.isPresent == true)
            party.facility?.get()
        else
            null

        var model: DLRFastPassPartyModel? = null
        facility?.let {
            val mapStringViewArea = myPlanManager.getStringViewAreaMap(fastPassInfoModel.entitlements)

            // A theme park id with no entry in parkEntryMap passes a null park entry on; it does
            // not skip the party.
            val parkEntry: MyPlanParkEntry? = parkEntryMap[facility.ancestorThemeParkId]

            model = SHDRFastPassCommonFunctions.standardPartyToFastPassPartyModel(party, facility, mapStringViewArea, parkEntry)
        }
        return model

    }

    /**
     * getPartyMemberExist later looks this list up by the card model's facility id and entitlement
     * id, so both keys must come from the same values for any members to be found.
     */
    private fun addFastPassNonStandardGuests(model: DLRFastPassNonStandardPartyModel) {
        val facility = model.facilities[0].orNull()
        facility?.let { f ->
            var guestsList: List<String> = ArrayList()
            model.nonStandardEntitlements.map { nonStandard ->
                guestsList += nonStandard.partyMember?.id!!
            }
            guests.put(f.id + model.nonStandardEntitlements[0].entitlementId, guestsList)
        }
    }

    private fun transformPartyToFastPassNonstandardCardModel(model: DLRFastPassNonStandardPartyModel): BaseModel? {
        val facility = model.facilities[0].orNull()
        return facility?.let {
            // Unlike the standard transform, the map here comes from the current fast pass entry's
            // non-standard parties.
            val stringToViewAreaMap = myPlanManager.getStringViewAreaMap(fastPassInfoModel.nonStandards)

            val nonStandardPartyModel: DLRFastPassNonStandardPartyCardModel = DLRFastPassNonStandardPartyCardModel.nonStandardPartyToFastPassNonStandardCardModel(model, it, stringToViewAreaMap, parkEntryMap, model.experiences[0].locationDbId, time)
            nonStandardPartyModel.apply {
                partyModel = model
            }
        }
    }

    /**
     * Each branch first records the launcher and plan type and then builds its card item; the
     * checks run top to bottom, so a model that matches several types takes the first matching
     * branch.
     */
    private fun transformBaseModel2ItineraryCardItem(card: DisplayCard): ItineraryCardItem? {
        var cardItem: CardItem? = null

        when {
            card.model is CardItemTicketAndPass -> {

                setCurrentMyPlanType(MyPlanLauncher.NavigationActivityType.MY_PLAN_TICKET_AND_PASSES, MyPlanType.TICKET_AND_PASSES)
                val itemCategory = (card.model as CardItemTicketAndPass).category
                // Only theme park tickets and annual passes give a card item; any other category
                // leaves cardItem null, so null is returned even though the plan type has already
                // been set.
                val categoryType = MyPlanCategoryType.valueFor(itemCategory.id)
                when (categoryType) {
                    // productInstanceData is asserted non-null for tickets, passes, early entry
                    // and coupons, so a missing instance throws instead of returning null.
                    MyPlanCategoryType.THEME_PARK_TICKET -> cardItem = TicketCardItem(context, card, card.model as CardItemTicketAndPass, card.productInstanceData!!, time, null, authenticationManager, acpUtils = acpUtils)
                    MyPlanCategoryType.ANNUAL_PASS -> cardItem = PassCardItem(context, card, card.model as CardItemTicketAndPass, card.productInstanceData!!, time, vendomatic, acpUtils = acpUtils)
                    else -> {
                    }
                }
            }

            card.model is MagicPassPartyModel -> {
                setCurrentMyPlanType(MyPlanLauncher.NavigationActivityType.MY_PLAN_MAGIC_PASS, MyPlanType.MAGIC_PASS)
                // Fills fastpassMembers for this party before the item is wrapped, using the same
                // facility-plus-entitlement concatenation that was used when guests were recorded.
                getPartyMemberExist((card.model as MagicPassPartyModel).facilityID + (card.model as MagicPassPartyModel).entitlementId)
                cardItem = FastPassNonStandardCardItem(context, card, card.model as MagicPassPartyModel, time, acpUtils)
            }
            card.model is DLRFastPassPartyModel -> {
                setCurrentMyPlanType(MyPlanLauncher.NavigationActivityType.MY_PLAN_FP, MyPlanType.FP)
                getPartyMemberExist((card.model as DLRFastPassPartyModel).facilityDbId + (card.model as DLRFastPassPartyModel).entitlementId)
                cardItem = FastPassStandardCardItem(context, card, card.model as DLRFastPassPartyModel, time)
            }
            card.model is DLRFastPassNonStandardPartyCardModel -> {
                setCurrentMyPlanType(MyPlanLauncher.NavigationActivityType.MY_PLAN_FP, MyPlanType.FP)
                getPartyMemberExist((card.model as DLRFastPassNonStandardPartyCardModel).facilityID + (card.model as DLRFastPassNonStandardPartyCardModel).entitlementId)
                cardItem = FastPassNonStandardCardItem(context, card, card.model as DLRFastPassNonStandardPartyCardModel, time, acpUtils)
            }
            card.model is SHDREarlyEntryOrder -> {
                setCurrentMyPlanType(MyPlanLauncher.NavigationActivityType.MY_PLAN_EARLY_ENTRY, MyPlanType.Early_Entry)
                cardItem = EarlyEntryCardItem(context, card, card.model as SHDREarlyEntryOrder, card.productInstanceData!!, time)
            }
            card.model is CardItemHotelReservation -> {
                setCurrentMyPlanType(MyPlanLauncher.NavigationActivityType.MY_PLAN_HOTEL, MyPlanType.HOTEL)
                cardItem = HotelCardItem(context, card, card.model as CardItemHotelReservation, time)
            }
            card.model is CardItemCoupon -> {
                setCurrentMyPlanType(MyPlanLauncher.NavigationActivityType.MY_PLAN_COUPON, MyPlanType.COUPON)
                cardItem = CouponCardItem(context, card, card.model as CardItemCoupon, card.productInstanceData!!, time)
            }
            else -> "Not supported Type of BaseModel: ${card.model}"
        }

        // A null cardItem, from an unmatched model type or ticket category, makes the method
        // return null.
        cardItem?.let {
            // Reads the plan types and fast pass members set by the branch above, so those
            // assignments must come before this call.
            return MyPlanCardItem(it, card, time,
                    dashboardLinkCategoryProvider, currentMyPlanLauncherType, currentMyPlanType,
                    fastpassMembers)
        }
        return null
    }

    /**
     * Result order follows partyMembers, not the guest list: with members [A, B, C] and guests
     * ["C", "A"] the result is [A, C]; an unknown key gives an empty list and a guest id listed
     * twice adds its member twice.
     */
    private fun getPartyMemberExist(s: String) {
        val fastPassPartyList = ArrayList<DLRFastPassPartyMemberModel>()
        val guestsList: List<String>? = guests.get(s)
        for (partyMember in partyMembers) {
            guestsList?.map { guest ->
                if (guest.equals(partyMember.id)) {
                    fastPassPartyList.add(SHDRFastPassCommonFunctions.transformAllPartyMemberToDLRPartyMember(partyMember))
                }
            }
        }
        fastpassMembers = fastPassPartyList
    }

    /**
     * Kept in fields so that building MyPlanCardItem at the end of the transform can read the
     * values chosen by whichever branch ran.
     */
    private fun setCurrentMyPlanType(navigationMyPlanType: MyPlanLauncher.NavigationActivityType, myPlanType: MyPlanType) {
        currentMyPlanLauncherType = navigationMyPlanType
        currentMyPlanType = myPlanType
    }
}
