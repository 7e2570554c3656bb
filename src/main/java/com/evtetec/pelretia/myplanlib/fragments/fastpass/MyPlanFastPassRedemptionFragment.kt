/*
 * Shows a pass redemption screen for a party: a header with the experience name, pass label,
 * validity time and facility image, and a pager with one page per party member. newInstance puts
 * the party model and members straight into fields. onSaveInstanceState writes them to the state
 * bundle, and onCreateView reads them back, so they are in place before onActivityCreated uses
 * them. onActivityCreated injects the dependencies, then builds the sorted member list, fills the
 * header through setUpUI and wires the pager to the dots and the page label. The host activity
 * supplies the brightness calls, which are raised on each resume and restored on each pause; each
 * resume also sends analytics state.
 */
package com.evtetec.pelretia.myplanlib.fragments.fastpass

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.evtetec.shdr.support_lib.acp.ACPUtils
import com.evtetec.shdr.support_lib.picasso.PicassoUtils
import com.evtetec.shdr.support_lib.views.AvenirTextView
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.facility.model.Facility
import com.evtetec.pelretia.facilityui.util.DateTimeUtil
import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.adapters.DLRRedemptionAdapter
import com.evtetec.pelretia.myplanlib.fragments.MyPlanBaseFragment
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyCardModel
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMemberModel
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyModel
import com.evtetec.pelretia.myplanlib.models.FastPassBasePartyModel
import com.evtetec.pelretia.myplanlib.models.FpUiDisplayTimeStrategy
import com.evtetec.pelretia.myplanlib.models.MagicPassPartyModel
import com.evtetec.pelretia.myplanlib.sort.MyPlanSorter
import com.evtetec.pelretia.myplanlib.utils.FastPassFacilityUtils
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper
import com.evtetec.pelretia.myplanlib.utils.MyplanUtils
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator
import com.evtetec.pelretia.support.qrcode.QRcodeImageGenerator
import com.evtetec.pelretia.support.widget.DotsProgressBar
import com.google.common.collect.Lists
import com.squareup.picasso.Picasso
import java.util.Collections
import java.util.Date
import javax.inject.Inject

/**
 * The injected lateinit fields below are only set in onActivityCreated, so no lifecycle step
 * before it may touch them.
 */
class MyPlanFastPassRedemptionFragment : MyPlanBaseFragment() {

    @Inject
    lateinit var acpUtils: ACPUtils

    @Inject
    lateinit var sorter: MyPlanSorter

    @Inject
    lateinit var facilityDAO: FacilityDAO

    @Inject
    lateinit var time: Time

    @Inject
    lateinit var myPlanManager: MyPlanManager

    @Inject
    lateinit var myPlansAnalyticsHelper: MyPlansAnalyticsHelper

    /**
     * Declared as BarcodeImageGenerator but cast to QRcodeImageGenerator for the adapter, so the
     * bound instance must be of that runtime type or the cast throws ClassCastException.
     */
    @Inject
    lateinit var generator: BarcodeImageGenerator

    /**
     * Set in onAttach and null before it; every call through it uses a safe call, so a missing
     * host skips the brightness changes.
     */
    private var actions: MyPlanBaseFragment.MyPlanMainActions? = null
    /**
     * Comes from newInstance or the restored bundle; null when neither supplied it, and then most
     * header text stays at its layout default.
     */
    private var partyModel: FastPassBasePartyModel? = null
    private var members: List<DLRFastPassPartyMemberModel>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before onActivityCreated reads the fields. With a null bundle the values set by
        // newInstance are kept, and missing keys leave the fields unchanged.
        restoreRedemptionDetails(savedInstanceState)

        return inflater.inflate(R.layout.myplan_dlr_fp_redemption_view, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast at attach time, so later lifecycle methods can rely on the host providing the
        // brightness and other main actions.
        if (context !is MyPlanBaseFragment.MyPlanMainActions) {
            throw ClassCastException(context.toString() + " must implement " + MyPlanBaseFragment.MyPlanMainActions::class.java.simpleName)
        }
        actions = context
    }

    override fun onPause() {
        super.onPause()
        // Paired with increaseBrightness in onResume, so the screen is bright only while this
        // fragment is resumed.
        actions?.restoreBrightness()
    }

    override fun onResume() {
        super.onResume()
        // trackState needs facilityDAO, which is injected in onActivityCreated; that runs before
        // the first onResume.
        trackState()
        actions?.increaseBrightness()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity!!.application as MyPlanUIComponentProvider).myPlanUIComponent.inject(this)
        //Set this boolean to true to force upgrade to the fresh copy of my plan
        SharedPreferenceUtility.putBoolean(activity, "isForceUpgradeWhenCallMyPlan", true)
        // Starts as an empty list, so a missing member list yields a pager with no pages, a label
        // computed with size 0, and a dots count left unset.
        var tempMembers: MutableList<DLRFastPassPartyMemberModel>
        tempMembers = Lists.newArrayList<DLRFastPassPartyMemberModel>()
        if (members != null) {
            // The combined list replaces the raw members; the adapter, the dots and the page
            // labels all use this one list, so their counts agree.
            tempMembers = DLRFastPassPartyMemberModel.getCombinePartyMembers(members!!)
            if (tempMembers != null) {
                // Sorting is skipped for zero or one member, where order cannot change.
                if (tempMembers.size > 1) {
                    Collections.sort(tempMembers, sorter.getPartyMemberByLastFirstNameSuffixComparator(resources))
                }

                // One dot per member, which matches one pager page per member.
                requireView().findViewById<DotsProgressBar>(R.id.dotsProgress).setDotsCount(tempMembers.size)
            }
        }

        // Runs before the adapter is attached; it sets the label to page 1 of the member count,
        // and onPageSelected updates it after that.
        setUpUI(tempMembers)

        // The adapter gets the same sorted list, so page index i shows tempMembers[i].
        requireView().findViewById<ViewPager>(R.id.redemptionViewPager).adapter = DLRRedemptionAdapter(childFragmentManager, tempMembers, generator as QRcodeImageGenerator)
        requireView().findViewById<ViewPager>(R.id.redemptionViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Position is zero-based and the label is one-based: selecting position 2 of 5 members
            // activates dot 2 and formats the label with 3 and 5.
            override fun onPageSelected(position: Int) {
                requireView().findViewById<DotsProgressBar>(R.id.dotsProgress).setActiveDot(position)
                val currentPageView = requireView().findViewById<AvenirTextView>(R.id.currentPageTextView)
                if (currentPageView != null) {
                    currentPageView.text = String.format(resources.getString(R.string.dlr_fp_redemption_page_format), position + 1, tempMembers.size)
                }
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (partyModel != null) {
            // The runtime model class must implement Parcelable or this cast throws; null fields
            // are simply not written, so restore finds no key.
            outState.putParcelable(KEY_PARTY_MODEL, partyModel as Parcelable?)
        }
        if (members != null) {
            // putParcelableArrayList takes an ArrayList, so the members are copied into one.
            outState.putParcelableArrayList(KEY_MEMBERS_MODELS, Lists.newArrayList<DLRFastPassPartyMemberModel>(members!!))
        }
    }

    /**
     * Sends the redemption screen state on every resume. Non-standard cards look up the facility
     * by facilityID and send nothing when it is not found; standard passes look it up by
     * facilityDbId and are skipped when facilityDbId is null. Other model types send nothing.
     */
    private fun trackState() {
        if (partyModel is DLRFastPassNonStandardPartyCardModel) {
            val partyModel = partyModel as DLRFastPassNonStandardPartyCardModel?
            val facility = facilityDAO.findWithId(partyModel!!.facilityID)
            val experience = getString(partyModel.experienceParkRes)
            // The elvis return leaves trackState without sending anything when the facility or its
            // type is null.
            val serviceType = facility?.type?.type ?: return
            myPlansAnalyticsHelper.trackStateRedeemNonStandardFastPass(partyModel, experience, serviceType)
        } else if (partyModel is DLRFastPassPartyModel) {
            val partyModel = partyModel as DLRFastPassPartyModel?
            if (partyModel != null && partyModel.facilityDbId != null) {
                val facility = facilityDAO.findWithId(partyModel.facilityDbId)
                val experience = getString(partyModel.experienceParkRes)
                // Takes the facility type without null checks, unlike the non-standard branch.
                val serviceType = facility.type.type
                myPlansAnalyticsHelper.trackStateRedeemStandardFastPass(partyModel, experience, serviceType)
            }
        }
    }

    /**
     * Only the first matching model branch runs. A model of none of the three types leaves both
     * stamps empty, so the time text is blank. All lookups use requireView, so this must run after
     * the view is created.
     */
    private fun setUpUI(tempMembers: List<DLRFastPassPartyMemberModel>) {

        val experienceNameTextView = requireView().findViewById<AvenirTextView>(R.id.experienceNameTextView)
        // The experience name may carry HTML markup, which is rendered as styled text.
        experienceNameTextView.text = Html.fromHtml(partyModel?.experienceName)

        val currentPageTextView = requireView().findViewById<AvenirTextView>(R.id.currentPageTextView)
        currentPageTextView.text = String.format(resources.getString(R.string.dlr_fp_redemption_page_format), 1, tempMembers.size)

        //Determine the copy for the time stamp label based on what type of FP experience it is
        var startTimeStamp = ""
        // The final time label is startTimeStamp followed by endTimeStamp, so any branch may fill
        // just one of them.
        var endTimeStamp = ""
        var timeStampHasMultipleExperiences = false

        if (partyModel is MagicPassPartyModel) {

            val experiencePassLabelView = requireView().findViewById<AvenirTextView>(R.id.experiencePassLabelView)
            experiencePassLabelView.text = getString(R.string.dlr_fp_magicpass_for)

            val startDate = time.serviceDateFormatter.parse((partyModel as MagicPassPartyModel).returnStartDate!!.get())
            // Night-time shows get an arrival window, label plus start, en dash, end. Other magic
            // passes show a valid-from label with the month, day and time of returnStartDate.
            if (MyplanUtils.isNightTimeShow(partyModel as MagicPassPartyModel, acpUtils)) {
                startTimeStamp = this.getString(R.string.my_plan_time_stamped_arrive_between_label) + DateTimeUtil.formatDate12or24Hour(requireActivity(), time, this.partyModel!!.startDateTime)
                endTimeStamp = getString(R.string.en_dash_with_spaces) + DateTimeUtil.formatDate12or24Hour(requireActivity(), time, this.partyModel!!.endDateTime)
            } else {
                //Set the time stamp label text
                startTimeStamp = this.getString(R.string.magic_pass_start_date_valid_time) + time.createFormatter(resources.getString(R.string.fp_month_day_time_format)).format(startDate) + " "
            }
        } else if (partyModel is DLRFastPassNonStandardPartyCardModel) {

            val nonStandardPartyCardModel = this.partyModel as DLRFastPassNonStandardPartyCardModel

            // Replaces the experience name set above with generic multiple-experiences copy. The
            // flag later makes the header use a bundled drawable instead of a facility image.
            if (nonStandardPartyCardModel.isHasMultipleExperiences) {
                val timeStampLabel = requireView().findViewById<AvenirTextView>(R.id.experienceNameTextView)
                timeStampLabel.text = getString(R.string.fp_summary_view_multiple_experiences)
                timeStampHasMultipleExperiences = true
            }

            val model = nonStandardPartyCardModel

            //Checking the start date and end date availability and update the timestamp accordingly
            if (model.uiDisplayStrategy != null) {
                var startDate: Date
                var endDate: Date
                // A null strategy skips this block, and strategies not listed here hit the empty
                // else, so both stamps stay empty.
                when (model.uiDisplayStrategy) {
                    FpUiDisplayTimeStrategy.NON_SINGLE_START_DATE -> {

                        startDate = time.serviceDateFormatter.parse(model.returnStartDate.get()!!)
                        startTimeStamp = time.createFormatter(resources.getString(R.string.fp_month_day_time_format)).format(startDate) + " "

                    }
                    // Only the end date is shown; it goes into startTimeStamp, so it forms the
                    // whole label.
                    FpUiDisplayTimeStrategy.NON_SINGLE -> {

                        endDate = time.serviceDateFormatter.parse(model.returnEndDate.get()!!)
                        startTimeStamp = time.createFormatter(resources.getString(R.string.fp_month_day_time_format)).format(endDate) + " "
                    }
                    // Gives a range, start date, en dash, end date, both with the month-day-time
                    // format.
                    FpUiDisplayTimeStrategy.NON_RANGED -> {

                        startDate = time.serviceDateFormatter.parse(model.returnStartDate.get()!!)
                        endDate = time.serviceDateFormatter.parse(model.returnEndDate.get()!!)
                        startTimeStamp = time.createFormatter(resources.getString(R.string.fp_month_day_time_format)).format(startDate) + " "
                        endTimeStamp = getString(R.string.en_dash_with_spaces) +
                            time.createFormatter(resources.getString(R.string.fp_month_day_time_format)).format(endDate) + " "
                    }
                    // The time-stamped strategies wrap one time in prefix and suffix copy: after
                    // the start time, or until the end time.
                    FpUiDisplayTimeStrategy.TIME_STAMPED_AFTER_START_TIME -> {

                        startTimeStamp = this.getString(R.string.my_plan_time_stamped_date_after_valid_time_prefix_label) +
                            DateTimeUtil.formatDate12or24Hour(requireActivity(), time, this.partyModel!!.startDateTime) +
                            this.getString(R.string.my_plan_time_stamped_date_after_valid_time_suffix_label)
                    }
                    FpUiDisplayTimeStrategy.TIME_STAMPED_UNTIL_END_TIME -> {

                        startTimeStamp = this.getString(R.string.my_plan_time_stamped_date_until_valid_time_prefix_label) +
                            DateTimeUtil.formatDate12or24Hour(requireActivity(), time, this.partyModel!!.endDateTime) +
                            this.getString(R.string.my_plan_time_stamped_date_until_valid_time_suffix_label)
                    }
                    FpUiDisplayTimeStrategy.AGR_SAME_DAY_END_TIME -> {

                        startTimeStamp = DateTimeUtil.formatDate12or24Hour(requireActivity(), time, partyModel!!.startDateTime)
                        endTimeStamp = getString(R.string.en_dash_with_spaces) + DateTimeUtil.formatDate12or24Hour(requireActivity(), time, partyModel!!.endDateTime)
                    }
                    FpUiDisplayTimeStrategy.AGR_SAME_DAY -> {

                        startTimeStamp = DateTimeUtil.formatDate12or24Hour(requireActivity(), time, partyModel!!.startDateTime)
                    }
                    FpUiDisplayTimeStrategy.NOI_NO_SHOW_TIME -> {

                        startTimeStamp = DateTimeUtil.formatDate12or24Hour(requireActivity(), time, partyModel!!.startDateTime) + " "
                        endTimeStamp = getString(R.string.en_dash_with_spaces) +
                            DateTimeUtil.formatDate12or24Hour(requireActivity(), time, partyModel!!.endDateTime) + " "
                    }
                    else -> {}
                }
            }

            // if the model is a dpa pass then it will be displayed as a fp pass
            val experiencePassLabelView = requireView().findViewById<AvenirTextView>(R.id.experiencePassLabelView)
            // DPA passes get fixed copy. Other cards convert whatever text the label view holds
            // from the layout.
            experiencePassLabelView.text = if (nonStandardPartyCardModel.isDPA)
                getString(R.string.dlr_fp_pda_fastpass_for) else
                FastPassFacilityUtils.convertToAttractionsAccessPassCopy(requireView().findViewById<AvenirTextView>(R.id.experiencePassLabelView).text.toString())
        } else if (partyModel is DLRFastPassPartyModel) {
            val dlrModel = partyModel as DLRFastPassPartyModel
            val facilityId = dlrModel.facilityId
            val context = context

            // The standby-pass relabel is skipped when facilityId is null or the fragment has no
            // context.
            if (facilityId != null && context != null) {
                if (FastPassFacilityUtils.isStandbyPassFacility(facilityId, context)) {
                    val standbyPassTextView = requireView().findViewById<AvenirTextView>(R.id.experiencePassLabelView)
                    standbyPassTextView.text = FastPassFacilityUtils.convertToStandbyPassCopy(requireView().findViewById<AvenirTextView>(R.id.experiencePassLabelView).text.toString())
                }
            }

            // Both times give "start – end". Only an end time gives the till-dash copy plus the
            // end. Only a start time gives the start alone. Neither leaves the label empty.
            if (partyModel!!.startDateTime != null) {
                startTimeStamp = DateTimeUtil.formatDate12or24Hour(requireActivity(), time, partyModel!!.startDateTime)

            }
            if (partyModel!!.endDateTime != null) {
                if (partyModel!!.startDateTime == null) {
                    endTimeStamp = getString(R.string.dpa_dash_with_till) + DateTimeUtil.formatDate12or24Hour(requireActivity(), time, partyModel!!.endDateTime)
                } else {
                    endTimeStamp = getString(R.string.en_dash_with_spaces) + DateTimeUtil.formatDate12or24Hour(requireActivity(), time, partyModel!!.endDateTime)
                }
            }
        }

        val timeStamp = startTimeStamp + endTimeStamp
        val experienceTimeTextView = requireView().findViewById<AvenirTextView>(R.id.experienceTimeTextView)
        experienceTimeTextView.text = timeStamp

        // Screen readers then read a range such as "9:00 AM – 10:00 AM" as "9:00 AM to 10:00 AM".
        experienceTimeTextView.contentDescription = timeStamp.replace("\u2013", "to")

        // A null name searches with an empty string.
        val name = if (partyModel?.experienceName != null) partyModel!!.experienceName else ""
        val imageRef = getFacilityImageURL(name)

        if (timeStampHasMultipleExperiences) {
            PicassoUtils.loadLocalDrawableRGB565(requireView().findViewById<ImageView>(R.id.fpExperienceImageView), R.drawable.myplan_fp_non_standard_full)
        } else {

            val imageExperienceView = requireView().findViewById<ImageView>(R.id.fpExperienceImageView)
            // Cancels any pending load aimed at this view. With a null imageRef, no new load
            // starts.
            Picasso.get().cancelRequest(imageExperienceView)

            if (imageRef != null) {
                // Posted to the view's queue, so loading starts after the current layout pass. fit
                // and centerCrop scale to the view's bounds, stableKey caches by URL, and RGB_565
                // uses 2 bytes per pixel instead of 4.
                imageExperienceView.post {
                    Picasso.get().load(imageRef).stableKey(imageRef).fit().centerCrop().config(Bitmap.Config.RGB_565).into(imageExperienceView)
                }
            }
        }
    }

    private fun getFacilityImageURL(experienceName: String): String? {
        var imageUri: String? = null
        // The text search may return near matches, so the loop below keeps only an exact name
        // match.
        val facilities = facilityDAO.findByText(experienceName)
        if (facilities != null) {
            var correctFacility: Facility? = null
            for (f in facilities) {
                // Compares against partyModel's experienceName, not the parameter. The first exact
                // match wins, and null comes back when none matches or the match has no redemption
                // image URL.
                if (f.name == partyModel?.experienceName) {
                    correctFacility = f
                    break
                }
            }

            if (correctFacility != null) {
                imageUri = correctFacility.digitalRedemptionImageUrl
            }
        }
        return imageUri
    }

    private fun restoreRedemptionDetails(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_PARTY_MODEL)) {
                partyModel = savedInstanceState.getParcelable<Parcelable>(KEY_PARTY_MODEL) as FastPassBasePartyModel?
            }
            if (savedInstanceState.containsKey(KEY_MEMBERS_MODELS)) {
                // The list cast is unchecked; its element type is not verified at this point.
                members = savedInstanceState.getParcelableArrayList<Parcelable>(KEY_MEMBERS_MODELS) as List<DLRFastPassPartyMemberModel>?
            }
        }
    }

    companion object {

        private val FRAGMENT_STATE = "tools/fastpass/redeemfp"
        /**
         * Save and restore share these keys, so renaming one breaks restoring state saved under
         * the old key.
         */
        private val KEY_PARTY_MODEL = "PARTY_MODEL"
        private val KEY_MEMBERS_MODELS = "MEMBER_MODELS"

        /**
         * The values go into plain fields, not fragment arguments, so after recreation they come
         * back only through onSaveInstanceState and restoreRedemptionDetails.
         */
        fun newInstance(partyModel: FastPassBasePartyModel, members: List<DLRFastPassPartyMemberModel>): MyPlanFastPassRedemptionFragment {
            val fragment = MyPlanFastPassRedemptionFragment()
            fragment.partyModel = partyModel
            fragment.members = members
            return fragment
        }
    }
}
