/*
 * Backs the My Plan screen. It asks MyPlanManager for plan data, turns the resulting bus event
 * into date-grouped cards split into an available and a not-available group, and publishes them
 * through LiveData fields the view observes, along with tab emptiness, errors and user actions.
 * The instance registers itself on the Otto bus when it is built, and plan, token and promotion
 * results all arrive through its @Subscribe methods. onMyPlansInfoEvent must therefore set the
 * lateinit lookup maps before getDisplayCard or any card selection runs. Card taps go through
 * selectCardDetail and selectCardRedeem, which pick the plan type, send analytics and rebuild the
 * party member list from the guests map filled while loading. Pass renew and upgrade are a chain:
 * the card is held, a token is requested, the token event starts a user-info sync, and only the
 * sync event emits the held card.
 */
package com.evtetec.pelretia.myplanlib.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.evtetec.shdr.support_lib.acp.ACPUtils
import com.evtetec.shdr.support_lib.exception.ExceptionHandler
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.commons.livedata.SingleLiveEvent
import com.evtetec.pelretia.dlog.DLog
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager
import com.evtetec.pelretia.hybrid_framework.ui.sync.UserInfoCookieSetEvent
import com.evtetec.pelretia.myplanlib.card.DateCard
import com.evtetec.pelretia.myplanlib.card.DisplayCard
import com.evtetec.pelretia.myplanlib.card.MyPlanCardStatus
import com.evtetec.pelretia.myplanlib.card.MyPlanDisplayCardStatus
import com.evtetec.pelretia.myplanlib.card.StatusCard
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
import com.evtetec.pelretia.myplanlib.models.FastPassBasePartyModel
import com.evtetec.pelretia.myplanlib.models.MagicPassPartyModel
import com.evtetec.pelretia.myplanlib.models.MyPlanCategoryType
import com.evtetec.pelretia.myplanlib.models.MyPlanParkEntry
import com.evtetec.pelretia.myplanlib.models.MyPlanRecommendedComponent
import com.evtetec.pelretia.myplanlib.models.MyPlanTicketType
import com.evtetec.pelretia.myplanlib.models.MyPlanType
import com.evtetec.pelretia.myplanlib.models.SHDRFastPassMyPlansInfoModel
import com.evtetec.pelretia.myplanlib.models.coupon.CardItemCoupon
import com.evtetec.pelretia.myplanlib.models.early_entry.SHDREarlyEntryOrder
import com.evtetec.pelretia.myplanlib.models.shopping_cart.Card
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardItemHotelReservation
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardItemTicketAndPass
import com.evtetec.pelretia.myplanlib.models.shopping_cart.FastPassImportantInformationData
import com.evtetec.pelretia.myplanlib.models.shopping_cart.ImportantInformationData
import com.evtetec.pelretia.myplanlib.models.shopping_cart.ProductTypes
import com.evtetec.pelretia.myplanlib.models.ticketpass.TicketAndPassEntryType
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.EntitlementData
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.Policy
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.ProductInstance
import com.evtetec.pelretia.myplanlib.transformer.MyPlansTransformer
import com.evtetec.pelretia.myplanlib.utils.MyPlanTabUtils
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper
import com.evtetec.pelretia.support.dialog.DisneyProgressDialog
import com.google.common.collect.Lists
import com.google.common.collect.Maps
import com.squareup.otto.StickyEventBus
import com.squareup.otto.Subscribe

import java.util.ArrayList

import javax.inject.Inject

/**
 * myPlanParkEntryMap is looked up by a facility's ancestorThemeParkId when standard FastPass cards
 * are built. It is also handed whole to the non-standard and magic pass card factories. acpUtils
 * is only used to resolve MyPlanTicketType from a product type id.
 */
class MyPlanViewModel @Inject constructor(private var bus: StickyEventBus,
                                          private var manager: MyPlanManager,
                                          private var authenticationManager: AuthenticationManager,
                                          private var hybridWebViewManager: HybridWebViewManager,
                                          private var analyticsHelper: MyPlansAnalyticsHelper,
                                          private var myPlanParkEntryMap: Map<String, MyPlanParkEntry>,
                                          private var time: Time,
                                          private var facilityDAO: FacilityDAO,
                                          private var context: Context,
                                          private var acpUtils: ACPUtils) : ViewModel() {

    /**
     * This field and the other lateinit lookups on the following lines are assigned by each
     * successful onMyPlansInfoEvent. Reading any of them before the first successful event throws
     * UninitializedPropertyAccessException, and getDisplayCard reads all of them.
     */
    lateinit var defaultImportantInformations: Map<String, ImportantInformationData>
    lateinit var facilities: Map<String, String>
    /**
     * Null until a FastPass or magic pass card is selected for detail or redeem. Each such
     * selection replaces the whole list, so it always describes the last selected card.
     */
    private var fastpassMembers: List<DLRFastPassPartyMemberModel>? = null
    lateinit var fastPassImportantInformation: Map<String, FastPassImportantInformationData>
    lateinit var partyMembers: List<DLRFastPassPartyMember>
    lateinit var policies: Map<String, Policy>
    lateinit var productInstances: Map<String, ProductInstance>
    lateinit var productTypes: Map<String, ProductTypes>
    /**
     * These three selected models are set only by the detail and redeem paths for the matching
     * card kind. Each keeps the last card of its kind even after another kind is selected.
     */
    lateinit var selectFastPassNonstandardCardModel: DLRFastPassNonStandardPartyCardModel
    lateinit var selectFastPassStandardCardModel: DLRFastPassPartyModel
    lateinit var selectMagicPassCardModel: MagicPassPartyModel
    /**
     * Replaced once for every fastPass item while cards are built.
     * transformPartyToFastPassStandardCardModel and transformPartyToFastPassNonstandardCardModel
     * read it for the view area map, so they must run after this assignment.
     */
    lateinit var fastPassInfoModel: SHDRFastPassMyPlansInfoModel
    lateinit var magicPassInfoModel: SHDRFastPassMyPlansInfoModel
    private var isShowFacialPassEntry: Boolean = false
    private var isACPShowPromotionCard: Boolean = false
    private var isPromotionCardClick: Boolean = false
    lateinit var isPromotionCardShowKey: String
    private var isShowRecommonedPromotion: Boolean = true
    /**
     * Selects which ticket card setPositionFirstItem brings forward. When it is null, no first
     * item is computed on load.
     */
    private var ticketPassEntry: TicketAndPassEntryType? = null
    /**
     * Carries the plan type that was current when the list was built, together with the AVAILABLE
     * and NOTAVAILABLE groups in that order.
     */
    private val cardItems = SingleLiveEvent<Pair<MyPlanType, List<StatusCard>>>()
    private var firstPositionItem: DisplayCard? = null
    private var isPromotionCardLoad: Boolean = false
    private var isDirectNavigate: Boolean = false
    private var isFirstLoad: Boolean = false
    private var isTabUpdated: Boolean = false
    private var isPromotionCardShow: Boolean = false
    private var cookie: String? = null
    /**
     * Set by loadData, loadDataWithCache and the setter. It tags emitted card lists and empty
     * results and is passed to every analytics call.
     */
    private var currentMyPlanType: MyPlanType = MyPlanType.ALL
    /**
     * Set by selectCardDetail to the kind of the tapped card. An unsupported model leaves the
     * previous value in place.
     */
    private var currentSelectDetailType: MyPlanType = MyPlanType.ALL
    private var currentSelectRedeemType: MyPlanType = MyPlanType.ALL
    /**
     * Loader handed in by selectPassRenew or selectPassUpgrade. It is dismissed by a failed token
     * event, by every sync event and by every plans event.
     */
    private var dialog: DisneyProgressDialog? = null
    /**
     * Compared with a ticket card's visualId when the entry type is CONFIRMID_OR_VID_ENTRY.
     */
    private var firstShowEntitlementId: String? = null
    lateinit var guestToken: String
    private val selectCardDetail = MutableLiveData<DisplayCard>()
    private val selectCardRedeem = MutableLiveData<DisplayCard>()
    private val selectFacialActivated = MutableLiveData<DisplayCard>()
    private val selectPassRenew = MutableLiveData<DisplayCard>()
    private val selectFacialOpIn = MutableLiveData<DisplayCard>()
    private val editName = MutableLiveData<DisplayCard>()
    private val orderHistory = MutableLiveData<Void>()
    private val selectPassUpgrade = MutableLiveData<DisplayCard>()
    private val linkOrder = MutableLiveData<DisplayCard>()
    private val tabUpdate = MutableLiveData<MyPlanType>()
    private var myPlanError = MutableLiveData<Throwable>()
    private var myPlanEmpty = MutableLiveData<MyPlanType>()
    private var promotionComponent = MutableLiveData<MyPlanRecommendedComponent>()
    /**
     * Maps a key made of a facility id directly followed by the first entitlement id to the party
     * member ids of that party. It is filled while cards are built and read on detail and redeem.
     * Each load overwrites entries that have the same key.
     */
    private var guests = mutableMapOf<String, List<String>>()
    /**
     * Starts true so that the first ALL load records its date count in allTypeCardSize.
     */
    private var isCardSizeChange = true
    private var allTypeCardSize: Int = 0
    /**
     * Card waiting for the token and cookie sync to finish. It is cleared once it has been
     * emitted.
     */
    private var selectPassRenewData: DisplayCard? = null
    private var selectPassUpgradeData: DisplayCard? = null
    /**
     * Last type passed to updateTab, used to suppress repeats.
     */
    private var removeTab: MyPlanType? = null
    /**
     * Counts standalone DCS addons by order confirmation number across every date of one load. It
     * is cleared at the start of each successful non-empty load.
     */
    private var standaloneDCSMap = mutableMapOf<String, Int>()
    /**
     * Number of ticket cards with isOrder across all date groups, computed in
     * setPositionFirstItem.
     */
    private var orderNumberSize = 0
    private var promotionTitle = ""

    /**
     * False while the My Plan tab is hidden; a promotion that arrives then waits in
     * promotionForDelay, with showPromotionCardDelay set, until the tab is shown again.
     */
    var inMyPlanTab: Boolean = true
    var showPromotionCardDelay: Boolean = false
    var promotionForDelay: MyPlanRecommendedComponent? = null
    /**
     * Observed by the view to show or hide the promotion card, and set only through
     * displayPromotionCard.
     */
    private val promotionCardDisplay = MutableLiveData<Boolean>()

    /**
     * Emits true whenever plans are loaded again, so the line under the tab bar starts hidden.
     */
    val resetCategoryLine = MutableLiveData<Boolean>()

    fun getCurrentMyPlanType(): MyPlanType {
        return currentMyPlanType
    }

    fun setCurrentMyPlanType(currentMyPlanType: MyPlanType) {
        this.currentMyPlanType = currentMyPlanType
    }

    fun getCurrentSelectDetailType(): MyPlanType {
        return currentSelectDetailType
    }

    fun getCurrentSelectRedeemType(): MyPlanType {
        return currentSelectRedeemType
    }

    fun isFirstLoad(): Boolean {
        return isFirstLoad
    }

    fun setFirstLoad(firstLoad: Boolean) {
        isFirstLoad = firstLoad
    }

    fun isDirectNavigate(): Boolean {
        return isDirectNavigate
    }

    fun setDirectNavigate(directNavigate: Boolean) {
        isDirectNavigate = directNavigate
    }

    fun isTabUpdated(): Boolean {
        return isTabUpdated
    }

    fun setTabUpdated(tabUpdated: Boolean) {
        isTabUpdated = tabUpdated
    }

    /**
     * Exposed as read-only LiveData so that only this view model posts card lists.
     */
    fun cardItems(): LiveData<Pair<MyPlanType, List<StatusCard>>> {
        return cardItems
    }

    fun getSelectCardDetail(): MutableLiveData<DisplayCard> {
        return selectCardDetail
    }

    fun getSelectCardRedeem(): MutableLiveData<DisplayCard> {
        return selectCardRedeem
    }

    fun getSelectFacialActivated(): MutableLiveData<DisplayCard> {
        return selectFacialActivated
    }

    fun getSelectPassRenew(): MutableLiveData<DisplayCard> {
        return selectPassRenew
    }

    fun getSelectFacialOpIn(): MutableLiveData<DisplayCard> {
        return selectFacialOpIn
    }

    fun getEditName(): MutableLiveData<DisplayCard> {
        return editName
    }

    fun getOrderHistory(): MutableLiveData<Void> {
        return orderHistory
    }

    fun getSelectPassUpgrade(): MutableLiveData<DisplayCard> {
        return selectPassUpgrade
    }

    fun getLinkOrder(): MutableLiveData<DisplayCard> {
        return linkOrder
    }

    fun getTabUpdate(): MutableLiveData<MyPlanType> {
        return tabUpdate
    }

    fun getMyPlanError(): MutableLiveData<Throwable> {
        return myPlanError
    }

    fun getMyPlanEmpty(): MutableLiveData<MyPlanType> {
        return myPlanEmpty
    }

    fun getPromotionComponent(): MutableLiveData<MyPlanRecommendedComponent> {
        return promotionComponent
    }

    fun getPromotionCardDisplay(): LiveData<Boolean> {
        return promotionCardDisplay
    }

    /**
     * Shows (true) or hides (false) the promotion card of the ALL list.
     */
    fun displayPromotionCard(show: Boolean) {
        promotionCardDisplay.value = show
    }

    /**
     * After a sign-in (true) or sign-out (false) the plans of the current type are fetched again,
     * past the cache; a sign-out also drops a promotion held for the hidden tab.
     */
    fun forceUpdateData(isLogin: Boolean) {
        if (!isLogin) {
            promotionForDelay = null
            showPromotionCardDelay = false
        }
        loadData(currentMyPlanType, true)
    }

    fun getFastpassMembers(): List<DLRFastPassPartyMemberModel>? {
        return fastpassMembers
    }

    fun setFirstShowEntitlementId(firstShowEntitlementId: String?) {
        this.firstShowEntitlementId = firstShowEntitlementId
    }

    fun setShowFacialPassEntry(showFacialPassEntry: Boolean) {
        isShowFacialPassEntry = showFacialPassEntry
    }

    fun isACPShowPromotionCard(): Boolean {
        return isACPShowPromotionCard
    }

    fun setACPShowPromotionCard(ACPShowPromotionCard: Boolean) {
        isACPShowPromotionCard = ACPShowPromotionCard
    }

    fun isPromotionCardClick(): Boolean {
        return isPromotionCardClick
    }

    fun setPromotionCardClick(promotionCardClick: Boolean) {
        isPromotionCardClick = promotionCardClick
    }

    fun isShowRecommonedPromotion(): Boolean {
        return isShowRecommonedPromotion
    }

    fun setShowRecommonedPromotion(showRecommonedPromotion: Boolean) {
        isShowRecommonedPromotion = showRecommonedPromotion
    }

    fun getTicketPassEntry(): TicketAndPassEntryType? {
        return ticketPassEntry
    }

    fun setTicketPassEntry(ticketPassEntry: TicketAndPassEntryType?) {
        this.ticketPassEntry = ticketPassEntry
    }

    fun getFirstPositionItem(): DisplayCard? {
        return firstPositionItem
    }

    fun setFirstPositionItem(firstPositionItem: DisplayCard?) {
        this.firstPositionItem = firstPositionItem
    }

    fun getOrderNumberSize(): Int {
        return orderNumberSize
    }

    fun getCookie(): String? {
        return cookie
    }

    fun isCardSizeChange(): Boolean {
        return isCardSizeChange
    }

    fun isPromotionCardLoad(): Boolean {
        return isPromotionCardLoad
    }

    fun setPromotionCardLoad(promotionCardLoad: Boolean) {
        isPromotionCardLoad = promotionCardLoad
    }

    fun isPromotionCardShow(): Boolean {
        return isPromotionCardShow
    }

    fun setPromotionCardShow(promotionCardExsit: Boolean) {
        isPromotionCardShow = promotionCardExsit
    }

    fun getPromotionTitle(): String {
        return promotionTitle
    }

    fun setPromotionTitle(promotionTitle: String) {
        this.promotionTitle = promotionTitle
    }

    /**
     * Each instance keeps its own isRegistered flag.
     */
    private var isRegistered: Boolean = false

    /**
     * Registering here means the subscriber methods are live from construction. The flag lets
     * pauseListener, resumeListener and onCleared skip a second register or unregister.
     */
    init {
        bus.register(this)
        isRegistered = true
    }

    /**
     * Runs when the owning scope ends. The flag is reset only after unregister succeeds; an
     * IllegalArgumentException from the bus is passed to ExceptionHandler instead of being thrown.
     */
    override fun onCleared() {
        super.onCleared()
        if (isRegistered) {
            try {
                bus.unregister(this)
                isRegistered = false
            } catch (e: IllegalArgumentException) {
                ExceptionHandler.illegalArgument(e).handleException()
            }
        }
    }

    /**
     * Stops event delivery without clearing the view model. Results posted while paused are not
     * handled by the subscriber methods until resumeListener registers again.
     */
    fun pauseListener() {
        if (isRegistered) {
            try {
                bus.unregister(this)
                isRegistered = false
            } catch (e: IllegalArgumentException) {
                ExceptionHandler.illegalArgument(e).handleException()
            }
        }
    }

    /**
     * Registers only when not already registered, so pairing it with pauseListener never registers
     * twice.
     */
    fun resumeListener() {
        if (!isRegistered) {
            bus.register(this)
            isRegistered = true
        }
    }

    /**
     * Second step of the renew and upgrade chain, answering hybridWebViewManager.getToken. On
     * success the guest token is kept and a user-info sync starts, and its result comes back as
     * UserInfoCookieSetEvent. On failure the loader closes and the throwable reaches myPlanError,
     * while selectPassRenewData and selectPassUpgradeData keep their values.
     */
    @Subscribe
    fun onTokenEvent(tokenEvent: HybridWebViewManager.TokenEvent) {
        if (tokenEvent.isSuccess) {
            val model = tokenEvent.payload
            guestToken = model.guestToken
            hybridWebViewManager.syncAndCheckUserInfo(guestToken)
        } else {
            dismissDialog()
            myPlanError.value = tokenEvent.throwable
        }
    }

    /**
     * Last step of the chain. The loader closes whatever the outcome. On success the cookie is
     * stored and a pending renew card is emitted in preference to an upgrade card; only one is
     * emitted per event, and it is cleared so a later sync does not emit it again.
     */
    @Subscribe
    fun onSyncAndCheckUserInfoEvent(event: UserInfoCookieSetEvent) {
        dismissDialog()
        if (event.isSuccess) {
            cookie = event.cookie
            if (selectPassRenewData != null) {
                selectPassRenew.value = selectPassRenewData
                selectPassRenewData = null
            } else if (selectPassUpgradeData != null) {
                selectPassUpgrade.value = selectPassUpgradeData
                selectPassUpgradeData = null
            }
        } else {
            myPlanError.value = event.throwable
        }
    }

    /**
     * Builds the screen list from the manager's result. For each date it collects display cards of
     * every kind, sorts them, appends standalone DCS cards and splits them by availability. The
     * date groups are then sorted, the tab emptiness flags are updated, and the result goes to
     * cardItems. A failed event only reaches myPlanError.
     */
    @Subscribe
    fun onMyPlansInfoEvent(event: MyPlanManagerImpl.MyPlansInfoEvent) {
        // Cleared whatever the outcome, so isFirstLoad reads false after any plans result.
        isFirstLoad = false
        dismissDialog()
        if (event.isSuccess) {
            val myPlansInfoResponse = event.payload
            val cardMap = myPlansInfoResponse?.card
            // The lookups are assigned before the empty check, so they hold this response's data,
            // or empty collections, even when there are no cards.
            productInstances = event.payload?.productInstances ?: emptyMap()
            defaultImportantInformations = event.payload?.defaultImportantInformations ?: emptyMap()
            policies = event.payload?.policies ?: emptyMap()
            partyMembers = event.payload?.partyMembers ?: emptyList()
            facilities = event.payload?.facilities ?: emptyMap()
            fastPassImportantInformation = event.payload?.fastPassImportantInformation ?: emptyMap()
            productTypes = event.payload?.productTypes ?: emptyMap()
            // A null or empty card map resets the tabs and reports the current type through
            // myPlanEmpty; cardItems is not posted.
            if (cardMap.isNullOrEmpty()) {
                MyPlanTabUtils.resetTab()
                myPlanEmpty.value = currentMyPlanType
                return
            }
            isCardSizeChange(cardMap)
            val statusCards = ArrayList<StatusCard>()
            val dateCards = ArrayList<DateCard>()
            val availableDateCardList = ArrayList<DateCard>()
            val notAvailableDateCardList = ArrayList<DateCard>()
            // Emptied here because prepareDCSCard counts from zero for this response.
            standaloneDCSMap.clear()
            // Each flag starts true and, guarded by its if, can only turn false. Example: date A
            // has two tickets and date B none; after A, isTicketEmpty is false, and B is skipped,
            // so the ticket tab is not empty.
            var isTicketEmpty = true
            var isFpEmpty = true
            var isEarlyEntryEmpty = true
            var isHotelEmpty = true
            var isMagicPassEmpty = true
            var isCouponEmpty = true
            // Each map key is passed to DateCard as its date, and all card kinds of that date go
            // into one cardList.
            cardMap.forEach { entry ->
                val cardList = mutableListOf<DisplayCard>()
                val card = entry.value
                if (card.ticketAndPass != null) {
                    card.ticketAndPass.forEach { ticketAndPass -> cardList.add(getDisplayCard(ticketAndPass)) }
                }
                if (isTicketEmpty) {
                    isTicketEmpty = card.ticketAndPass == null || card.ticketAndPass.isEmpty()
                }
                if (card.fastPass != null) {
                    card.fastPass.forEach { cardItemFastpass ->

                        fastPassInfoModel = MyPlansTransformer.transformToSHDRFastPassMyPlansInfoModel(cardItemFastpass.entitlements, cardItemFastpass.nonStandards,
                                partyMembers, time, facilityDAO)

                        fastPassInfoModel.entitlements.forEach { model ->
                            addFastPassStandardGuests(model)
                            val dlrFastPassPartyModel = transformPartyToFastPassStandardCardModel(model)
                            if (dlrFastPassPartyModel != null) {
                                cardList.add(getDisplayCard(dlrFastPassPartyModel))
                            }
                        }

                        fastPassInfoModel.nonStandards.forEach { model ->
                            addFastPassNonStandardGuests(model)
                            val dlrFastPassPartyModel = transformPartyToFastPassNonstandardCardModel(model)
                            if (dlrFastPassPartyModel != null) {
                                cardList.add(getDisplayCard(dlrFastPassPartyModel))
                            }
                        }

                    }
                }
                if (isFpEmpty) {
                    isFpEmpty = card.fastPass == null || card.fastPass.isEmpty()
                }

                if (card.earlyEntry != null) {
                    card.earlyEntry.forEach { orderItem -> cardList.add(getDisplayCard(orderItem)) }
                }
                if (isEarlyEntryEmpty) {
                    isEarlyEntryEmpty = card.earlyEntry == null || card.earlyEntry.isEmpty()
                }
                if (card.hotel != null) {
                    card.hotel.forEach { reservationItem -> cardList.add(getDisplayCard(reservationItem)) }
                }
                if (isHotelEmpty) {
                    isHotelEmpty = card.hotel == null || card.hotel.isEmpty()
                }
                // The magic pass list goes through the same transformer as non-standard FastPass
                // entries, with no standard entitlements.
                if (card.magicPass != null) {
                    magicPassInfoModel = MyPlansTransformer.transformToSHDRFastPassMyPlansInfoModel(null,
                            card.magicPass, partyMembers, time, facilityDAO)
                    magicPassInfoModel.nonStandards.forEach { model ->
                        addMagicPassGuests(model)
                        val magicPassModel = transformPartyToMagicPassCardModel(model)
                        if (magicPassModel != null) {
                            cardList.add(getDisplayCard(magicPassModel))
                        }
                    }
                }
                if (isMagicPassEmpty) {
                    isMagicPassEmpty = card.magicPass == null || card.magicPass.isEmpty()
                }
                if (card.coupons != null) {
                    card.coupons.forEach { couponsItem -> cardList.add(getDisplayCard(couponsItem)) }
                }
                if (isCouponEmpty) {
                    isCouponEmpty = card.coupons == null || card.coupons.isEmpty()
                }
                // Any date in a non-empty map makes the ALL tab non-empty.
                MyPlanTabUtils.setTabEmptyValue(MyPlanType.ALL, false)
                // Orders cards within one date by myPlanOrderNumber. The order number is text, as
                // the concatenation in prepareDCSCard shows, so "10" sorts before "9".
                if (cardList.size > 1) {
                    cardList.sortWith(compareBy<DisplayCard> { it.model.myPlanOrderNumber })
                }
                // DCS cards are added after the sort, so they always sit at the end of their
                // date's list.
                if (card.ticketAndPass != null) {
                    prepareDCSCard(cardList, card.ticketAndPass)
                }
                // FastPass party models and coupons are tested with isAvailable(true), and every
                // other card with isAvailable(false). Cards of one date can fall into both groups,
                // so the same date may appear once as available and once as not available.
                val allAvailableDateCardList = cardList.filter { it.model.isAvailable(it.model is FastPassBasePartyModel || it.model is CardItemCoupon) }.toMutableList()
                val allUnavailableDateCardList = cardList.filter { !it.model.isAvailable(it.model is FastPassBasePartyModel || it.model is CardItemCoupon) }.toMutableList()
                if (allAvailableDateCardList.isNotEmpty()) {
                    availableDateCardList.add(DateCard(entry.key, allAvailableDateCardList))
                }
                if (allUnavailableDateCardList.isNotEmpty()) {
                    notAvailableDateCardList.add(DateCard(entry.key, allUnavailableDateCardList))
                }
            }
            MyPlanTabUtils.setTabEmptyValue(MyPlanType.TICKET_AND_PASSES, isTicketEmpty)
            MyPlanTabUtils.setTabEmptyValue(MyPlanType.FP, isFpEmpty)
            MyPlanTabUtils.setTabEmptyValue(MyPlanType.Early_Entry, isEarlyEntryEmpty)
            MyPlanTabUtils.setTabEmptyValue(MyPlanType.HOTEL, isHotelEmpty)
            MyPlanTabUtils.setTabEmptyValue(MyPlanType.MAGIC_PASS, isMagicPassEmpty)
            MyPlanTabUtils.setTabEmptyValue(MyPlanType.COUPON, isCouponEmpty)
            // Available dates are sorted ascending and unavailable dates descending, so within
            // each group the nearest date comes first.
            if (availableDateCardList.size > 1) {
                availableDateCardList.sortWith(compareBy<DateCard> { it.date })
            }
            if (notAvailableDateCardList.size > 1) {
                notAvailableDateCardList.sortWith(compareByDescending<DateCard> { it.date })
            }
            // dateCards holds the available groups followed by the unavailable ones. The
            // first-item search and the DCS party size pass run over this combined list.
            if (availableDateCardList.isNotEmpty()) {
                dateCards.addAll(availableDateCardList)
                statusCards.add(StatusCard(MyPlanDisplayCardStatus.AVAILABLE, availableDateCardList))
            }
            if (notAvailableDateCardList.isNotEmpty()) {
                dateCards.addAll(notAvailableDateCardList)
                statusCards.add(StatusCard(MyPlanDisplayCardStatus.NOTAVAILABLE, notAvailableDateCardList))
            }
            // Without an entry type, firstPositionItem keeps whatever value it had before.
            if (ticketPassEntry != null) {
                firstPositionItem = setPositionFirstItem(dateCards)
            }
            if (standaloneDCSMap.isNotEmpty()) {
                setDCSPartySize(dateCards)

            }
            // Tagged with currentMyPlanType as it is when the event arrives. If loadData changed
            // the type after the request, the tag follows the newer type.
            cardItems.value = Pair(currentMyPlanType, statusCards)
            return
        } else {
            myPlanError.value = event.throwable
        }
    }

    /**
     * Only ALL loads are tracked. When the flag is set, the current date count is recorded and the
     * flag cleared; a count that differs from the recorded one sets it again. Loads of 3, 3, 4 and
     * 4 dates leave the flag false, false, true, false.
     */
    private fun isCardSizeChange(cardMap: Map<String, Card>?) {
        if (currentMyPlanType == MyPlanType.ALL && isCardSizeChange) {
            allTypeCardSize = cardMap?.size as Int
            isCardSizeChange = false
        }

        if (currentMyPlanType == MyPlanType.ALL) {
            if (allTypeCardSize != cardMap?.size) {
                isCardSizeChange = true
            }
        }
    }

    /**
     * Only parties with a present facility are recorded. The key uses the first standard
     * entitlement, so the list is expected to hold at least one entry; the value lists every
     * member id in entitlement order.
     */
    private fun addFastPassStandardGuests(model: DLRFastPassStandardParty) {
        if (model.facility?.orNull() != null) {
            val ids = mutableListOf<String>()
            model.standardEntitlements.forEach { entitlement -> ids.add(entitlement.partyMember.id) }
            guests[model.facility.orNull()!!.id + model.standardEntitlements[0].entitlementId] = ids
        }
    }

    /**
     * Uses the first facility and the first non-standard entitlement for the key. A member with a
     * null id throws here, whereas addMagicPassGuests skips such members.
     */
    private fun addFastPassNonStandardGuests(model: DLRFastPassNonStandardPartyModel) {
        if (model.facilities[0].orNull() != null) {
            val ids = mutableListOf<String>()
            model.nonStandardEntitlements.forEach { entitlement -> ids.add(entitlement.partyMember?.id!!) }
            guests[model.facilities[0].orNull()!!.id + model.nonStandardEntitlements[0].entitlementId] = ids
        }
    }

    /**
     * Same key as the non-standard FastPass case, but entitlements without a member id are left
     * out of the list.
     */
    private fun addMagicPassGuests(model: DLRFastPassNonStandardPartyModel) {
        if (model.facilities[0].orNull() != null) {
            val ids = mutableListOf<String>()
            model.nonStandardEntitlements.forEach { entitlement -> entitlement.partyMember?.id?.let { ids.add(it) } }
            guests[model.facilities[0].orNull()!!.id + model.nonStandardEntitlements[0].entitlementId] = ids
        }
    }

    /**
     * Returns null when the first facility is absent. The view area map comes from
     * magicPassInfoModel, the first experience supplies the location id, and the party model is
     * attached for later redeem and detail use.
     */
    private fun transformPartyToMagicPassCardModel(model: DLRFastPassNonStandardPartyModel): BaseModel? {
        var dlrFastPassPartyModel: MagicPassPartyModel? = null
        if (model.facilities[0].orNull() != null) {
            val viewAreaMap = manager.getStringViewAreaMap(magicPassInfoModel.nonStandards)
            dlrFastPassPartyModel = MagicPassPartyModel.nonStandardPartyToMagicPassPartyModel(model, model.facilities[0].orNull()!!,
                    viewAreaMap, myPlanParkEntryMap, model.experiences[0].locationDbId, time)
            dlrFastPassPartyModel.setPartyModel(model)
        }
        return dlrFastPassPartyModel
    }

    /**
     * Same as the magic pass transform, but the view area map is taken from
     * fastPassInfoModel.nonStandards of the current fastPass item.
     */
    private fun transformPartyToFastPassNonstandardCardModel(model: DLRFastPassNonStandardPartyModel): BaseModel? {
        var dlrFastPassPartyModel: DLRFastPassNonStandardPartyCardModel? = null
        if (model.facilities[0].orNull() != null) {
            val viewAreaMap = manager.getStringViewAreaMap(fastPassInfoModel.nonStandards)
            dlrFastPassPartyModel = DLRFastPassNonStandardPartyCardModel.nonStandardPartyToFastPassNonStandardCardModel(model, model.facilities[0].orNull()!!,
                    viewAreaMap, myPlanParkEntryMap, model.experiences[0].locationDbId, time)
            dlrFastPassPartyModel.setPartyModel(model)
        }
        return dlrFastPassPartyModel
    }

    private fun transformPartyToFastPassStandardCardModel(model: DLRFastPassStandardParty): BaseModel? {
        var dlrFastPassPartyModel: DLRFastPassPartyModel? = null
        // A null or absent facility gives no card. The facility-present test matches
        // addFastPassStandardGuests.
        val facility = if (model.facility?.isPresent == true) model.facility.get() else null
        if (facility != null) {
            // The park entry lookup returns null when the facility's park id has no entry in
            // myPlanParkEntryMap.
            dlrFastPassPartyModel = SHDRFastPassCommonFunctions.standardPartyToFastPassPartyModel(model, facility,
                    manager.getStringViewAreaMap(fastPassInfoModel.entitlements), myPlanParkEntryMap[facility.ancestorThemeParkId])
        }
        return dlrFastPassPartyModel
    }


    /**
     * Wraps a model with the lookup maps of the latest plans event, so it may only run after
     * onMyPlansInfoEvent has assigned them.
     */
    private fun getDisplayCard(baseModel: BaseModel): DisplayCard {
        return DisplayCard(baseModel, productInstances, policies, defaultImportantInformations, facilities,
                fastPassImportantInformation, partyMembers, productTypes)
    }

    /**
     * The DEFAULT type reports empty at once without any request. Any other type asks the manager,
     * and the answer comes back as MyPlansInfoEvent. resetCategoryLine is posted before either
     * branch.
     */
    fun loadData(myPlanType: MyPlanType, isForceUpdate: Boolean) {
        this.dialog = dialog
        currentMyPlanType = myPlanType
        resetCategoryLine.value = true
        if (MyPlanType.DEFAULT == myPlanType) {
            myPlanEmpty.value = currentMyPlanType
        } else {
            manager.getMyPlansInfo(myPlanType, isForceUpdate)
        }
    }

    /**
     * Same branching as loadData, but it goes through the manager's cache-aware call and does not
     * post resetCategoryLine.
     */
    fun loadDataWithCache(myPlanType: MyPlanType, isForceUpdate: Boolean) {
        currentMyPlanType = myPlanType
        if (MyPlanType.DEFAULT == myPlanType) {
            myPlanEmpty.value = currentMyPlanType
        } else {
            manager.getMyPlansInfoWithCache(myPlanType, isForceUpdate)
        }
    }

    /**
     * Builds fastpassMembers from guests using the model's facility id concatenated with its
     * entitlement id, the same key shape addFastPassNonStandardGuests writes.
     */
    private fun selectFastPassNonStandardDetail(displayCard: DisplayCard) {
        val model = displayCard.model as DLRFastPassNonStandardPartyCardModel
        trackFastPassNonStandardCard(model)
        getPartyMemberExist(model.facilityID + model.entitlementId)
        selectFastPassNonstandardCardModel = model
    }

    /**
     * The standard card key uses facilityDbId instead of facilityID.
     */
    private fun selectFastPassStandardDetail(displayCard: DisplayCard) {
        val model = displayCard.model as DLRFastPassPartyModel
        trackFastPassStandardCard(displayCard.model as DLRFastPassPartyModel)
        getPartyMemberExist(model.facilityDbId + model.entitlementId)
        selectFastPassStandardCardModel = model
    }

    /**
     * MagicPassPartyModel is passed where DLRFastPassNonStandardPartyCardModel is expected, so it
     * is handled as a subtype of it.
     */
    private fun selectMagicPassDetail(displayCard: DisplayCard) {
        val model = displayCard.model as MagicPassPartyModel
        trackFastPassNonStandardCard(model)
        getPartyMemberExist(model.facilityID + model.entitlementId)
        selectMagicPassCardModel = model
    }

    private fun selectEarlyEntryDetail(displayCard: DisplayCard) {
        val model = displayCard.model as SHDREarlyEntryOrder
        trackEarlyEntryCard(model)
    }

    /**
     * Keeps partyMembers order, not guests order. Example: partyMembers p1, p2, p3 with stored ids
     * p3, p1 gives p1, p3. A key missing from guests gives an empty list.
     */
    @Suppress("IMPLICIT_CAST_TO_ANY")
    private fun getPartyMemberExist(guestId: String) {
        val entitlementIds = guests[guestId]
        val tempList = arrayListOf<DLRFastPassPartyMemberModel>()
        partyMembers.forEach { partyMember ->
            entitlementIds?.forEach {
                when (it) {
                    partyMember.id -> tempList.add(SHDRFastPassCommonFunctions.transformAllPartyMemberToDLRPartyMember(partyMember))
                }
            }
        }
        fastpassMembers = tempList
    }

    /**
     * The is checks run in order, and MagicPassPartyModel must come before
     * DLRFastPassNonStandardPartyCardModel, which it extends, or magic passes would be treated as
     * FP. selectCardDetail is posted even for an unsupported model, after only a log line.
     */
    fun selectCardDetail(displayCard: DisplayCard) {
        if (displayCard.model is CardItemTicketAndPass) {
            analyticsHelper.trackPlanListTicketPassCardAction(displayCard.model as CardItemTicketAndPass, currentMyPlanType)
            currentSelectDetailType = MyPlanType.TICKET_AND_PASSES
            selectTicketAndPassDetail(displayCard)
        } else if (displayCard.model is MagicPassPartyModel) {
            currentSelectDetailType = MyPlanType.MAGIC_PASS
            selectMagicPassDetail(displayCard)
        } else if (displayCard.model is DLRFastPassPartyModel) {
            currentSelectDetailType = MyPlanType.FP
            selectFastPassStandardDetail(displayCard)
        } else if (displayCard.model is DLRFastPassNonStandardPartyCardModel) {
            currentSelectDetailType = MyPlanType.FP
            selectFastPassNonStandardDetail(displayCard)
        } else if (displayCard.model is SHDREarlyEntryOrder) {
            currentSelectDetailType = MyPlanType.Early_Entry
            selectEarlyEntryDetail(displayCard)
        } else if (displayCard.model is CardItemHotelReservation) {
            analyticsHelper.trackPlanListHotelCardAction(displayCard.model as CardItemHotelReservation, currentMyPlanType)
            currentSelectDetailType = MyPlanType.HOTEL
            selectHotelDetail(displayCard)
        } else if (displayCard.model is CardItemCoupon) {
            analyticsHelper.trackPlanListCouponCardAction(displayCard.model as CardItemCoupon)
            currentSelectDetailType = MyPlanType.COUPON
            selectCouponDetail(displayCard)
        } else {
            DLog.e("Can't Support card model " + displayCard.model)
        }
        selectCardDetail.setValue(displayCard)
    }

    /**
     * Magic passes share the non-standard FastPass redeem path. selectCardRedeem is posted in
     * every branch, including the unsupported one.
     */
    fun selectCardRedeem(displayCard: DisplayCard) {
        if (displayCard.model is CardItemTicketAndPass) {
            selectTicketAndPassRedeem(displayCard.model as CardItemTicketAndPass)
            currentSelectRedeemType = MyPlanType.TICKET_AND_PASSES
        } else if (displayCard.model is MagicPassPartyModel) {
            currentSelectRedeemType = MyPlanType.MAGIC_PASS
            selectFastPassNonStandardRedeem(displayCard)
        } else if (displayCard.model is DLRFastPassPartyModel) {
            currentSelectRedeemType = MyPlanType.FP
            selectFastPassStandardRedeem(displayCard)
        } else if (displayCard.model is DLRFastPassNonStandardPartyCardModel) {
            currentSelectRedeemType = MyPlanType.FP
            selectFastPassNonStandardRedeem(displayCard)
        } else if (displayCard.model is SHDREarlyEntryOrder) {
            currentSelectRedeemType = MyPlanType.Early_Entry
            selectEarlyEntryRedeem(displayCard)
        } else if (displayCard.model is CardItemCoupon) {
            currentSelectRedeemType = MyPlanType.COUPON
            selectCouponRedeem(displayCard.model as CardItemCoupon)
        } else {
            DLog.e("Can't Support card model " + displayCard.model)
        }
        selectCardRedeem.setValue(displayCard)
    }

    private fun selectEarlyEntryRedeem(displayCard: DisplayCard) {
        val model = displayCard.model as SHDREarlyEntryOrder
        trackEarlyEntryRedeem(model)
    }

    private fun selectCouponRedeem(coupon: CardItemCoupon) {
        trackCouponRedeem(coupon)
    }

    /**
     * Each member listed in guests for this card is taken from the party model's own entitlement,
     * first match only, instead of from partyMembers. The key is expected to be in guests whenever
     * partyMembers is not empty.
     */
    @Suppress("IMPLICIT_CAST_TO_ANY")
    private fun selectFastPassNonStandardRedeem(displayCard: DisplayCard) {
        val model = displayCard.model as DLRFastPassNonStandardPartyCardModel
        val entitlementIds = guests[model.facilityID + model.entitlementId]
        val tempList = Lists.newArrayList<DLRFastPassPartyMemberModel>()
        partyMembers.forEach { partyMember ->
            if (entitlementIds?.contains(partyMember.id)!!) {
                for (entitlement in model.partyModel.nonStandardEntitlements) {
                    if (partyMember.id == entitlement.partyMember?.id) {
                        tempList.add(SHDRFastPassCommonFunctions.transformAllPartyMemberToDLRPartyMember(entitlement.partyMember!!))
                        break
                    }
                }
            }
        }
        fastpassMembers = tempList.toList()
        selectFastPassNonstandardCardModel = model
        trackFastPassNonStandardRedeem(model)
    }

    /**
     * A member is listed only when guests holds it for this card and allRedeemableIds contains it,
     * and is then marked redeemable. Example: guests p1, p2 with redeemable p2 gives only p2.
     */
    @Suppress("IMPLICIT_CAST_TO_ANY")
    private fun selectFastPassStandardRedeem(displayCard: DisplayCard) {
        val model = displayCard.model as DLRFastPassPartyModel
        val entitlementIds = guests[model.facilityDbId + model.entitlementId]
        val tempList = arrayListOf<DLRFastPassPartyMemberModel>()
        partyMembers.forEach { partyMember ->
            if (entitlementIds?.contains(partyMember.id)!!) {
                val member = SHDRFastPassCommonFunctions.transformAllPartyMemberToDLRPartyMember(partyMember) as DLRFastPassPartyMemberModel
                if (model.allRedeemableIds.contains(partyMember.id)) {
                    member.setCanRedeem(true)
                    tempList.add(member)
                }
            }
        }
        fastpassMembers = tempList
        selectFastPassStandardCardModel = model
        trackFastPassStandardRedeem(model)
    }

    private fun selectTicketAndPassRedeem(ticketAndPass: CardItemTicketAndPass) {
        trackTicketAndPassRedeem(ticketAndPass)
    }

    /**
     * A repeat of the last type is dropped, while any change is posted. Calls for HOTEL, HOTEL,
     * FP, HOTEL post HOTEL, FP, HOTEL.
     */
    fun updateTab(type: MyPlanType) {
        if (removeTab == type) {
            return
        }
        removeTab = type
        tabUpdate.value = type
    }

    fun selectFacialActivated(displayCard: DisplayCard) {
        analyticsHelper.trackPlanListPassActiveAction(displayCard.model.myPlanStatus, currentMyPlanType)
        selectFacialActivated.value = displayCard
    }

    /**
     * First step of the renew chain: tracks the tap, keeps the loader and the card, and asks for a
     * token. Nothing is posted until onSyncAndCheckUserInfoEvent succeeds.
     */
    fun selectPassRenew(displayCard: DisplayCard, dialog: DisneyProgressDialog, isAnalyticsClickIcon: Boolean) {
        trackPassRenewAction(displayCard, isAnalyticsClickIcon)
        this.dialog = dialog
        selectPassRenewData = displayCard
        hybridWebViewManager.getToken("YOUR_CLIENT_ID", authenticationManager.userSwid)
    }

    fun selectFacialOpIn(displayCard: DisplayCard) {
        trackPassOptInAction(displayCard)
        selectFacialOpIn.value = displayCard
    }

    /**
     * Tracking casts the model to CardItemTicketAndPass, so only ticket cards may be passed.
     */
    fun editName(displayCard: DisplayCard) {
        if (context != null) {
            analyticsHelper.trackPlanListEditNameAction(context, displayCard.model as CardItemTicketAndPass, currentMyPlanType)
        }
        editName.value = displayCard
    }

    /**
     * Same chain as selectPassRenew. If a renew card is still pending, it is emitted at the next
     * successful sync and this card stays held.
     */
    fun selectPassUpgrade(displayCard: DisplayCard, dialog: DisneyProgressDialog) {
        analyticsHelper.trackPlanListPassUpgradeAction(displayCard.model.myPlanStatus, currentMyPlanType)
        this.dialog = dialog
        selectPassUpgradeData = displayCard
        hybridWebViewManager.getToken("YOUR_CLIENT_ID", authenticationManager.userSwid)
    }

    /**
     * A null value is enough here: observers react to the change, not to its content.
     */
    fun navigateToLinkOrder() {
        linkOrder.value = null
    }

    fun orderHistory() {
        orderHistory.value = null
    }

    /**
     * Each entry type has its own rule. The active and renew entries also require the annual pass
     * category, and the ID entry compares visualId with firstShowEntitlementId, so a null visualId
     * matches only a null id.
     */
    private fun hasPositionFirstItem(item: CardItemTicketAndPass?): Boolean {
        return if (ticketPassEntry == TicketAndPassEntryType.PASS_UPGRADE_ENTRY && item?.isUpgradeable == true) {
            true
        } else if (ticketPassEntry == TicketAndPassEntryType.PASS_ACTIVE_ENTRY && item?.isPassOnlineActivation == true
                && MyPlanCategoryType.ANNUAL_PASS == MyPlanCategoryType.valueFor(item.category.id)) {
            true
        } else if (ticketPassEntry == TicketAndPassEntryType.PASS_RENEW_ENTRY && item?.isPassRenew == true
                && MyPlanCategoryType.ANNUAL_PASS == MyPlanCategoryType.valueFor(item.category.id)) {
            true
        } else if (ticketPassEntry == TicketAndPassEntryType.CONFIRMID_OR_VID_ENTRY && item?.visualId.let { it?.get() } == firstShowEntitlementId) {
            true
        } else {
            false
        }
    }

    /**
     * Receives every date card, available groups first. It counts order ticket cards into
     * orderNumberSize, then returns the first ticket card that matches the entry type; the return
     * inside forEach leaves the whole function.
     */
    private fun setPositionFirstItem(allAvailableDateCardList: List<DateCard>): DisplayCard? {
        orderNumberSize = allAvailableDateCardList.map { dateCard -> dateCard.card.filter { it.model is CardItemTicketAndPass && (it.model as CardItemTicketAndPass).isOrder }.size }.sum()
        allAvailableDateCardList.forEach { availableDateCard -> availableDateCard.card.filter { it.model is CardItemTicketAndPass && hasPositionFirstItem(it.model as CardItemTicketAndPass) }.getOrNull(0)?.let { return it } }
        return null
    }

    /**
     * The reference is kept after dismissal and is only dropped by releaseDialog.
     */
    private fun dismissDialog() {
        if (null != dialog && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    /**
     * Drops the loader handed to selectPassRenew or selectPassUpgrade when the view that owns it is
     * destroyed, so this view model, which outlives a rotation, keeps no dialog of a destroyed
     * activity. The loader of another tab is kept.
     */
    fun releaseDialog(dialog: DisneyProgressDialog) {
        if (this.dialog === dialog) {
            this.dialog = null
        }
    }

    /**
     * Facial opt-in ticket cards use the "have pass opt-in" event; every other card uses the
     * generic opt-in event with its status.
     */
    private fun trackPassOptInAction(displayCard: DisplayCard) {
        if (displayCard.model is CardItemTicketAndPass && (displayCard.model as CardItemTicketAndPass).isFacialOptIn) {
            analyticsHelper.trackPlanListHavePassOptInAction(displayCard.model as CardItemTicketAndPass, currentMyPlanType)
        } else {
            analyticsHelper.trackPlanListPassOptInAction(displayCard.model.myPlanStatus, currentMyPlanType)
        }
    }

    /**
     * The flag chooses between the icon tap event and the link tap event.
     */
    private fun trackPassRenewAction(displayCard: DisplayCard, isAnalyticsClickIcon: Boolean) {
        if (isAnalyticsClickIcon) {
            analyticsHelper.trackPlanListPassRenewAction(displayCard.model.myPlanStatus, currentMyPlanType)
        } else {
            analyticsHelper.trackPlanListPassRenewLinkAction(displayCard.model.myPlanStatus, currentMyPlanType)
        }
    }

    /**
     * Annual passes and other categories use different QR code events.
     */
    private fun trackTicketAndPassRedeem(ticketAndPass: CardItemTicketAndPass) {
        val categoryType = MyPlanCategoryType.valueFor(ticketAndPass.category.id)
        if (MyPlanCategoryType.ANNUAL_PASS == categoryType) {
            analyticsHelper.trackPlanListPassQrCodeAction(ticketAndPass, currentMyPlanType, categoryType)
        } else {
            analyticsHelper.trackPlanListTicketQrCodeAction(ticketAndPass, currentMyPlanType, categoryType)
        }
    }

    private fun trackFastPassStandardCard(partyModel: DLRFastPassPartyModel) {
        analyticsHelper.trackPlanListFastPassStandardCardAction(partyModel, currentMyPlanType)
    }

    private fun trackFastPassNonStandardCard(partyModel: DLRFastPassNonStandardPartyCardModel) {
        analyticsHelper.trackPlanListFastPassNonStandardCardAction(partyModel, currentMyPlanType)
    }

    private fun trackEarlyEntryCard(orderItem: SHDREarlyEntryOrder) {
        analyticsHelper.trackPlanListEarlyEntryCardAction(orderItem, currentMyPlanType)
    }

    /**
     * Expects the facility and its type to exist. The park name is read from the model's string
     * resource.
     */
    private fun trackFastPassStandardRedeem(partyModel: DLRFastPassPartyModel) {
        val facility = facilityDAO.findWithId(partyModel.facilityDbId)
        val type = facility.type.type
        val parkName = context.getString(partyModel.experienceParkRes)
        analyticsHelper.trackPlanListFastPassStandardQrCodeAction(partyModel, parkName, type!!, currentMyPlanType)
    }

    /**
     * Uses facilityID where the standard case uses facilityDbId.
     */
    private fun trackFastPassNonStandardRedeem(partyModel: DLRFastPassNonStandardPartyCardModel) {
        val facility = facilityDAO.findWithId(partyModel.facilityID)
        // The facility may be missing here; the QR action is then not tracked.
        val type = facility?.type?.type ?: return
        val parkName = context.getString(partyModel.experienceParkRes)
        analyticsHelper.trackPlanListFastPassNonStandardQrCodeAction(partyModel, parkName, type, currentMyPlanType)
    }

    private fun trackEarlyEntryRedeem(orderItem: SHDREarlyEntryOrder) {
        analyticsHelper.trackPlanListEarlyEntryQrCodeAction(orderItem, currentMyPlanType)
    }

    /**
     * Writes each standalone DCS ticket card's party size as the count stored for its order
     * confirmation number. Example: three addons of order X, even across dates, give "3".
     */
    private fun setDCSPartySize(allAvailableDateCardList: List<DateCard>) {
        allAvailableDateCardList.forEach { availableDateCard -> availableDateCard.card.filter { it.model is CardItemTicketAndPass && MyPlanTicketType.valueFor((it.model as CardItemTicketAndPass).productTypeId, acpUtils) == MyPlanTicketType.DISNEY_CONCIERGE_SERVICE_STANDALONE }.forEach { (it.model as CardItemTicketAndPass).partySize = standaloneDCSMap[(it.model as CardItemTicketAndPass).orderConfirmationNumber.get()].toString() } }

    }

    /**
     * Adds one card for each standalone DCS order found among the ticket addons;
     * further addons of the same order only raise its party size.
     */
    private fun prepareDCSCard(cardList: MutableList<DisplayCard>, itemTicketAndPasses: List<CardItemTicketAndPass>?) {
        // Every ticket in this list already has a card in cardList, added earlier, so cardList is
        // never empty when an addon is visited.
        itemTicketAndPasses?.forEach { itemTicketAndPass ->
            if (itemTicketAndPass.addons != null && itemTicketAndPass.addons.isPresent) {
                itemTicketAndPass.addons.get().forEach { addon ->
                    if (MyPlanTicketType.valueFor(addon.productTypeId ?: "", acpUtils) == MyPlanTicketType.DISNEY_CONCIERGE_SERVICE_STANDALONE) {
                        val orderConfirmationNumber = addon.orderConfirmationNumber?.get()
                        // A repeat of the order only raises its count. Example: addons for orders
                        // A, A, B give A 2 and B 1, with two new cards.
                        if (standaloneDCSMap.containsKey(orderConfirmationNumber)) {
                            val partySize = standaloneDCSMap[orderConfirmationNumber]!!
                            standaloneDCSMap[orderConfirmationNumber!!] = partySize.plus(1)
                        } else {
                            // Appending "1" to the last card's text order number places the new
                            // card after it: "305" becomes "3051", and a second new order then
                            // gets "30511".
                            val myPlanOrderNumber = cardList[cardList.size - 1].model.myPlanOrderNumber + "1"
                            // An ACTIVE addon shows as upcoming; any other status shows as past.
                            val status = if (EntitlementData.Status.ACTIVE == addon.status) MyPlanCardStatus.UPCOMING else MyPlanCardStatus.PAST
                            val cardItemTicketAndPass = CardItemTicketAndPass.Builder()
                                    .withMyPlanOrderNumber(myPlanOrderNumber)
                                    .withMyPlanStatus(status)
                                    .withSku(addon.sku)
                                    .withProductTypeId(addon.productTypeId)
                                    .withProductInstanceId(addon.productInstanceId)
                                    .withVisualId(addon.visualId)
                                    .withOrderConfirmationNumber(addon.orderConfirmationNumber)
                                    .withCategory(addon.category)
                                    .withValidStartDate(addon.startDateTime)
                                    .withValidEndDate(addon.endDateTime)
                                    .withExchangeStatus(addon.exchangeStatus)
                                    .withPartySize(ONE_TICKET.toString())
                                    .withStartDateTime(addon.startDateTime)
                                    .build()
                            cardList.add(getDisplayCard(cardItemTicketAndPass))
                            standaloneDCSMap[orderConfirmationNumber!!] = ONE_TICKET
                        }
                    }
                }
            }

        }
    }

    private fun selectCouponDetail(coupon: DisplayCard) {

    }

    private fun trackCouponRedeem(coupon: CardItemCoupon) {
        analyticsHelper.trackPlanListCouponQrCodeAction(coupon)
    }

    private fun selectHotelDetail(hotel: DisplayCard) {

    }

    private fun selectTicketAndPassDetail(ticket: DisplayCard) {

    }

    companion object {
        /**
         * Starting party size and starting count of a new standalone DCS card.
         */
        private var ONE_TICKET = 1
    }

    /**
     * The result comes back on the bus as MyPlanPromotionCardEvent.
     */
    fun getMyPlanPromotionCardInfo() {
        manager.getMyPlanPromotionCardInfo()
    }

    /**
     * Only the first component is used. It is shown when the tab is visible and held in
     * promotionForDelay otherwise. Failed events and empty or null component lists change nothing,
     * and a successful event is expected to carry a payload.
     */
    @Subscribe
    fun getMyPlanPromotionCardEvent(event: MyPlanManagerImpl.MyPlanPromotionCardEvent) {
        if (event.isSuccess) {
            event.payload!!.components?.let {
                if (it.isNotEmpty() && inMyPlanTab) {
                    promotionComponent.value = it[0]
                } else if (it.isNotEmpty()) {
                    promotionForDelay = it[0]
                    showPromotionCardDelay = true
                }
            }
        }
    }
}
