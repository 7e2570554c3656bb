/*
 * Builds the dashboard's "my plans", spotlight and popular-experience sections from service data
 * and hands each result to the section's listener on the main thread. For my plans,
 * retrieveMyPlans picks a response, stores its payload lookup maps in the lateinit fields, then
 * walks every card entry. For each entry it records party guests, turns parties into card models
 * and wraps each model in a DisplayCard built from those maps. The last DisplayCard, if available,
 * becomes one ItineraryCardItem through transformBaseModel2ItineraryCardItem, which reads the
 * guests map filled earlier in the same pass. Failures are reported and then forwarded to the
 * listener's exception callback.
 */
package pelretia.disney.com.shdr.dashboard.manager

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.evtetec.shdr.support_lib.acp.ACPUtils
import com.evtetec.shdr.support_lib.acp.DashboardRecommendationManagerImpl
import com.evtetec.shdr.support_lib.exception.ExceptionHandler
import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.commons.config.Vendomatic
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility
import com.evtetec.pelretia.dlog.DLog
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager
import com.evtetec.pelretia.myplanlib.MyPlanLauncher
import com.evtetec.pelretia.myplanlib.card.CardItem
import com.evtetec.pelretia.myplanlib.card.CouponCardItem
import com.evtetec.pelretia.myplanlib.card.DisplayCard
import com.evtetec.pelretia.myplanlib.card.EarlyEntryCardItem
import com.evtetec.pelretia.myplanlib.card.FastPassNonStandardCardItem
import com.evtetec.pelretia.myplanlib.card.FastPassStandardCardItem
import com.evtetec.pelretia.myplanlib.card.HotelCardItem
import com.evtetec.pelretia.myplanlib.card.PassCardItem
import com.evtetec.pelretia.myplanlib.card.TicketCardItem
import com.evtetec.pelretia.myplanlib.functions.SHDRFastPassCommonFunctions
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager
import com.evtetec.pelretia.myplanlib.manager.MyPlanManagerImpl
import com.evtetec.pelretia.myplanlib.models.BaseModel
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardEntitlementResponse
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyCardModel
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyModel
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMember
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMemberModel
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyModel
import com.evtetec.pelretia.myplanlib.models.DLRFastPassStandardParty
import com.evtetec.pelretia.myplanlib.models.DLRFastPassStandardPartyResponse
import com.evtetec.pelretia.myplanlib.models.MagicPassPartyModel
import com.evtetec.pelretia.myplanlib.models.MyPlanCategoryType
import com.evtetec.pelretia.myplanlib.models.MyPlanParkEntry
import com.evtetec.pelretia.myplanlib.models.MyPlanType
import com.evtetec.pelretia.myplanlib.models.SHDRFastPassMyPlansInfoModel
import com.evtetec.pelretia.myplanlib.models.coupon.CardItemCoupon
import com.evtetec.pelretia.myplanlib.models.early_entry.SHDREarlyEntryOrder
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardItemHotelReservation
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardItemTicketAndPass
import com.evtetec.pelretia.myplanlib.models.shopping_cart.FastPassImportantInformationData
import com.evtetec.pelretia.myplanlib.models.shopping_cart.ImportantInformationData
import com.evtetec.pelretia.myplanlib.models.shopping_cart.ProductTypes
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.Policy
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.ProductInstance
import com.evtetec.pelretia.myplanlib.transformer.MyPlansTransformer
import com.evtetec.pelretia.park.NavigationEntriesProvider
import com.evtetec.pelretia.park.dashboard.manager.DashboardManager
import com.evtetec.pelretia.park.dashboard.manager.DashboardManagerImpl
import com.evtetec.pelretia.park.dashboard.models.ItineraryCardItem
import com.evtetec.pelretia.park.dashboard.models.SubtitleItem
import com.evtetec.pelretia.park.dashboard.sections.DashboardSectionConfiguration
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider
import com.evtetec.pelretia.park.model.DashboardPopularExperiences
import com.evtetec.pelretia.park.model.DashboardSpotlights
import com.evtetec.pelretia.service.model.UserMinimumProfile
import com.google.common.collect.Lists

import javax.inject.Inject

import pelretia.disney.com.shdr.dashboard.models.MyPlanCardItem

class SHDRDashboardManagerImpl @Inject
constructor(private val baseDashboardManagerImpl: DashboardManagerImpl, private val context: Context, private val time: Time, private val authenticationManager: AuthenticationManager, private val facilityDAO: FacilityDAO, private val myplanManager: MyPlanManager,
            private val parkEntryMap: MutableMap<String, MyPlanParkEntry>, private val dashboardLinkCategoryProvider: DashboardLinkCategoryProvider, private val vendomatic: Vendomatic, private val hybridWebViewManager: HybridWebViewManager,
            private val recommendationManagerImpl: DashboardRecommendationManagerImpl, private val acpUtils: ACPUtils, private val analyticsHelper: AnalyticsHelper) : DashboardManager {

    // Maps a key made of facility id followed by entitlement id to the party-member ids on that
    // entitlement; filled by the add*Guests methods and read by getPartyMemberExist. Entries are
    // not cleared between calls, so a repeated key is simply overwritten.
    private var guests: MutableMap<String, List<String>> = LinkedHashMap()
    // Members found by the most recent getPartyMemberExist call; passed into the MyPlanCardItem
    // built right after that call.
    private var fastpassMembers: List<DLRFastPassPartyMemberModel>? = null

    // Plan type chosen by the latest branch of transformBaseModel2ItineraryCardItem and handed to
    // MyPlanCardItem; starts as ALL.
    private var currentMyPlanType: MyPlanType = MyPlanType.ALL
    private var currentMyPlanLauncherType: MyPlanLauncher.NavigationActivityType = MyPlanLauncher.NavigationActivityType.MY_PLAN

    // These lateinit lookup maps are assigned from the payload in retrieveMyPlans before any
    // DisplayCard is built; reading them earlier throws UninitializedPropertyAccessException.
    lateinit var productInstances: Map<String, ProductInstance>
    lateinit var productTypes: Map<String, ProductTypes>
    lateinit var defaultImportantInformations: Map<String, ImportantInformationData>
    lateinit var fastPassImportantInformation: Map<String, FastPassImportantInformationData>
    lateinit var policies: Map<String, Policy>
    lateinit var partyMembers: List<DLRFastPassPartyMember>
    lateinit var facilities: Map<String, String>
    // Rebuilt for each fast-pass entry and read by the card-model transforms to compute the
    // dashboard view map for that entry.
    lateinit var fastPassInfoModel: SHDRFastPassMyPlansInfoModel
    // Rebuilt for each magic-pass entry, before its non-standard parties are transformed.
    lateinit var magicPassInfoModel: SHDRFastPassMyPlansInfoModel
    lateinit var navigationEntriesProvider: NavigationEntriesProvider

    // Shows the section subtitle and sets the navigation type to MY_PLAN, then loads data only for
    // an authenticated user with a validated guest token and a config that has a listener;
    // otherwise nothing is posted.
    override fun retrieveMyPlans(dashboardConfig: DashboardSectionConfiguration?, navigationEntriesProvider: NavigationEntriesProvider, context: Context) {
        (dashboardConfig?.subtitleItem as SubtitleItem).isShow = true
        navigationEntriesProvider.setMyPlanNavigationActivityType(MyPlanLauncher.NavigationActivityType.MY_PLAN)
        if (authenticationManager.isUserAuthenticated && authenticationManager.isGuestTokenValidated) {
            // Work may run off the main thread, so every listener callback is posted through this
            // main-looper handler.
            val handler = Handler(Looper.getMainLooper())
            if (dashboardConfig != null && dashboardConfig.listener != null) {
                this.navigationEntriesProvider = navigationEntriesProvider
                try {
                    val userProfile = authenticationManager.getUserData<Any?>() as UserMinimumProfile
                    val profileXids = Lists.newArrayList<Any>()
                    profileXids.add(userProfile.xid)

                    // Response source, in order of preference: an event already attached to the
                    // config, a cached call when a force refresh was requested, otherwise a fresh
                    // call.
                    val myPlansInfoResponse: MyPlanManagerImpl.MyPlansInfoEvent? = if (dashboardConfig.event != null && dashboardConfig.event is MyPlanManagerImpl.MyPlansInfoEvent) {
                        dashboardConfig.event as MyPlanManagerImpl.MyPlansInfoEvent
                    } else if (dashboardConfig.isForceRefresh) {
                        // The refresh flag is cleared before the call, so a following call without
                        // a new request goes to the fresh-call branch.
                        dashboardConfig.isForceRefresh = false
                        myplanManager.getDashboardMyPlansInfoWithCache()
                    } else {
                        // Either preference flag requests the upgrade, but only the first flag is
                        // reset here; the dashboard flag keeps its value for later calls.
                        val isForceUpgradeWhenCallMyPlan = SharedPreferenceUtility.getBoolean(context, "isForceUpgradeWhenCallMyPlan", false)
                                || SharedPreferenceUtility.getBoolean(context, "isForceUpgradeWhenCallMyPlanInDashboard", false)
                        SharedPreferenceUtility.putBoolean(context, "isForceUpgradeWhenCallMyPlan", false)
                        myplanManager.getDashboardMyPlansInfo(isForceUpgradeWhenCallMyPlan)
                    }

                    // A null response throws here and lands in the catch below, so it reaches the
                    // listener as a load exception like any other failure.
                    if (myPlansInfoResponse?.isSuccess ?: throw NullPointerException()) {
                        var displayCard: DisplayCard? = null
                        var items: MutableList<ItineraryCardItem>? = Lists.newArrayList<ItineraryCardItem>()
                        val card = if(myPlansInfoResponse?.payload != null) myPlansInfoResponse!!.payload!!.card else null
                        // Missing payload parts fall back to empty collections, so getDisplayCard
                        // always has non-null maps to read.
                        productInstances = myPlansInfoResponse?.payload?.productInstances ?: emptyMap()
                        defaultImportantInformations = myPlansInfoResponse?.payload?.defaultImportantInformations ?: emptyMap()
                        policies = myPlansInfoResponse?.payload?.policies ?: emptyMap()
                        partyMembers = myPlansInfoResponse?.payload?.partyMembers ?: emptyList()
                        facilities = myPlansInfoResponse?.payload?.facilities ?: emptyMap()
                        fastPassImportantInformation = myPlansInfoResponse?.payload?.fastPassImportantInformation ?: emptyMap()
                        productTypes = myPlansInfoResponse?.payload?.productTypes ?: emptyMap()

                        // every model overwrites the previous one, so only the last collected card is shown
                        if (card != null && card.isNotEmpty())
                            // Within one entry the kinds are visited in a fixed order: ticket and
                            // pass, magic pass, fast pass, early entry, hotel, coupons. With a
                            // ticket and a coupon in the same entry the coupon wins; across
                            // entries the last entry's last model wins.
                            for ((_, value) in card) {
                                if (value.ticketAndPass != null) {
                                    for (ticketAndPass in value.ticketAndPass!!) {
                                        displayCard = getDisplayCard(ticketAndPass as BaseModel)
                                    }
                                }

                                if (value.magicPass != null) {
                                    // Magic passes go through the library transformer with no
                                    // standard entitlements, while fast passes use the local
                                    // transformer below.
                                    magicPassInfoModel = MyPlansTransformer.transformToSHDRFastPassMyPlansInfoModel(null, value.magicPass, partyMembers, time, facilityDAO)
                                    for (magicPassNonStandardParty in magicPassInfoModel.nonStandards) {
                                        // Guests are recorded before the card model is built,
                                        // because the item transform later looks them up by the
                                        // same facility-plus-entitlement key.
                                        addMagicPassGuests(magicPassNonStandardParty as DLRFastPassNonStandardPartyModel)
                                        val nonStandardParty = transformPartyToMagicPassCardModel(magicPassNonStandardParty as DLRFastPassNonStandardPartyModel)
                                        if (nonStandardParty != null) {
                                            displayCard = getDisplayCard(nonStandardParty)
                                        }
                                    }
                                }
                                if (value.fastPass != null) {
                                    for (fp in value.fastPass!!) {
                                        // This assignment must come before the party transforms,
                                        // because they read fastPassInfoModel to build the view
                                        // map for this entry.
                                        fastPassInfoModel = transformToSHDRFastPassMyPlansInfoModel(fp.entitlements, fp.nonStandards, partyMembers, time, facilityDAO)
                                        for (standardParty in fastPassInfoModel.entitlements) {
                                            addFastPassStandardGuests(standardParty)
                                            val basemodel = transformPartyToFastPassStandardCardModel(standardParty)
                                            if (basemodel != null) {
                                                displayCard = getDisplayCard(basemodel)
                                            }
                                        }
                                        for (nonStandardParty in fastPassInfoModel.nonStandards) {
                                            addFastPassNonStandardGuests(nonStandardParty)
                                            val nonStandardModel = transformPartyToFastPassNonstandardCardModel(nonStandardParty)
                                            if (nonStandardModel != null) {
                                                displayCard = getDisplayCard(nonStandardModel)
                                            }
                                        }
                                    }
                                }
                                if (value.earlyEntry != null) {
                                    for (earlyEntry in value.earlyEntry!!) {
                                        displayCard = getDisplayCard(earlyEntry as BaseModel)
                                    }
                                }
                                if (value.hotel != null) {
                                    for (hotel in value.hotel!!) {
                                        displayCard = getDisplayCard(hotel as BaseModel)
                                    }
                                }
                                if (value.coupons != null) {
                                    for (coupon in value.coupons!!) {
                                        displayCard = getDisplayCard(coupon as BaseModel)
                                    }
                                }
                            }
                        // At most one item is produced: the final DisplayCard, kept only when its
                        // model reports it is available. Otherwise an empty list is posted.
                        if (displayCard != null) {
                            if (displayCard.model.isAvailable) {
                                val item = displayCard.let { transformBaseModel2ItineraryCardItem(it) }
                                if (item != null) {
                                    items?.add(item)
                                }
                            }
                        }
                        // Posting an empty list still calls onLoadData, so the section receives a
                        // result rather than an error when nothing qualifies.
                        handler.post { dashboardConfig.listener.onLoadData(dashboardConfig, items as MutableList<com.evtetec.pelretia.commons.adapter.RecyclerViewType>?) }
                    } else {
                        // An unsuccessful response forwards its own throwable as the error.
                        errorHandle(handler, dashboardConfig, myPlansInfoResponse!!.throwable as Exception)
                    }
                } catch (e: Exception) {
                    // Catches failures from every step above, including missing payload fields,
                    // casts and the non-null assertions in the item transform.
                    errorHandle(handler, dashboardConfig, e)
                }
            }
        }
    }

    // Pairs a model with the payload lookups stored by retrieveMyPlans; must only be called after
    // those fields are assigned.
    private fun getDisplayCard(baseModel: BaseModel): DisplayCard? {
        return DisplayCard(baseModel, productInstances, policies, defaultImportantInformations, facilities, fastPassImportantInformation, partyMembers, productTypes)
    }

    // Reports the exception first, then posts the failure to the listener on the main thread.
    private fun errorHandle(handler: Handler, configuration: DashboardSectionConfiguration, e: Exception) {
        ExceptionHandler.normal(e).handleException()
        handler.post { configuration.listener.onLoadDataException(configuration, e) }
    }

    // Chooses a library card item by model type and wraps it in a MyPlanCardItem together with the
    // launcher type, plan type and party members set by the chosen branch. The two type fields are
    // set even when no card item results, for example a ticket or pass whose category is neither
    // theme park ticket nor annual pass, which returns null.
    private fun transformBaseModel2ItineraryCardItem(displayCard: DisplayCard): ItineraryCardItem? {
        var cardItem: CardItem? = null
        if (displayCard.model is CardItemTicketAndPass) {
            currentMyPlanLauncherType = MyPlanLauncher.NavigationActivityType.MY_PLAN_TICKET_AND_PASSES
            currentMyPlanType = MyPlanType.TICKET_AND_PASSES
            val cardItemTicketAndPassLocal = displayCard.model as CardItemTicketAndPass
            // The category id decides between ticket and annual pass; any other category leaves
            // cardItem null.
            val type = MyPlanCategoryType.valueFor(cardItemTicketAndPassLocal.category.id)

            when (type) {
                // productInstanceData is asserted non-null for tickets, passes, early entry and
                // coupons; a missing instance throws and is caught in retrieveMyPlans.
                MyPlanCategoryType.THEME_PARK_TICKET -> cardItem = TicketCardItem(context, displayCard, cardItemTicketAndPassLocal, displayCard.productInstanceData!!, time, null, authenticationManager, acpUtils)
                MyPlanCategoryType.ANNUAL_PASS -> cardItem = PassCardItem(context, displayCard, cardItemTicketAndPassLocal, displayCard.productInstanceData!!, time, vendomatic, acpUtils)
                else -> {}
            }
        } else if (displayCard.model is MagicPassPartyModel) {
            // The magic-pass check runs before the non-standard fast-pass check, so a model that
            // passes both is labelled MAGIC_PASS.
            currentMyPlanLauncherType = MyPlanLauncher.NavigationActivityType.MY_PLAN_MAGIC_PASS
            currentMyPlanType = MyPlanType.MAGIC_PASS
            // Builds the same key that addMagicPassGuests stored, e.g. facility "F1" and
            // entitlement "E9" look up "F1E9", and fills fastpassMembers for the wrapper below.
            getPartyMemberExist((displayCard.model as MagicPassPartyModel).facilityID + (displayCard.model as MagicPassPartyModel).entitlementId)
            cardItem = FastPassNonStandardCardItem(context, displayCard, displayCard.model as DLRFastPassNonStandardPartyCardModel, time, acpUtils)
        } else if (displayCard.model is DLRFastPassPartyModel) {
            currentMyPlanLauncherType = MyPlanLauncher.NavigationActivityType.MY_PLAN_FP
            currentMyPlanType = MyPlanType.FP
            // Standard parties are keyed by facilityDbId, whereas addFastPassStandardGuests stored
            // the key under facility.id; a match depends on these two values being equal.
            getPartyMemberExist((displayCard.model as DLRFastPassPartyModel).facilityDbId + (displayCard.model as DLRFastPassPartyModel).entitlementId)
            cardItem = FastPassStandardCardItem(context, displayCard, displayCard.model as DLRFastPassPartyModel, time)
        } else if (displayCard.model is DLRFastPassNonStandardPartyCardModel) {
            currentMyPlanLauncherType = MyPlanLauncher.NavigationActivityType.MY_PLAN_FP
            currentMyPlanType = MyPlanType.FP
            getPartyMemberExist((displayCard.model as DLRFastPassNonStandardPartyCardModel).facilityID + (displayCard.model as DLRFastPassNonStandardPartyCardModel).entitlementId)
            cardItem = FastPassNonStandardCardItem(context, displayCard, displayCard.model as DLRFastPassNonStandardPartyCardModel, time, acpUtils)
        } else if (displayCard.model is SHDREarlyEntryOrder) {
            currentMyPlanLauncherType = MyPlanLauncher.NavigationActivityType.MY_PLAN_EARLY_ENTRY
            currentMyPlanType = MyPlanType.Early_Entry
            cardItem = EarlyEntryCardItem(context, displayCard, displayCard.model as SHDREarlyEntryOrder, displayCard.productInstanceData!!, time)
        } else if (displayCard.model is CardItemHotelReservation) {
            currentMyPlanLauncherType = MyPlanLauncher.NavigationActivityType.MY_PLAN_HOTEL
            currentMyPlanType = MyPlanType.HOTEL
            cardItem = HotelCardItem(context, displayCard, displayCard.model as CardItemHotelReservation, time)
        } else if (displayCard.model is CardItemCoupon) {
            currentMyPlanLauncherType = MyPlanLauncher.NavigationActivityType.MY_PLAN_COUPON
            currentMyPlanType = MyPlanType.COUPON
            cardItem = CouponCardItem(context, displayCard, displayCard.model as CardItemCoupon, displayCard.productInstanceData!!, time)
        } else {
            // Unsupported models are only logged; the method then returns null and no item is
            // added.
            DLog.e("Not supported Type of BaseModel: " + displayCard.model)
        }

        return if (cardItem != null) {
            // fastpassMembers holds the value from the last lookup, so card types with no lookup
            // (ticket, hotel, coupon, early entry) receive whatever an earlier call left there.
            MyPlanCardItem(cardItem, displayCard, time, dashboardLinkCategoryProvider, currentMyPlanLauncherType, currentMyPlanType, fastpassMembers)
        } else {
            null
        }
    }

    // Assembles an info model from raw fast-pass lists: entitlements first, then party members,
    // then non-standards; a null list is skipped, leaving that part of the model at its default.
    private fun transformToSHDRFastPassMyPlansInfoModel(entitlement: List<DLRFastPassStandardPartyResponse>?, nonStandard: List<DLRFastPassNonStandardEntitlementResponse>?, partyMembers: List<DLRFastPassPartyMember>, time: Time, facilityDAO: FacilityDAO): SHDRFastPassMyPlansInfoModel {

        val model = SHDRFastPassMyPlansInfoModel()
        entitlement?.let { model.setEntitlements(it, facilityDAO) }
        model.setPartyMembers(partyMembers)
        nonStandard?.let { model.setNonStandards(it, time, facilityDAO) }

        return model
    }

    private fun transformPartyToFastPassNonstandardCardModel(nonStandard: DLRFastPassNonStandardPartyModel): BaseModel? {
        var model: DLRFastPassNonStandardPartyCardModel? = null
        // Only the first facility is used; if it is absent the method returns null and the caller
        // builds no card.
        val facility = nonStandard.getFacilities()[0].orNull()
        if (facility != null) {
            // The view map is computed over all non-standard parties of the current fast-pass
            // entry, not only this one.
            val dashboardView = myplanManager.getStringViewAreaMap(fastPassInfoModel.getNonStandards())
            model = nonStandard.let { DLRFastPassNonStandardPartyCardModel.nonStandardPartyToFastPassNonStandardCardModel(it, facility, dashboardView, parkEntryMap, nonStandard.experiences[0].locationDbId, time) }
            // Links the card model back to its source party after conversion.
            model.setPartyModel(nonStandard)
        }

        return model
    }

    // Same as the fast-pass non-standard transform, but against magicPassInfoModel and producing a
    // MagicPassPartyModel.
    private fun transformPartyToMagicPassCardModel(nonStandard: DLRFastPassNonStandardPartyModel): BaseModel? {
        var model: MagicPassPartyModel? = null
        val facility = nonStandard.getFacilities()[0].orNull()
        if (facility != null) {
            val dashboardView = myplanManager.getStringViewAreaMap(magicPassInfoModel.getNonStandards())
            // Location comes from the first experience, so the party must hold at least one
            // experience.
            model = nonStandard.let { MagicPassPartyModel.nonStandardPartyToMagicPassPartyModel(it, facility, dashboardView, parkEntryMap, nonStandard.experiences[0].locationDbId, time) }
            model.setPartyModel(nonStandard)
        }

        return model
    }

    // Collects, in partyMembers order, each member whose id is listed under guestId, converted to
    // the fast-pass member type. An unknown key gives an empty list, and an id listed twice yields
    // two copies. The result replaces fastpassMembers.
    private fun getPartyMemberExist(guestId: String) {

        val guestList = guests[guestId]
        val dlrFastPassPartyMemberList = ArrayList<DLRFastPassPartyMemberModel>()
        for (allPartyMember in partyMembers) {
            if (guestList != null)
                for (id in guestList) {
                    if (id == allPartyMember?.id) {
                        dlrFastPassPartyMemberList.add(SHDRFastPassCommonFunctions.transformAllPartyMemberToDLRPartyMember(allPartyMember))
                    }
                }
        }
        fastpassMembers = dlrFastPassPartyMemberList
    }

    // Returns null when the party has no facility; otherwise converts it using the park entry
    // found under the facility's ancestor theme park id, which may be absent from parkEntryMap.
    private fun transformPartyToFastPassStandardCardModel(standard: DLRFastPassStandardParty): BaseModel? {
        var model: DLRFastPassPartyModel? = null
        val facility = standard.facility?.orNull()
        if (facility != null) {
            val dashboardView = myplanManager.getStringViewAreaMap(fastPassInfoModel.getEntitlements())
            val geniePassPartyModel = standard?.let { SHDRFastPassCommonFunctions.standardPartyToFastPassPartyModel(it, facility, dashboardView, parkEntryMap.get(facility.getAncestorThemeParkId())) }
            if (geniePassPartyModel != null) {
                model = geniePassPartyModel
            }
        }
        return (model)
    }

    // Stores every party-member id of the standard entitlements under facility id plus the first
    // entitlement's id; the party needs at least one entitlement for that index to exist.
    private fun addFastPassStandardGuests(party: DLRFastPassStandardParty) {
        val facility = party.facility?.orNull()
        if (facility != null) {
            val guestList = ArrayList<String>()
            for (standardEntitlements in party.standardEntitlements) {
                guestList.add(standardEntitlements.partyMember.id)
            }

            guests[facility.id + party.standardEntitlements.get(0).entitlementId] = guestList
        }
    }

    // A non-standard entitlement without a party member throws, which aborts the whole load
    // through the catch in retrieveMyPlans.
    private fun addFastPassNonStandardGuests(party: DLRFastPassNonStandardPartyModel) {
        val facility = party.getFacilities()[0].orNull()
        if (facility != null) {
            val guestList = ArrayList<String>()
            for (nonStandardEntitlement in party.nonStandardEntitlements) {
                guestList.add(nonStandardEntitlement.partyMember?.id ?: throw NullPointerException())
            }
            guests[facility.id + party.nonStandardEntitlements.get(0).entitlementId] = guestList
        }
    }

    // Writes to the same guests map as the fast-pass methods, so a magic pass and a fast pass with
    // the same facility and entitlement ids share one entry and the later one replaces the
    // earlier.
    private fun addMagicPassGuests(party: DLRFastPassNonStandardPartyModel) {
        val facility = party.getFacilities()[0].orNull()
        if (facility != null) {
            val guestList = ArrayList<String>()
            for (nonStandardEntitlement in party.nonStandardEntitlements) {
                guestList.add(nonStandardEntitlement.partyMember?.id ?: throw NullPointerException())
            }
            guests[facility.id + party.nonStandardEntitlements.get(0).entitlementId] = guestList
        }
    }


    // Fetches spotlights, keeps only the visible ones and flags the first remaining one to show a
    // big picture. When none remain, nothing is posted and the listener is never called.
    override fun retrieveSpotlightList(configuration: DashboardSectionConfiguration, navigationEntriesProvider: NavigationEntriesProvider?, context: Context) {
        var handler = Handler(Looper.getMainLooper())
        val dashboardSpotlightList = recommendationManagerImpl.fetchDashboardSpotlightList()
        val spotlightList = dashboardSpotlightList?.payload as List<DashboardSpotlights>
        val newSpotlightList = spotlightList.filter { it.isVisible() }
        if (spotlightList != null && spotlightList.size > 0 && newSpotlightList.size > 0) {
            newSpotlightList[0].showBigPicture = true
            handler.post { configuration.listener?.onLoadData(configuration, newSpotlightList) }
        }
    }

    override fun retrievePopularExperienceList(configuration: DashboardSectionConfiguration, navigationEntriesProvider: NavigationEntriesProvider?, context: Context) {
        var handler = Handler(Looper.getMainLooper())
        val dashboardPopularExperienceList = recommendationManagerImpl.fetchDashboardPopularExperienceList()
        val popularExperienceList = dashboardPopularExperienceList?.payload as List<DashboardPopularExperiences>
        // Keeps experiences that are visible and have a non-empty facility id; the listener is
        // called only when at least one remains.
        val newPopularExperienceList = popularExperienceList.filter { it.visible && it.facilityId != null && "" != it.facilityId }
        if (popularExperienceList != null && popularExperienceList.size > 0 && newPopularExperienceList.size > 0) {
            handler.post { configuration.listener?.onLoadData(configuration, newPopularExperienceList) }
        }

    }

}
