/*
 * Shows a user's plan as a scrolling list of cards grouped by date, with a bottom promotion pop-up
 * and an empty or recommended view when there are no cards. onCreate injects dependencies, gets
 * the activity-scoped MyPlanViewModel and reads the tab type and tab list from the arguments.
 * onViewCreated builds the adapter and then either shows the snowball header for a null type or
 * starts loading and observing the view model's LiveData. Each card emission clears the list, runs
 * the entry-point handling in positionPass, rebuilds headers and cards through addCards while
 * analyticsCardNumber tallies current and upcoming counts, and reports them in trackState. The
 * isBlockShowData flag and the "isForceUpgradeWhenCallMyPlan" preference link a jump to another
 * page with a forced reload on the next onResume.
 */
package com.evtetec.pelretia.myplanlib.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.evtetec.pelretia.myplanlib.utils.MyPlanConstants
import com.evtetec.shdr.support_lib.acp.ACPUtils
import com.evtetec.shdr.support_lib.dataservice.ACPEnvironment
import com.evtetec.shdr.support_lib.utils.Utils
import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.commons.config.Vendomatic
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility
import com.evtetec.pelretia.dlog.DLog
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.myplanlib.MyPlanNavigationEntriesProvider
import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.adapters.MyPlanListAdapter
import com.evtetec.pelretia.myplanlib.card.CardSummaryView
import com.evtetec.pelretia.myplanlib.card.CouponCardItem
import com.evtetec.pelretia.myplanlib.card.DisplayCard
import com.evtetec.pelretia.myplanlib.card.EarlyEntryCardItem
import com.evtetec.pelretia.myplanlib.card.FastPassNonStandardCardItem
import com.evtetec.pelretia.myplanlib.card.FastPassStandardCardItem
import com.evtetec.pelretia.myplanlib.card.HotelCardItem
import com.evtetec.pelretia.myplanlib.card.MyPlanCardStatus
import com.evtetec.pelretia.myplanlib.card.MyPlanDisplayCardStatus
import com.evtetec.pelretia.myplanlib.card.PassCardItem
import com.evtetec.pelretia.myplanlib.card.StatusCard
import com.evtetec.pelretia.myplanlib.card.TicketCardItem
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager
import com.evtetec.pelretia.myplanlib.manager.MyPlanManagerImpl
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyCardModel
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyModel
import com.evtetec.pelretia.myplanlib.models.MagicPassPartyModel
import com.evtetec.pelretia.myplanlib.models.MyPlanCategoryType
import com.evtetec.pelretia.myplanlib.models.MyPlanRecommendedComponent
import com.evtetec.pelretia.myplanlib.models.MyPlanTabResponse
import com.evtetec.pelretia.myplanlib.models.MyPlanType
import com.evtetec.pelretia.myplanlib.models.coupon.CardItemCoupon
import com.evtetec.pelretia.myplanlib.models.early_entry.SHDREarlyEntryOrder
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardItemHotelReservation
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardItemTicketAndPass
import com.evtetec.pelretia.myplanlib.models.ticketpass.TicketAndPassEntryType
import com.evtetec.pelretia.myplanlib.utils.DateTimeUtil
import com.evtetec.pelretia.myplanlib.utils.MyPlanTabUtils
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper
import com.evtetec.pelretia.myplanlib.utils.MyplanUtils
import com.evtetec.pelretia.myplanlib.viewmodel.MyPlanViewModel
import com.evtetec.pelretia.myplanlib.views.decoration.CardOverlayDecoration
import com.evtetec.pelretia.profile_ui.model.LoginAccountManager
import com.evtetec.pelretia.support.anim.SlideInOutFromRightAnimation
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment
import com.evtetec.pelretia.support.models.PromotionCard
import com.evtetec.pelretia.support.views.PromotionCardPopWindow
import com.google.common.collect.Lists
import com.squareup.otto.Subscribe

import java.util.ArrayList
import java.util.Date

import javax.inject.Inject

/**
 * The listener is optional; when it is null, onViewCreated looks for an ancestor fragment or the
 * activity instead. Implementing the pop-up click listener routes taps on the promotion window to
 * setOnPromotionClick.
 */
class MyPlanFragment(private val listener: MyPlansFragmentActions? = null) : MyPlanPTRFragment(), PromotionCardPopWindow.OnPromotionCardClickListener {
    /**
     * The promotion pop-up currently shown, if any. showPromotionCard replaces it, and it is
     * dismissed on a card-count change, on close, when the show flag turns false and in onDetach.
     */
    var window: PopupWindow? = null

    @Inject
    lateinit var environment: ACPEnvironment
    @Inject
    lateinit var facilityDAO: FacilityDAO
    @Inject
    lateinit var myPlansAnalyticsHelper: MyPlansAnalyticsHelper
    @Inject
    lateinit var time: Time

    @Inject
    lateinit var vendomatic: Vendomatic
    @Inject
    lateinit var acpUtils: ACPUtils
    @Inject
    lateinit var myplanManager: MyPlanManager
    @Inject
    lateinit var navigationEntriesProvider: MyPlanNavigationEntriesProvider
    @Inject
    lateinit var loginAccountManager: LoginAccountManager

    /**
     * Set by blockShowDataWhenIsTransitionPage while another page is being opened. The next card
     * emission is then skipped and the flag is reset, so the list is not drawn behind that page.
     */
    private var isBlockShowData = false
    /**
     * Comes from the arguments and is an empty list when none were given; MyPlanTabUtils.updateTab
     * receives it on each card or empty emission.
     */
    private lateinit var tabList: ArrayList<MyPlanTabResponse.Tab>
    private lateinit var adapter: MyPlanListAdapter
    /**
     * Holds the preference value read in onResume. onHiddenChanged uses it to skip a second load
     * right after onResume has already forced one.
     */
    private var isRefresh = false
    /**
     * These eighteen counters are zeroed by clearAnalyticsCount, incremented by
     * analyticsCardNumber per card and summed and formatted in trackState.
     */
    private var currentTicketCount: Int = 0
    private var currentAnnualPassCount: Int = 0
    private var currentFPCount: Int = 0
    private var currentDPACount: Int = 0
    private var currentMPCount: Int = 0
    private var currentEPEPCount: Int = 0
    private var currentHotelCount: Int = 0
    private var currentDCSCount: Int = 0
    private var currentCouponCount: Int = 0
    private var upcomingTicketCount: Int = 0
    private var upcomingAnnualPassCount: Int = 0
    private var upcomingFPCount: Int = 0
    private var upcomingDPACount: Int = 0
    private var upcomingMPCount: Int = 0
    private var upcomingEPEPCount: Int = 0
    private var upcomingHotelCount: Int = 0
    private var upcomingDCSCount: Int = 0
    private var upcomingCouponCount: Int = 0

    /**
     * Counts dated groups in AVAILABLE day cards only; cards under the expired header add nothing.
     */
    private var planDays: Int = 0
    /**
     * A null type marks the snowball page: no LiveData is observed and updateMyPlan returns at
     * once. onCreate overwrites the default with the value read from the arguments.
     */
    var type: MyPlanType? = MyPlanType.ALL
    private lateinit var viewModel: MyPlanViewModel


    internal lateinit var rootView: View

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Forwards card taps to the view model. Renew and upgrade first show the shared loading dialog
     * and pass that dialog along with the request.
     */
    private val summaryViewListener = object : CardSummaryView.SummaryViewListener {
        override fun onCardSummaryClicked(displayCard: DisplayCard) {
            viewModel.selectCardDetail(displayCard)
        }

        override fun onFacialOpInClicked(card: DisplayCard) {
            viewModel.selectFacialOpIn(card)
        }

        override fun onFacialActivatedClicked(card: DisplayCard) {
            // When offline, a banner is shown and the view model is not called.
            if (MyplanUtils.isNetWorkConnected(activity)) {
                viewModel.selectFacialActivated(card)
            } else {
                showErrorBanner(getString(R.string.common_no_internet_connection), null, null)
            }
        }

        override fun onPassRenewClicked(card: DisplayCard, isAnalyticsClickIcon: Boolean) {
            showDialog("")
            viewModel.selectPassRenew(card, dialog, isAnalyticsClickIcon)
        }

        override fun onQrCodeClicked(displayCard: DisplayCard) {
            viewModel.selectCardRedeem(displayCard)
        }

        override fun onEditNameClicked(card: DisplayCard) {
            viewModel.editName(card)
        }

        override fun onPassUpgradeClicked(card: DisplayCard) {
            showDialog("")
            viewModel.selectPassUpgrade(card, dialog)
        }
    }

    /**
     * Attached to the renew and upgrade error banners, so dismissing either one finishes the host
     * activity. The isAdded check keeps a detached fragment from touching an activity. Retry does
     * nothing.
     */
    private val closeActivityListener = object : ErrorBannerFragment.ErrorBannerListener {
        override fun onErrorBannerDismiss(tag: String) {
            if (isAdded) {
                activity?.finish()
            }
        }

        override fun onErrorBannerRetry(tag: String) {}
    }

    override fun getAnalyticsPageName(): String {
        return "ignore"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! throws if the fragment is not attached. Injection has to run before the next
        // line, because viewModelFactory is an injected field.
        val activity = activity!!
        (activity.application as MyPlanUIComponentProvider).myPlanUIComponent.inject(this)
        // Scoping to the activity means every fragment built this way in the same activity gets
        // the same view model, and it outlives this view.
        viewModel = ViewModelProviders.of(activity, viewModelFactory).get(MyPlanViewModel::class.java)
        // A missing argument falls back to ALL's id as the key for valueFor.
        type = MyPlanType.valueFor(arguments?.getString(BUNDLE_KEY_TAB_TYPE, MyPlanType.ALL.id))
        @Suppress("UNCHECKED_CAST")
        tabList = arguments?.getSerializable(BUNDLE_KEY_TAB_LIST) as? ArrayList<MyPlanTabResponse.Tab> ?: ArrayList()
        // The key under which a closed promotion card is remembered: the phone number when there
        // is one, else a string built from the current date. Without a phone number, the stored
        // flag is tied to that date string.
        val key = loginAccountManager.phoneNumber ?: "${MyplanUtils.getCurrentDate(Date())}"
        viewModel.isPromotionCardShowKey = key
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createView(inflater, container)
    }

    private fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        // rootView is kept as the anchor for the promotion pop-up and as the handler for delayed
        // tracking.
        rootView = inflater.inflate(R.layout.myplan_list_ptr_fragment, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Action target order: the constructor listener, then the nearest ancestor fragment that
        // implements MyPlansFragmentActions, then the activity. For example, inside a pager
        // fragment hosted by an activity, generateSequence yields the pager, then its parent, and
        // so on. If none of these implements the interface, the cast throws ClassCastException.
        adapter = MyPlanListAdapter(time, summaryViewListener, activity, navigationEntriesProvider, listener
                ?: (generateSequence(parentFragment) { it.parentFragment }.firstOrNull { it is MyPlansFragmentActions } ?: activity) as MyPlansFragmentActions)
        // Clears any child views left over from an earlier view before the adapter is attached.
        recyclerView.removeAllViews()
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(CardOverlayDecoration())
        setPTRHeaderView(time)
        // A null type shows the snowball header and the empty or recommended view, and never
        // subscribes to LiveData.
        if (type == null ) {
            //Snowball MyPlan
            view.findViewById<View>(R.id.snowballHeader).visibility = View.VISIBLE
            setEmptyViewByACPSetting()
        } else {
            observeLiveData()
        }
    }

    /**
     * Starts a load before subscribing. The first-load flag is used as the force flag, and clearSP
     * then turns it off so later loads on this view model are not forced by it. When offline, only
     * the empty view is shown.
     */
    private fun observeLiveData() {
        if (MyplanUtils.isNetWorkConnected(activity)) {
            updateMyPlan(viewModel.isFirstLoad())
        } else {
            showEmptyView()
        }
        clearSP()
        // The view model is scoped to the activity, so emissions meant for another tab's type
        // reach this observer too; the type check below drops them.
        viewModel.cardItems().observe(this, Observer { pair ->
            if (pair == null) return@Observer
            val type = pair.first
            val dayList = pair.second
            if (type != this.type) return@Observer
            var displayCards: MutableList<StatusCard> = Lists.newArrayList()
            // The order matters: the list and counters are reset, then positionPass runs before
            // isBlockShowData is checked, because positionPass may set that flag and skip drawing
            // this very emission.
            clearView()
            clearAnalyticsCount()
            positionPass()
            hideLoadingView()
            if (!isBlockShowData) {
                dayList.map { dayCard ->
                    when (dayCard.status) {
                        // Each dated group adds its own date header before its cards. For example,
                        // an AVAILABLE day card holding groups for two dates adds two headers and
                        // raises planDays by 2.
                        MyPlanDisplayCardStatus.AVAILABLE ->
                            dayCard.card.map { card ->
                                adapter.addDate(DateTimeUtil.getMyPlanDateHeader(time, card.date))
                                addCards(card.card)
                                planDays++
                            }
                        // Each NOTAVAILABLE day card adds one expired header with an empty
                        // subtitle and then its cards, with no date headers.
                        MyPlanDisplayCardStatus.NOTAVAILABLE -> {
                            val title = getString(R.string.my_plan_list_expired_title)
                            adapter.addUserOrExpiredHeader(title, "")
                            dayCard.card.map { card ->
                                addCards(card.card)
                            }
                        }
                    }
                }
                // When nothing has expired, a closing expired header with a subtitle is appended
                // after all cards instead.
                val expiredDayCards = dayList.filter { it.status == MyPlanDisplayCardStatus.NOTAVAILABLE }
                if (expiredDayCards.size == 0) {
                    val title = getString(R.string.my_plan_list_expired_title)
                    val subtitle = getString(R.string.my_plan_list_expired_subtitle)
                    adapter.addUserOrExpiredHeader(title, subtitle)
                }

                MyPlanTabUtils.updateTab(type, viewModel, tabList)
                // The local type is the emitted one, already checked to equal this fragment's
                // type.
                trackState(type!!.analyticsStateData)
                // On the ALL tab, a change in card count while a promotion is loaded clears the
                // loaded and shown flags and dismisses the pop-up, which lets the check below
                // request the promotion again.
                if (type == MyPlanType.ALL && viewModel.isCardSizeChange() && viewModel.isPromotionCardLoad()) {
                    viewModel.setPromotionCardLoad(false)
                    viewModel.setPromotionCardShow(false)
                    val window = window
                    window?.dismiss()
                }


                // A missing setting counts as promotions disabled.
                val myPlanAcpSetting = acpUtils.getMyPlanSetting()
                viewModel.setACPShowPromotionCard(myPlanAcpSetting?.enablePromotionCard ?: false)

                // The promotion is requested only on the ALL tab, when none is loaded, when the
                // setting allows it and when the user has not closed it under
                // isPromotionCardShowKey. The result arrives through getPromotionComponent.
                if (!viewModel.isPromotionCardLoad() && viewModel.isACPShowPromotionCard() && type == MyPlanType.ALL) {
                    if (!SharedPreferenceUtility.getBoolean(activity, viewModel.isPromotionCardShowKey, false)) {
                        viewModel.setPromotionCardLoad(true)
                        loadMyPlanPromotionCardInfo()
                    }
                }

                // Reports the impression again if the view model says the card is showing.
                trackPromotionCard()

            } else
                isBlockShowData = false
        })
        // On error, the list is replaced by the empty or recommended view, and the banner depends
        // on whether a connection exists.
        viewModel.getMyPlanError().observe(this, Observer {
            it?.let {
                hideLoadingView()
                setEmptyViewByACPSetting()
                if (myPlansFragmentActions.networkReachabilityHandler.hasConnection()) {
                    showGenericErrorBanner()
                } else {
                    myPlansFragmentActions.networkReachabilityHandler.showNetworkBanner()
                }
                trackPromotionCard()
            }

        })
        // An empty result for this tab updates the tab, shows the empty view, runs the entry-point
        // handling and clears the skip flag.
        viewModel.getMyPlanEmpty().observe(this, Observer {
            if (it != type) return@Observer
            MyPlanTabUtils.updateTab(it, viewModel, tabList)
            setEmptyViewByACPSetting()
            positionPass()
            isBlockShowData = false
            hideLoadingView()
            trackPromotionCard()
        })

        // Only the ALL tab shows the pop-up; other tabs ignore the component.
        viewModel.getPromotionComponent().observe(this, Observer { if (type == MyPlanType.ALL) showPromotionCard(it) })
        // The My Plan tab hides the card while another tab is shown and brings it back after.
        viewModel.getPromotionCardDisplay().observe(this, Observer { show ->
            if (type == MyPlanType.ALL) {
                // A true flag shows the last stored component again; false or null only dismisses
                // the window.
                if (show == true) showPromotionCard(viewModel.getPromotionComponent().value) else window?.dismiss()
            }
        })

    }

    /**
     * Sizes the pop-up to the screen width minus 32dp and 100dp tall, placed at the bottom center
     * above the navigation bar height plus 36dp. For example, if dipToPx scales by 3 on a 1080px
     * screen with no navigation bar, the pop-up is 984px wide, 300px tall and 108px from the
     * bottom.
     */
    fun showPromotionCard(promotion: MyPlanRecommendedComponent?) {
        val context = context!!
        val width = MyplanUtils.getScreenRealWidth(context) - MyplanUtils.dipToPx(context, 32f)
        val height = MyplanUtils.dipToPx(context, 100f)
        val translucentColor = resources.getDrawable(android.R.color.transparent)
        val bottomStatusBarHeight = Utils.getNavigationBarHeightIfRoom(context)
        val bottomMargin = bottomStatusBarHeight + MyplanUtils.dipToPx(context, 36f)

        val animStyle= R.style.anim_promotion_pop
        // A window is built only when there is recommended data. The old one is dismissed first,
        // so this fragment holds at most one pop-up. The show flag and impression tracking below
        // run in either case.
        if (promotion?.myPlanRecommendedDatas?.isNotEmpty() == true) {
            val bannerCard = transferToPromotionBannerModel(promotion)
            window?.dismiss()
            window = PromotionCardPopWindow(context, bannerCard, width, height)
            (window as PromotionCardPopWindow).show(animStyle, translucentColor, rootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, bottomMargin)
            (window as PromotionCardPopWindow).setOnPromotionClickListener(this)
        }
        viewModel.setPromotionCardShow(true)
        trackPromotionCardShow()
    }

    /**
     * Uses only the first recommended entry and its first sketch; any missing field becomes an
     * empty string. The title is stored in the view model so that the tracking calls can read it
     * later. get(0) is reached only after showPromotionCard has checked that the list is not
     * empty.
     */
    private fun transferToPromotionBannerModel(promotion: MyPlanRecommendedComponent?): PromotionCard {
        val data = promotion?.myPlanRecommendedDatas?.get(0)
        val bgColor = data?.myPlanRecommendedView?.backgroundColor ?: ""

        var icon = ""

        val myPlanRecommendedSketchs = data?.myPlanRecommendedView?.myPlanRecommendedSketchs
        if (myPlanRecommendedSketchs?.isNotEmpty() == true) {
            val sketchs = myPlanRecommendedSketchs.get(0)
            icon = sketchs?.url?:""
            if (!TextUtils.isEmpty(icon)) {
                icon = sketchs?.url ?: ""
            }
        }
        viewModel.setPromotionTitle(data?.myPlanRecommendedView?.title ?: "")
        return PromotionCard(bgColor,
                icon,
                viewModel.getPromotionTitle(),
                data?.myPlanRecommendedView?.description ?: "",
                data?.myPlanRecommendedAction?.linkText ?: "")
    }

    /**
     * Only clears the view model's first-load flag; nothing is written to shared preferences here.
     */
    private fun clearSP() {
        viewModel.setFirstLoad(false)
    }


    /**
     * Replaces the list with a single empty item. Its icon, title and subtitle come from the
     * setting's empty block, falling back to the default title and empty strings. The empty state
     * is then tracked with the given recommendations, which are null for a plain empty view.
     */
    private fun showEmptyView(recommendedDatas: MutableList<MyPlanRecommendedComponent>? = null) {
        clearView()

        val currentMPDisrup = acpUtils.getMyPlanSetting()
        var title = resources.getString(R.string.my_plan_no_user_plans)
        if (currentMPDisrup != null) {
            val icon = currentMPDisrup.myPlanEmpty?.myPlanEmptyIcon ?: ""
            title = currentMPDisrup.myPlanEmpty?.myPlanEmptyTitle ?: title
            val subtitle = currentMPDisrup.myPlanEmpty?.myPlanEmptySubtitle ?: ""

            adapter.addEmpty(icon, title, subtitle)
        } else {
            adapter.addEmpty("", title, "")
        }
        val trackState = type?.analyticsStateData
        trackState?.let { trackEmptyState(it, myPlansAnalyticsHelper.getEmptyPromotionAnalyticsList(recommendedDatas)) }
    }

    /**
     * Handles how the screen was entered, using the entry type and the first-position item kept in
     * the view model. With an item: a pass-activation entry with exactly one order opens facial
     * activation directly; any other entry goes to positionFirstItem. Without an item: each pass
     * entry type shows its banner or opens order linking. The entry is cleared at the end, so it
     * is acted on only once.
     */
    private fun positionPass() {
        if (viewModel.getFirstPositionItem() != null) {
            // === on enum constants compares the same single instances as ==.
            if (viewModel.getTicketPassEntry() === TicketAndPassEntryType.PASS_ACTIVE_ENTRY && viewModel.getOrderNumberSize() == 1) {
                viewModel.selectFacialActivated(viewModel.getFirstPositionItem()!!)
                blockShowDataWhenIsTransitionPage()
            } else {
                positionFirstItem()
            }
        } else if (viewModel.getTicketPassEntry() != null) {
            when (viewModel.getTicketPassEntry()) {
                TicketAndPassEntryType.PASS_RENEW_ENTRY -> {
                    // The banner uses closeActivityListener, so closing it also closes the
                    // activity.
                    myPlansAnalyticsHelper.passErrorBannerTrackAction(getString(R.string.my_plan_pass_renew_error_banner_content), null)

                    showErrorBanner(getString(R.string.my_plan_pass_renew_error_banner_content),
                            null,
                            closeActivityListener)
                }
                TicketAndPassEntryType.PASS_ACTIVE_ENTRY -> {
                    // Order linking runs only when the vendomatic switch is on; otherwise a banner
                    // explains that it is off and leaves the activity open.
                    if (vendomatic.isEnableOrderLinkingForMyTicketPassActive) {
                        viewModel.navigateToLinkOrder()
                        blockShowDataWhenIsTransitionPage()
                    } else {
                        showErrorBanner(getString(R.string.my_plan_pass_active_order_linking_off),
                                getString(R.string.my_plan_pass_active_order_linking_off_title),
                                null)
                    }
                }
                TicketAndPassEntryType.PASS_UPGRADE_ENTRY -> {
                    myPlansAnalyticsHelper.passErrorBannerTrackAction(getString(R.string.my_plan_pass_upgrade_error_banner_content), null)

                    showErrorBanner(getString(R.string.my_plan_pass_upgrade_error_banner_content),
                            null,
                            closeActivityListener)
                }
                else -> DLog.e("Can't support ticket and pass entry = " + viewModel.getTicketPassEntry())
            }
        }
        viewModel.setTicketPassEntry(null)
    }

    /**
     * Opens the detail page only when both the first-position item and a CONFIRMID_OR_VID_ENTRY
     * entry are set. After positionPass has cleared the entry, it does nothing. onActivityResult
     * also calls it after an entitlement is linked.
     */
    private fun positionFirstItem() {
        if (viewModel.getFirstPositionItem() != null && TicketAndPassEntryType.CONFIRMID_OR_VID_ENTRY == viewModel.getTicketPassEntry()) {
            viewModel.selectCardDetail(viewModel.getFirstPositionItem()!!)
            blockShowDataWhenIsTransitionPage()
        }
    }


    /**
     * Marks the next card emission to be skipped, writes the preference that makes the next
     * onResume force a reload, and drops the first-position item so it is not opened again.
     */
    private fun blockShowDataWhenIsTransitionPage() {
        isBlockShowData = true
        SharedPreferenceUtility.putBoolean(activity, "isForceUpgradeWhenCallMyPlan", true)
        viewModel.setFirstPositionItem(null)
    }

    /**
     * Returns early when detached, since every card item needs a context.
     */
    private fun addCards(cards: List<DisplayCard>) {
        if (context == null) return
        // Once the recommended-promotion flag is true, it stays true only while every group is
        // empty; the first non-empty group turns it off, and this method never turns it back on.
        // For example, group sizes 0, 0, 3 leave it true, true, then false.
        if (viewModel.isShowRecommonedPromotion()) {
            viewModel.setShowRecommonedPromotion(cards.size == 0)
        }

        for (card in cards) {
            // The branches are checked in order, so a model matching more than one type takes the
            // first branch. Ticket-or-pass models in other categories add no card. Every card,
            // including unsupported ones, still goes through analyticsCardNumber.
            when {
                card.model is CardItemTicketAndPass -> when (MyPlanCategoryType.valueFor((card.model as CardItemTicketAndPass).category.id)) {
                    // card.productInstanceData!! throws if the data is null; the coupon and
                    // early-entry branches carry the same requirement.
                    MyPlanCategoryType.THEME_PARK_TICKET ->
                        adapter.addCard(TicketCardItem(context!!, card, card.model as CardItemTicketAndPass, card.productInstanceData!!, time, viewModel.getTicketPassEntry(), authenticationManager, acpUtils))
                    MyPlanCategoryType.ANNUAL_PASS ->
                        adapter.addCard(PassCardItem(context!!, card, card.model as CardItemTicketAndPass, card.productInstanceData!!, time, vendomatic, acpUtils))
                }
                card.model is MagicPassPartyModel ->
                    adapter.addCard(FastPassNonStandardCardItem(context!!, card, card.model as DLRFastPassNonStandardPartyCardModel, time, acpUtils))
                card.model is DLRFastPassPartyModel ->
                    adapter.addCard(FastPassStandardCardItem(context!!, card, card.model as DLRFastPassPartyModel, time))
                card.model is DLRFastPassNonStandardPartyCardModel ->
                    adapter.addCard(FastPassNonStandardCardItem(context!!, card, card.model as DLRFastPassNonStandardPartyCardModel, time, acpUtils))
                card.model is SHDREarlyEntryOrder ->
                    adapter.addCard(EarlyEntryCardItem(context!!, card, card.model as SHDREarlyEntryOrder, card.productInstanceData!!, time))
                card.model is CardItemHotelReservation ->
                    adapter.addCard(HotelCardItem(context!!, card, card.model as CardItemHotelReservation, time))
                card.model is CardItemCoupon ->
                    adapter.addCard(CouponCardItem(context!!, card, card.model as CardItemCoupon, card.productInstanceData!!, time))
                else -> DLog.e("Can't Support card model " + card.model)
            }
            analyticsCardNumber(card)
        }

    }

    /**
     * Only RESULT_OK results are handled. A linked entitlement retries opening the first-position
     * item, and a completed opt-in shows a success banner.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            // 999: pass activation result, 1001: facial validation result
            if (requestCode == MyPlanConstants.REQUEST_CODE_OF_LINK_NEW_ENTITLEMENT) {
                val orderNumber = data?.getStringExtra("ENTITLEMENT_ID")
                positionFirstItem()
            } else if (requestCode == MyPlanConstants.REQUEST_CODE_OF_PASS_OPT_IN) {
                showErrorBanner(getString(R.string.my_plan_banner_annual_pass_facial_valid_message),
                        getString(R.string.my_plan_banner_annual_pass_facial_valid_title),
                        null)
            }
        }
    }

    /**
     * If the loading dialog is still up when the fragment pauses, the preference is set so that
     * onResume forces a reload. The view model's listener stays active when the pause comes from a
     * promotion tap.
     */
    override fun onPause() {
        super.onPause()
        if (dialog.isShowing) {
            SharedPreferenceUtility.putBoolean(activity, "isForceUpgradeWhenCallMyPlan", true)
        }

        if (!viewModel.isPromotionCardClick()) {
            viewModel.pauseListener()
        }
    }

    /**
     * Reloads only when the preference is set, this tab is the view model's current type and a
     * connection exists. It then sets the dashboard's own force flag and clears this one.
     * isRefresh keeps the value that was read, which onHiddenChanged checks next.
     */
    override fun onResume() {
        super.onResume()
        viewModel.setPromotionCardClick(false)
        viewModel.resumeListener()
        isRefresh = SharedPreferenceUtility.getBoolean(activity, "isForceUpgradeWhenCallMyPlan", false)
        if (isRefresh && type == viewModel.getCurrentMyPlanType() && MyplanUtils.isNetWorkConnected(activity)) {
            SharedPreferenceUtility.putBoolean(activity, "isForceUpgradeWhenCallMyPlanInDashboard", true)
            SharedPreferenceUtility.putBoolean(activity, "isForceUpgradeWhenCallMyPlan", false)
            updateMyPlan(true)
        }
    }

    /**
     * The view model keeps this dialog reference across views, so it is released here before the
     * view goes away.
     */
    override fun onDestroyView() {
        // The view model outlives this view; it must not keep the loader of a destroyed activity.
        viewModel.releaseDialog(dialog)
        super.onDestroyView()
    }

    /**
     * Hiding runs the pause path. Showing runs the resume path, clears the list and reloads
     * without force unless isRefresh was set. For example, when onResume has just forced a reload,
     * isRefresh is true, so no second load starts and the flag goes back to false.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onPause()
            return
        }
        onResume()
        clearView()

        if (!isRefresh && MyplanUtils.isNetWorkConnected(activity)) {
            updateMyPlan(false)
        } else {
            isRefresh = false
        }
    }

    /**
     * Empties the adapter and also removes and redraws the recycler's child views right away.
     */
    private fun clearView() {
        adapter.clearItems()
        recyclerView.removeAllViews()
        recyclerView.invalidate()
    }

    private fun clearAnalyticsCount() {
        planDays = 0
        currentTicketCount = 0
        currentAnnualPassCount = 0
        currentFPCount = 0
        currentDPACount = 0
        currentMPCount = 0
        currentEPEPCount = 0
        currentHotelCount = 0
        currentDCSCount = 0
        currentCouponCount = 0

        upcomingTicketCount = 0
        upcomingAnnualPassCount = 0
        upcomingFPCount = 0
        upcomingDPACount = 0
        upcomingMPCount = 0
        upcomingEPEPCount = 0
        upcomingHotelCount = 0
        upcomingDCSCount = 0
        upcomingCouponCount = 0
    }


    /**
     * Shows the loader before asking the view model to load. The upgrade entry gets its own
     * message. The result comes back through the LiveData observers.
     */
    private fun updateMyPlan(isForceUpgrade: Boolean) {
        // The snowball page has a null type and never loads.
        val type = type ?: return
        val title = if (viewModel.getTicketPassEntry() === TicketAndPassEntryType.PASS_UPGRADE_ENTRY) {
            getString(R.string.my_plans_ticket_pass_upgrade_loader_message)
        } else {
            getString(R.string.fp_my_plans_loader_message)
        }

        showDialog(title)
        viewModel.loadData(type, isForceUpgrade)
    }

    private fun trackEmptyState(state: String, promotions: String?) {
        myPlansAnalyticsHelper.trackStateMyPlansEmpty(state, promotions)
    }

    /**
     * The 500 ms delay is posted on rootView, so the impression is reported after the pop-up has
     * had time to appear.
     */
    private fun trackPromotionCardShow() {
        rootView.postDelayed({
            trackBottomPromotionCardShow()
        }, 500)

    }

    private fun trackBottomPromotionCardShow() {
        myPlansAnalyticsHelper.trackBottomPromotionCard("ProductPromo", viewModel.getPromotionTitle(), viewModel.getCurrentMyPlanType())
    }

    /**
     * Reports an impression only while the view model marks the card as shown.
     */
    private fun trackPromotionCard() {
        if (viewModel.isPromotionCardShow())
            trackPromotionCardShow()
    }


    private fun loadMyPlanPromotionCardInfo() {
        viewModel.getMyPlanPromotionCardInfo()
    }


    /**
     * Sums all eighteen counters and builds one quantity string for current cards and one for
     * upcoming cards, in the order Tkt, AP, FP, DPA, EPEP, Hotel, MP, DCS, CPN. For example, 2
     * current tickets and 1 current hotel give a total of 3 and
     * "2Tkt:0AP:0FP:0DPA:0EPEP:1Hotel:0MP:0DCS:0CPN".
     */
    private fun trackState(state: String) {
        val postTotal = currentTicketCount + currentAnnualPassCount + currentFPCount + currentDPACount + currentMPCount + currentEPEPCount + currentHotelCount + currentDCSCount + currentCouponCount +
                upcomingTicketCount + upcomingAnnualPassCount + upcomingFPCount + upcomingDPACount + upcomingMPCount + upcomingEPEPCount + upcomingHotelCount + upcomingDCSCount + upcomingCouponCount
        val postQtyData = currentTicketCount.toString() + "Tkt:" +
                currentAnnualPassCount.toString() + "AP:" +
                currentFPCount.toString() + "FP:" +
                currentDPACount.toString() + "DPA:" +
                currentEPEPCount.toString() + "EPEP:" +
                currentHotelCount.toString() + "Hotel:" +
                currentMPCount.toString() + "MP:" +
                currentDCSCount.toString() + "DCS:" +
                currentCouponCount.toString() + "CPN"
        val upcomingQtyData = upcomingTicketCount.toString() + "Tkt:" +
                upcomingAnnualPassCount.toString() + "AP:" +
                upcomingFPCount.toString() + "FP:" +
                upcomingDPACount.toString() + "DPA:" +
                upcomingEPEPCount.toString() + "EPEP:" +
                upcomingHotelCount.toString() + "Hotel:" +
                upcomingMPCount.toString() + "MP:" +
                upcomingDCSCount.toString() + "DCS:" +
                upcomingCouponCount.toString() + "CPN"
        myPlansAnalyticsHelper.trackStateMyPlansNonEmpty(state, postTotal, planDays, postQtyData, upcomingQtyData)
    }

    /**
     * Uses the shared loading dialog; renew and upgrade show it with an empty message.
     */
    private fun showDialog(message: String) {
        dialog.setText(message)
        dialog.show()
    }

    /**
     * A ticket-or-pass model is first checked with MyplanUtils.isDCS, which takes precedence over
     * its category. Non-DPA non-standard models are counted together with standard ones under FP.
     * Statuses other than CURRENT and UPCOMING are not counted, and ticket-or-pass categories
     * other than ticket and annual pass are skipped.
     */
    private fun analyticsCardNumber(displayCard: DisplayCard) {
        val modelItem = displayCard.model

        if (modelItem is CardItemTicketAndPass) {
            val productTypeId = modelItem.productTypeId
            if (MyplanUtils.isDCS(acpUtils, productTypeId)) {
                when (modelItem?.getMyPlanStatus()) {
                    MyPlanCardStatus.CURRENT -> {
                         currentDCSCount++
                    }
                    MyPlanCardStatus.UPCOMING -> {
                        upcomingDCSCount++
                    }
                    else -> {}
                }
            } else {
                when (MyPlanCategoryType.valueFor(modelItem.category.id)) {
                    MyPlanCategoryType.THEME_PARK_TICKET ->
                        when (modelItem?.getMyPlanStatus()) {
                            MyPlanCardStatus.CURRENT -> {
                                 currentTicketCount++
                            }
                            MyPlanCardStatus.UPCOMING -> {
                                upcomingTicketCount++
                            }
                            else -> {}
                        }
                    MyPlanCategoryType.ANNUAL_PASS ->
                        when (modelItem?.getMyPlanStatus()) {
                            MyPlanCardStatus.CURRENT -> {
                                currentAnnualPassCount++
                            }
                            MyPlanCardStatus.UPCOMING -> {
                                upcomingAnnualPassCount++
                            }
                            else -> {}
                        }

                }
            }

        } else if (modelItem is MagicPassPartyModel) {
            when (modelItem?.getMyPlanStatus()) {
                MyPlanCardStatus.CURRENT -> {
                    currentMPCount++
                }
                MyPlanCardStatus.UPCOMING -> {
                    upcomingMPCount++
                }
                else -> {}
            }
        } else if (modelItem is DLRFastPassPartyModel) {
            when (modelItem?.getMyPlanStatus()) {
                MyPlanCardStatus.CURRENT -> {
                     currentFPCount++
                }
                MyPlanCardStatus.UPCOMING -> {
                    upcomingFPCount++
                }
                else -> {}
            }
        } else if (modelItem is DLRFastPassNonStandardPartyCardModel) {
            if (modelItem.isDPA()) {
                when (modelItem?.getMyPlanStatus()) {
                    MyPlanCardStatus.CURRENT -> {
                         currentDPACount++
                    }
                    MyPlanCardStatus.UPCOMING -> {
                        upcomingDPACount++
                    }
                    else -> {}
                }
            } else {
              when (modelItem?.getMyPlanStatus()) {
                    MyPlanCardStatus.CURRENT -> {
                        currentFPCount++
                    }
                    MyPlanCardStatus.UPCOMING -> {
                        upcomingFPCount++
                    }
                    else -> {}
                }
            }
        } else if (modelItem is SHDREarlyEntryOrder) {
            when (modelItem?.getMyPlanStatus()) {
                MyPlanCardStatus.CURRENT -> {
                    currentEPEPCount++
                }
                MyPlanCardStatus.UPCOMING -> {
                    upcomingEPEPCount++
                }
                else -> {}
            }
        } else if (modelItem is CardItemHotelReservation) {
            when (modelItem?.getMyPlanStatus()) {
                MyPlanCardStatus.CURRENT -> {
                     currentHotelCount++
                }
                MyPlanCardStatus.UPCOMING -> {
                    upcomingHotelCount++
                }
                else -> {}
            }
        } else if (modelItem is CardItemCoupon) {
            when (modelItem?.getMyPlanStatus()) {
                MyPlanCardStatus.CURRENT -> {
                     currentCouponCount++
                }
                MyPlanCardStatus.UPCOMING -> {
                    upcomingCouponCount++
                }
                else -> {}
            }
        }
    }

    /**
     * The bus delivers the recommendation payload here. The empty view is always drawn first, with
     * the recommendations passed on for tracking; when at least one component exists, top padding
     * is added and the components are appended below the empty item.
     */
    @Subscribe
    fun onRecommondedEvent(recommondedEvent: MyPlanManagerImpl.MyPlanRecommendedEvent) {
        val myPlanRecommendedPayload = recommondedEvent.payload
        val recommendedDatas: MutableList<MyPlanRecommendedComponent>? = myPlanRecommendedPayload?.components?.toMutableList()
        showEmptyView(recommendedDatas)
        if (recommendedDatas != null && recommendedDatas.size > 0) {
            resetRecyclerViewMargin(true)
            adapter.addRecommended(recommendedDatas)
        }

    }

    /**
     * Adds top padding to the list when the recommended view is shown.
     */
    fun resetRecyclerViewMargin(isShowRecommonedView:Boolean) {
        // Padding is only ever added here; a false argument leaves the current padding unchanged.
        recyclerView?.let {
            if (isShowRecommonedView) {
                it.setPadding(0, resources.getDimension(R.dimen.margin_normal).toInt(), 0, 0)
            }
        }

    }

    override fun updateFromPTR() {
        //Nothing to update for this page
    }

    /**
     * Dismisses a showing pop-up so it does not stay on screen after the fragment leaves its
     * activity.
     */
    override fun onDetach() {
        if (window != null) {
            if (window!!.isShowing) {
                window!!.dismiss()
            }
        }
        super.onDetach()
    }

    companion object {
        private const val BUNDLE_KEY_TAB_TYPE = "tab_type"
        private const val BUNDLE_KEY_TAB_LIST = "tab_list"

        /**
         * Sets no arguments, so onCreate passes null to MyPlanType.valueFor and the tab list stays
         * empty.
         */
        fun newInstance(listener: MyPlansFragmentActions, myPlanMainActions: MyPlanBaseFragment.MyPlanMainActions? = null) =
                MyPlanFragment(listener).also { it.actionListener = myPlanMainActions }

        /**
         * The tab type is stored by id and read back through MyPlanType.valueFor in onCreate.
         */
        fun newInstance(type: MyPlanType, tabList: ArrayList<MyPlanTabResponse.Tab>, listener: MyPlansFragmentActions): MyPlanFragment {
            return MyPlanFragment(listener).also {
                it.arguments = Bundle().apply {
                    putString(BUNDLE_KEY_TAB_TYPE, type.id)
                    putSerializable(BUNDLE_KEY_TAB_LIST, tabList)
                }
            }
        }
    }

    /**
     * The close icon stores true under isPromotionCardShowKey, so the card-list observer no longer
     * requests a promotion for that key. A tap on the body or the "look more" view sets the click
     * flag, which keeps onPause from pausing the listener. If the first entry has no link URL, the
     * method returns after setting that flag. The context must implement MyPlansFragmentActions or
     * the cast throws.
     */
    override fun setOnPromotionClick(v: View?) {
        if (v?.id == R.id.promotionCloseIcon) {
            SharedPreferenceUtility.putBoolean(context, viewModel.isPromotionCardShowKey, true)
            window?.dismiss()
            viewModel.setPromotionCardShow(false)
            myPlansAnalyticsHelper.trackBottomPromotionCard("CloseProductPromo", viewModel.getPromotionTitle(), viewModel.getCurrentMyPlanType())
        } else if (v?.id == R.id.promotionLookMore || v?.id == R.id.contentRoot) {
            viewModel.setPromotionCardClick(true)
            val actionLinkUrl = viewModel.getPromotionComponent().value?.myPlanRecommendedDatas?.get(0)?.myPlanRecommendedAction?.linkUrl ?: return
            val intentNavigationEntry = getWebViewOrDeeplinkIntent(actionLinkUrl, false)
            (context as MyPlansFragmentActions).onPromotionCardClick(false, intentNavigationEntry)
            myPlansAnalyticsHelper.trackBottomPromotionCard("SeeProductPromo", viewModel.getPromotionTitle(), viewModel.getCurrentMyPlanType())
        }
    }

    /**
     * Wraps the URL in an ACTION_VIEW intent with a slide-from-right animation. A login check is
     * added only on request, and the only caller here passes false.
     */
    private fun getWebViewOrDeeplinkIntent(url: String, requireLogin: Boolean): IntentNavigationEntry {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        val builder = IntentNavigationEntry.Builder(intent).withAnimations(SlideInOutFromRightAnimation())

        if (requireLogin) {
            builder.withLoginCheck()
        }

        return builder.build()
    }

    private fun isShowEmptyPromotion() : Boolean{
        val isEnableRecommendation = acpUtils.getMyPlanSetting()?.enableRecommendation
        // A missing setting or flag counts as disabled.
        return isEnableRecommendation?:false
    }

    /**
     * When recommendations are enabled and the recommended-promotion flag is still true,
     * recommendations are requested from the manager and the empty view is drawn when
     * onRecommondedEvent arrives. Otherwise the plain empty view is shown at once.
     */
    private fun setEmptyViewByACPSetting() {
        if (isShowEmptyPromotion()){
           if (viewModel.isShowRecommonedPromotion()) myplanManager.getMyPlanRecommendedInfo()
            else showEmptyView()
        }else{
             showEmptyView()
         }
    }

}
