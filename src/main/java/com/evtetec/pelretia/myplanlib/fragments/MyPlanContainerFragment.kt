/*
 * Runs the "my plans" screen: on creation it injects its dependencies, fetches view models scoped
 * to the hosting activity, and turns their LiveData click events into navigation to detail,
 * redemption, pass, photo and web pages. Once the parent view exists it checks remote config for a
 * forced upgrade; otherwise it inflates the layout and asks the manager for tabs. The answer
 * arrives on the event bus in onTabsEvent, which builds the parallel tabItems and tabTypes lists
 * and adds a MyPlanTabFragment. Deep-link targets stored by setDataFromDeepLink are applied in
 * onCreate and again by checkDeepLink once tabs exist. Shared-preference flags carry state between
 * other screens and this fragment's lifecycle callbacks.
 */
package com.evtetec.pelretia.myplanlib.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.aligator.NavigationEntry
import com.evtetec.pelretia.commons.config.Vendomatic
import com.evtetec.pelretia.commons.config.model.RemoteConfig
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoMemberModel
import com.evtetec.pelretia.hybrid_framework.ui.HybridNavigationEntriesProvider
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager
import com.evtetec.pelretia.myplanlib.MyPlanNavigationEntriesProvider
import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.activities.MyPlanDetailActivity
import com.evtetec.pelretia.myplanlib.activities.MyPlanRedemptionActivity
import com.evtetec.pelretia.myplanlib.card.DisplayCard
import com.evtetec.pelretia.myplanlib.fragments.tabbar.MyPlanTabFragment
import com.evtetec.pelretia.myplanlib.fragments.tabbar.MyPlanTabViewModel
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager
import com.evtetec.pelretia.myplanlib.manager.MyPlanManagerImpl
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMemberModel
import com.evtetec.pelretia.myplanlib.models.MyPlanTabResponse
import com.evtetec.pelretia.myplanlib.models.MyPlanType
import com.evtetec.pelretia.myplanlib.models.coupon.CardItemCoupon
import com.evtetec.pelretia.myplanlib.models.early_entry.SHDREarlyEntryOrder
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardItemTicketAndPass
import com.evtetec.pelretia.myplanlib.models.ticketpass.TicketAndPassDataParse
import com.evtetec.pelretia.myplanlib.models.ticketpass.TicketAndPassEntryType
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.MyPlanTicketAndPassLinkType
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.DatedTicketEntitlement
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.PassEntitlement
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.MyPlanAnnualPassOptInInfo
import com.evtetec.pelretia.myplanlib.models.ticketpass.ui.CalendarDataManager
import com.evtetec.pelretia.myplanlib.services.MyPlanEnvironment
import com.evtetec.pelretia.myplanlib.transformer.MyPlansTransformer
import com.evtetec.pelretia.myplanlib.utils.MyPlanConstants
import com.evtetec.pelretia.myplanlib.utils.MyPlanFileUtils
import com.evtetec.pelretia.myplanlib.utils.MyPlanForceUpgradeUtils
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager
import com.evtetec.pelretia.myplanlib.utils.MyPlanTabUtils
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper
import com.evtetec.pelretia.myplanlib.utils.MyplanUtils
import com.evtetec.pelretia.myplanlib.utils.ticketandpass.TicketAndPassCardUtils
import com.evtetec.pelretia.myplanlib.utils.ticketandpass.TicketsAndPassesStringUtils
import com.evtetec.pelretia.myplanlib.viewmodel.MyPlanViewModel
import com.evtetec.pelretia.myplanlib.views.topbar.TopBarViewModel
import com.evtetec.pelretia.myplanlib.views.topbar.TopTabBarItem
import com.evtetec.pelretia.profile_ui.model.LoginAccountManager
import com.evtetec.pelretia.profile_ui.ui.anim.SlidingFromRightAnimation
import com.evtetec.pelretia.shdr.deeplink.DeepLinkDispatcherActivity
import com.evtetec.shdr.support_lib.acp.ACPUtils
import com.evtetec.pelretia.support.anim.SlidingUpAnimation
import com.evtetec.pelretia.support.dialog.Banner
import com.evtetec.pelretia.support.dialog.DisneyRoundedCornerAlertDialog
import com.evtetec.pelretia.support.dialog.MulanLoadingDialog
import com.evtetec.pelretia.support.remoteconfig.UpgradeFragment
import com.evtetec.pelretia.support.remoteconfig.UpgradeHelper
import com.evtetec.pelretia.support.util.Utils
import com.evtetec.pelretia.support.views.DebouncedOnClickListener
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import com.squareup.otto.Subscribe

import java.util.ArrayList
import java.util.Date

import javax.inject.Inject

@Instrumented
class MyPlanContainerFragment : MyPlanContainerBaseFragment(), UpgradeHelper.OnRemoteConfigListener, MyPlansFragmentActions, UpgradeFragment.UpgradeActions {
    /**
     * Container that initMyPlan fills with the inflated layout and that onTabsEvent empties when
     * no tab survives filtering; it is assigned only in initMyPlan, which is also where the tab
     * request is sent, so it is set before the response arrives.
     */
    private lateinit var frameLayout: FrameLayout
    /**
     * Null until onTabsEvent creates it, or until initMyPlan finds the restored child after
     * recreation; every use goes through ?. so calls made earlier do nothing.
     */
    private var tabFragment: MyPlanTabFragment? = null
    @Inject
    lateinit var acpUtils: ACPUtils
    @Inject
    lateinit var vendomatic: Vendomatic
    @Inject
    lateinit var myplanManager: MyPlanManager
    @Inject
    lateinit var myplanAnalyticsHelper: MyPlansAnalyticsHelper
    /**
     * Tabs kept from the last response, or from the bundled fallback file, after filtering;
     * position i here describes the same tab as tabTypes[i].
     */
    private var tabItems: List<MyPlanTabResponse.Tab> = emptyList()
    /**
     * Types parallel to tabItems and used to map a MyPlanType to a tab position with indexOf,
     * where -1 means no such tab; saved in onSaveInstanceState and restored in onCreate so
     * positions survive recreation.
     */
    private var tabTypes: MutableList<MyPlanType> = mutableListOf()
    private lateinit var viewModel: MyPlanViewModel
    private lateinit var topViewModel: TopBarViewModel
    private lateinit var tabViewModel: MyPlanTabViewModel
    private lateinit var dialog: MulanLoadingDialog
    /**
     * Set in onPause so onResume can tell a return to the screen from the first resume.
     */
    private var isPause: Boolean = false
    /**
     * Deep-link targets written by setDataFromDeepLink; the defaults ALL, null and false mean no
     * particular tab, entry, entitlement or facial-pass entry is requested.
     */
    private var myPlanTypeFromDeepLink: MyPlanType = MyPlanType.ALL
    private var ticketAndPassEntryFromDeepLink: TicketAndPassEntryType? = null
    private var ticketAndPassVidFromDeepLink: String? = null
    private var isShowFacialPassEntryFromDeepLink: Boolean? = false
    /**
     * Set when checkDeepLink runs before any tab type is known; onTabsEvent checks it and runs
     * checkDeepLink again once tabTypes is filled.
     */
    private var tabIsNotReady: Boolean = false
    @Inject
    lateinit var navigationEntriesProvider: MyPlanNavigationEntriesProvider
    @Inject
    lateinit var hybridNavigationEntriesProvider: HybridNavigationEntriesProvider
    @Inject
    lateinit var hybridWebviewManager: HybridWebViewManager
    @Inject
    lateinit var calendarDataManager: CalendarDataManager
    @Inject
    lateinit var environment: MyPlanEnvironment
    @Inject
    lateinit var loginAccountManager: LoginAccountManager
    @Inject
    lateinit var myplanNetworkReachabilityManager: MyPlanNetworkReachabilityManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Kept because initMyPlan runs later, from parentViewCreated, and needs it to choose between a
     * fresh tab request and reusing the tab fragment that the child fragment manager restored.
     */
    private var savedInstanceState: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the view-model lookups because viewModelFactory is an
        // injected field; using the activity as the owner gives the same view-model instances to
        // every fragment of that activity that asks for these classes.
        activity?.let {
            it.application.let { application ->
                (application as MyPlanUIComponentProvider).myPlanUIComponent.inject(this)
            }
            viewModel = ViewModelProviders.of(it, viewModelFactory)[MyPlanViewModel::class.java]
            topViewModel = ViewModelProviders.of(it, viewModelFactory)[TopBarViewModel::class.java]
            tabViewModel = ViewModelProviders.of(it, viewModelFactory)[MyPlanTabViewModel::class.java]
        }
        // Reads viewModel, so it has to follow the activity block above.
        initDeeplinkData()
        initLoadingDialog()
        session.setRefreshMyPlansPending(true)
        this.savedInstanceState = savedInstanceState
        (savedInstanceState?.getSerializable(KEY_TAB_TYPES) as? ArrayList<MyPlanType>)?.let {
            tabTypes = it
        }

        // Observers are tied to this fragment's lifecycle and each one forwards a view-model event
        // to one navigation helper below; the !! in several of them requires those LiveData values
        // to be non-null.
        viewModel.getSelectCardDetail().observe(this, Observer {
            onCardItemClicked(it!!, viewModel.getFastpassMembers())
        })
        viewModel.getSelectCardRedeem().observe(this, Observer {
            onCardRedeemClicked(it!!, viewModel.getFastpassMembers())
        })
        viewModel.getSelectFacialActivated().observe(this, Observer { displayCard ->
            navigateToPassActivated(displayCard!!)
        })
        viewModel.getSelectPassRenew().observe(this, Observer {
            navigateToPassRenew()
        })
        viewModel.getSelectFacialOpIn().observe(this, Observer { displayCard ->
            navigatoPassFacialOptIn(displayCard!!)
        })
        viewModel.getEditName().observe(this, Observer { displayCard ->
            navigateToEditName(displayCard!!)
        })
        viewModel.getOrderHistory().observe(this, Observer {
            navigateToOrderHistory()
            myplanAnalyticsHelper.trackAction("OrderHistory")
        })
        viewModel.getSelectPassUpgrade().observe(this, Observer {
            navigateToPassUpgrade()
        })
        viewModel.getLinkOrder().observe(this, Observer {
            navigateToLinkOrder()
        })
        // Removes a tab that the view model reports as gone while keeping the current selection.
        // Example: tabTypes [ALL, FP, TICKET_AND_PASSES], current type FP, event TICKET_AND_PASSES
        // gives index 2 and selected 1; the tab fragment drops position 2, and tabTypes drops the
        // type so it stays aligned with the fragment's tabs. If either type is absent, nothing
        // changes.
        viewModel.getTabUpdate().observe(this, Observer { type ->
            val index = tabTypes.indexOf(type)
            val selected = tabTypes.indexOf(viewModel.getCurrentMyPlanType())
            if (index != -1 && selected != -1) {
                tabFragment?.remove(index, selected)
                tabTypes.remove(type)
                topViewModel.updateTabItems(tabFragment?.tabItems!!)
            }
        })
        // setCategoryLineVisibility further down writes into this LiveData, so every visibility
        // change reaches the tab fragment through this observer.
        topViewModel.showCategoryLine.observe(this, Observer { showCategoryLine ->
            tabFragment?.setCategoryLineVisibility(showCategoryLine)
        })

        // A reset always hides the line, whatever showCategoryLine last held.
        viewModel.resetCategoryLine.observe(this, Observer { reset ->
            if (reset){
                tabFragment?.setCategoryLineVisibility(View.GONE)
            }
        })

    }

    /**
     * Runs once the base class has built its views: the right header button opens the link flow
     * and ignores taps that come within 1000 ms of the last one. checkForceUpgrade is called last
     * because it either shows the upgrade page or calls initMyPlan, and both need rootView.
     */
    override fun parentViewCreated() {
        showPullDown(false)
        showRightHeaderButton(true)
        rightHeaderButton.setOnClickListener(object : DebouncedOnClickListener(1000) {
            override fun onDebouncedClick(v: View?) {
                navigateToActionSheet()
                myplanAnalyticsHelper.trackAction("AddPlans")
            }
        })
        checkForceUpgrade()
    }

    /**
     * The dialog can be cancelled; cancelling it calls finish() instead of leaving the screen
     * without content.
     */
    private fun initLoadingDialog() {
        dialog = MulanLoadingDialog(requireContext(), R.style.MulanLoadingDialog)
        dialog.setCancelable(true)
        dialog.setOnCancelListener {
            finish()
        }

        MyplanUtils.setLoadingAnimation(dialog)
    }

    /**
     * The isShowing guards make show and dismiss idempotent, so onTabsEvent can dismiss even when
     * no dialog is up.
     */
    private fun showDialog() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    private fun dismissDialog() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * Request codes are matched first and result codes only for the rest. The shared flag
     * "isForceUpgradeWhenCallMyPlan" links these branches: the nickname, link and cancel cases set
     * it, the opt-in and opt-out cases read it to decide on a banner, and initDeeplinkData and
     * checkDeepLink read it into setFirstLoad.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val prefContext = context
        when {
            // Sets the flag only when the edit screen returned both a non-empty vid and a
            // non-empty name.
            requestCode == MyPlanConstants.REQUEST_EDIT_NICKNAME_CODE && data != null -> {
                if (!TextUtils.isEmpty(data.getStringExtra("edit_nickname_return_vid"))
                    && !TextUtils.isEmpty(data.getStringExtra("edit_nickname_return_name"))) {
                    SharedPreferenceUtility.putBoolean(prefContext, "isForceUpgradeWhenCallMyPlan", true)
                }
            }
            // The opt-in and opt-out banners appear only when the flag is already true when that
            // result comes back.
            requestCode == MyPlanConstants.REQUEST_CODE_OF_PASS_OPT_IN -> {
                if (SharedPreferenceUtility.getBoolean(prefContext, "isForceUpgradeWhenCallMyPlan", false)) {
                    onShowErrorBanner(getString(R.string.my_plan_banner_annual_pass_facial_valid_title),
                        getString(R.string.my_plan_banner_annual_pass_facial_valid_message))
                }
            }
            requestCode == MyPlanConstants.REQUEST_CODE_OF_PASS_OPT_OUT -> {
                if (SharedPreferenceUtility.getBoolean(prefContext, "isForceUpgradeWhenCallMyPlan", false)) {
                    onShowErrorBanner(getString(R.string.my_plan_banner_facial_opt_out_success_title),
                        getString(R.string.my_plan_banner_facial_opt_out_success_message))
                }
            }
            else -> {

                // The result codes 2 and 7 equal the request codes that onCardItemClicked uses for
                // early-entry orders and date-changeable ticket cards. Both show the same
                // auto-closing banner for BANNER_DELAY_TIME; for example, result 7 reports the
                // "dcs/changedate/success" analytics state and result 2 reports the "epep" one.
                when (resultCode) {
                    CODE_EARLY_ENTRY_CHANGE_DATE,
                    CODE_DISNEY_CONCIERGE_SERVICE_CHANGE_DATE -> {
                        Banner.showBannerWithAutoClose(
                            getString(R.string.early_entry_change_date_success),
                            activity, BANNER_DELAY_TIME
                        ).show()
                        val stateString =
                            if (resultCode == CODE_DISNEY_CONCIERGE_SERVICE_CHANGE_DATE)
                                "content/myplans/details/dcs/changedate/success"
                            else
                                "content/myplans/epep/changedate/success"
                        myplanAnalyticsHelper.trackChangeDateSuccessState(stateString)
                    }
                    // RESULT_OK matters only for the link-new-entitlement request with an
                    // "ENTITLEMENT_ID" extra: the id is stored so that entitlement is shown first,
                    // and if a tickets-and-passes tab exists it becomes the current type and its
                    // position is selected.
                    Activity.RESULT_OK -> if (requestCode == MyPlanConstants.REQUEST_CODE_OF_LINK_NEW_ENTITLEMENT && data != null) {
                        if (data.hasExtra("ENTITLEMENT_ID")) {
                            viewModel.setFirstShowEntitlementId(data.getStringExtra("ENTITLEMENT_ID"));
                            if (tabTypes.indexOf(MyPlanType.TICKET_AND_PASSES) != -1) {
                                viewModel.setCurrentMyPlanType(MyPlanType.TICKET_AND_PASSES);
                                this.tabFragment?.select(tabTypes.indexOf(viewModel.getCurrentMyPlanType()))
                            }
                            SharedPreferenceUtility.putBoolean(prefContext,
                                "isForceUpgradeWhenCallMyPlan", true)
                        }
                    }
                    // CODE_CANCELED (1) only raises the shared flag.
                    CODE_CANCELED -> {
                        SharedPreferenceUtility.putBoolean(prefContext,
                            "isForceUpgradeWhenCallMyPlan", true)
                    }
                }
            }
        }

    }

    override fun onDismiss() {
        // Hide the status bar background view before dismissing
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // findViewById returns null when the root view has no such child, hence the check.
            val statusBarBackground = rootView.findViewById<View>(android.R.id.statusBarBackground)
            if (statusBarBackground != null) {
                statusBarBackground.visibility = View.GONE
            }
        }

        super.onDismiss()
    }

    /**
     * Copies the deep-link values into the view model; a type other than ALL marks a direct
     * navigation to that tab. A null entry or vid is skipped, which leaves whatever the view model
     * already holds.
     */
    private fun initDeeplinkData() {
        viewModel.setCurrentMyPlanType(myPlanTypeFromDeepLink)
        viewModel.setFirstLoad(viewModel.getCurrentMyPlanType() != MyPlanType.ALL)
        viewModel.setDirectNavigate(viewModel.getCurrentMyPlanType() != MyPlanType.ALL)
        ticketAndPassEntryFromDeepLink?.let {
            viewModel.setTicketPassEntry(it)
        }
        ticketAndPassVidFromDeepLink?.let {
            viewModel.setFirstShowEntitlementId(it)
        }
        viewModel.setShowFacialPassEntry(isShowFacialPassEntryFromDeepLink!!)
        viewModel.setFirstLoad(SharedPreferenceUtility.getBoolean(context,
            "isForceUpgradeWhenCallMyPlan", false))
    }

    /**
     * Receives the tab response from the event bus. On success it keeps only the enabled tabs that
     * MyPlanTabUtils allows; if none remain, the container is cleared and a single MyPlanFragment
     * replaces the tab layout, without being pushed. On failure the tabs are parsed from the
     * bundled raw "tab" JSON instead. If context is null on that path, tabItems keeps its previous
     * value.
     */
    @Subscribe
    fun onTabsEvent(event: MyPlanManagerImpl.MyPlanTabEvent) {
        dismissDialog()
        if (event.isSuccess) {
           tabItems = event.payload?.tabs?.filter {
               it.enable && MyPlanTabUtils.isTabShow(viewModel, it)
            } ?: emptyList()

            if (tabItems.isEmpty()) {
                frameLayout.removeAllViews()
                navigator.to(MyPlanFragment.newInstance(this, this)).noPush().navigate()
                return
            }
        } else {
            context?.let {
                tabItems = Gson().fromJson(MyPlanFileUtils.readFile(it, R.raw.tab), MyPlanTabResponse::class.java).tabs ?: emptyList()
            }
        }
        // MyPlanType.valueFor gives DEFAULT for a key it does not recognise, so every tab adds a
        // type and tabTypes keeps the length of tabItems; later code indexes both by position.
        tabItems.map { tab ->
            MyPlanType.valueFor(tab.key)?.let { tabTypes.add(it) }
        }
        // Finishes a deep link that checkDeepLink deferred because tabTypes was still empty.
        if (tabIsNotReady) checkDeepLink()
        val tabBarItems = getTabBarItems(tabItems, tabTypes)
        tabViewModel.items(tabBarItems)
        topViewModel.items(tabBarItems)
        // Initial selection is the current type's position, or 0 when that type has no tab.
        // Example: types [ALL, FP] with current TICKET_AND_PASSES gives 0. The lists are passed as
        // new ArrayList copies.
        tabFragment = MyPlanTabFragment.newInstance(
            if (tabTypes.indexOf(viewModel.getCurrentMyPlanType()) == -1) 0 else tabTypes.indexOf(viewModel.getCurrentMyPlanType()),
            ArrayList(tabTypes), ArrayList(tabItems), this, this)
        tabFragment?.let {
            childFragmentManager.beginTransaction().add(R.id.tabs, it).commit()
        }
    }

    /**
     * Only stores the values. They take effect when initDeeplinkData runs in onCreate or when
     * checkDeepLink runs from onResume or onTabsEvent, so the call must come before those to
     * matter.
     */
    fun setDataFromDeepLink(myPlanType: MyPlanType, ticketAndPassEntryFromDeepLink: TicketAndPassEntryType?, ticketAndPassVidFromDeepLink: String?,
                   isShowFacialPassEntryFromDeepLink: Boolean?) {
        myPlanTypeFromDeepLink = myPlanType
        this.ticketAndPassEntryFromDeepLink = ticketAndPassEntryFromDeepLink
        this.ticketAndPassVidFromDeepLink = ticketAndPassVidFromDeepLink
        this.isShowFacialPassEntryFromDeepLink = isShowFacialPassEntryFromDeepLink
    }

    /**
     * Builds one bar item per tab, with analytics data from the type at the same position. Tabs
     * past the end of tabTypes are skipped, a null name gives an empty label, and a missing
     * context gives an empty list.
     */
    private fun getTabBarItems(tabItems: List<MyPlanTabResponse.Tab>?, tabTypes: List<MyPlanType>): List<TopTabBarItem> {
        val items = mutableListOf<TopTabBarItem>()
        tabItems?.let {
            for ((index, tab) in it.withIndex()) {
                if (index < tabTypes.size) {
                    context?.let {
                        items.add(TopTabBarItem(entryForTab(it, index), tab.name ?: "", true,
                            tabTypes[index].analyticsStateData, tabTypes[index].analyticsActionData))
                    }
                }
            }
        }

        return items
    }

    /**
     * Each item's entry carries its tab position as EXTRA_TAB_POSITION, with clearTop, singleTop
     * and do_nothing animations so switching tabs shows no transition.
     */
    private fun entryForTab(context: Context, position: Int): NavigationEntry<*>{
        val intent = IntentNavigationEntry.Builder(Intent(context, MyPlanContainerFragment::class.java).putExtra(EXTRA_TAB_POSITION, position))
        intent.clearTop()
        intent.singleTop()
        intent.withAnimations(NavigationEntry.CustomAnimations(R.anim.do_nothing, R.anim.do_nothing))
        return intent.build()
    }

    override fun getNetworkReachabilityHandler() = myplanNetworkReachabilityManager

    /**
     * Pull-to-refresh reloads only the current type, passing true as the second argument.
     */
    override fun updateFromPTR() {
        viewModel.loadDataWithCache(viewModel.getCurrentMyPlanType(), true)
    }

    /**
     * Completion passes null, which onReturnRemoteConfig treats as "no config" and answers with
     * another reload.
     */
    override fun onPTRComplete() {
        onReturnRemoteConfig(null)
    }

    /**
     * Call back for checking upgrade helper remote.
     */
    override fun onReturnRemoteConfig(remoteConfig: RemoteConfig?) {
        // Stores the config, even a null one, under the RemoteConfig class's simple name; only the
        // null case triggers updateFromPTR.
        SharedPreferenceUtility.putObject(context, RemoteConfig::class.java.simpleName, remoteConfig,
            RemoteConfig::class.java)
        if (remoteConfig == null) {
            updateFromPTR()
        }
    }

    /**
     * Sets the title and inflates activity_myplan into the container.
     */
    private fun initMyPlan() {
        setTitleWithMuLanStyle(getString(R.string.dlr_fp_my_plans))
        frameLayout = rootView.findViewById<FrameLayout>(R.id.fragment_container)
        val fragment = layoutInflater.inflate(R.layout.activity_myplan, frameLayout, false)
        frameLayout.addView(fragment)

        // A fresh start shows the loading dialog and requests tabs, and onTabsEvent dismisses it
        // when the answer comes. After recreation the restored MyPlanTabFragment in R.id.tabs is
        // reused, and no request is sent.
        if (savedInstanceState == null) {
            showDialog()
            myplanManager.getTabs()
        } else {
            tabFragment = childFragmentManager.findFragmentById(R.id.tabs) as MyPlanTabFragment?
        }
    }

    /**
     * Applies only when a remote config is already in memory. If it demands an upgrade for the
     * installed versionName, the header is hidden, pull-down is enabled and the upgrade page is
     * shown, and initMyPlan is skipped, so no tabs load.
     */
    private fun checkForceUpgrade() {
        val packageInfo = Utils.getAppPackageInfo(context)
        if (vendomatic.currentInMemoryRemoteConfig != null) {
            if (vendomatic.isMyPlanForceUpgrade(packageInfo.versionName)) {
                snowballHeader.visibility = View.GONE
                showPullDown(true)
                MyPlanForceUpgradeUtils.gotoUpdateFragment(layoutInflater, navigator, acpUtils.forceUpgradeUrl)
                return
            }
        }
        initMyPlan()
    }

    /**
     * The reachability manager drops the activity while paused, and onResume hands it back.
     */
    override fun onPause() {
        super.onPause()
        isPause = true
        myplanNetworkReachabilityManager.setActivity(null)
    }

    /**
     * The upgrade check is repeated only on a return from pause while the loading dialog is still
     * up, the type is ALL and the config demands an upgrade. Login or logout refreshes and pending
     * deep links are then handled on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (isPause) {
            if (dialog.isShowing && viewModel.getCurrentMyPlanType() == MyPlanType.ALL
                && vendomatic.currentInMemoryRemoteConfig != null
                && vendomatic.isMyPlanForceUpgrade(Utils.getAppPackageInfo(context).versionName)) {
                checkForceUpgrade()
            }
        }
        isPause = false
        myplanNetworkReachabilityManager.setActivity(activity as AppCompatActivity?)
        checkForceUpdateData()
        checkDeepLink()
    }

    /**
     * Opens the detail screen. Ticket-and-pass, early-entry and coupon cards are filtered by
     * MyplanUtils first. An early-entry order is started with request code 2, and a ticket card
     * whose product and exchange status allow a date change is started with 7; these are the
     * values onActivityResult checks as result codes. A null context leaves the intent null.
     */
    private fun onCardItemClicked(model: DisplayCard?, fastpassMembers: List<DLRFastPassPartyMemberModel>?) {
        if (model == null) {
            return
        }
        var modelFilter: DisplayCard = model

        if (model.model is CardItemTicketAndPass || model.model is SHDREarlyEntryOrder || model.model is CardItemCoupon) {
            modelFilter = MyplanUtils.filterDisplayCard(model)
        }

        val intent = context?.let { MyPlanDetailActivity.createIntent(it, viewModel.getCurrentSelectDetailType(), modelFilter, fastpassMembers) }

        if (model.model is SHDREarlyEntryOrder) {
            navigator.to(intent).withRequestCode(CODE_EARLY_ENTRY_CHANGE_DATE).withAnimations(SlidingFromRightAnimation()).navigate()
        } else if (model.model is CardItemTicketAndPass && MyplanUtils.isDateChangeableForDCS(acpUtils, (model.model as CardItemTicketAndPass).productTypeId, (model.model as CardItemTicketAndPass).exchangeStatus)) {
            navigator.to(intent).withRequestCode(CODE_DISNEY_CONCIERGE_SERVICE_CHANGE_DATE).withAnimations(SlidingFromRightAnimation()).
                    navigate()
        } else {
            navigator.to(intent).withAnimations(SlidingFromRightAnimation()).navigate()
        }
    }

    /**
     * Coupons open a web page whose URL is the configured redemption URL followed by the coupon's
     * visualId, and raise the shared flag. Every other card opens the redemption screen, sliding
     * up with clearTop and REQUEST_CODE_OF_REDEEM.
     */
    private fun onCardRedeemClicked(model: DisplayCard, fastpassMembers: List<DLRFastPassPartyMemberModel>?) {
        if(model.model is CardItemCoupon) {
            val couponModel = model.model as CardItemCoupon
            navigator.navigateTo(navigationEntriesProvider.getHybridWebViewNavigationEntry
                    (StringBuilder().append(environment.eCouponRedemptionPageUrl).append(couponModel.visualId).toString()))
            SharedPreferenceUtility.putBoolean(context,
                    "isForceUpgradeWhenCallMyPlan", true)
        }else {
            val intent = context?.let { MyPlanRedemptionActivity.createIntent(it, viewModel.getCurrentSelectRedeemType(), model, fastpassMembers) }

            val builder = IntentNavigationEntry.Builder(intent)
                    .withAnimations(SlidingUpAnimation())
                    .clearTop()
            builder.withRequestCode(MyPlanConstants.REQUEST_CODE_OF_REDEEM)
            val entry = builder.build()
            navigator.navigateTo(entry)
        }
    }

    /**
     * Turns the card into entitlements and uses the first one as a PassEntitlement, so the card
     * must be a CardItemTicketAndPass with productInstanceData. A pass that has already opted in
     * gets the opt-out dialog; any other pass goes to the opt-in page.
     */
    private fun navigatoPassFacialOptIn(item: DisplayCard) {
        val transformer = MyPlansTransformer
        val models = item.model as CardItemTicketAndPass
        val entitlements = transformer.transformToEntitlements(
                models, item.productInstanceData!!, item.policies)

        val event = TicketAndPassDataParse(context, entitlements, calendarDataManager).constructCardItemTicketAndPass()
        val entitlement = event.entitlements[0] as PassEntitlement

        val annualPassOptInfo = MyPlanAnnualPassOptInInfo.Builder(entitlement.entitlementId, entitlement.entitlementName)
                .withFullName(entitlement.guestFullName).withGuestAgeGroup(entitlement.ageGroup)
                .withGovernmentId(entitlement.governmentId).withSku(entitlement.sku).builder()

        if(entitlement.isFacialOptIn) {
            showOptOutDialog(annualPassOptInfo)
        }else {
            navigator.navigateTo(navigationEntriesProvider.getPassOptInEntry(annualPassOptInfo))
        }
    }

    /**
     * Only the negative (left) button leads on, to the opt-out page; the positive button just
     * records analytics with false, the negative records true.
     */
    private fun showOptOutDialog(annualPassOptInfo: MyPlanAnnualPassOptInInfo) {
        myPlansAnalyticsHelper?.trackOptOutDialogAction()
        val builder = DisneyRoundedCornerAlertDialog.Builder(context)
        builder.setTitle(resources.getString(R.string.my_plan_facial_opt_out_dialog_title))
        builder.setMessage(resources.getString(R.string.my_plan_facial_opt_out_dialog_content))
        builder.setPositiveButton(resources.getString(R.string.my_plan_facial_opt_out_dialog_right_button))
        builder.setNegativeButton(resources.getString(R.string.my_plan_facial_opt_out_dialog_left_button))
        builder.setButtonClickListener(object : DisneyRoundedCornerAlertDialog.ClickButtonListener {
            override fun onPositiveButtonClick() {
                myPlansAnalyticsHelper?.trackOptOutDialogButtonAction(false)
            }

            override fun onNegativeButtonClick() {
                myPlansAnalyticsHelper?.trackOptOutDialogButtonAction(true)
                navigator.navigateTo(navigationEntriesProvider.getPassOptOutEntry(annualPassOptInfo))
            }
        })
        builder.show()
    }

    private fun navigateToPassRenew() {
        navigator.navigateTo(navigationEntriesProvider.passRenewNavigationEntry)
    }

    private fun navigateToPassUpgrade() {
        navigator.navigateTo(navigationEntriesProvider.passUpgradeNavigationEntry)
    }

    /**
     * Uses the same conversion as the opt-in path. The header and footer background URLs come from
     * the first transformed card item, with "AnnualPassBGBottom" for the footer, and
     * isShowFacialPassEntry decides whether the facial-pass entry is shown.
     */
    private fun navigateToPassActivated(displayCard: DisplayCard) {
        val transformer = MyPlansTransformer
        val models = displayCard.model as CardItemTicketAndPass
        val entitlements = transformer.transformToEntitlements(
                models, displayCard.productInstanceData!!, displayCard.policies)
        val event = TicketAndPassDataParse(context, entitlements, calendarDataManager).constructCardItemTicketAndPass()
        val entitlement = event.entitlements[0] as PassEntitlement

        val myPlanCardHeadBackgroundUrl = MyplanUtils.getMyPlanCardHeadBackgroundUrl(
                displayCard.productTypes, entitlements.entitlements[0] as CardItemTicketAndPass)
        val myPlanCardFootBackgroundUrl = MyplanUtils.getMyPlanCardFootBackgroundUrl(displayCard.productTypes,
                entitlements.entitlements[0] as CardItemTicketAndPass,
                "AnnualPassBGBottom")
        navigator.navigateTo(navigationEntriesProvider.getPassActiveNavigationEntry(
                entitlement.confirmationNumber,
                entitlement.entitlementId,
                entitlement.productTypeIdAndOrderNameMap, isShowFacialPassEntry(entitlement, acpUtils),
                myPlanCardHeadBackgroundUrl, myPlanCardFootBackgroundUrl))
    }

    /**
     * Expects the first constructed entitlement to be a DatedTicketEntitlement and builds a
     * GuestPhotoMemberModel from it, opened in edit-name mode; the analytics product string is
     * derived from the sku with "Theme Park" as the second argument.
     */
    private fun navigateToEditName(item: DisplayCard) {
        val transformer = MyPlansTransformer
        val models = item.model as CardItemTicketAndPass
        val entitlements = transformer.transformToEntitlements(
                models, item.productInstanceData!!, item.policies)
        val event = TicketAndPassDataParse(context, entitlements, calendarDataManager).constructCardItemTicketAndPass()
        val entitlement = event.entitlements[0] as DatedTicketEntitlement
        val entitlementId = entitlement.entitlementId
        val guestFullName = TicketsAndPassesStringUtils.getGuestNameByEntitlementType(context, entitlement)
        val originName = entitlement.originName
        val entitlementName = entitlement.entitlementName
        val ticketType = TicketAndPassCardUtils.getTicketType(entitlement)
        val analyticsOfferingTypeString = myPlansAnalyticsHelper.getAnalyticsProductString(entitlement.sku,
                "Theme Park")
        val model = GuestPhotoMemberModel(entitlementId, guestFullName, originName,
                entitlementName, ticketType, analyticsOfferingTypeString)

       navigator.navigateTo(navigationEntriesProvider.getGuestPhotoNavigationEntry(model,
                GuestPhotoLauncher.PhotoEntryType.TICKET_AND_PASSES,
                GuestPhotoLauncher.PhotoEntryViewType.VIEW_BY_EDIT_NAME))
    }

    private fun navigateToActionSheet() {
        navigateToLinkTicketsAndPasses()
    }

    private fun navigateToOrderHistory() {
       navigator.navigateTo(navigationEntriesProvider.getOrderHistoryHybridEntry())
    }

    private fun navigateToLinkOrder() {
       navigator.navigateTo(navigationEntriesProvider.getLinkingNavigationEntry(MyPlanTicketAndPassLinkType.Order_MyTicket))
    }

    /**
     * Returns false when the ACP config has no annual-pass product type or the pass has no
     * passType; otherwise the product type decides.
     */
    private fun isShowFacialPassEntry(entitlement: PassEntitlement, utils: ACPUtils?): Boolean {
        val annualPassProductType = utils?.annualPassProductType

        return if (annualPassProductType != null && entitlement.passType != null) {
            annualPassProductType.isShowFacialPassEntry(entitlement.passType)
        } else false

    }

    /**
     * Records the click with its position, URL and current type before navigating.
     */
    override fun onRecommendItemClicked(intentNavigationEntry: IntentNavigationEntry, url: String?, position: Int) {
        myPlansAnalyticsHelper.trackEmptyPromotionCardClickEvent(position, url, viewModel.getCurrentMyPlanType())
        navigator.navigateTo(intentNavigationEntry)
    }

    /**
     * Navigates only when an entry is given.
     */
    override fun onPromotionCardClick(isEmpty: Boolean, hybridEntry: IntentNavigationEntry?) {
        if (hybridEntry != null) {
            navigator.navigateTo(hybridEntry)
        }
    }

    /**
     * Tracks visibility in viewModel.inMyPlanTab, and the promotion card follows visibility only
     * when it is enabled. On becoming visible, a pending login or logout refresh runs and a
     * promotion held back while hidden is posted once; the delay flag stays set if nothing was
     * stored.
     */
    override fun onHiddenChanged(isHidden: Boolean) {
        super.onHiddenChanged(isHidden)
        viewModel.inMyPlanTab = !isHidden
        if (viewModel.isPromotionCardShow()) {
            viewModel.displayPromotionCard(!isHidden)
        }
        if (!isHidden) {
            checkForceUpdateData()
            if (viewModel.showPromotionCardDelay) {
                if (viewModel.promotionForDelay != null) {
                    viewModel.getPromotionComponent().value = viewModel.promotionForDelay
                    viewModel.showPromotionCardDelay = false
                }
            }
        }
    }

    override fun linkTicketsAndPassesClicked() {
        navigateToLinkTicketsAndPasses()
    }

    override fun gotoHybridPageClicked(hybridPageUrl: String) {
        navigateToHybridPage(hybridPageUrl)
    }

    /**
     * Routed through topViewModel so the observer registered in onCreate applies it to the tab
     * fragment.
     */
    override fun setCategoryLineVisibility(visiable: Int) {
        topViewModel.showCategoryLine.value = visiable
    }

    override fun getAnalyticsPageName() = "ignore"

    override fun onAppStoreOpened() {

    }

    override fun onBrowserOpened() {

    }

    /**
     * Signed-in users go straight to the linking page; others get the web login page, which is
     * given the linking entry.
     */
    private fun navigateToLinkTicketsAndPasses() {
        if(authenticationManager.isUserAuthenticated) {
            navigator.navigateTo(navigationEntriesProvider.getLinkOrder())
        } else {
            navigator.navigateTo(hybridNavigationEntriesProvider.getHybridLoginNavigationEntry(
                navigationEntriesProvider.getLinkOrder()))
        }
    }

    /**
     * The URL is handed to the deep-link dispatcher as intent data and started from the context,
     * so no result comes back here.
     */
    private fun navigateToHybridPage(hybridPageUrl: String) {
        val intent = Intent(requireContext(), DeepLinkDispatcherActivity::class.java)
        val uriDeepLink = Uri.parse(hybridPageUrl)
        intent.setData(uriDeepLink)
        requireContext().startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Copied into an ArrayList because the bundle needs a Serializable; onCreate reads it back
        // under the same key.
        outState.putSerializable(KEY_TAB_TYPES, ArrayList(tabTypes))
    }

    /**
     * The login flag is checked before the logout flag, and each flag is cleared before acting on
     * it, so each refresh runs once. After login, data is force-updated with true and the
     * promotion key becomes the phone number or, without one, the current date string. After
     * logout, data is force-updated with false and all promotion-card state is switched off. If
     * both flags are set, logout is handled on the next call.
     */
    private fun checkForceUpdateData() {
        if (SharedPreferenceUtility.getBoolean(context, "refreshMyPlanWhenLogin", false)) {
            SharedPreferenceUtility.putBoolean(context, "refreshMyPlanWhenLogin", false)
            viewModel.forceUpdateData(true)
            viewModel.isPromotionCardShowKey = if(loginAccountManager.phoneNumber != null ) loginAccountManager.phoneNumber else
                "" + MyplanUtils.getCurrentDate(Date())
        } else if (SharedPreferenceUtility.getBoolean(context, "refreshMyPlanWhenLogout", false)) {
            SharedPreferenceUtility.putBoolean(context, "refreshMyPlanWhenLogout", false)
            viewModel.forceUpdateData(false)
            viewModel.setPromotionCardShow(false)
            viewModel.setPromotionCardLoad(false)
            viewModel.displayPromotionCard(false)
        }
    }

    /**
     * Runs only when the "hasHandledDeepLink" preference is explicitly false, since it defaults to
     * true. With no tab types yet it only marks the deep link as pending. Otherwise it applies the
     * targets the way initDeeplinkData does, selects the matching tab or position 0, and records
     * the deep link as handled so it runs once; an FP target also requests fast-pass redeem info.
     */
    private fun checkDeepLink() {
        if (SharedPreferenceUtility.getBoolean(requireContext(), "hasHandledDeepLink", true)) {
            return;
        }
        if (tabTypes.isEmpty()) {
            tabIsNotReady = true;
        } else {
            viewModel.setCurrentMyPlanType(myPlanTypeFromDeepLink)
            viewModel.setFirstLoad(viewModel.getCurrentMyPlanType() != MyPlanType.ALL)
            viewModel.setDirectNavigate(viewModel.getCurrentMyPlanType() != MyPlanType.ALL)
            tabFragment?.select(if (tabTypes.indexOf(viewModel.getCurrentMyPlanType()) == -1) 0 else
                tabTypes.indexOf(viewModel.getCurrentMyPlanType()))
            tabIsNotReady = false;
            SharedPreferenceUtility.putBoolean(requireContext(), "hasHandledDeepLink", true)
            if (MyPlanType.FP == viewModel.getCurrentMyPlanType()) {
                myplanManager.getMyPlanFastPassRedeemInfo(MyPlanType.FP)
            }
            ticketAndPassEntryFromDeepLink?.let {
                viewModel.setTicketPassEntry(it)
            }
            ticketAndPassVidFromDeepLink?.let {
                viewModel.setFirstShowEntitlementId(it)
            }
            viewModel.setShowFacialPassEntry(isShowFacialPassEntryFromDeepLink!!)
            viewModel.setFirstLoad(SharedPreferenceUtility.getBoolean(requireContext(),
                "isForceUpgradeWhenCallMyPlan", false))
        }
    }

    companion object {
        /**
         * Key for the tab position that entryForTab puts into each tab's intent.
         */
        const val EXTRA_TAB_POSITION = "TAB_POSITION"
        private const val KEY_TAB_TYPES = "MyPlanContainerTabTypes"

        const val ACTION_SHEET_FRAGMENT_TAG = "ActionSheetFragmentTAG"
        /**
         * Request and result codes visible inside the module; onCardItemClicked and
         * onActivityResult depend on 1, 2 and 7 matching between the screens.
         */
        internal const val CODE_CANCELED = 1
        internal const val CODE_EARLY_ENTRY_CHANGE_DATE = 2
        internal const val CODE_REDEEM = 0
        internal const val CODE_PASS_RENEW = 4

        /**
         * Passed to showBannerWithAutoClose as its auto-close delay.
         */
        const val BANNER_DELAY_TIME = 3000

        /**
         * Each overload adds the landing type under "IntentLandPageType"; the others also add the
         * entry type and either the facial-pass flag or the vid, so any reader has to use these
         * same keys.
         */
        @JvmStatic
        fun createIntent(context: Context, myPlanType: MyPlanType, entryType: TicketAndPassEntryType): Intent {
            val intent = Intent(context, MyPlanContainerFragment::class.java)
            intent.putExtra("IntentLandPageType", myPlanType)
            intent.putExtra("IntentTicketPassEntry", entryType)
            return intent
        }

        @JvmStatic
        fun createIntent(context: Context, myPlanType: MyPlanType, entryType: TicketAndPassEntryType, show: Boolean): Intent {
            val intent = Intent(context, MyPlanContainerFragment::class.java)
            intent.putExtra("IntentLandPageType", myPlanType)
            intent.putExtra("IntentTicketPassEntry", entryType)
            intent.putExtra("Ticket_Pass_Is_Show_Facial_pass_entry", show)
            return intent
        }

        @JvmStatic
        fun createIntent(context: Context, myPlanType: MyPlanType, entryType: TicketAndPassEntryType, vid: String): Intent {
            val intent = Intent(context, MyPlanContainerFragment::class.java)
            intent.putExtra("IntentLandPageType", myPlanType)
            intent.putExtra("IntentTicketPassEntry", entryType)
            intent.putExtra("Ticket_Pass_vid", vid)
            return intent
        }

        @JvmStatic
        fun createIntent(context: Context, myPlanType: MyPlanType): Intent {
            val intent = Intent(context, MyPlanContainerFragment::class.java)
            intent.putExtra("IntentLandPageType", myPlanType)
            return intent
        }

        internal const val CODE_DISNEY_CONCIERGE_SERVICE_CHANGE_DATE = 7
        internal const val CODE_NONE = 3
        internal const val CODE_PASS_UPGRADE = 5
        internal const val CODE_PASS_ACTIVE = 6

    }
}
