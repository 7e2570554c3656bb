/*
 * Shows the result of a lucky draw as one list, either general prizes such as vouchers and
 * wallpapers or magic pass experiences, and sends taps to voucher, wallpaper or plan detail
 * screens. A response passed in the launch intent is rendered on the first onResume. Later
 * resumes, or a launch without a response, ask HarmonyManager for the result again when online,
 * and the answer comes back on the event bus into getLuckyDrawResult. parseLuckyDrawResult picks
 * the layout by prizeCode, writes guest display names into the prize objects, sends an analytics
 * state and attaches an adapter to the single RecyclerView. Fields carry data between steps:
 * ticketName and endTime go from getVoucherData to the voucher built right after it, and luckyData
 * and magicPassImportantInformation are kept for onRedeemClick.
 */
package com.evtetec.pelretia.harmony_ui.ui.activities

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.shdr.support_lib.acp.ACPUtils
import com.evtetec.shdr.support_lib.acp.model.HarmonyResource
import com.evtetec.shdr.support_lib.exception.ExceptionHandler
import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.aligator.NavigationEntry
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.facility.dao.ViewAreaDAO
import com.evtetec.pelretia.harmony_ui.R
import com.evtetec.pelretia.harmony_ui.adapter.GeneralPrizeAdapter
import com.evtetec.pelretia.harmony_ui.adapter.MagicPassAdapter
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyNavigationEntriesProvider
import com.evtetec.pelretia.harmony_ui.create_party.common.NetworkConnectMonitor
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIComponentProvider
import com.evtetec.pelretia.harmony_ui.service.manager.HarmonyManager
import com.evtetec.pelretia.harmony_ui.service.model.ComplexDetail
import com.evtetec.pelretia.harmony_ui.service.model.ComplexMember
import com.evtetec.pelretia.harmony_ui.service.model.ComplexPrize
import com.evtetec.pelretia.harmony_ui.service.model.HarmonyImportantInformationData
import com.evtetec.pelretia.harmony_ui.service.model.LuckyDrawResultResponse
import com.evtetec.pelretia.harmony_ui.service.model.LuckyResultData
import com.evtetec.pelretia.harmony_ui.service.model.VoucherDetail
import com.evtetec.pelretia.harmony_ui.ui.dialog.LuckyResultSharingDialog
import com.evtetec.pelretia.harmony_ui.utils.AnalyticsHelperUtils
import com.evtetec.pelretia.harmony_ui.utils.OnActionClickListener
import com.evtetec.pelretia.harmony_ui.utils.Utils
import com.evtetec.pelretia.profile_ui.ui.activities.ProfileViewActivity
import com.evtetec.pelretia.support.activities.SwipeToDismissActivity
import com.evtetec.pelretia.support.anim.SlideInOutFromRightAnimation
import com.evtetec.pelretia.support.dialog.Banner
import com.evtetec.pelretia.support.dialog.DisneyProgressDialog
import com.evtetec.pelretia.support.views.DebouncedOnClickListener
import com.squareup.otto.Subscribe
import java.io.Serializable
import java.util.HashMap
import javax.inject.Inject

/**
 * Serves as the listener for both adapters: GeneralPrizeAdapter receives this directly, and
 * MagicPassAdapter receives it through magicPassOnActionClickListener.
 */
class LuckyDrawResultActivity : SwipeToDismissActivity(),
    GeneralPrizeAdapter.GeneralPrizeAdapterListener, OnActionClickListener {

    /**
     * A new dialog is built on every share tap, so this only ever refers to the latest one.
     */
    private lateinit var resultSharingDialog: LuckyResultSharingDialog
    /**
     * Set to this activity in setOnClickListener, which onCreate runs before onResume can reach
     * the magic pass branch that hands it to MagicPassAdapter; reading it earlier would throw
     * because it is lateinit.
     */
    private lateinit var magicPassOnActionClickListener: OnActionClickListener
    /**
     * Filled only by the magic pass branch of parseLuckyDrawResult and stays null until then.
     */
    private var luckyData: LuckyResultData? = null
    /**
     * Written by getVoucherData and read straight afterwards, in the same click, when the
     * VoucherDetail is built.
     */
    private var ticketName: String = ""
    private var endTime: String = ""

    @Inject
    lateinit var facilityDAO: FacilityDAO

    @Inject
    lateinit var viewAreaDAO: ViewAreaDAO

    @Inject
    lateinit var acpUtils: ACPUtils

    @JvmField
    @Inject
    var monitor: NetworkConnectMonitor? = null

    @Inject
    lateinit var harmonyManager: HarmonyManager

    @Inject
    lateinit var time: Time

    @Inject
    lateinit var splashEntry: LuckyDrawHistoryActivity.SplashEntry
    /**
     * Lets the response from the intent be rendered only once; after the first onResume consumes
     * it, resumes go to the network instead.
     */
    private var isFirstLoad = true
    /**
     * Request id from the launch intent, passed to getLuckyDrawResult; it is read only when the
     * response key is present, so otherwise it stays null.
     */
    private var runLuckyDrawSession: String? = null

    private lateinit var dialog: DisneyProgressDialog
    /**
     * Kept together with luckyData so onRedeemClick can pass it to the plan detail screen.
     */
    private var magicPassImportantInformation: HashMap<String, HarmonyImportantInformationData>? = null

    @Inject
    lateinit var navigationEntriesProvider: HarmonyNavigationEntriesProvider

    private var ntsReasonList: List<String> = emptyList()

    /**
     * Reason codes from the cached result page configuration, handed to MagicPassAdapter; the
     * safe-call chain in onCreate can leave this null.
     */
    private var timeBasedReasonCodesList: List<String>? = emptyList()

    companion object {
        private val TAG: String = LuckyDrawResultActivity::class.java.simpleName

        // The two extra keys must match the ones onCreate reads. The response travels as a
        // Serializable extra, so its class has to implement Serializable for the cast to succeed.
        // A null response is allowed, and then the screen fetches from the network on its first
        // resume.
        fun createIntent(context: Context, resultResponse: LuckyDrawResultResponse?, requestPartyId: String?): Intent {
            val intent = Intent(context, LuckyDrawResultActivity::class.java)
            intent.putExtra("LUCKY_DRAW_RESULT_RESPONSE", resultResponse as Serializable?)
            intent.putExtra("requestId", requestPartyId)
            return intent
        }
    }

    override fun onDismiss() {
        super.onDismiss()

        // Dismiss track action
        AnalyticsHelperUtils.sendBackOrDismissTrackAction("Dismiss", analyticsHelper)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (application as HarmonyUIComponentProvider).getHarmonyUIComponent().inject(this)

        // A recreated activity restarts the app from the splash screen
        if (savedInstanceState != null) {
            // Navigating to the splash entry and then ending the process means none of the later
            // onCreate steps run for a restored instance.
            splashEntry?.let { splashNavEntry ->
                navigator.navigateTo(splashNavEntry.navigationEntry)

                android.os.Process.killProcess(android.os.Process.myPid())
                System.exit(0)
            }
        }

        // The response and the request id are read together and only when the response key exists.
        if (intent != null && intent.extras != null && intent.extras!!.containsKey("LUCKY_DRAW_RESULT_RESPONSE")) {
            luckyDrawResultResponse = intent.extras!!.get("LUCKY_DRAW_RESULT_RESPONSE") as LuckyDrawResultResponse?
            runLuckyDrawSession = intent?.getStringExtra("requestId")
        }

        // Read before any parsing, because the magic pass branch passes this list to its adapter.
        timeBasedReasonCodesList = acpUtils?.harmonyHarmonyResultPage?.reasonCodesShowTimeSlot

        // The loading dialog must exist before onResume, because fetchResult and
        // getLuckyDrawResult show and dismiss it through the lateinit field.
        initLoadingDialog()
        setBackGroundPic()
        setOnClickListener()
    }

    private fun setOnClickListener() {
        // Records the back action and closes only this screen.
        findViewById<LinearLayout>(R.id.back_linear_layout).setOnClickListener {
            // Back to home track action
            AnalyticsHelperUtils.sendLuckDrawResultTrackAction(
                "BackToHome",
                false,
                false,
                "",
                analyticsHelper
            )
            finish()
        }
        // 1500 is the debounce interval given to the shared listener. The share image path from
        // the disk cache may be null and is passed on to the dialog as it is.
        findViewById<LinearLayout>(R.id.share_linear_layout).setOnClickListener(object :
            DebouncedOnClickListener(1500) {
            override fun onDebouncedClick(v: View) {
                // Share track action
                AnalyticsHelperUtils.sendLuckDrawResultTrackAction(
                    "Share", false,
                    false, "", analyticsHelper
                )
                val share =
                    acpUtils?.getHarmonyResFromDisk(HarmonyResource.KeyType.SHARE_IMAGE.keyName)
                val harmonyShare = acpUtils.harmonyShare
                resultSharingDialog = LuckyResultSharingDialog(
                    this@LuckyDrawResultActivity,
                    share?.localPath, harmonyShare, analyticsHelper
                )
                resultSharingDialog.show()
                // While this is true, onResume skips fetchResult; the dismiss listener below
                // clears it again.
                isShareDialogShow = true
                resultSharingDialog.setOnDismissListener {
                    isShareDialogShow = false
                }
            }
        })

        magicPassOnActionClickListener = this
    }

    /**
     * Shows the loading dialog first. With no signed-in user it sends the user to the profile
     * screen behind a login check, and nothing here dismisses the dialog. Otherwise it requests
     * the result for the user's swid and request id, and the answer arrives as a
     * LuckyDrawResultEvent in getLuckyDrawResult, which dismisses the dialog.
     */
    private fun fetchResult() {
        showDialog()
        if (authenticationManager.getUserData<Any>() == null) {
            navigator.to(ProfileViewActivity.createIntent(this)).withLoginCheck()
                .navigate()
        } else {
            harmonyManager?.getLuckyDrawResult(
                authenticationManager.userSwid,
                runLuckyDrawSession
            )
        }
    }

    /**
     * Cancelling the loading dialog, for example with the back key, closes the whole screen rather
     * than leaving it empty.
     */
    private fun initLoadingDialog() {
        dialog = DisneyProgressDialog(this, R.style.StyledDialog)
        dialog.setCancelable(true)
        dialog.setOnCancelListener { finish() }
    }

    /**
     * The isShowing checks here and in dismissDialog let both be called repeatedly without showing
     * or dismissing twice.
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

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_lucky_draw_result
    }

    /**
     * Header and background come from resources cached on disk under their key names. A missing
     * entry gives a null path, and each call also receives a bundled drawable.
     */
    private fun setBackGroundPic() {
        val header =
            acpUtils.getHarmonyResFromDisk(HarmonyResource.KeyType.RESULT_HEADER_IMAGE.keyName)
        val background =
            acpUtils.getHarmonyResFromDisk(HarmonyResource.KeyType.RESULT_BACKGROUND_IMAGE.keyName)
        Utils.loadLocalHeaderImage(
            this,
            header?.localPath,
            findViewById(R.id.lucky_result_image),
            R.drawable.result_header_image
        )
        Utils.loadLocalImage(
            this,
            background?.localPath,
            findViewById(R.id.result_root_view),
            R.drawable.result_bg_image
        )
    }


    /**
     * Receives the bus answer to fetchResult. The dialog is dismissed first, so a null payload or
     * null data still clears the spinner but leaves the list unchanged. A payload of another type
     * makes the cast throw.
     */
    @Subscribe
    fun getLuckyDrawResult(event: HarmonyManager.LuckyDrawResultEvent) {
        dismissDialog()
        val `object` = event.payload as LuckyDrawResultResponse?
        if (`object` != null && `object`.data != null) {
            if (`object` is LuckyDrawResultResponse) {
                parseLuckyDrawResult(`object`)
            }
        }
    }

    /**
     * Chooses the layout by prizeCode, compared without case. GENERAL gives one row per prize via
     * GeneralPrizeAdapter. Any other code shows the experiences of the first prize result via
     * MagicPassAdapter. Both branches write a display name into ticketName on the prize objects
     * before the adapter sees them. data is asserted non-null here.
     */
    private fun parseLuckyDrawResult(luckyDrawResponse: LuckyDrawResultResponse) {

        if ("GENERAL".equals(luckyDrawResponse.data!!.prizeCode, ignoreCase = true)) {
            // A null or empty prize list ends the method with nothing rendered.
            val luckyResultList: List<ComplexPrize> =
                luckyDrawResponse.data.prizeResults ?: return
            if (luckyResultList.isEmpty()) return

            val length = luckyResultList.size
            var index = 0
            var isPassPrize = false
            // Scans for any magic pass category. A single such prize makes the general layout
            // return without rendering anything.
            while (index < length) {
                if ("Single Magic Pass".equals(
                        luckyResultList[index]?.prizeCategory, ignoreCase = true
                    ) || "Bundle Magic Pass".equals(
                        luckyResultList[index]?.prizeCategory,
                        ignoreCase = true
                    )
                ) {
                    isPassPrize = true
                    break
                }
                index++
            }

            if (isPassPrize) return

            // The general layout has no statement line; INVISIBLE still keeps its space in the
            // layout.
            findViewById<TextView>(R.id.result_statement).visibility =
                View.INVISIBLE

            val resultData: List<ComplexPrize> = luckyDrawResponse.data.prizeResults
            // partyMembers is asserted non-null and throws if the response lacks it.
            val partyMembers: List<ComplexMember> = luckyDrawResponse.data.partyMembers!!

            val prizeSize = resultData.size
            // Each prize is matched to members by comparing vid with member id, ignoring case, and
            // only the first match counts. An annual pass holder with an assigned guest gets first
            // and last name joined by a space, with a missing part left empty, so first name A and
            // a null last name give "A ". Otherwise a non-empty nickname is used. Otherwise
            // ticketName keeps its value from the response.
            for (j in 0 until prizeSize) {
                val assignedGuestList: MutableList<ComplexMember> = java.util.ArrayList()
                for (member in partyMembers) {
                    if (resultData[j].vid.equals(member.id, ignoreCase = true)) {
                        assignedGuestList.add(member)
                    }
                }
                if (assignedGuestList.isNotEmpty()) {
                    if (assignedGuestList[0].annualPass && assignedGuestList[0].assignedGuest != null) {
                        resultData[j].ticketName = ((assignedGuestList[0].assignedGuest?.firstName
                            ?: "") + " " + (assignedGuestList[0].assignedGuest?.lastName
                            ?: ""))
                    } else if (!TextUtils.isEmpty(assignedGuestList[0].assignedGuest?.nickname)) {
                        resultData[j].ticketName =
                            assignedGuestList[0].assignedGuest?.nickname ?: ""
                    }
                }
            }
            // Tracking is sent from the same prize list before the adapter is attached.
            sendGeneralListTrackState(luckyDrawResponse.data.prizeResults)
            val adapter = GeneralPrizeAdapter(
                this,
                R.layout.item_lucky_general_result,
                luckyDrawResponse.data.prizeResults,
                this,
                analyticsHelper
            )
            findViewById<RecyclerView>(R.id.lucky_result_recycle_view).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.lucky_result_recycle_view).isNestedScrollingEnabled =
                false
            findViewById<RecyclerView>(R.id.lucky_result_recycle_view).layoutManager =
                LinearLayoutManager(
                    this
                )
            findViewById<RecyclerView>(R.id.lucky_result_recycle_view).adapter = adapter

            // A click is handled for an online Physical Prize and for any BOOKED prize, in both
            // cases only when isEffectiveClick allows it.
            adapter.setOnItemClickListener { position ->
                if (Utils.isEffectiveClick() && (("Physical Prize".equals(
                        luckyDrawResponse.data.prizeResults[position]?.prizeCategory,
                        ignoreCase = true
                    ) && "Online".equals(
                        luckyDrawResponse.data.prizeResults[position]?.prizeType,
                        ignoreCase = true
                    )) ||
                    "BOOKED".equals(
                        luckyDrawResponse.data.prizeResults[position]?.status,
                        ignoreCase = true
                    ))
                ) {
                    // getVoucherData must run first, because the voucher path below reads the
                    // ticketName and endTime fields it sets.
                    getVoucherData(luckyDrawResponse.data.prizeResults, position)
                    if ("Physical Prize".equals(
                            luckyDrawResponse.data.prizeResults[position]?.prizeCategory,
                            ignoreCase = true
                        ) && "Online".equals(
                            luckyDrawResponse.data.prizeResults[position]?.prizeType,
                            ignoreCase = true
                        )
                    ) {

                        // Download autograph card track action
                        AnalyticsHelperUtils.sendLuckDrawResultTrackAction(
                            "DownloadAutograph_Card",
                            false,
                            true,
                            Utils.getWallPaperAssetId(
                                luckyDrawResponse.data.prizeResults[position]?.downloadUrl ?: ""
                            ),
                            analyticsHelper
                        )
                        // Online physical prizes open the wallpaper screen with the prize's
                        // download URL and record date.
                        navigateToWallPaperActivity(
                            luckyDrawResponse.data.prizeResults[position]?.downloadUrl,
                            luckyDrawResponse.data.prizeResults[position]?.recordDate
                        )
                    } else {
                        // Redeem voucher track action
                        AnalyticsHelperUtils.sendLuckDrawResultTrackAction(
                            "RedeemSurprise_Card",
                            true,
                            false,
                            AnalyticsHelperUtils.generateProductString(luckyDrawResponse.data.prizeResults[position]?.sku
                                ?: "", 1), analyticsHelper
                        )

                        // Reaching this point means the prize is BOOKED but is not an online
                        // physical prize. It therefore opens as a voucher that carries the display
                        // name, the formatted end date, the vid, the terms and the sku.
                        val voucher = VoucherDetail(
                            luckyDrawResponse.data.prizeResults[position]?.name,
                            luckyDrawResponse.data.prizeResults[position]?.largeImageUrl
                        )
                        voucher.ticketName = ticketName
                        voucher.inDate = endTime
                        voucher.ticketId = luckyDrawResponse.data.prizeResults[position]?.vid?:""

                        voucher.setTermTitle(luckyDrawResponse.data.prizeResults[position]?.termTitle?:"")
                        voucher.term = luckyDrawResponse.data.prizeResults[position]?.term ?: ""
                        voucher.sku = luckyDrawResponse.data.prizeResults[position]?.sku ?: ""
                        navigateToVoucherActivity(voucher)
                    }
                }
            }

            // Returning true consumes long presses so they trigger nothing else.
            adapter.setOnItemLongClickListener { true }
        } else {

            // This branch only looks at the first entry of prizeResults. No first entry, or an
            // empty or missing prizes list there, leaves the screen unfilled.
            if (luckyDrawResponse.data.prizeResults!!.firstOrNull()?.prizes.isNullOrEmpty()) {
                return
            }

            // These two fields feed onRedeemClick, which passes them to the plan detail screen.
            luckyData = luckyDrawResponse.data
            magicPassImportantInformation =
                luckyDrawResponse.data.magicPassImportantInformation

            val resultList: List<ComplexPrize> = luckyDrawResponse.data.prizeResults
            val partyMembers: List<ComplexMember> = luckyDrawResponse.data.partyMembers!!

            val listSize = resultList.size
            // Unlike the general branch, names are assigned for the prizes of every prize result,
            // although only the first result is shown. Each prize matches a member by exact id
            // equality against the guestId of its first party guest. A null prize or a null
            // partyGuests list throws through the assertions, and an empty partyGuests list throws
            // on index 0. The naming rules are the same as in the general branch.
            for (i in 0 until listSize) {
                val subArraySize = resultList[i].prizes?.size ?: 0
                if (subArraySize > 0) {
                    for (j in 0 until subArraySize) {
                        val assignedGuestList: MutableList<ComplexMember> = java.util.ArrayList()
                        for (member in partyMembers) {
                            if (resultList[i].prizes!![j]!!.partyGuests!![0].guestId == member.id) {
                                assignedGuestList.add(member)
                            }
                        }
                        if (assignedGuestList.isNotEmpty()) {
                            if (assignedGuestList[0].annualPass && assignedGuestList[0].assignedGuest != null) {
                                resultList[i].prizes!![j]?.ticketName =
                                    ((assignedGuestList[0].assignedGuest?.firstName
                                        ?: "") + " " + (assignedGuestList[0].assignedGuest?.lastName
                                        ?: ""))
                            } else if (!TextUtils.isEmpty(assignedGuestList[0].assignedGuest?.nickname)) {
                                resultList[i].prizes!![j]?.ticketName =
                                    assignedGuestList[0].assignedGuest?.nickname
                                        ?: ""
                            }
                        }
                    }
                }
            }

            // Only the first result's prizes are listed, and its category goes to the adapter as
            // well. The early return above makes sure this list is non-empty.
            val exprienceList: List<ComplexDetail> = luckyDrawResponse.data.prizeResults[0]!!.prizes!!
            val prizeCategory = luckyDrawResponse.data.prizeResults[0]?.prizeCategory


            sendMagicalListTrackState(exprienceList)
            val adapter = MagicPassAdapter(
                this,
                R.layout.item_lucky_draw_magical_round,
                prizeCategory, exprienceList, timeBasedReasonCodesList, facilityDAO, magicPassOnActionClickListener,
                analyticsHelper
            )
            findViewById<RecyclerView>(R.id.lucky_result_recycle_view).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.lucky_result_recycle_view).isNestedScrollingEnabled =
                false
            findViewById<RecyclerView>(R.id.lucky_result_recycle_view).layoutManager =
                LinearLayoutManager(
                    this
                )
            findViewById<RecyclerView>(R.id.lucky_result_recycle_view).adapter = adapter

            // isClickable is computed before the isEffectiveClick check, and a row opens the plan
            // detail only when both pass. The tracked product uses the facility of the first
            // experience, with experiences asserted non-null, and the number of party guests on
            // that row.
            adapter.setOnItemClickListener { position ->
                @Suppress("NAME_SHADOWING") val isClickable = isClickable(position, exprienceList)
                if (Utils.isEffectiveClick()) {
                    if (isClickable) {

                        // Redeem magic pass track action
                        AnalyticsHelperUtils.sendLuckDrawResultTrackAction(
                            "RedeemSurprise_Card",
                            true,
                            false,
                            AnalyticsHelperUtils.generateProductString(
                                exprienceList[position]?.experiences!![0]?.facility
                                    ?: "", exprienceList[position]?.partyGuests?.size
                            ), analyticsHelper
                        )

                        onRedeemClick(position)
                    }
                }
            }

            adapter.setOnItemLongClickListener { true }

            findViewById<TextView>(R.id.result_statement).visibility = View.VISIBLE
            // The list here has at least one entry, so the notice shows either the single text or
            // the bundle text.
            setStateNotice(exprienceList.size)
            complexDetailList = luckyDrawResponse.data.prizeResults[0]?.prizes
        }
    }

    /**
     * Makes the statement bold from a start index, read from an integer string resource, to the
     * end of the text; with index 5 and a 20-character text, characters 5 to 20 are bold.
     * SPAN_EXCLUSIVE_INCLUSIVE would also make text appended at the end bold. More than one prize
     * uses the bundle text and exactly one the single text. Zero hides the view and sets empty
     * text. A non-numeric index, or one past the text length, throws.
     */
    private fun setStateNotice(prizeSize: Int) {
        val stateSpan = SpannableStringBuilder()
        val span = StyleSpan(Typeface.BOLD)
        if (prizeSize > 1) {
            stateSpan.append(getString(R.string.harmony_bundle_text))
            stateSpan.setSpan(
                span,
                Integer.parseInt(getString(R.string.harmony_font_start_index)),
                getString(R.string.harmony_bundle_text).length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )

        } else if (prizeSize == 1) {
            stateSpan.append(getString(R.string.harmony_single_text))
            stateSpan.setSpan(
                span,
                Integer.parseInt(getString(R.string.harmony_font_start_index)),
                getString(R.string.harmony_single_text).length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        } else {
            findViewById<TextView>(R.id.result_statement).visibility = View.INVISIBLE
        }

        findViewById<TextView>(R.id.result_statement).text = stateSpan
    }

    private var complexDetailList: List<ComplexDetail?>? = null
    /**
     * Set from the launch intent in onCreate and consumed once by onResume.
     */
    private var luckyDrawResultResponse: LuckyDrawResultResponse? = null

    /**
     * Closing through the pull-down bar goes through the bus. This activity, and any other
     * registered FinishActivityEvent subscriber, then finishes.
     */
    override fun onPullDownBarClick() {
        if (bus != null) {
            bus.post(HarmonyManager.FinishActivityEvent())
        }
    }

    @Subscribe
    fun onFinishActivity(event: HarmonyManager.FinishActivityEvent) {
        finish()
    }

    /**
     * First resume with a response from the intent: renders it without a request and clears
     * isFirstLoad. Otherwise, when online and no share dialog is showing, the result is fetched
     * again. When offline, an error banner appears and the current list stays. Online with the
     * share dialog open does nothing. A launch without a response therefore fetches on every
     * qualifying resume.
     */
    override fun onResume() {
        super.onResume()
        if (luckyDrawResultResponse != null && isFirstLoad) {
            isFirstLoad = false
            parseLuckyDrawResult(luckyDrawResultResponse!!)
        } else  {
            if (Utils.isNetworkConnected(this) && !isShareDialogShow) {
                fetchResult()
            } else if (!Utils.isNetworkConnected(this)) {
                showNetworkErrorBanner()
            }
        }
    }

    /**
     * Set to true when the share dialog opens and back to false when it is dismissed.
     */
    private var isShareDialogShow = false

    private fun showNetworkErrorBanner() {
        Banner.from(
            getString(R.string.common_no_internet_connection),
            this
        )
            .setBannerType(Banner.BannerType.ERROR)
            .cancelable()
            .show()
    }

    /**
     * Builds the voucher display name from the prize's ticketName, or from the vid prefix string
     * when ticketName is empty, followed by a space and Utils.getVidSuffix of the vid. For
     * example, ticketName "A B" gives "A B " plus the suffix. endTime becomes the prize end time
     * formatted by Utils.getDate.
     */
    private fun getVoucherData(data: List<ComplexPrize?>?, position: Int) {
        ticketName = if (TextUtils.isEmpty(data?.get(position)?.ticketName)) (getString(R.string.harmony_vid_prefix) + " " + Utils.getVidSuffix(
            data?.get(position)?.vid
        )) else (data?.get(position)?.ticketName + " " + Utils.getVidSuffix(data?.get(position)?.vid))

        endTime = if ("Physical Prize".equals(
                data?.get(position)?.prizeCategory,
                ignoreCase = true
            )
        ) {
            Utils.getDate(this, data?.get(position)?.endTime)
        } else {
            Utils.getDate(this, data?.get(position)?.endTime)
        }
    }


    override fun onPause() {
        super.onPause()
        bus.register(this)
    }


    /**
     * Otto's unregister throws IllegalArgumentException for an object it does not hold. That case
     * is handed to ExceptionHandler instead of crashing the destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            bus.unregister(this)
        } catch (iae: IllegalArgumentException) {
            ExceptionHandler.illegalArgument(iae)
        }
    }

    /**
     * An override from one of the implemented listener interfaces; it opens the wallpaper screen
     * with default navigation.
     */
    override fun navigateToWallPaperActivity(downloadUrl: String?, recordDate: String?) {
        navigator.to(WallPaperActivity.createIntent(this, downloadUrl, recordDate)).navigate()
    }

    /**
     * Opens the voucher screen with a slide-in-from-right animation.
     */
    override fun navigateToVoucherActivity(detailData: VoucherDetail) {
        val entry: NavigationEntry<*> = IntentNavigationEntry.Builder(
            VoucherActivity.createIntent(
                this,
                detailData
            )
        )
            .withAnimations(SlideInOutFromRightAnimation())
            .build()
        navigator.navigateTo(entry)
    }


    /**
     * Turns the prize list into one product string for the result page tracking state. Categories
     * are matched exactly, case included, unlike the case-insensitive checks elsewhere in this
     * activity.
     */
    private fun sendGeneralListTrackState(sourceData: List<ComplexPrize?>) {

        val stringBuilder = StringBuilder()

        // The key is the sku and the stored value is the number of its occurrences. For example,
        // two "Voucher Others" prizes with skus A and B give A=1 and B=1, and a repeated sku adds
        // to its count. A null sku maps to "". Every physical prize shares the HarmonyWallpaper
        // key. Other categories are ignored.
        val voucherCategoryMap = HashMap<String, Int>()

        var voucherOtherCount = 0
        var voucherMerchandiseCount = 0
        var voucherFoodBeverageCount = 0
        var physicalCount = 0

        val listSize = sourceData.size
        for (i in 0 until listSize) {

            when (sourceData[i]?.prizeCategory) {
                "Voucher Others" -> {
                    voucherOtherCount++
                    voucherCategoryMap[sourceData[i]?.sku ?: ""] = (voucherCategoryMap[sourceData[i]?.sku ?: ""] ?: 0) + 1
                }
                "Voucher Merchandise" -> {
                    voucherMerchandiseCount++
                    voucherCategoryMap[sourceData[i]?.sku ?: ""] =
                        (voucherCategoryMap[sourceData[i]?.sku ?: ""] ?: 0) + 1
                }
                "Voucher Food Beverage" -> {
                    voucherFoodBeverageCount++
                    voucherCategoryMap[sourceData[i]?.sku ?: ""] =
                        (voucherCategoryMap[sourceData[i]?.sku ?: ""] ?: 0) + 1
                }
                "Physical Prize" -> {
                    // Physical prizes store the running count, so after three of them
                    // HarmonyWallpaper holds 3.
                    physicalCount++
                    voucherCategoryMap["HarmonyWallpaper"] = physicalCount
                }
            }

        }

        // Each entry becomes evt;key;count;0.00, joined by commas with none trailing. HashMap
        // order is not fixed, so sku A twice and sku B once can give evt;A;2;0.00,evt;B;1;0.00 or
        // the reverse. An empty list sends an empty string.
        val iterator: MutableIterator<MutableMap.MutableEntry<String, Int>> = voucherCategoryMap.iterator()
        while (iterator.hasNext()) {
            val entry: MutableMap.MutableEntry<String, Int> = iterator.next()
            stringBuilder.append("evt;" + entry.key + ";" + entry.value + ";0.00")
            if (iterator.hasNext()) {
                stringBuilder.append(",")
            }
        }
        // Lucky Draw Result Page Track State
        AnalyticsHelperUtils.sendLuckyDrawResultTrackState(
            stringBuilder.toString(),
            analyticsHelper
        )
    }


    /**
     * Reports only the first detail's reason and party guest count: reason R with 3 guests gives
     * evt;R;3;0.00, and a null guest list prints null. The list must be non-empty, which the magic
     * pass branch makes sure of.
     */
    private fun sendMagicalListTrackState(sourceData: List<ComplexDetail>) {
        // Lucky Draw Result Page Track State
        val trackState = StringBuilder()
        trackState.append(
            ("evt;" + sourceData[0].reason + ";" + sourceData[0].partyGuests?.size + ";0.00")
        )
        AnalyticsHelperUtils.sendLuckyDrawResultTrackState(
            trackState.toString(),
            analyticsHelper
        )
    }

    /**
     * position indexes the prizes of the first prize result, as listed by MagicPassAdapter. The
     * entry is built from luckyData and magicPassImportantInformation, which are stored by
     * parseLuckyDrawResult, so that branch must have run first.
     */
    override fun onRedeemClick(position: Int) {
        navigator.navigateTo(
            navigationEntriesProvider.getMyPlanDetailActivityForLuckyResultNavigationEntry(
                luckyData, time, facilityDAO,
                magicPassImportantInformation, position, viewAreaDAO
            )
        )
    }

    /**
     * With several party guests, the row combines them. status starts as the first guest's status
     * and becomes BOOKED if any guest is BOOKED, and clickability is true if any guest can redeem.
     * For example, an unbooked guest with canRedeem false plus a BOOKED guest with canRedeem true
     * pass BOOKED and true to Utils.isCanClick. A single guest is passed through directly. A null
     * guest list throws, and an empty one throws on index 0.
     */
    private fun isClickable(
        index: Int,
        sourceData: List<ComplexDetail?>
    ): Boolean {
        return if (sourceData[index]?.partyGuests!!.size > 1) {
            var isClickable: Boolean = sourceData[index]?.partyGuests?.get(0)?.canRedeem ?: false
            var status: String? = sourceData[index]?.partyGuests?.get(0)?.status
            for (i in sourceData[index]?.partyGuests!!) {
                if ("BOOKED".equals(i?.status, ignoreCase = true)) {
                    status = "BOOKED"
                }
                if (i?.canRedeem == true) {
                    isClickable = true
                }
            }
            Utils.isCanClick(status, isClickable)
        } else {
            val status = sourceData[index]?.partyGuests?.get(0)?.status
            val isClickable = sourceData[index]?.partyGuests?.get(0)?.canRedeem ?: false
            Utils.isCanClick(status, isClickable)
        }
    }


}
