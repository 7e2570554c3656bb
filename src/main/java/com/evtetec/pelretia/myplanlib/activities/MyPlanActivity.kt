/*
 * Hosts the My Plans screen: it injects its collaborators, reads landing options from the
 * launching intent, checks whether a forced upgrade applies and, if not, requests the tab list and
 * builds a tab fragment from the answer. The tab list arrives through an Otto subscriber, which
 * falls back to a bundled raw tab file on failure and shows a plain MyPlanFragment when no remote
 * tab survives filtering. Card actions raised in MyPlanViewModel reach this activity through
 * LiveData observers, which turn the selected DisplayCard into navigation entries for detail,
 * redemption, pass and photo screens. Results from those screens set a shared-preference flag that
 * is read on the next intent as the view model's first-load value. The loading dialog, the tab
 * type list and the pause flag are shared across these callbacks.
 */
package com.evtetec.pelretia.myplanlib.activities

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evtetec.pelretia.myplanlib.utils.MyPlanConstants
import com.evtetec.shdr.support_lib.acp.ACPUtils
import com.evtetec.shdr.support_lib.remoteconfig.UpgradeFragment
import com.evtetec.shdr.support_lib.remoteconfig.UpgradeHelper
import com.evtetec.shdr.support_lib.utils.Utils
import com.evtetec.pelretia.aligator.DialogFragmentNavigationEntry
import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.aligator.NavigationEntry
import com.evtetec.pelretia.commons.config.Vendomatic
import com.evtetec.pelretia.commons.config.model.RemoteConfig
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoMemberModel
import com.evtetec.pelretia.hybrid_framework.model.PassRenewData
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager
import com.evtetec.pelretia.myplanlib.MyPlanNavigationEntriesProvider
import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.actionsheet.MyPlanActionSheetCTAModel
import com.evtetec.pelretia.myplanlib.card.DisplayCard
import com.evtetec.pelretia.myplanlib.fragments.ActionSheetFragment
import com.evtetec.pelretia.myplanlib.fragments.MyPlanFragment
import com.evtetec.pelretia.myplanlib.fragments.MyPlansFragmentActions
import com.evtetec.pelretia.myplanlib.fragments.tabbar.MyPlanTabFragment
import com.evtetec.pelretia.myplanlib.fragments.tabbar.MyPlanTabViewModel
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager
import com.evtetec.pelretia.myplanlib.manager.MyPlanManagerImpl
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMemberModel
import com.evtetec.pelretia.myplanlib.models.MyPlanTabResponse
import com.evtetec.pelretia.myplanlib.models.MyPlanType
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
import com.evtetec.pelretia.profile_ui.ui.anim.SlidingFromRightAnimation
import com.evtetec.pelretia.support.anim.SlidingUpAnimation
import com.evtetec.pelretia.support.dialog.Banner
import com.evtetec.pelretia.support.dialog.DisneyProgressDialog
import com.evtetec.pelretia.support.views.DebouncedOnClickListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.otto.Subscribe
import java.util.ArrayList
import javax.inject.Inject

/**
 * Combines the toggle-panel base with upgrade, remote-config and fragment callbacks, so the same
 * activity can show either the upgrade screen or the plan tabs.
 */
class MyPlanActivity : MyPlanTogglePanelBaseActivity(), UpgradeFragment.UpgradeActions,
    UpgradeHelper.OnRemoteConfigListener, MyPlansFragmentActions {

    @Inject
    lateinit var vendomatic: Vendomatic
    @Inject
    lateinit var myplanManager: MyPlanManager
    @Inject
    lateinit var myplanNetworkReachabilityManager: MyPlanNetworkReachabilityManager
    @Inject
    lateinit var myplanAnalyticsHelper: MyPlansAnalyticsHelper
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var hybridWebviewManager: HybridWebViewManager
    @Inject
    lateinit var environment: MyPlanEnvironment
    @Inject
    lateinit var acpUtils: ACPUtils
    @Inject
    lateinit var calendarDataManager: CalendarDataManager
    @Inject
    lateinit var navigationEntriesProvider: MyPlanNavigationEntriesProvider

    /**
     * Receives the tab bar items built in onTabsEvent, in the same order as tabTypes.
     */
    private lateinit var tabViewModel: MyPlanTabViewModel

    /**
     * Receives the same items as tabViewModel and later the trimmed list after a tab is removed.
     */
    private lateinit var topViewModel: TopBarViewModel
    private lateinit var viewModel: MyPlanViewModel

    private lateinit var frameLayout: FrameLayout

    /**
     * Copied from onCreate so that initMyPlan, which may also run from onResume, can tell a fresh
     * start from a restore.
     */
    private var savedInstanceState: Bundle? = null

    /**
     * Created in initLoadingDialog; cancelling it closes the whole activity.
     */
    private lateinit var dialog: DisneyProgressDialog

    /**
     * Null until onTabsEvent builds it or initMyPlan finds it again after a restore; each call on
     * it is null-safe except the tab update observer.
     */
    private var tabFragment: MyPlanTabFragment? = null

    /**
     * MyPlanType of each shown tab, in tab order; indexes in this list are the positions passed to
     * the tab fragment's select and remove calls.
     */
    private var tabTypes = mutableListOf<MyPlanType>()
    /**
     * Tabs kept after filtering, or the bundled ones when the request failed.
     */
    private var tabItems: List<MyPlanTabResponse.Tab> = emptyList()

    /**
     * Set in onPause and cleared at the end of onResume, so onResume can tell a return from a
     * first start.
     */
    private var isPause: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The pull-down stays hidden during normal loading; checkForceUpgrade turns it back on
        // only for the upgrade screen.
        showPullDown(false)

        (application as MyPlanUIComponentProvider).getMyPlanUIComponent().inject(this)

        // All three view models come from the same injected factory and are scoped to this
        // activity, so fragments that ask for them with this activity get the same instances.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(MyPlanViewModel::class.java)
        topViewModel = ViewModelProviders.of(this, viewModelFactory).get(TopBarViewModel::class.java)
        tabViewModel = ViewModelProviders.of(this, viewModelFactory).get(MyPlanTabViewModel::class.java)

        // Must run after the view models exist and before initLoadingDialog, because the dialog
        // text depends on the ticket-pass entry type set here.
        initIntentData()

        initLoadingDialog()

        // Marks a plan refresh as pending on the session for each new creation of this screen.
        session.setRefreshMyPlansPending(true)

        // The add button is shown unless the remote CTA list parses and contains no enabled entry.
        showRightHeaderButton(isHasAddMoreFromRemote())
        // The debounce of 1000 ms stops a double tap from opening two action sheets.
        rightHeaderButton.setOnClickListener(object : DebouncedOnClickListener(1000) {
            override fun onDebouncedClick(v: View) {
                navigateToActionSheet()
                myplanAnalyticsHelper.trackAction("AddPlans")
            }
        })

        // Stored before checkForceUpgrade, because that call may reach initMyPlan, which reads
        // this field.
        this.savedInstanceState = savedInstanceState
        checkForceUpgrade()

        // This observer and most of those below it assert a non-null card with !!, so any null
        // posted to these LiveData throws a NullPointerException; only the pass renew and pass
        // upgrade observers pass the card on as nullable.
        viewModel.getSelectCardDetail().observe(this, object : Observer<DisplayCard?> {
            override fun onChanged(displayCard: DisplayCard?) {
                onCardItemClicked(displayCard!!, viewModel.getFastpassMembers())
            }
        })

        viewModel.getSelectCardRedeem().observe(this, object : Observer<DisplayCard?> {
            override fun onChanged(displayCard: DisplayCard?) {
                onCardRedeemClicked(displayCard!!, viewModel.getFastpassMembers())
            }
        })

        viewModel.getSelectFacialActivated().observe(this, object : Observer<DisplayCard?> {
            override fun onChanged(displayCard: DisplayCard?) {
                navigateToPassActivated(displayCard!!)
            }
        })

        viewModel.getSelectPassRenew().observe(this, object : Observer<DisplayCard?> {
            override fun onChanged(displayCard: DisplayCard?) {
                navigateToPassRenew(displayCard, viewModel.getCookie())
            }
        })

        viewModel.getSelectFacialOpIn().observe(this, object : Observer<DisplayCard?> {
            override fun onChanged(displayCard: DisplayCard?) {
                navigatoPassFacialOptIn(displayCard!!)
            }
        })

        viewModel.getEditName().observe(this, object : Observer<DisplayCard?> {
            override fun onChanged(displayCard: DisplayCard?) {
                navigateToEditName(displayCard!!)
            }
        })

        // Void LiveData only signals an event; the value itself is ignored.
        viewModel.getOrderHistory().observe(this, object : Observer<Void?> {
            override fun onChanged(avoid: Void?) {
                navigateToOrderHistory()
                myplanAnalyticsHelper.trackAction("OrderHistory")
            }
        })

        viewModel.getSelectPassUpgrade().observe(this, object : Observer<DisplayCard?> {
            override fun onChanged(displayCard: DisplayCard?) {
                navigateToPassUpgrade(displayCard, viewModel.getCookie())
            }
        })


        // The card value is not used; any emission opens the order linking flow.
        viewModel.getLinkOrder().observe(this, object : Observer<DisplayCard?> {
            override fun onChanged(displayCard: DisplayCard?) {
                navigateToLinkOrder()
            }
        })

        // Removes a tab when the view model reports that its type should go away. Example:
        // tabTypes [ALL, FP, TICKET_AND_PASSES] with current type FP and update TICKET_AND_PASSES
        // gives index 2 and currentIndex 1, so the fragment removes position 2 while staying on
        // position 1.
        viewModel.getTabUpdate().observe(this, object : Observer<MyPlanType> {
            override fun onChanged(myPlanType: MyPlanType) {
                val index = tabTypes.indexOf(myPlanType)
                val currentIndex = tabTypes.indexOf(viewModel.getCurrentMyPlanType())

                // If either type is not shown, nothing is removed and the bars are left as they
                // are.
                if (index == -1 || currentIndex == -1) {
                    return
                }

                tabFragment?.remove(index, currentIndex)
                // The list is trimmed after the fragment call, so the indexes above still match
                // the fragment's positions.
                tabTypes.remove(myPlanType)
                // The tab fragment's own item list is treated as the new source of truth for the
                // top bar; this throws if the fragment was never built.
                topViewModel.updateTabItems(tabFragment?.tabItems!!)
            }
        })
    }

    private fun initLoadingDialog() {
        dialog = DisneyProgressDialog(this, R.style.StyledDialog)
        // Upgrade entry gets its own loader text; any other entry type gets the general My Plans
        // text.
        dialog.setText(if (viewModel.getTicketPassEntry() == TicketAndPassEntryType.PASS_UPGRADE_ENTRY) R.string
            .my_plans_ticket_pass_upgrade_loader_message else R.string.fp_my_plans_loader_message)
        dialog.setCancelable(true)
        // Backing out of the spinner ends the screen instead of leaving an empty, half-loaded
        // page.
        dialog.setOnCancelListener(DialogInterface.OnCancelListener { finish() })
    }

    /**
     * Guards against a second show, since onResume can run the loading path again while the dialog
     * is already up.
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
     * Called when an existing instance is reused, such as through the clearTop and singleTop tab
     * entries built in entryForTab.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Must precede initIntentData, which reads the activity's intent property and would
        // otherwise see the old extras.
        setIntent(intent)

        initIntentData()

        if (intent!!.hasExtra("IntentLandPageType")) {
            // Falls back to the first tab when the requested type is not among the shown tabs.
            tabFragment?.select(if (tabTypes.indexOf(viewModel.getCurrentMyPlanType()) == -1) 0 else tabTypes.indexOf
            (viewModel.getCurrentMyPlanType()))

            // Entering on the FP tab also requests fresh redemption info for that type.
            if (MyPlanType.FP == viewModel.getCurrentMyPlanType()) {
                myplanManager.getMyPlanFastPassRedeemInfo(MyPlanType.FP)
            }
        }
    }

    /**
     * Branches are checked in order, so the request-code cases win over the result-code cases; an
     * edit-nickname result with null data skips its branch and is then tested against the result
     * codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == MyPlanConstants.REQUEST_EDIT_NICKNAME_CODE && data != null) {
            val id = data.getStringExtra("edit_nickname_return_vid")
            val name = data.getStringExtra("edit_nickname_return_name")

            // The flag is set only when both the returned id and name are non-empty.
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
                SharedPreferenceUtility.putBoolean(this, "isForceUpgradeWhenCallMyPlan", true)
            }
        } else if (requestCode == MyPlanConstants.REQUEST_CODE_OF_PASS_OPT_IN) {
            // Coming back from opt-in with the flag set shows the facial-valid banner.
            if (SharedPreferenceUtility.getBoolean(this, "isForceUpgradeWhenCallMyPlan", false)) {
                onShowErrorBanner(getString(R.string.my_plan_banner_annual_pass_facial_valid_title),
                    getString(R.string.my_plan_banner_annual_pass_facial_valid_message))
            }
        } else if (resultCode == 2 || resultCode == 7) {
            Banner.showBannerWithAutoClose(getString(R.string.early_entry_change_date_success), this, 3000).show()
            //Note: adding Analytics tracker here
            val earlyEntryChangeDateState = if (resultCode == 7) "content/myplans/details/dcs/changedate/success" else "content/myplans/epep/changedate/success"
            myplanAnalyticsHelper.trackChangeDateSuccessState(earlyEntryChangeDateState)
        } else if (resultCode == 1) {
            SharedPreferenceUtility.putBoolean(this, "isForceUpgradeWhenCallMyPlan", true)
        } else if (resultCode == Activity.RESULT_OK) {
            // Only the link-new-entitlement request carrying an ENTITLEMENT_ID is handled for
            // RESULT_OK; other OK results do nothing.
            if (requestCode == MyPlanConstants.REQUEST_CODE_OF_LINK_NEW_ENTITLEMENT && data != null && data.hasExtra("ENTITLEMENT_ID")) {
                viewModel.setFirstShowEntitlementId(data.getStringExtra("ENTITLEMENT_ID"))
                // The tickets tab is selected only if it is present; otherwise the id is still
                // stored for later use and the flag is still set.
                if (tabTypes.indexOf(MyPlanType.TICKET_AND_PASSES) != -1) {
                    viewModel.setCurrentMyPlanType(MyPlanType.TICKET_AND_PASSES)
                    tabFragment?.select(tabTypes.indexOf(viewModel.getCurrentMyPlanType()))
                }

                SharedPreferenceUtility.putBoolean(this, "isForceUpgradeWhenCallMyPlan", true)
            }
        }
    }

    override fun onDismiss() {
        // The status bar background view exists only from Lollipop on, and the lookup may still
        // return null, so both are checked before hiding it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val statusBarBg = findViewById<View>(android.R.id.statusBarBackground)
            if (statusBarBg != null) {
                statusBarBg.visibility = View.GONE
            }
        }

        super.onDismiss()
    }

    override fun finish() {
        // The exit animation is chosen before super.finish, since the transition is taken when the
        // activity finishes.
        useThirdLevelAnimationsOnExit()
        super.finish()
    }

    /**
     * Returns false only when the remote JSON parses to a list with no enabled entry. Example:
     * null or unparsable-to-null content gives true, an empty list gives false, and a list of
     * three entries with one enabled gives true.
     */
    private fun isHasAddMoreFromRemote(): Boolean {
        val gson = Gson()
        val list: List<MyPlanActionSheetCTAModel>? = gson.fromJson(vendomatic.getMyPlanAddMoreCTAContents(),
            object : TypeToken<List<MyPlanActionSheetCTAModel>>() {
            }.type)

        if (list != null) {
            val enableList = list.filter {
                it.enable
            }
            if (enableList.size == 0) {
                return false
            }
        }
        return true
    }

    /**
     * Each extra is optional; an absent extra leaves the matching view model value unchanged.
     */
    private fun initIntentData() {
        if (intent.hasExtra("IntentLandPageType")) {
            // The extra is cast to MyPlanType, so a value of another type throws a
            // ClassCastException.
            viewModel.setCurrentMyPlanType(intent.getSerializableExtra("IntentLandPageType") as MyPlanType)
            val currentMyPlanType = viewModel.getCurrentMyPlanType()
            // This first-load value is replaced by the shared-preference flag at the end of this
            // method, so after the call first-load always equals that stored flag.
            viewModel.setFirstLoad(currentMyPlanType !== MyPlanType.ALL)
            // Direct navigation is on for any landing type other than ALL.
            viewModel.setDirectNavigate(viewModel.getCurrentMyPlanType() != MyPlanType.ALL)
        }

        if (intent.hasExtra("IntentTicketPassEntry")) {
            viewModel.setTicketPassEntry(intent.getSerializableExtra("IntentTicketPassEntry") as TicketAndPassEntryType)
        }

        if (intent.hasExtra("Ticket_Pass_vid")) {
            viewModel.setFirstShowEntitlementId(intent.getStringExtra("Ticket_Pass_vid"))
        }

        if (intent.hasExtra("Ticket_Pass_Is_Show_Facial_pass_entry")) {
            viewModel.setShowFacialPassEntry(intent.getBooleanExtra("Ticket_Pass_Is_Show_Facial_pass_entry", false))
        }

        // Reads the flag written in onActivityResult after nickname edits, pass results and new
        // links; it defaults to false when never set.
        viewModel.setFirstLoad(SharedPreferenceUtility.getBoolean(this, "isForceUpgradeWhenCallMyPlan", false))
    }

    /**
     * Called by the Otto bus when the request sent from initMyPlan completes, so the dialog from
     * initMyPlan is dismissed here.
     */
    @Subscribe
    fun onTabsEvent(event: MyPlanManagerImpl.MyPlanTabEvent) {
        dismissDialog()

        if (event.isSuccess) {
            val response = event.payload
            // A tab survives only if it is enabled and MyPlanTabUtils accepts it for the current
            // view model state; a null payload or tab list becomes empty.
            tabItems = response?.tabs?.filter {
                it.enable && MyPlanTabUtils.isTabShow(viewModel, it)
            } ?: emptyList()

            // With no remote tab left, the container is cleared and a single MyPlanFragment is
            // shown without pushing onto the back stack, and no tab fragment is built.
            if (tabItems.isEmpty()) {
                frameLayout.removeAllViews()
                navigator.to(MyPlanFragment.newInstance(this)).noPush().navigate()
                return
            }
        } else {
            // fall back to the bundled tab configuration
            val gson = Gson()
            // The bundled file is used only on failure, so a successful but empty answer never
            // falls back to it.
            val reader = MyPlanFileUtils.readFile(this, R.raw.tab)
            tabItems = gson.fromJson(reader, MyPlanTabResponse::class.java).tabs ?: emptyList()
        }

        // Keys with no matching MyPlanType are skipped, so tabTypes can be shorter than tabItems.
        for (tabResponse in tabItems) {
            val type = MyPlanType.valueFor(tabResponse.key)
            if (type != null) {
                tabTypes.add(type)
            }
        }

        // Both bars get the same item list built here.
        val tabBarItems = getTabBarItems(tabItems, tabTypes)

        tabViewModel.items(tabBarItems)
        topViewModel.items(tabBarItems)

        // Opens on the tab of the current type, or on the first tab when that type is not shown.
        val index = if (tabTypes.indexOf(viewModel.getCurrentMyPlanType()) == -1) 0 else tabTypes.indexOf(viewModel.getCurrentMyPlanType())

        // Copies are passed so the fragment does not hold these mutable lists directly.
        tabFragment = MyPlanTabFragment.newInstance(index, ArrayList(tabTypes), ArrayList(tabItems), this)
        val tabsFragment = tabFragment
        if (tabsFragment != null) {
            supportFragmentManager.beginTransaction().add(R.id.tabs, tabsFragment).commit()
        }
    }

    /**
     * Pairs each tab with the type at the same index and drops tabs past the end of types.
     * Example: three tabs and two known types give two bar items, for indexes 0 and 1.
     */
    private fun getTabBarItems(items: List<MyPlanTabResponse.Tab>?, types: List<MyPlanType>): List<TopTabBarItem> {
        val list = mutableListOf<TopTabBarItem>()
        if (items != null) {

            for ((index: Int, item: MyPlanTabResponse.Tab) in items.withIndex()) {
                if (index < types.size) {
                    list.add(
                        TopTabBarItem(
                            entryForTab(this, index),
                            item.name ?: "",
                            true, types[index].analyticsStateData, types[index].analyticsActionData
                        )
                    )
                }
            }
        }

        return list
    }

    /**
     * Builds an entry that brings the existing instance forward with clearTop and singleTop, so
     * onNewIntent runs instead of a new activity, with the do_nothing animation for both
     * directions.
     */
    private fun entryForTab(context: Context, position: Int): NavigationEntry<*> {
        val intentEntry = IntentNavigationEntry.Builder(
            Intent(context, MyPlanActivity::class.java)
                .putExtra("TAB_POSITION", position)
        )
            .clearTop()
            .singleTop()
            .withAnimations(NavigationEntry.CustomAnimations(R.anim.do_nothing, R.anim.do_nothing))
            .build()

        return intentEntry
    }


    override fun getNetworkReachabilityHandler(): MyPlanNetworkReachabilityManager {
        return myplanNetworkReachabilityManager
    }

    /**
     * Pull-to-refresh reloads only the current type, with the cache flag set to true.
     */
    override fun updateFromPTR() {
        viewModel.loadDataWithCache(viewModel.getCurrentMyPlanType(),true)
    }

    /**
     * Passing null makes onReturnRemoteConfig store a null config and then reload.
     */
    override fun onPTRComplete() {
        onReturnRemoteConfig(null)
    }

    /**
     * Stores the config, null included, under the RemoteConfig class simple name; only a null
     * config triggers a reload here.
     */
    override fun onReturnRemoteConfig(remoteConfig: RemoteConfig?) {
        SharedPreferenceUtility.putObject(this, RemoteConfig::class.java.simpleName, remoteConfig,
            RemoteConfig::class.java)

        if (remoteConfig == null) {
            updateFromPTR()
        }
    }

    override fun onBackPressed() {
        myPlansAnalyticsHelper.trackAction("Back")
        super.onBackPressed()
    }

    /**
     * Inflates the plan layout into the container, then either starts a fresh tab request or,
     * after a restore, picks up the tab fragment already in the R.id.tabs slot.
     */
    private fun initMyPlan() {
        setTitle(R.string.dlr_fp_my_plans)
        frameLayout = findViewById<FrameLayout>(R.id.fragment_container)
        val inflatedView = layoutInflater.inflate(R.layout.activity_myplan, frameLayout, false)
        frameLayout.addView(inflatedView)

        // A fresh start shows the loading dialog and asks for tabs; the answer comes back in
        // onTabsEvent.
        if (savedInstanceState == null) {
            showDialog()
            myplanManager.getTabs()
        } else {
            tabFragment = supportFragmentManager.findFragmentById(R.id.tabs) as MyPlanTabFragment?
        }
    }

    /**
     * The upgrade screen is shown only when a remote config is already in memory and it marks this
     * app version for forced upgrade; without an in-memory config the plan loads normally.
     */
    private fun checkForceUpgrade() {
        val packageInfo = Utils.getAppPackageInfo(this)
        if (vendomatic.getCurrentInMemoryRemoteConfig() != null && vendomatic.isMyPlanForceUpgrade(packageInfo.versionName)) {
            // Hides the header and re-enables the pull-down before the upgrade fragment replaces
            // the content.
            snowballHeader.visibility = View.GONE
            showPullDown(true)

            MyPlanForceUpgradeUtils.gotoUpdateFragment(layoutInflater, navigator, acpUtils.getForceUpgradeUrl())
        } else {
            initMyPlan()
        }
    }

    override fun onPause() {
        super.onPause()
        isPause = true
        // Clears the activity on the reachability manager while paused; onResume sets it again.
        myplanNetworkReachabilityManager.setActivity(null)
    }

    override fun onResume() {
        super.onResume()
        // Reruns the upgrade check only when returning from pause with the loading dialog still
        // visible on the ALL type, so a load that was still pending gets another pass.
        if (isPause) {
            if (dialog.isShowing) {
                if (MyPlanType.ALL == viewModel.getCurrentMyPlanType()) {
                    checkForceUpgrade()
                }
            }
        }
        isPause = false
        myplanNetworkReachabilityManager.setActivity(this)
    }

    /**
     * The request code tells onActivityResult which change-date path finished: 2 for early entry
     * orders, 7 for tickets whose DCS date can change, none otherwise.
     */
    private fun onCardItemClicked(displayCard: DisplayCard?, members: List<DLRFastPassPartyMemberModel>?) {
        if (displayCard == null) {
            return
        }
        val intent = MyPlanDetailActivity.createIntent(this, viewModel.getCurrentSelectDetailType(), displayCard, members)

        if (displayCard.model is SHDREarlyEntryOrder) {
            navigator.to(intent).withRequestCode(2).withAnimations(SlidingFromRightAnimation()).navigate()
        } else if (displayCard.model is CardItemTicketAndPass && MyplanUtils.isDateChangeableForDCS(acpUtils,
                (displayCard.model as CardItemTicketAndPass).productTypeId, (displayCard.model as CardItemTicketAndPass).exchangeStatus)) {
            navigator.to(intent).withRequestCode(7).withAnimations(SlidingFromRightAnimation()).navigate()
        } else {
            navigator.to(intent).withAnimations(SlidingFromRightAnimation()).navigate()
        }
    }

    /**
     * Opens redemption sliding up with clearTop, under the redeem request code.
     */
    private fun onCardRedeemClicked(displayCard: DisplayCard, members: List<DLRFastPassPartyMemberModel>?) {
        val intent = MyPlanRedemptionActivity.createIntent(this, viewModel.getCurrentSelectRedeemType(), displayCard,
            members)
        val intentNavigationEntry = IntentNavigationEntry.Builder(intent)
            .withAnimations(SlidingUpAnimation())
            .clearTop()
            .withRequestCode(MyPlanConstants.REQUEST_CODE_OF_REDEEM)
            .build()
        navigator.navigateTo(intentNavigationEntry)
    }

    /**
     * Rebuilds the pass entitlement from the card, then either shows the already-valid banner or
     * opens opt-in with the guest details. The card must carry product instance data and a first
     * entitlement of pass type; otherwise the !!, index or cast throws.
     */
    private fun navigatoPassFacialOptIn(displayCard: DisplayCard) {
        val pass = displayCard.model as CardItemTicketAndPass
        val productInstanceData = displayCard.productInstanceData
        val response = MyPlansTransformer.transformToEntitlements(pass, productInstanceData!!, displayCard.policies)
        val dataparse = TicketAndPassDataParse(this, response, calendarDataManager)
        val cardItemTicketAndPass = dataparse.constructCardItemTicketAndPass()

        // Only the first entitlement of the rebuilt card is used.
        val passEntitlement = cardItemTicketAndPass.entitlements[0] as PassEntitlement
        if (passEntitlement.isFacialOptIn()) {
            onShowErrorBanner(getString(R.string.my_plan_banner_annual_pass_facial_valid_title),
                getString(R.string.my_plan_banner_annual_pass_facial_valid_message))
            return
        }
        // Id and name are required by the builder; name, age group, government id and sku are
        // added as optional fields.
        val passOptInInfo = MyPlanAnnualPassOptInInfo.Builder(
            passEntitlement.getEntitlementId(),
            passEntitlement.getEntitlementName()).withFullName(passEntitlement.getGuestFullName())
            .withGuestAgeGroup(passEntitlement.getAgeGroup())
            .withGovernmentId(passEntitlement.getGovernmentId())
            .withSku(passEntitlement.getSku())
            .builder()
        val intentNavigationEntry = navigationEntriesProvider.getPassOptInEntry(passOptInInfo)
        navigator.navigateTo(intentNavigationEntry)
    }

    /**
     * A null card fails the cast to CardItemTicketAndPass with an exception; a null cookie skips
     * navigation with no message.
     */
    private fun navigateToPassRenew(displayCard: DisplayCard?, cookie: String?) {
        val pass = displayCard?.model as CardItemTicketAndPass
        val vid = pass.visualId?.get()

        // Plu and product instance id come from the transformer and may be null, in which case the
        // builder gets null for them.
        val products = MyPlansTransformer.transformToProductPlu(displayCard)

        val data = PassRenewData.Builder(vid, pass.tnPProductTypeId)
            .withPlu(products?.plu?.get())
            .withProductInstanceId(products?.productInstanceId?.get()).build()

        if (cookie != null) {
            val intentNavigationEntry = navigationEntriesProvider.getPassRenewNavigationEntry(cookie, data)
            navigator.navigateTo(intentNavigationEntry)
        }
    }

    /**
     * Both the visual id and the cookie are needed; if either is null, the conflicts banner is
     * shown instead.
     */
    private fun navigateToPassUpgrade(displayCard: DisplayCard?, cookie: String?) {
        val model = displayCard?.model as CardItemTicketAndPass
        val vid = model.visualId?.get()
        if (vid != null && cookie != null) {
            val intentNavigationEntry = navigationEntriesProvider.getPassUpgradeNavigationEntry(vid, cookie)
            navigator.navigateTo(intentNavigationEntry)
        } else {
            showErrorBanner(getString(R.string.fp_error_banner_conflicts_header),
                getString(R.string.fp_error_banner_conflicts_message), null, false)
        }
    }



    /**
     * Uses the same rebuild as facial opt-in and passes the first pass entitlement's confirmation
     * number, id and product map to the activation screen.
     */
    private fun navigateToPassActivated(displayCard: DisplayCard) {
        val pass = displayCard.model as CardItemTicketAndPass
        val productInstanceData = displayCard.productInstanceData
        val response = MyPlansTransformer.transformToEntitlements(pass, productInstanceData!!, displayCard.policies)
        val dataparse = TicketAndPassDataParse(this, response, calendarDataManager)
        val cardItemTicketAndPass = dataparse.constructCardItemTicketAndPass()
        val passEntitlement = cardItemTicketAndPass.entitlements[0] as PassEntitlement

        val intentNavigationEntry = navigationEntriesProvider.getPassActiveNavigationEntry(
            passEntitlement.getConfirmationNumber(),
            passEntitlement.getEntitlementId(),
            passEntitlement.getProductTypeIdAndOrderNameMap(),
            isShowFacialPassEntry(passEntitlement, acpUtils)
        )
        navigator.navigateTo(intentNavigationEntry)
    }

    /**
     * Expects the first rebuilt entitlement to be a dated ticket; a pass card here fails the cast.
     */
    private fun navigateToEditName(displayCard: DisplayCard) {
        val pass = displayCard.model as CardItemTicketAndPass
        val productInstanceData = displayCard.productInstanceData
        val response = MyPlansTransformer.transformToEntitlements(pass, productInstanceData!!, displayCard.policies)
        val dataparse = TicketAndPassDataParse(this, response, calendarDataManager)
        val cardItemTicketAndPass = dataparse.constructCardItemTicketAndPass()

        val entitlement = cardItemTicketAndPass.entitlements[0] as DatedTicketEntitlement

        val vid = entitlement.getEntitlementId()
        val guestName = TicketsAndPassesStringUtils.getGuestNameByEntitlementType(this, entitlement)
        val ticketPlan = entitlement.getOriginName()
        val entitlementName = entitlement.getEntitlementName()
        val ticketType = TicketAndPassCardUtils.getTicketType(entitlement)
        val sku = entitlement.getSku()
        // The analytics product string is built from the sku with the fixed "Theme Park" category.
        val testSku = myPlansAnalyticsHelper.getAnalyticsProductString(sku, "Theme Park")

        val guestPhotoMemberModel = GuestPhotoMemberModel(
            vid,
            guestName,
            ticketPlan,
            entitlementName,
            ticketType,
            testSku
        )

        // Opens the guest photo flow in edit-name view for the tickets and passes entry.
        val intentNavigationEntry = navigationEntriesProvider.getGuestPhotoNavigationEntry(
            guestPhotoMemberModel,
            GuestPhotoLauncher.PhotoEntryType.TICKET_AND_PASSES,
            GuestPhotoLauncher.PhotoEntryViewType.VIEW_BY_EDIT_NAME
        )

        navigator.navigateTo(intentNavigationEntry)
    }

    /**
     * The tag lets the fragment manager find the action sheet by name.
     */
    private fun navigateToActionSheet() {
        val dialogFragment = DialogFragmentNavigationEntry.Builder(ActionSheetFragment.newInstance())
            .withTag("ActionSheetFragmentTAG").build()
        navigator.navigateTo(dialogFragment)
    }

    private fun navigateToOrderHistory() {
        navigator.navigateTo(navigationEntriesProvider.getOrderHistoryHybridEntry())
    }

    private fun navigateToLinkOrder() {
        val intentNavigationEntry = navigationEntriesProvider.getLinkingNavigationEntry(
            MyPlanTicketAndPassLinkType.Order_MyTicket
        )
        navigator.navigateTo(intentNavigationEntry)
    }

    /**
     * True only when the product type settings exist, the pass has a type, and those settings
     * enable facial entry for that type; a null acpUtils gives false.
     */
    private fun isShowFacialPassEntry(passEntitlement: PassEntitlement, acpUtils: ACPUtils?): Boolean {
        val annualPassProductType = acpUtils?.annualPassProductType
        return annualPassProductType != null && passEntitlement.getPassType() != null && annualPassProductType
            .isShowFacialPassEntry(passEntitlement.getPassType())
    }

    override fun onAppStoreOpened() {
    }

    override fun onBrowserOpened() {
    }

    /**
     * Tracks the click with the card's position and title under the current type before
     * navigating.
     */
    override fun onRecommendItemClicked(intentNavigationEntry: IntentNavigationEntry, title: String, position: Int) {
        myPlansAnalyticsHelper.trackEmptyPromotionCardClickEvent(position, title, viewModel.getCurrentMyPlanType())
        navigator.navigateTo(intentNavigationEntry)
    }

    /**
     * A null entry does nothing; the login flag is not used.
     */
    override fun onPromotionCardClick(@Suppress("UNUSED_PARAMETER") requestLogin: Boolean, entry: IntentNavigationEntry?) {
        if (entry != null) {
            navigator.navigateTo(entry)
        }
    }

    /**
     * Each factory sets the landing type, and some also set the entry type, the facial flag or the
     * visual id, using the same extra keys that initIntentData reads.
     */
    companion object {

        @JvmStatic fun createIntent(context: Context, myPlanType: MyPlanType,
                                    entryType: TicketAndPassEntryType): Intent {
            val intent = Intent(context, MyPlanActivity::class.java)
            intent.putExtra("IntentLandPageType", myPlanType)
            intent.putExtra("IntentTicketPassEntry", entryType)
            return intent
        }

        @JvmStatic fun createIntent(context: Context, myPlanType: MyPlanType,
                                    entryType: TicketAndPassEntryType,
                                    isShowFacialPassEntry: Boolean): Intent {
            val intent = Intent(context, MyPlanActivity::class.java)
            intent.putExtra("IntentLandPageType", myPlanType)
            intent.putExtra("IntentTicketPassEntry", entryType)
            intent.putExtra("Ticket_Pass_Is_Show_Facial_pass_entry", isShowFacialPassEntry)
            return intent
        }

        @JvmStatic fun createIntent(context: Context, myPlanType: MyPlanType,
                                    entryType: TicketAndPassEntryType, vid: String): Intent {
            val intent = Intent(context, MyPlanActivity::class.java)
            intent.putExtra("IntentLandPageType", myPlanType)
            intent.putExtra("IntentTicketPassEntry", entryType)
            intent.putExtra("Ticket_Pass_vid", vid)
            return intent
        }

        /**
         * With only a landing type, the ticket-pass entry, visual id and facial flag stay unset in
         * the view model.
         */
        @JvmStatic fun createIntent(context: Context, myPlanType: MyPlanType): Intent {
            val intent = Intent(context, MyPlanActivity::class.java)
            intent.putExtra("IntentLandPageType", myPlanType)
            return intent
        }
    }

}
