/*
 * Shows a user's lucky draw prize history in two tabs, current and past, on a swipe-to-dismiss
 * screen. On resume it shows a progress dialog and asks HarmonyManager for the history. The result
 * comes back as a LuckyDrawHistoryEvent on the Otto bus and is stored in dataEvent, the dialog is
 * dismissed, and the dialog's dismiss listener then renders the stored event after a short delay.
 * Rendering flattens the e-stage, online and past sections of the payload into currentPrizes and
 * pastPrizes, filling in ticket names from matching party members first, then rebuilds both tab
 * fragments with those lists as arguments. The fragments call back through their listener
 * interfaces to open the redeem, past detail, voucher and wallpaper screens.
 */
package com.evtetec.pelretia.harmony_ui.ui.activities

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.evtetec.shdr.support_lib.exception.ExceptionHandler
import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.aligator.NavigationEntry
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.facility.dao.ViewAreaDAO
import com.evtetec.pelretia.harmony_ui.R
import com.evtetec.pelretia.harmony_ui.adapter.FragmentManagerPagerAdapter
import com.evtetec.pelretia.harmony_ui.create_party.activity.HarmonyChoosePartyActivity
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyNavigationEntriesProvider
import com.evtetec.pelretia.harmony_ui.create_party.common.NetworkConnectMonitor
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIComponentProvider
import com.evtetec.pelretia.harmony_ui.service.manager.HarmonyManager
import com.evtetec.pelretia.harmony_ui.service.model.CurrentData
import com.evtetec.pelretia.harmony_ui.service.model.CurrentPrize
import com.evtetec.pelretia.harmony_ui.service.model.HarmonyImportantInformationData
import com.evtetec.pelretia.harmony_ui.service.model.HistoryPartyMember
import com.evtetec.pelretia.harmony_ui.service.model.PartyData
import com.evtetec.pelretia.harmony_ui.service.model.PastExperience
import com.evtetec.pelretia.harmony_ui.service.model.PastPartyGuest
import com.evtetec.pelretia.harmony_ui.service.model.VoucherDetail
import com.evtetec.pelretia.harmony_ui.ui.fragment.LuckyDrawCurrentFragment
import com.evtetec.pelretia.harmony_ui.ui.fragment.LuckyDrawPastFragment
import com.evtetec.pelretia.harmony_ui.utils.AnalyticsHelperUtils
import com.evtetec.pelretia.harmony_ui.utils.HarmonyConstantsKt
import com.evtetec.pelretia.harmony_ui.utils.OnActionClickListener
import com.evtetec.pelretia.harmony_ui.utils.Utils
import com.evtetec.pelretia.support.activities.SwipeToDismissActivity
import com.evtetec.pelretia.support.anim.SlideInOutFromRightAnimation
import com.evtetec.pelretia.support.dialog.Banner
import com.evtetec.pelretia.support.dialog.DisneyProgressDialog
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment
import com.evtetec.pelretia.support.font.DisneyFonts
import com.google.android.material.tabs.TabLayout
import com.squareup.otto.Subscribe

import javax.inject.Inject

/**
 * Also serves as the ViewPager page listener, which it uses only to send analytics when the page
 * changes.
 */
class LuckyDrawHistoryActivity : SwipeToDismissActivity(),
    ViewPager.OnPageChangeListener, LuckyDrawCurrentFragment.CurrentFragmentListener, LuckyDrawPastFragment.PastFragmentListener,
    OnActionClickListener {

        /**
         * Replaced with a new adapter on every render in showFragmentsByTabLayout.
         */
        private var pagerAdapter: FragmentManagerPagerAdapter? = null
        /**
         * Filled once, in onCreate, with exactly two titles. Its size sets how many fragments are
         * built, and index 0 is the current tab.
         */
        private val titles = ArrayList<String>()
        /**
         * Cleared and refilled on every render so that repeated fetches don't stack pages; its
         * positions line up with titles.
         */
        private val fragments = ArrayList<Fragment>()

        /**
         * Created in onCreate before any fetch can happen. Dismissing it is what triggers
         * rendering of dataEvent, and cancelling it closes the screen.
         */
        private lateinit var dialog: DisneyProgressDialog

        /**
         * Flat list that feeds the current tab and the redeem navigation: e-stage items come
         * first, then online items in payload order. initData clears it before each fill.
         */
        private var currentPrizes = ArrayList<CurrentPrize>()
        /**
         * Past parties from all past entries in one list, with the first party of each entry
         * marked as a title.
         */
        private var pastPrizes = ArrayList<PartyData>()

        /**
         * Holds the raw online list from a payload and is passed to the current fragment for
         * analytics. It is reassigned only when the online list is non-empty and is never cleared,
         * so a payload with no online data keeps the previous value.
         */
        private var analyticsData = ArrayList<CurrentData>()

    /**
     * Holds the last history event from the bus. The dismiss callback checks isInitialized because
     * the dialog can be dismissed, for example by cancelling, before any event has arrived.
     */
    private lateinit var dataEvent: HarmonyManager.LuckyDrawHistoryEvent

        @Inject
        lateinit var monitor: NetworkConnectMonitor
        @Inject
        lateinit var time: Time

        @Inject
        lateinit var facilityDAO: FacilityDAO
        @Inject
        lateinit var viewAreaDAO: ViewAreaDAO

        /**
         * Read only when onCreate receives saved state.
         */
        @Inject
        lateinit var splashEntry: LuckyDrawHistoryActivity.SplashEntry

        @Inject
        lateinit var harmonyManager: HarmonyManager

        @Inject
        lateinit var navigationEntriesProvider: HarmonyNavigationEntriesProvider

    /**
     * Taken from the payload only when an online entry is not GENERAL; otherwise it keeps its
     * previous value or null. It is forwarded as is to the redeem detail navigation.
     */
    private var magicPassImportantInformation: HashMap<String, HarmonyImportantInformationData>? = null

        override fun getLayoutResourceId(): Int {
            return R.layout.activity_lucky_draw_history
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            (application as HarmonyUIComponentProvider).getHarmonyUIComponent().inject(this)
            // A non-null bundle means the system is rebuilding the activity. Instead of restoring
            // the history screen, the code navigates to the splash entry and ends the process.
            if (savedInstanceState != null && splashEntry != null) {
                navigator.navigateTo(splashEntry.navigationEntry)
                android.os.Process.killProcess(android.os.Process.myPid())
                System.exit(0)
            }
            // Only titles, the dialog and the back button are set up here. The first fetch happens
            // in onResume, which needs the dialog to exist already.
            initTitle()
            initLoadingDialog()
            setOnClickListener()
        }

        /**
         * if check dialog show state when come back show status
         */
        override fun onDialogShownState(isShow: Boolean) {
           // While this is true, onResume skips refetching, so coming back from the share dialog
           // doesn't reload the lists.
           isShareDialogShow = isShow
        }

        override fun onResume() {
            super.onResume()
            // Fetches only when the device is online, the current tab was the last one selected
            // (needFresh) and no share dialog is open. Offline shows a banner without a retry
            // button. Online with the past tab selected or a dialog open does nothing, so the
            // shown lists stay as they are.
            if (Utils.isNetworkConnected(this) && needFresh && !isShareDialogShow) {
                fetchHistoryData()
            } else if (!Utils.isNetworkConnected(this)) {
                showNetworkErrorBanner()
            }
        }

        private fun fetchHistoryData() {
            // The dialog must be showing before the call. dismissDialog only fires the dismiss
            // listener for a showing dialog, and that listener is what renders the result.
            showDialog()
            if (harmonyManager != null) {
                // The result is not returned. It arrives later on the bus in getLuckyDrawHistory.
                harmonyManager.getLuckyDrawHistory(authenticationManager.userSwid)
            }
        }

        private fun initTitle() {
            titles.add(getString(R.string.harmony_history_tab_current))
            titles.add(getString(R.string.harmony_history_tab_past))
        }

        private fun initLoadingDialog() {
            dialog = DisneyProgressDialog(this, R.style.StyledDialog)
            dialog.setCancelable(true)
            // Cancelling with back while loading closes the screen rather than leaving it empty.
            dialog.setOnCancelListener { finish() }
            // This is the only path from a fetch to showHistoryView. The posted block runs after
            // HISTORY_VIEW_SHOW_DELAY_TIME, and by then getLuckyDrawHistory has stored the event,
            // even though it dismisses the dialog before it assigns dataEvent. If the title view
            // is missing, nothing is rendered.
            dialog.setOnDismissListener {
                val titleTv = findViewById<TextView>(R.id.history_title_text_view)
                titleTv?.postDelayed({
                    if (::dataEvent.isInitialized) {
                        showHistoryView(dataEvent)
                    }
                }, HarmonyConstantsKt.HISTORY_VIEW_SHOW_DELAY_TIME)
            }
        }

        private fun showDialog() {
            // The isShowing guards keep show and dismiss idempotent. A second fetch while loading
            // doesn't stack dialogs, and an event that arrives with no dialog showing doesn't fire
            // the dismiss listener.
            if (!dialog.isShowing) {
                dialog.show()
            }
        }

        private fun dismissDialog() {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }

        private fun setOnClickListener() {
            findViewById<TextView>(R.id.history_back_text_view).setOnClickListener {
                finish()
            }
        }

        /**
         * Called on the bus for each history event while this activity is registered. It only
         * stores the event; rendering waits for the dialog's dismiss callback.
         */
        @Subscribe
        fun getLuckyDrawHistory(event: HarmonyManager.LuckyDrawHistoryEvent) {
            dismissDialog()
            dataEvent = event
        }

        /**
         * Get history Status
         */
        fun showHistoryView(event: HarmonyManager.LuckyDrawHistoryEvent) {
            // A failed call or a missing payload still builds the tabs, using whatever the prize
            // lists hold from the last success (empty on a first load), and shows a banner with a
            // retry button.
            if (event.isSuccess && event.payload != null) {
                val indicatorBackground = findViewById<View>(R.id.indicator_background_view)
                indicatorBackground.visibility = View.VISIBLE
                initData(event)
            } else {
                showErrorBanner()
                showLuckyDrawHistoryFragments()
            }
        }

        private fun showErrorBanner() {
            // Uses the no-internet message for any failure, including a failed response while
            // online.
            val errorMessage = getString(R.string.common_no_internet_connection)
            Banner.from(errorMessage, this).setBannerType(Banner.BannerType.ERROR).cancelable()
                .withRetry().addListener(object : ErrorBannerFragment.ErrorBannerListener {
                    override fun onErrorBannerDismiss(tag: String) {
                    }

                    override fun onErrorBannerRetry(tag: String) {
                        // Retry goes back through fetchHistoryData, so the same dialog-dismiss
                        // path renders the new result.
                        fetchHistoryData()
                    }
                }).show()
        }

        private fun initData(event: HarmonyManager.LuckyDrawHistoryEvent) {
            // Clearing first makes each render replace the lists rather than append to them.
            if (!currentPrizes.isEmpty()) {
                currentPrizes.clear()
            }
            if (!pastPrizes.isEmpty()) {
                pastPrizes.clear()
            }

            val prizeData = event.payload.data
            // get e-stage data
            val eStageList = prizeData?.current?.e_stage
            // For each e-stage entry, the ticket name is written into its prize results before
            // setEstagePrizes copies ticketName from them. Swapping the two calls would copy the
            // old or empty name.
            if (eStageList != null && eStageList.isNotEmpty()) {
                for (i in eStageList.indices) {
                    // ticket name kids who owned this tickets
                    setEstageTicketName(eStageList, i)
                    // estage prize and show in current page
                    setEstagePrizes(eStageList, i)
                }
            }
            // get online data
            val currentOnlineList = prizeData?.current?.online
            if (currentOnlineList != null && currentOnlineList.isNotEmpty()) {
                // The cast needs the payload list to be an ArrayList at runtime, otherwise it
                // throws ClassCastException. analyticsData then refers to that same list.
                analyticsData = currentOnlineList as ArrayList<CurrentData>
                for (i in currentOnlineList.indices) {
                    // Any prize code other than GENERAL (compared case-insensitively), null
                    // included, goes down the magic pass path. Example: codes [general, MP] send
                    // index 0 to the general path and index 1 to the magic path.
                    if ("GENERAL".equals(currentOnlineList[i].prizeCode, ignoreCase = true)) {
                        // general ticket name show
                        setGeneralTicketName(currentOnlineList, i)
                        // general prize and show in current page
                        setGeneralPrizes(currentOnlineList, i)
                    } else {
                        // magicPass ticket name show
                        setMagicalTicketName(currentOnlineList, i)
                        // magicPass prize and show in current page
                        setMagicalPrizes(currentOnlineList, i)
                        // Every magic entry reads the same payload field, so the result is the
                        // same however many magic entries there are.
                        magicPassImportantInformation = event.payload.data!!.magicPassImportantInformation
                    }
                }
            }
            // get past data
            val pastDataList = prizeData?.past
            if (pastDataList != null && pastDataList.isNotEmpty()) {
                for (i in pastDataList.indices) {
                    // parties must be non-null for every past entry. An empty list is skipped and
                    // adds no title row.
                    if (pastDataList[i].parties!!.isNotEmpty()) {
                        for (t in pastDataList[i].parties!!.indices) {
                            val partyData = pastDataList[i].parties!![t]
                            // Example: past entries A with parties p1 and p2, and B with p3, give
                            // pastPrizes p1 (title), p2, p3 (title).
                            partyData.isTitle = t == 0
                            pastPrizes.add(partyData)
                        }
                    }
                }
            }
            val topTabLayout = findViewById<TabLayout>(R.id.topTabLayout)
            // Removes the old tabs before the fragments are rebuilt; setupWithViewPager then fills
            // the tabs again from the new adapter.
            topTabLayout.removeAllTabs()
            showLuckyDrawHistoryFragments()
        }

        /**
         * get the ticket name according to the prize id, estage show data
         */
        private fun setEstageTicketName(eStageList: List<CurrentData>, i: Int) {
            // For each prize result, collects the party members whose id equals the result's vid,
            // and only the first match names the ticket. Annual pass holders get first and last
            // name joined by a space; other members get their nickname if it is non-empty.
            // Otherwise the ticketName stays as the payload sent it. Example: with vid 7 and
            // members with ids 3 and 7, only member 7 is used.
            for (j in 0 until eStageList[i].prizeResults!!.size) {
                val currentHistoryDataList = eStageList[i].partyMembers
                val partyMembers = ArrayList<HistoryPartyMember>()
                for (current in currentHistoryDataList!!) {
                    if (eStageList[i].prizeResults!![j].vid == current!!.id) {
                        partyMembers.add(current)
                    }
                }
                if (partyMembers.isNotEmpty()) {
                    val partyMember = partyMembers[0]
                    if (partyMember.annualPass) {
                        eStageList[i].prizeResults!![j].ticketName = partyMember.assignedGuest!!.firstName +
                                " " + partyMember.assignedGuest!!.lastName
                    } else {
                        if (!TextUtils.isEmpty(partyMember.assignedGuest?.nickname)) {
                            eStageList[i].prizeResults!![j].ticketName = partyMember.assignedGuest!!.nickname!!
                        }
                    }
                }
            }
        }

        /**
         * get e_stage data and in to adapter to show
         */
        private fun setEstagePrizes(eStageList: List<CurrentData>, i: Int) {
            // Builds one CurrentPrize per prize result, with empty guest and experience lists.
            // Null string fields become empty strings.
            for (j in 0 until eStageList[i].prizeResults!!.size) {
                val prizeData = eStageList[i].prizeResults!![j]
                val eStageItemData = CurrentPrize(
                    ArrayList<PastPartyGuest>(),
                    ArrayList<PastExperience>()
                )
                if (prizeData != null) {
                    eStageItemData.vid = prizeData.vid ?: ""
                    eStageItemData.prizeCategory = prizeData.prizeCategory ?: ""
                    eStageItemData.prizeType = prizeData.prizeType ?: ""
                    eStageItemData.name = prizeData.name ?: ""
                    eStageItemData.icon = prizeData.iconUrl ?: ""
                    eStageItemData.largeImage = prizeData.largeImageUrl ?: ""
                    eStageItemData.startDateTime = prizeData.startTime ?: ""// start_time~end_time
                    // endDateTime and endTime both take the result's endTime, so both fields hold
                    // the same value.
                    eStageItemData.endDateTime = prizeData.endTime ?: ""// start_time~end_time
                    eStageItemData.endTime = prizeData.endTime ?: ""// end_time
                    eStageItemData.status = prizeData.status ?: ""
                    eStageItemData.termTitle = prizeData.termTitle ?: ""
                    eStageItemData.term = prizeData.term ?: ""
                    eStageItemData.ticketName = prizeData.ticketName ?: ""
                    eStageItemData.recordDate = prizeData.recordDate ?: ""
                    eStageItemData.sku = prizeData.sku ?: ""
                }
                // Set even when the result is null, so a null result still gives an item that has
                // only the prize code, party size and title flag.
                eStageItemData.prizeCode = eStageList[i].prizeCode ?: ""
                // Null when the entry has no member list. setGeneralPrizes, by contrast, requires
                // the list.
                eStageItemData.partySize = eStageList[i].partyMembers?.size
                // Only the first result of the first e-stage entry is a title. Example: two
                // entries with two results each give title flags true, false, false, false.
                eStageItemData.isTitle = i == 0 && j == 0
                currentPrizes.add(eStageItemData)
            }
        }

        /**
         * get general ticket name
         */
        private fun setGeneralTicketName(currentOnlineList: List<CurrentData>, i: Int) {
            // Matches members the same way as setEstageTicketName. Here the annual pass branch
            // also needs a non-null assigned guest, and null name parts become empty strings. An
            // annual pass member without a guest falls to the nickname branch, finds no nickname,
            // and leaves the name unchanged.
            for (j in 0 until currentOnlineList[i].prizeResults!!.size) {
                val currentHistoryDataList = currentOnlineList[i].partyMembers
                val partyMembers = ArrayList<HistoryPartyMember>()
                for (current in currentHistoryDataList!!) {
                    if (currentOnlineList[i].prizeResults!![j].vid == current!!.id) {
                        partyMembers.add(current)
                    }
                }
                if (partyMembers.isNotEmpty()) {
                    val partyMember = partyMembers[0]
                    if (partyMember.annualPass && partyMember.assignedGuest != null) {
                        currentOnlineList[i].prizeResults!![j].ticketName = partyMember.assignedGuest?.firstName.orEmpty() +
                                " " + partyMember.assignedGuest?.lastName.orEmpty()
                    } else {
                        if (!TextUtils.isEmpty(partyMember.assignedGuest?.nickname)) {
                            currentOnlineList[i].prizeResults!![j].ticketName = partyMember.assignedGuest?.nickname.orEmpty()
                        }
                    }
                }
            }
        }

        /**
         * set general prize value and in to adapter to show current page
         */
        private fun setGeneralPrizes(currentOnlineList: List<CurrentData>, i: Int) {
            // Unlike the e-stage items, this copies downloadUrl and writes the start into
            // startTime rather than startDateTime.
            for (j in 0 until currentOnlineList[i].prizeResults!!.size) {
                val prizeData = currentOnlineList[i].prizeResults!![j]
                val generalItemData = CurrentPrize(
                    ArrayList<PastPartyGuest>(), ArrayList<PastExperience>())
                if (prizeData != null) {
                    generalItemData.vid = prizeData.vid ?: ""
                    generalItemData.prizeCategory = prizeData.prizeCategory ?: ""
                    generalItemData.prizeType = prizeData.prizeType ?: ""
                    generalItemData.downloadUrl = prizeData.downloadUrl ?: ""
                    generalItemData.name = prizeData.name ?: ""
                    generalItemData.icon = prizeData.iconUrl ?: ""
                    generalItemData.largeImage = prizeData.largeImageUrl ?: ""
                    generalItemData.status = prizeData.status ?: ""
                    generalItemData.termTitle = prizeData.termTitle ?: ""
                    generalItemData.term = prizeData.term ?: ""
                    generalItemData.startTime = prizeData.startTime ?: ""// start_time~end_time
                    generalItemData.endTime = prizeData.endTime ?: ""// end_time
                    generalItemData.ticketName = prizeData.ticketName ?: ""
                    generalItemData.recordDate = prizeData.recordDate ?: ""
                    generalItemData.sku = prizeData.sku ?: ""
                }
                generalItemData.prizeCode = currentOnlineList[i].prizeCode ?: ""
                // partyMembers must be non-null here.
                generalItemData.partySize = currentOnlineList[i].partyMembers!!.size
                // i indexes the online list, so the first result of online entry 0 is flagged as a
                // title separately from the e-stage section. setMagicalPrizes sets the flag
                // instead when that entry is not GENERAL.
                generalItemData.isTitle = i == 0 && j == 0
                currentPrizes.add(generalItemData)
            }
        }

        /**
         * show ticket name on prize page
         */
        private fun setMagicalTicketName(currentOnlineList: List<CurrentData>, i: Int) {
            // Reads only the first prize result of a magic entry, and one ticket name is worked
            // out for each prize in its prizes list. Each prize is matched through the guestId of
            // its first party guest, so every prize needs at least one party guest. The naming
            // rule is the same as for general tickets.
            val prizeDataList = currentOnlineList[i].prizeResults!![0]
            val currentHistoryDataList = currentOnlineList[i].partyMembers
            val length = prizeDataList.prizes!!.size
            for (j in 0 until length) {
                val partyMembers = ArrayList<HistoryPartyMember>()
                for (current in currentHistoryDataList!!) {
                    if (prizeDataList.prizes!![j]!!.partyGuests!![0].guestId == current!!.id) {
                        partyMembers.add(current)
                    }
                }
                if (partyMembers.isNotEmpty()) {
                    val partyMember = partyMembers[0]
                    if (partyMember.annualPass && partyMember.assignedGuest != null) {
                        val prizeData = prizeDataList.prizes!![j]
                        if (prizeData != null) {
                            prizeData.ticketName = partyMember.assignedGuest?.firstName.orEmpty() +
                                    " " + partyMember.assignedGuest?.lastName.orEmpty()
                        }
                    } else {
                        if (!TextUtils.isEmpty(partyMember.assignedGuest?.nickname)) {
                            val prizeData = prizeDataList.prizes!![j]
                            if (prizeData != null) {
                                prizeData.ticketName = partyMember.assignedGuest?.nickname.orEmpty()
                            }
                        }
                    }
                }
            }
        }

        /**
         * set magical prize value and in to adapter to show current page
         */
        private fun setMagicalPrizes(currentOnlineList: List<CurrentData>, i: Int) {
            // Builds one item per prize in the first prize result. Each item carries that prize's
            // own party guests and experiences, which must be non-null.
            val prize = currentOnlineList[i].prizeResults!![0]
            for (j in 0 until prize.prizes!!.size) {
                // magical ticket type
                val currentMagicDrawItem = CurrentPrize(prize.prizes!![j]!!.partyGuests!!,
                    prize.prizes!![j]!!.experiences!!
                )
                val prizeData = prize.prizes!![j]
                if (prizeData != null) {
                    currentMagicDrawItem.entitlementType = prizeData.entitlementType ?: ""
                    currentMagicDrawItem.reason = prizeData.reason ?: ""
                    currentMagicDrawItem.usesAllowed = prizeData.usesAllowed

                    currentMagicDrawItem.startDateTime = prizeData.startDateTime ?: ""
                    currentMagicDrawItem.endDateTime = prizeData.endDateTime ?: ""
                    currentMagicDrawItem.ticketName = prizeData.ticketName ?: ""
                    currentMagicDrawItem.isTitle = i == 0 && j == 0
                }
                // The category comes from the prize result, and partyMemberList gets the whole
                // entry's member list, not just this prize's guests.
                currentMagicDrawItem.prizeCategory = prize.prizeCategory ?: ""
                currentMagicDrawItem.prizeCode = currentOnlineList[i].prizeCode ?: ""
                currentMagicDrawItem.partyMemberList = currentOnlineList[i].partyMembers!!

                currentPrizes.add(currentMagicDrawItem)
            }
        }

        private fun showFragmentsByTabLayout() {
            // A new adapter is built on each render from the current fragments and titles.
            pagerAdapter = FragmentManagerPagerAdapter(fragments, titles, supportFragmentManager)
            val viewPager = findViewById<ViewPager>(R.id.viewpager)
            viewPager.adapter = pagerAdapter
            // Page changes go to onPageSelected, which is used for tracking.
            findViewById<ViewPager>(R.id.viewpager).setOnPageChangeListener(this)
            // false turns off automatic tab refresh when the adapter's data changes, so the tabs
            // change only when this method runs again.
            findViewById<TabLayout>(R.id.topTabLayout).setupWithViewPager(
                findViewById<View>(R.id.viewpager) as ViewPager,
                false
            )
            findViewById<TabLayout>(R.id.topTabLayout).setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    findViewById<ViewPager>(R.id.viewpager).currentItem = tab.position

                    // Selecting the past tab stops refetching in onResume; selecting the current
                    // tab turns it back on.
                    needFresh = tab.position == 0
                    setHeavyTextFont(tab.position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {

                    setRomanTextFont(tab.position)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {

                    findViewById<ViewPager>(R.id.viewpager).currentItem = tab.position
                }
            })

            // Writes each tab's text directly from titles after setup.
            for (i in titles.indices) {
                val tab = findViewById<TabLayout>(R.id.topTabLayout).getTabAt(i)
                tab?.text = titles[i]
            }
            // Tab 0 starts out selected, so it gets the heavy font here directly.
            setHeavyTextFont(0)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {

            // There are only two pages, so any position other than 0 is the past tab.
            if (position == 0) {
                sendTrackAction("Current")
            } else {
                sendTrackAction("Past")
            }
        }

        override fun onPageScrollStateChanged(state: Int) {

        }

        /**
         * Reaches into TabLayout's own views: child 0 is the tab strip, each of the strip's
         * children is a tab view, and child 1 of a tab view is taken as its title. If the tab view
         * had a different layout, these casts would throw.
         */
        private fun setHeavyTextFont(index: Int) {
            val mTabLayoutChild =
                findViewById<TabLayout>(R.id.topTabLayout).getChildAt(0) as LinearLayout
            val tabChildTitleLayout = mTabLayoutChild.getChildAt(index) as LinearLayout
            val heavyTypeface = tabChildTitleLayout.getChildAt(1) as TextView
            heavyTypeface.setTypeface(DisneyFonts.getAvenirHeavyTypeface(this), Typeface.NORMAL)
        }

        /**
         * Same lookup as setHeavyTextFont, with the regular typeface, applied to the tab being
         * unselected.
         */
        private fun setRomanTextFont(index: Int) {
            val mTabLayoutChild =
                findViewById<TabLayout>(R.id.topTabLayout).getChildAt(0) as LinearLayout
            val tabChildTitleLayout = mTabLayoutChild.getChildAt(index) as LinearLayout
            val normalTypeface = tabChildTitleLayout.getChildAt(1) as TextView
            normalTypeface.setTypeface(DisneyFonts.getAvenirRomanTypeface(this), Typeface.NORMAL)
        }

        /**
         * Builds one fragment per title. Index 0 gets currentPrizes and analyticsData, and every
         * other index gets pastPrizes, each passed as a Serializable argument under the key the
         * fragment reads.
         */
        private fun showLuckyDrawHistoryFragments() {
            fragments.clear()
            for (i in titles.indices) {
                if (i == 0) {
                    val currentFragment = LuckyDrawCurrentFragment()
                    val bundle = Bundle()
                    bundle.putSerializable("current_data", currentPrizes)
                    bundle.putSerializable("current_analytics_data", analyticsData)
                    currentFragment.arguments = bundle
                    fragments.add(currentFragment)
                } else {
                    val pastFragment = LuckyDrawPastFragment()
                    val bundle = Bundle()
                    bundle.putSerializable("past_data", pastPrizes)
                    pastFragment.arguments = bundle
                    fragments.add(pastFragment)
                }
            }
            showFragmentsByTabLayout()
        }

        private fun sendTrackAction(prizeType: String) {
            // Adds the link.category key only when the helper's default context exists; a null
            // context is still passed to trackAction.
            val analyticsContext = analyticsHelper.defaultContext
            analyticsContext?.put("link.category", "HarmonyRecord")
            analyticsHelper.trackAction(prizeType, analyticsContext)
        }

        override fun onRedeemClick(position: Int) {
            // Passes the whole currentPrizes list together with the clicked position, the magic
            // pass information saved in initData, and the DAOs and time source. The provider's
            // result goes through an unchecked cast to NavigationEntry<Intent>?.
            navigator.navigateTo(navigationEntriesProvider.getMyPlanDetailActivityForLuckyHistoryNavigationEntry(
                currentPrizes,
                time,
                facilityDAO,
                magicPassImportantInformation,
                position,
                viewAreaDAO
            ) as NavigationEntry<Intent>?)
        }

        override fun navigateToPastDetailPage(partyData: PartyData) {
            navigator.navigateTo(
                IntentNavigationEntry.Builder(
                    LuckyDrawPastDetailActivity.createIntent(this, partyData)
                ).withAnimations(SlideInOutFromRightAnimation())
                    .build()
            )
        }

        override fun navigateToWallPaperActivity(downloadUrl: String?, recordDate: String?) {
            navigator.to(WallPaperActivity.createIntent(this, downloadUrl, recordDate)).navigate()
        }

        override fun navigateToVoucherActivity(detailData: VoucherDetail) {
            navigator.navigateTo(
                IntentNavigationEntry.Builder(
                    VoucherActivity.createIntent(this, detailData)
                ).withAnimations(SlideInOutFromRightAnimation())
                    .build()
            )
        }

        override fun navigateToSHDRPremiumLandingActivity() {
            // Unlike the other navigations, this entry is built with withLoginCheck.
            navigator.navigateTo(
                IntentNavigationEntry.Builder(
                HarmonyChoosePartyActivity.createIntent(this))
                .withAnimations(SlideInOutFromRightAnimation())
                .withLoginCheck().build())
        }

    override fun onPullDownBarClick() {
        // Finishing goes through the bus, so every registered FinishActivityEvent subscriber
        // handles it, this activity included.
        if (bus != null) {
            bus.post(HarmonyManager.FinishActivityEvent())
        }
    }

    @Subscribe
    fun onFinishActivity(event: HarmonyManager.FinishActivityEvent) {
        // finish runs 100 ms later through the pull-down bar. If the bar is null, nothing is
        // posted and the activity stays open.
        if (pullDownBar != null) {
            pullDownBar.postDelayed({
                finish()
            }, 100)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Reports "Dismiss" once the base class has handled the dismissal.
        AnalyticsHelperUtils.sendBackOrDismissTrackAction("Dismiss", analyticsHelper)
    }

    private fun showNetworkErrorBanner() {
        val errorMessage = getString(R.string.common_no_internet_connection)
        // Unlike showErrorBanner, this banner has no retry button; the next onResume with network
        // fetches again.
        Banner.from(errorMessage, this).setBannerType(Banner.BannerType.ERROR).cancelable().show()
    }

    override fun onPause() {
        super.onPause()
        bus.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Otto throws IllegalArgumentException when asked to unregister an object that isn't
        // registered. The exception is passed to ExceptionHandler instead of crashing.
        try {
            bus.unregister(this)
        } catch (e: IllegalArgumentException) {
            ExceptionHandler.illegalArgument(e)
        }
    }

    /**
     * Set by the fragments through onDialogShownState.
     */
    private var isShareDialogShow: Boolean = false

    /**
     * Stays true until the past tab is selected; it gates the fetch in onResume.
     */
    private var needFresh= true

    /**
     * Injected so that onCreate can send a restored instance to the entry this provides.
     */
    interface SplashEntry {
        val navigationEntry: NavigationEntry<Any>
    }

    companion object {
        /**
         * Builds a plain explicit intent with no extras; all the data is loaded after launch.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, LuckyDrawHistoryActivity::class.java)
        }
    }
}
