/*
 * Binds My Plan dashboard cards into a swipeable view holder and turns taps on the card summary,
 * its icons and the swipe indicator into NavigationEntry objects. Those entries come from a
 * MyPlanCardNavigationEntry and are handed to the DashboardItemsListener found in the view's
 * context. The adapter keeps the last bound holder and item in fields, and the summary-view
 * callbacks and bus events act on those fields. Pass upgrade and renew are asynchronous: the card
 * is dimmed, the adapter subscribes to the bus and requests a guest token, then syncs user info
 * with it, and only a successful sync event stores the cookie on the item and navigates. QR taps
 * also log analytics chosen by the model's concrete type.
 */
package pelretia.disney.com.shdr.dashboard.adapter

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.evtetec.shanghaidisneyland_goo.R
import com.evtetec.pelretia.aligator.NavigationEntry
import com.evtetec.pelretia.commons.adapter.DelegateAdapter
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager
import com.evtetec.pelretia.hybrid_framework.ui.sync.UserInfoCookieSetEvent
import com.evtetec.pelretia.myplanlib.card.CardSummaryView
import com.evtetec.pelretia.myplanlib.card.DisplayCard
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager
import com.evtetec.pelretia.myplanlib.models.BaseModel
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyCardModel
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyModel
import com.evtetec.pelretia.myplanlib.models.MyPlanCategoryType
import com.evtetec.pelretia.myplanlib.models.coupon.CardItemCoupon
import com.evtetec.pelretia.myplanlib.models.early_entry.SHDREarlyEntryOrder
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardItemTicketAndPass
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper
import com.evtetec.pelretia.park.dashboard.adapters.DashboardViewHolderUtils
import com.evtetec.pelretia.park.dashboard.adapters.SwipeableDashboardViewHolder
import com.evtetec.pelretia.park.dashboard.commons.AnalyticsModelProvider
import com.evtetec.pelretia.park.dashboard.commons.DashboardItemsListener
import com.evtetec.pelretia.park.dashboard.models.DashboardAnalyticsModel
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider
import com.google.common.base.Preconditions
import com.squareup.otto.StickyEventBus
import com.squareup.otto.Subscribe

import javax.inject.Inject

import pelretia.disney.com.shdr.dashboard.models.MyPlanCardItem

/**
 * One injected adapter instance serves every card it binds, so its per-card state lives in the
 * mutable fields below rather than per holder.
 */
class MyPlanCardDelegateAdapter @Inject
constructor(val cardNavigationEntry: MyPlanCardNavigationEntry, val analyticsHelper: MyPlansAnalyticsHelper, private val dashboardLinkCategoryProvider: DashboardLinkCategoryProvider, private val myPlanManager: MyPlanManager, private val facilityDAO: FacilityDAO, val hybridWebViewManager: HybridWebViewManager, val authenticationManager: AuthenticationManager, private val bus: StickyEventBus, val context: Context) : DelegateAdapter<MyPlanCardDelegateAdapter.ViewHolder, MyPlanCardItem> {


    // Set in onBindViewHolder and read by every listener callback and by the sync event handler;
    // reading it before the first bind throws UninitializedPropertyAccessException.
    private lateinit var cardItem: MyPlanCardItem

    private lateinit var itemView: View
    private lateinit var swipeIndicatorLayout: FrameLayout
    // Null until the first bind. summaryCardViewListener is attached only in onBindViewHolder and
    // hideLoading, so its callbacks that use holder!! run after this is set.
    private var holder: ViewHolder? = null
    // Records which pass action started the token request, so onSyncAndCheckUserInfoEvent can pick
    // the matching entry; with DEFAULT a successful sync opens nothing.
    private var iconClickType = IconClickType.DEFAULT
    // Each callback builds its NavigationEntry from the cardItem field, not from the card
    // argument. The card is read only for analytics and for the facial opt-in check.
    private val summaryCardViewListener = object : CardSummaryView.SummaryViewListener {
        override fun onFacialOpInClicked(card: DisplayCard) {
            if (holder != null) {
                // A ticket or pass whose isFacialOptIn() is true gets an error banner with the
                // valid-pass title and message and returns early. Any other model falls through to
                // the opt-in tracking and the facial opt-in entry below.
                if (card.model is CardItemTicketAndPass && (card.model as CardItemTicketAndPass).isFacialOptIn()) {
                    if (analyticsHelper != null) {
                        analyticsHelper.trackDashboardHavePassOptInAction(card.model as CardItemTicketAndPass)
                    }
                    val holderView = holder!!.getContentView()
                    var context = holderView.context
                    // Unwraps one ContextWrapper layer, for example a wrapper around the hosting
                    // Activity, so the cast below finds the listener. A context that is still not
                    // a DashboardItemsListener after one unwrap makes the cast throw
                    // ClassCastException.
                    if (context !is DashboardItemsListener && context is ContextWrapper) {
                        context = context.baseContext
                    }
                    val errorTitle = context.getString(R.string.my_plan_banner_annual_pass_facial_valid_title)
                    val errorMessage = context.getString(R.string.my_plan_banner_annual_pass_facial_valid_message)
                    (context as DashboardItemsListener).showErrorBanner(errorTitle, errorMessage)
                    return
                }

                if (analyticsHelper != null) {
                    analyticsHelper.trackDashboardPassOptInAction()
                }
                handleClickListener(holder!!.getContentView(), cardNavigationEntry.getFacialOpInEntry(cardItem), null, null)
            }
        }

        override fun onFacialActivatedClicked(card: DisplayCard) {
            if (analyticsHelper != null) {
                analyticsHelper.trackDashboardPassActiveAction()
            }
            SharedPreferenceUtility.getBoolean(context, "isForceUpgradeWhenCallMyPlan", true)
            handleClickListener(holder!!.getContentView(), cardNavigationEntry.getFacialActivatedEntry(cardItem), null, null)
        }

        override fun onPassRenewClicked(card: DisplayCard, isAnalyticsClickIcon: Boolean) {
            if (analyticsHelper != null) {
                analyticsHelper.trackDashboardPassRenewLinkAction()
            }
            SharedPreferenceUtility.getBoolean(context, "isForceUpgradeWhenCallMyPlan", true)
            // Navigation continues in onSyncAndCheckUserInfoEvent once the guest token is synced
            showLoading()
            registerBus()
            iconClickType = IconClickType.CLICK_RENEW
            // Called last, so the bus registration and iconClickType are already in place even if
            // the TokenEvent is posted before this call returns.
            hybridWebViewManager.getToken("com.evtetec.pelretia.android.mdx.guest", authenticationManager.userSwid)
        }

        override fun onQrCodeClicked(card: DisplayCard) {
            // Analytics is chosen from the card model's type before the redeem entry is opened.
            trackQrCodeAction(card.model)
            handleClickListener(holder!!.getContentView(), cardNavigationEntry.getRedeemEntry(cardItem), null, null)
        }

        override fun onEditNameClicked(card: DisplayCard) {
            if (context != null) {
                if (analyticsHelper != null) {
                    analyticsHelper.trackDashboardEditNameAction(context, card.model as CardItemTicketAndPass)
                }
            }
            SharedPreferenceUtility.getBoolean(context, "isForceUpgradeWhenCallMyPlan", true)
            handleClickListener(holder!!.getContentView(), cardNavigationEntry.getEditNameEntry(cardItem, analyticsHelper), null, null)

        }

        override
        fun onCardSummaryClicked(card: DisplayCard) {
            // Only the summary tap passes an analytics model, so it is the one action here that
            // also fires fireAnalyticsTrack, with the PlanDetail action built by the holder.
            handleClickListener(holder!!.getContentView(), holder!!.getNavigationEntry(), holder!!.getAnalyticsTrackModel(), null)
        }

        override
        fun onPassUpgradeClicked(card: DisplayCard) {
            if (analyticsHelper != null) {
                analyticsHelper.trackDashboardPassUpgradeAction()
            }
            SharedPreferenceUtility.getBoolean(context, "isForceUpgradeWhenCallMyPlan", true)
            // Navigation continues in onSyncAndCheckUserInfoEvent once the guest token is synced
            showLoading()
            registerBus()
            iconClickType = IconClickType.CLICK_UPGRADE
            hybridWebViewManager.getToken("com.evtetec.pelretia.android.mdx.guest", authenticationManager.userSwid)
        }
    }

    // DEFAULT is the starting value; the two other values are set just before the token request
    // that precedes an upgrade or renew navigation.
    enum class IconClickType {
        DEFAULT,
        CLICK_UPGRADE,
        CLICK_RENEW
    }

    // Registration is undone in onSyncAndCheckUserInfoEvent, or in onTokenEvent when the token
    // request fails.
    private fun registerBus() {
        if (bus != null) {
            bus.register(this)
        }
    }


    private fun unRegisterBus() {
        if (bus != null) {
            bus.unregister(this)
        }
    }

    // Shows the loader overlay, dims the summary to 30% opacity and detaches its listener, so the
    // summary view has no callbacks to fire while a token request is pending.
    fun showLoading() {
        if (holder != null && holder!!.getLoaderRelativeLayout() != null) {
            holder!!.getLoaderRelativeLayout().setVisibility(View.VISIBLE)
        }
        if (holder != null && holder!!.getCardSummaryView() != null) {
            holder!!.getCardSummaryView().setAlpha(0.3f)
        }
        if (holder != null && holder!!.getCardSummaryView() != null) {
            holder!!.getCardSummaryView().summaryViewListener = null
        }
    }

    // Reverses showLoading: hides the loader, restores full opacity and reattaches the same
    // listener object.
    fun hideLoading() {
        if (holder != null && holder!!.getLoaderRelativeLayout() != null) {
            holder!!.getLoaderRelativeLayout().setVisibility(View.GONE)
        }
        if (holder != null && holder!!.getCardSummaryView() != null) {
            holder!!.getCardSummaryView().setAlpha(1f)
        }
        if (holder != null && holder!!.getCardSummaryView() != null) {
            holder!!.getCardSummaryView().summaryViewListener = summaryCardViewListener
        }
    }

    @Subscribe
    fun onTokenEvent(tokenEvent: HybridWebViewManager.TokenEvent) {
        if (tokenEvent.isSuccess) {
            val guestToken = tokenEvent.payload.guestToken
            hybridWebViewManager.syncAndCheckUserInfo(guestToken)
        } else {
            unRegisterBus()
            hideLoading()
        }
    }

    @Subscribe
    fun onSyncAndCheckUserInfoEvent(event: UserInfoCookieSetEvent) {
        unRegisterBus()
        hideLoading()
        if (event.isSuccess) {
            cardItem.cookie = event.cookie
            if (holder != null) {
                when (iconClickType) {
                    IconClickType.CLICK_UPGRADE -> handleClickListener(holder!!.getContentView(), cardNavigationEntry.getPassUpgradeClicked(cardItem), null, null)
                    IconClickType.CLICK_RENEW -> handleClickListener(holder!!.getContentView(), cardNavigationEntry.getPassRenewEntry(cardItem), null, null)
                    else -> {}
                }
            }
        }
    }


    // The holder receives both providers so it can build its own navigation entry and analytics
    // model for the item it shows.
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent, cardNavigationEntry, dashboardLinkCategoryProvider)
    }

    override
    // Overwrites the shared fields on every bind. Binding another card replaces the holder and
    // item that later callbacks and pending bus events act on.
    fun onBindViewHolder(holder: ViewHolder, item: MyPlanCardItem) {
        cardItem = item
        itemView = holder.getContentView()
        swipeIndicatorLayout = holder.swipeIndicatorLayout
        this.holder = holder
        holder.setItem(item)
        holder.getCardSummaryView().updateView(item.cardItem, summaryCardViewListener)
        if (swipeIndicatorLayout != null) {
            // Tapping the swipe indicator logs the arrow action, then opens the swipe entry built
            // from the cardItem field.
            swipeIndicatorLayout.setOnClickListener(View.OnClickListener {
                if (analyticsHelper != null) {
                    analyticsHelper.trackDashboardPlansArrowAction()
                }
                if (holder != null) {
                    handleClickListener(holder.getContentView(), cardNavigationEntry.getSwipeNavigationEntry(cardItem), null, null)
                }
            })
        }

    }


    // Resolves the DashboardItemsListener from the view's context, unwrapping one ContextWrapper.
    // Preconditions throws IllegalArgumentException if none is found. It then navigates, tracks
    // analytics only when a model is given, and finally calls the optional holder listener; every
    // caller in this class passes null for that listener.
    private fun handleClickListener(itemView: View, navigationEntry: NavigationEntry<Any>,
                                    dashboardAnalyticsModel: DashboardAnalyticsModel?,
                                    viewHolderClickListener: DashboardViewHolderUtils.ViewHolderItemsClickListener?) {
        var holderViewContext = itemView.context
        if (holderViewContext !is DashboardItemsListener && holderViewContext is ContextWrapper) {
            holderViewContext = holderViewContext.baseContext
        }
        Preconditions.checkArgument(holderViewContext is DashboardItemsListener,
                "The Activity should implement DashboardItemsListener")
        val itemsListener = holderViewContext as DashboardItemsListener
        itemsListener.onItemClicked(navigationEntry)
        if (dashboardAnalyticsModel != null) {
            itemsListener.fireAnalyticsTrack(dashboardAnalyticsModel)
        }
        viewHolderClickListener?.onItemClicked(itemsListener)
    }

    // The first matching type wins. A null model or any other type tracks nothing, and the caller
    // still navigates.
    private fun trackQrCodeAction(model: BaseModel?) {
        if (model is CardItemTicketAndPass) {
            trackTicketAndPassRedeem(model)
        } else if (model is DLRFastPassPartyModel) {
            trackFastPassStandardRedeem(model)
        } else if (model is DLRFastPassNonStandardPartyCardModel) {
            trackFastPassNonStandardRedeem(model)
        } else if (model is SHDREarlyEntryOrder) {
            analyticsHelper.trackDashboardEarlyEntryQrCodeAction(model)
        } else if (model is CardItemCoupon) {
            analyticsHelper.trackDashboardCouponQrCodeAction(model)
        }
    }

    private fun trackTicketAndPassRedeem(ticketAndPass: CardItemTicketAndPass) {
        // category!! throws NullPointerException when the pass has no category.
        val categoryId = ticketAndPass.category!!.getId()
        val categoryType = MyPlanCategoryType.valueFor(categoryId)
        // Only ANNUAL_PASS uses the pass QR action; every other category type, including whatever
        // valueFor returns for an unmatched id, uses the ticket QR action.
        if (MyPlanCategoryType.ANNUAL_PASS === categoryType) {
            if (analyticsHelper != null) {
                analyticsHelper.trackDashboardPassQrCodeAction(ticketAndPass, categoryType)
            }
        } else {
            if (analyticsHelper != null) {
                analyticsHelper.trackDashboardTicketQrCodeAction(ticketAndPass, categoryType)
            }
        }
    }

    private fun trackFastPassStandardRedeem(partyModel: DLRFastPassPartyModel) {
        // Unlike the non-standard variant below, a missing facility or a null type value throws
        // NullPointerException here instead of skipping the tracking.
        val facility = facilityDAO.findWithId(partyModel.facilityDbId)
        val themeParkType = facility!!.type.type
        // experienceParkRes is a string resource id, resolved to the park name with the injected
        // context.
        val parkName = context.getString(partyModel.experienceParkRes)
        analyticsHelper.trackDashboardFastPassStandardQrCodeAction(partyModel, parkName, themeParkType!!)
    }

    // The facility may be missing here; the QR action is then not tracked.
    private fun trackFastPassNonStandardRedeem(partyModel: DLRFastPassNonStandardPartyCardModel) {
        val facility = facilityDAO.findWithId(partyModel.facilityID)
        // Both safe calls and the Elvis return cover a missing facility, a missing type and a null
        // type value alike.
        val themeParkType = facility?.type?.type ?: return
        val parkName = context.getString(partyModel.experienceParkRes)
        analyticsHelper.trackDashboardFastPassNonStandardQrCodeAction(partyModel, parkName, themeParkType)
    }

    // Finds the summary view and loader layout once in init from the inflated itemView. setItem
    // must run before any navigation or analytics getter, because item is lateinit and reading it
    // earlier throws.
    class ViewHolder(parent: ViewGroup, private val cardNavigationEntry: MyPlanCardNavigationEntry,
                     private val dashboardLinkCategoryProvider: DashboardLinkCategoryProvider) : SwipeableDashboardViewHolder(parent), AnalyticsModelProvider {
        private lateinit var cardSummaryView: CardSummaryView
        lateinit private var loaderRelativeLayout: RelativeLayout

        private lateinit var item: MyPlanCardItem

        init {
            this.cardSummaryView = itemView.findViewById(com.evtetec.pelretia.park.R.id.dashboardCardSummaryView)
            this.loaderRelativeLayout = itemView.findViewById(com.evtetec.pelretia.park.R.id.loaderLayout)
        }


        fun setItem(itme: MyPlanCardItem) {
            this.item = itme
        }

        /**
         * Overrides the swipeable base holder's hook and builds the swipe entry from the item this
         * holder was last given.
         */
        override fun getSwipeNavigationEntry(): NavigationEntry<Any>? {
            return cardNavigationEntry?.getSwipeNavigationEntry(item)

        }

        /**
         * Used for the summary tap; the entry comes from the holder's own item, which is the same
         * item the adapter's cardItem field holds right after a bind.
         */
        fun getNavigationEntry(): NavigationEntry<Any> {
            return cardNavigationEntry.getNavigationEntry(item)
        }

        fun getLoaderRelativeLayout(): RelativeLayout {
            return loaderRelativeLayout
        }

        fun getCardSummaryView(): CardSummaryView {
            return cardSummaryView
        }

        /**
         * toMutableMap copies the item's analytics context, so adding the view type leaves the
         * item's map unchanged. For example, a context {"a":"b"} becomes
         * {"a":"b","view.type":"UpNext"}, and an existing view.type value is replaced.
         */
        override fun getAnalyticsTrackModel(): DashboardAnalyticsModel {
            val analyticsContext = item.getAnalyticsContext().toMutableMap()
            analyticsContext["view.type"] = "UpNext"
            return DashboardAnalyticsModel.create(dashboardLinkCategoryProvider)
                    .withAction("PlanDetail")
                    .withContextEntries(analyticsContext)
                    .build()
        }

        override fun getViewHolderLayoutId(): Int {
            return com.evtetec.pelretia.park.R.layout.myplan_dashboard_adapter_card
        }

    }

    // Supplies one NavigationEntry per card action, and the adapter calls each from the matching
    // callback. getPassUpgradeClicked and getPassRenewEntry are called only after a successful
    // user-info sync, with the cookie already set on the item.
    interface MyPlanCardNavigationEntry {

        fun getNavigationEntry(cardItem: MyPlanCardItem): NavigationEntry<Any>

        fun getRedeemEntry(cardItem: MyPlanCardItem): NavigationEntry<Any>

        fun getFacialOpInEntry(cardItem: MyPlanCardItem): NavigationEntry<Any>

        fun getFacialActivatedEntry(cardItem: MyPlanCardItem): NavigationEntry<Any>

        fun getPassRenewEntry(cardItem: MyPlanCardItem): NavigationEntry<Any>

        fun getSwipeNavigationEntry(cardItem: MyPlanCardItem): NavigationEntry<Any>

        fun getPassUpgradeClicked(cardItem: MyPlanCardItem): NavigationEntry<Any>

        /**
         * The analytics helper is passed through so the edit-name entry can carry tracking; the
         * parameter is nullable.
         */
        fun getEditNameEntry(cardItem: MyPlanCardItem, analyticsHelper: MyPlansAnalyticsHelper?): NavigationEntry<Any>
    }
}
