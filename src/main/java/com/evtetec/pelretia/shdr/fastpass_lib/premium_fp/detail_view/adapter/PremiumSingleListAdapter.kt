/*
 * Backs a list of premium offers or premium bundles and turns row taps into direct selections or
 * show-time dialogs. The secondary constructor used fixes the mode. The bundle one sets isBundle
 * and fills showBundleList, and the offer one fills showOfferList; getView, getItem and getCount
 * all branch on isBundle. Each constructor also sets isShowTimeDialog, which collapses the list to
 * one row whose tap opens a show-time dialog. Dialog callbacks pass the chosen item to the
 * PremiumUnEntertainmentBundleSelectListener, and the internal track methods send analytics
 * through the helper at each dialog step.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.detail_view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtetec.shdr.support_lib.acp.model.PremierAccessSetting
import com.evtetec.shdr.support_lib.custom_dialog.CustomDialogUtils
import com.evtetec.shdr.support_lib.custom_dialog.DialogCancelReason
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassArriveTimeType
import com.evtetec.pelretia.facility.model.Facility
import com.evtetec.pelretia.fastpassui.views.AvenirTextView
import com.evtetec.pelretia.shdr.fastpass_lib.R
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.listener.PremiumUnEntertainmentBundleSelectListener
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.PremiumDisplayNameId
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumBundle
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SHDRPremiumDetailUtils
import com.evtetec.pelretia.support.views.DebouncedOnClickListener
import com.google.common.base.Strings
import com.google.common.collect.Lists

/**
 * The primary constructor leaves both lists empty and both flags false, so an adapter built only
 * through it reports a count of zero. The secondary constructors delegate here first and then fill
 * in the state. location is copied into the confirm and click analytics.
 */
class PremiumSingleListAdapter(
    val context: Context,
    val setting: PremierAccessSetting,
    val premiumUnEntertainmentBundleSelectListener: PremiumUnEntertainmentBundleSelectListener,
    private val helper: SHDRFastPassAnalyticsHelper,
    private val location: String,
) : BaseAdapter() {

    /**
     * Offers shown in offer mode. The field is readable from outside but replaced only by the
     * offer constructor, and it starts as an empty list rather than null.
     */
    var showOfferList: List<SHDRPremiumOffer>? = Lists.newArrayList()
        private set
    /**
     * Bundles shown in bundle mode. It starts empty and is replaced only by the bundle
     * constructor.
     */
    var showBundleList: List<SHDRPremiumBundle>? = Lists.newArrayList()
        private set
    /**
     * Mode switch read by getView, getItem and getCount. The bundle constructor copies its
     * argument into it, and the offer constructor leaves it false.
     */
    private var isBundle = false
    /**
     * When true, getCount reports a single row, and tapping that row opens the show-time dialog
     * instead of selecting the item.
     */
    var isShowTimeDialog = false
        private set

    constructor(
        context: Context,
        shdrPremiumBundleList: List<SHDRPremiumBundle>?,
        setting: PremierAccessSetting,
        isBundle: Boolean,
        premiumUnEntertainmentBundleSelectListener: PremiumUnEntertainmentBundleSelectListener,
        helper: SHDRFastPassAnalyticsHelper,
        location: String,
    ) : this(context, setting, premiumUnEntertainmentBundleSelectListener, helper, location) {

        this.isBundle = isBundle
        // Whether the incoming bundles form an entertainment group picks which filtering helper
        // builds showBundleList. Only the entertainment path takes
        // setting.entertainmentInventoryBuff into account.
        val isEntertainmentGroup = SHDRPremiumDetailUtils.isEntertainmentGroup(shdrPremiumBundleList)
        showBundleList = if (isEntertainmentGroup) {
            SHDRPremiumDetailUtils.getAvailableEntertainmentBundleList(
                shdrPremiumBundleList,
                setting.entertainmentInventoryBuff,
            )

        } else {
            SHDRPremiumDetailUtils.getAvailableShdrPremiumBundleList(shdrPremiumBundleList)
        }
        // Unlike the offer constructor, there is no count check here. Any entertainment group
        // turns on dialog mode, so the list shows one row however many bundles survive filtering.
        this.isShowTimeDialog = isEntertainmentGroup
    }

    constructor(
        context: Context,
        shdrPremiumOfferList: List<SHDRPremiumOffer>?,
        setting: PremierAccessSetting,
        premiumUnEntertainmentBundleSelectListener: PremiumUnEntertainmentBundleSelectListener,
        helper: SHDRFastPassAnalyticsHelper,
        location: String,
    ) : this(context, setting, premiumUnEntertainmentBundleSelectListener, helper, location) {

        // The list is filtered first and then tested, so the entertainment check sees only the
        // available offers.
        showOfferList = SHDRPremiumDetailUtils.getAvailableShdrPremiumOfferList(shdrPremiumOfferList)
        val isEntertainmentGroup = SHDRPremiumDetailUtils.isEntertainmentGroup(showOfferList)
        // For an entertainment group the count comes from getSingleAvailableOffer on the first
        // offer; otherwise it is the number of filtered offers. A null list or a null result
        // counts as 0.
        val list = when (isEntertainmentGroup) {
            true -> SHDRPremiumDetailUtils.getSingleAvailableOffer(showOfferList?.get(0), setting)?.size ?: 0
            false -> showOfferList?.size ?: 0
        }
        // Dialog mode needs both an entertainment group and more than one choice. With 3 available
        // show times it is true and the list collapses to one row; with exactly 1 it stays false
        // and the row shows that single show time directly.
        this.isShowTimeDialog = list > 1 && isEntertainmentGroup
    }

    /**
     * Looks up the row's child views once per inflated row. Any field is null when convertView is
     * null or the layout lacks that id, which is why every use below goes through ?.
     */
    class PremiumInformationViewHolder(convertView: View?) {
        val description: AvenirTextView? =
            convertView?.findViewById(R.id.descriptionAvenirTextView)
        val time: TextView? = convertView?.findViewById(R.id.arriveTimeAvenirTextView)
        val price: AvenirTextView? = convertView?.findViewById(R.id.priceAvenirTextView)
        val priceDescription: AvenirTextView? =
            convertView?.findViewById(R.id.priceDescriptionAvenirTextView)
        val container: RelativeLayout? =
            convertView?.findViewById(R.id.performanceInformationContentRelativeLayout)
    }

    /**
     * Dispatches on the mode fixed at construction, and both paths build a fresh row.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return if (isBundle) getBundleView(position, convertView, parent) else getSingleView(
            position,
            convertView,
            parent,
        )
    }

    /**
     * Builds one offer row: it fills the description and time text, greys the row out when the
     * offer cannot be bought, and wires a debounced tap. That tap either opens the show-time
     * dialog or selects the offer at once.
     */
    private fun getSingleView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?,
    ): View {
        // convertView is ignored and a new row is inflated on every call, so nothing from a
        // recycled row, its click listener included, carries over.
        val convertViews =
            LayoutInflater.from(context).inflate(R.layout.performance_information_view, parent, false)
        val holder = PremiumInformationViewHolder(convertViews)
        val shdrPremiumOffer = showOfferList?.get(position)

        val premiumDisplayNameMap = shdrPremiumOffer?.names
        // The arrive description defaults to an empty string when the names map, the entry or its
        // text is missing. It is handed to getArriveTime for non-entertainment offers.
        var arriveDescription = ""
        val isEntertainment =
            shdrPremiumOffer?.timeType == DLRFastPassArriveTimeType.ARRIVE_TIME_ENTERTAINMENT

        if (premiumDisplayNameMap != null) {
            arriveDescription =
                premiumDisplayNameMap[PremiumDisplayNameId.FACILITY_ARRIVE_DESCRIPTION]?.text ?: ""
            if (Strings.isNullOrEmpty(arriveDescription)) {
                arriveDescription = ""
            }
            val description = holder.description
            description?.text =
                premiumDisplayNameMap[PremiumDisplayNameId.FACILITY_SHORT_DESCRIPTION]?.text
        }

        // Looked up for every row but used only when an entertainment offer is selected without
        // the dialog, to stamp that show time's id on the offer.
        val onlyShowEntertainmentTime =
            SHDRPremiumDetailUtils.getOnlyShowEntertainmentTime(showOfferList?.get(position), setting)

        if (isEntertainment) {
            // In dialog mode the row shows no time, only a prompt to pick one.
            if (this.isShowTimeDialog) {
                holder.time?.text = context.resources.getString(R.string.premium_select_show_time)
            } else {

                val startTime =
                    SHDRPremiumDetailUtils.getOfferShowTime(shdrPremiumOffer, setting, true)

                val endTime =
                    SHDRPremiumDetailUtils.getOfferShowTime(shdrPremiumOffer, setting, false)
                // With no end time the row shows just the formatted start. Otherwise start and end
                // are joined by the premium_dash string, each converted from the year-to-minute
                // timestamp pattern into the phone's time format.
                if (endTime == null) {
                    holder.time?.text =
                        context.resources.getString(R.string.premium_show_time) + " " + SHDRPremiumDetailUtils.transSpecifyDateFormat(
                            startTime,
                            SHDRPremiumDetailUtils.TIME_STAMP_FORMAT_YEAR_MONTH_DAY_HOUR_MINUATES,
                            SHDRPremiumDetailUtils.getPhoneTimeFormat(context),
                        )
                } else {
                    holder.time?.text =
                        context.resources.getString(R.string.premium_show_time) + " " + SHDRPremiumDetailUtils.transSpecifyDateFormat(
                            startTime,
                            SHDRPremiumDetailUtils.TIME_STAMP_FORMAT_YEAR_MONTH_DAY_HOUR_MINUATES,
                            SHDRPremiumDetailUtils.getPhoneTimeFormat(context),
                        ) + context.resources.getString(R.string.premium_dash) + SHDRPremiumDetailUtils.transSpecifyDateFormat(
                            endTime,
                            SHDRPremiumDetailUtils.TIME_STAMP_FORMAT_YEAR_MONTH_DAY_HOUR_MINUATES,
                            SHDRPremiumDetailUtils.getPhoneTimeFormat(context),
                        )
                }
            }

        } else {
            // Non-entertainment offers take their time text from getArriveTime, with the arrive
            // description passed along.
            val time = SHDRPremiumDetailUtils.getArriveTime(
                shdrPremiumOffer,
                SHDRPremiumDetailUtils.TIME_STAMP_FORMAT_YEAR_MONTH_DAY_HOUR_MINUATES,
                SHDRPremiumDetailUtils.getPhoneTimeFormat(context),
                arriveDescription,
            )
            holder.time?.text = time
        }


        // The price text is the currency symbol followed by the subtotal value exactly as stored.
        holder.price?.text =
            context.resources.getString(R.string.rmb_symbol) + shdrPremiumOffer?.pricing?.subtotal?.get()?.value
        val availableCount = shdrPremiumOffer?.availableCount ?: 0
        val subtotal = shdrPremiumOffer?.pricing?.subtotal?.get()?.value?.toFloat() ?: 0f
        // Entertainment offers are always clickable here. Others need stock above the inventory
        // buffer and a positive price. For example, availableCount 5 with a buffer of 3 and
        // subtotal 100 is clickable, but availableCount 3 with the same buffer is not, because the
        // comparison is strictly greater.
        val isClickable =
            isEntertainment || (availableCount > SHDRPremiumDetailUtils.getInventoryBuff(
                setting,
                shdrPremiumOffer,
            ) && subtotal > 0)

        // All four texts and the background follow the same flag, so a disabled row reads as
        // disabled throughout.
        setTextColor(holder.price, isClickable)
        setTextColor(holder.priceDescription, isClickable)
        setTextColor(holder.description, isClickable)
        setTextColor(holder.time, isClickable)
        holder.container?.setBackgroundResource(
            if (isClickable) {
                R.drawable.premium_single_button_background
            } else {
                R.drawable.performance_background_disable
            },
        )
        // Taps within 1500 ms of the previous one are dropped, so a double tap cannot open two
        // dialogs or select twice. The listener is set on disabled rows too, and the isClickable
        // check inside makes their taps do nothing.
        holder.container?.setOnClickListener(object : DebouncedOnClickListener(1500) {
            override fun onDebouncedClick(v: View?) {
                if (isClickable) {
                    if (isShowTimeDialog) {

                        // Tracked before the dialog opens, for the offer at this row.
                        premiumUnEntertainmentBundleSelectListener.TrackEntertainmentActionSheetAction(
                            showOfferList?.get(
                                position,
                            ),
                        )

                        val dialogListener: CustomDialogUtils.DialogEventListener =
                            object : CustomDialogUtils.DialogEventListener {
                                // Clearing the selection in the single-offer dialog is not
                                // tracked; only the bundle dialog reports it.
                                override fun clear() {}
                                override fun pickTimeSlot(isPick: Boolean) {
                                    trackTimeSlotAction(isPick, false)
                                }

                                override fun dialogCancelListener(dialogCancelReason: DialogCancelReason) {
                                    trackDialogCancelAction(dialogCancelReason, false)
                                }

                                // On confirm, the chosen show-time id is stored on the offer
                                // before the listener sees it, with false passed as the flag. The
                                // analytics call then resolves that id into a display time.
                                override fun reviewAndPurchesesClickListener(bundleID: String?) {
                                    val offer = showOfferList?.get(position)
                                    offer?.setEntertainmentOfferId(bundleID)
                                    premiumUnEntertainmentBundleSelectListener.PremiumUnEntertainmentBundleSelected(
                                        offer,
                                        false,
                                    )
                                    trackConfirmTimeSlotAction(
                                        offer,
                                        SHDRPremiumDetailUtils.getSingleAnalyticsShowTimeById(offer, bundleID),
                                        true,
                                    )
                                }
                            }


                        // The same offer as showOfferList at this position, captured when the row
                        // was built.
                        val offer = shdrPremiumOffer

                        // Ids of show times whose remaining count is at or below the inventory buffer
                        val showTimesIds = offer?.entShowTimes?.filter {
                            (it.availableCount
                                ?: 0) <= setting.entertainmentInventoryBuff
                        }?.map { time ->
                            time.id
                        }?.toMutableList()

                        // The full show-time list and the low-stock ids both go to
                        // getSingleOfferShowTimes, which builds the data for the dialog.
                        CustomDialogUtils.showCustomDialog(
                            context,
                            dialogListener,
                            SHDRPremiumDetailUtils.getSingleOfferShowTimes(
                                offer?.entShowTimes,
                                context,
                                showTimesIds,
                            ),
                        )
                        // Logged after the dialog is shown, as the single-offer variant, which
                        // uses the facility id for onesourceid.
                        trackDialogLoad(offer, true)
                    } else {
                        // Without the dialog, an entertainment offer still gets an id from
                        // onlyShowEntertainmentTime. The listener then receives true, the flag
                        // used on every path that skips the dialog.
                        if (isEntertainment) {
                            shdrPremiumOffer?.setEntertainmentOfferId(onlyShowEntertainmentTime?.id)
                        }
                        premiumUnEntertainmentBundleSelectListener.PremiumUnEntertainmentBundleSelected(
                            showOfferList?.get(
                                position,
                            ),
                            true,
                        )
                    }
                }
            }
        })

        return convertViews
    }

    /**
     * Builds one bundle row the same way as getSingleView, but with its own rules for the time
     * text, clickability and tracking.
     */
    private fun getBundleView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?,
    ): View {
        val convertViews =
            LayoutInflater.from(context).inflate(R.layout.performance_information_view, parent, false)
        val holder = PremiumInformationViewHolder(convertViews)
        val shdrPremiumBundle = showBundleList?.get(position)
        val premiumDisplayNameMap = shdrPremiumBundle?.names
        // Stays nullable here, unlike in the single view, and goes to getArriveTime as it is.
        var arriveDescription: String? = ""
        val isEntertainment =
            shdrPremiumBundle?.timeType == DLRFastPassArriveTimeType.ARRIVE_TIME_ENTERTAINMENT
        if (premiumDisplayNameMap != null) {
            arriveDescription =
                premiumDisplayNameMap[PremiumDisplayNameId.FACILITY_ARRIVE_DESCRIPTION]?.text
            val description = holder.description
            description?.text =
                premiumDisplayNameMap[PremiumDisplayNameId.FACILITY_SHORT_DESCRIPTION]?.text

        }

        // Entertainment bundles always show the pick-a-time prompt, even outside dialog mode.
        if (isEntertainment) {
            holder.time?.text = context.resources.getString(R.string.premium_select_show_time)
        } else  {
            // The bundle is passed as SHDRPremiumOffer?, the type that getArriveTime, the listener
            // and the track methods take.
            val time = SHDRPremiumDetailUtils.getArriveTime(
                shdrPremiumBundle as SHDRPremiumOffer?,
                SHDRPremiumDetailUtils.TIME_STAMP_FORMAT_YEAR_MONTH_DAY_HOUR_MINUATES,
                SHDRPremiumDetailUtils.getPhoneTimeFormat(context),
                arriveDescription,
            )

            holder.time?.text = time
        }

        holder.price?.text =
            context.resources.getString(R.string.rmb_symbol) + shdrPremiumBundle?.pricing?.subtotal?.get()?.value

        val availableCount = shdrPremiumBundle?.availableCount ?: 0

        val subtotal = shdrPremiumBundle?.pricing?.subtotal?.get()?.value?.toFloat() ?: 0f

        // Dialog mode skips the stock test but not the price test, so subtotal 0 disables the row
        // even in dialog mode. Outside dialog mode, stock must exceed
        // setting.attractionInventoryBuff rather than the per-offer buffer used for single rows.
        val isClickable = (isShowTimeDialog || availableCount > setting.attractionInventoryBuff) && subtotal > 0

        setTextColor(holder.price, isClickable)
        setTextColor(holder.priceDescription, isClickable)
        setTextColor(holder.description, isClickable)
        setTextColor(holder.time, isClickable)

        holder.container?.setBackgroundResource(
            if (isClickable) {
                R.drawable.premium_single_button_background
            } else {
                R.drawable.performance_background_disable
            },
        )
        holder.container?.setOnClickListener(object : DebouncedOnClickListener(1500) {
            override fun onDebouncedClick(v: View?) {
                if (isClickable) {

                    // Entertainment bundles log a set-time click on every enabled tap, before
                    // either branch below runs.
                    if (shdrPremiumBundle?.timeType == DLRFastPassArriveTimeType.ARRIVE_TIME_ENTERTAINMENT) {
                        trackClickAction(shdrPremiumBundle as SHDRPremiumOffer?)
                    }

                    if (isShowTimeDialog) {
                        val bundleDialogListener: CustomDialogUtils.DialogEventListener =
                            object : CustomDialogUtils.DialogEventListener {
                                // Dialog events here are tagged as bundle events through the true
                                // flag, and clear is tracked only in this dialog.
                                override fun clear() {
                                    trackClearAction()
                                }

                                override fun pickTimeSlot(isPick: Boolean) {
                                    trackTimeSlotAction(isPick, true)
                                }

                                override fun dialogCancelListener(dialogCancelReason: DialogCancelReason) {
                                    trackDialogCancelAction(dialogCancelReason, true)
                                }

                                // Mirrors the single-offer confirm, but reads from the bundle list
                                // and resolves the display time with the bundle helper. The false
                                // flag tags the event as a set rather than a single offer.
                                override fun reviewAndPurchesesClickListener(bundleID: String?) {
                                    val offer = showBundleList?.get(position) as SHDRPremiumOffer?
                                    offer?.setEntertainmentOfferId(bundleID)
                                    premiumUnEntertainmentBundleSelectListener.PremiumUnEntertainmentBundleSelected(
                                        offer,
                                        false,
                                    )
                                    trackConfirmTimeSlotAction(
                                        offer,
                                        SHDRPremiumDetailUtils.getBundleAnalyticsShowTimeById(offer, bundleID),
                                        false,
                                    )
                                }
                            }

                        // Ids of show times whose remaining count is at or below the inventory buffer
                        val showTimesIds = shdrPremiumBundle?.entShowTimes?.filter {
                            (it.availableCount
                                ?: 0) <= setting.entertainmentInventoryBuff
                        }?.map { time ->
                            time.id
                        }?.toMutableList()

                        val entShowTimesData = shdrPremiumBundle?.entShowTimes
                        // Uses the bundle dialog variant, whose data takes the bundle itself along
                        // with its show times and low-stock ids.
                        CustomDialogUtils.showBundleCustomDialog(
                            context,
                            bundleDialogListener,
                            SHDRPremiumDetailUtils.getEntBundleDialogData(entShowTimesData, shdrPremiumBundle, context, showTimesIds),
                        )
                        // false here makes onesourceid the product name instead of the facility
                        // id.
                        trackDialogLoad(shdrPremiumBundle as SHDRPremiumOffer?, false)
                    } else {
                        // Outside dialog mode the bundle is selected at once, without setting a
                        // show-time id.
                        premiumUnEntertainmentBundleSelectListener.PremiumUnEntertainmentBundleSelected(
                            showBundleList?.get(
                                position,
                            ) as SHDRPremiumOffer?,
                            true,
                        )
                    }
                }
            }
        })

        return convertViews
    }

    /**
     * Reads from the list for the current mode. In dialog mode the count is 1, so only position 0
     * is requested.
     */
    override fun getItem(position: Int): Any? {
        return if (isBundle) {
            showBundleList?.get(position)
        } else {
            showOfferList?.get(position)
        }
    }

    /**
     * Ids are plain positions, so they do not follow an item when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A null list counts as 0. Dialog mode overrides the size with 1, so 4 bundles in an
     * entertainment group show as a single row built from the first bundle.
     */
    override fun getCount(): Int {
        var count = 0
        if (isBundle) {
            if (showBundleList != null) {
                count = showBundleList!!.size
            }
        } else {
            if (showOfferList != null) {
                count = showOfferList!!.size
            }
        }

        return if (this.isShowTimeDialog) 1 else count
    }

    /**
     * Clickable rows get white text and others get the inactive blue. A null view leaves nothing
     * to colour, so the call returns early.
     */
    private fun setTextColor(
        avenirTextView: TextView?,
        isClickable: Boolean,
    ) {
        if (isClickable) {
            avenirTextView ?: return
            avenirTextView.setTextColor(
                context.resources.getColor(R.color.white),
            )
        } else {
            avenirTextView ?: return
            avenirTextView.setTextColor(
                context.resources.getColor(R.color.snowball_inactive_blue),
            )
        }
    }


    /**
     * Performance Detail Tracking
     */


    internal fun trackDialogLoad(offer: SHDRPremiumOffer?, isSingle: Boolean) {
        // Reports the time-slot dialog being shown as a page state. isSingle decides how
        // onesourceid is filled.
        val analyticsState: MutableMap<String, String?> = hashMapOf()
        analyticsState["store"] = "Consumer"
        analyticsState["cast.guest"] = "0"
        analyticsState["entity.type"] = Facility.FacilityDataType.ENTERTAINMENT.type
        analyticsState["page.detailname"] =
            offer?.names?.get(PremiumDisplayNameId.PRODUCT_NAME)?.text
        // For a single offer, onesourceid is the first ';'-separated part of facilityId once
        // trailing empty parts are dropped, so "A;B;" gives "A". For a bundle it is the product
        // name, the same value as page.detailname.
        if (isSingle) {
            offer?.facilityId?.split(";")?.dropLastWhile { it.isEmpty() }?.let {
                analyticsState["onesourceid"] = it[0]
            }
        } else {
            val productName = offer?.names?.get(PremiumDisplayNameId.PRODUCT_NAME)?.text
            analyticsState["onesourceid"] = productName
        }
        analyticsState["view.type"] = "Detail"
        helper.trackStateWithSTEM(
            "content/finder/detail/dpatimeslot",
            javaClass.simpleName,
            analyticsState,
        )
    }

    /**
     * Only a close-button tap or a tap on the blank area is logged, as CloseTimeSlot or
     * DismissTimeSlot; any other cancel reason sends nothing. isBundle picks the set or single
     * link category.
     */
    internal fun trackDialogCancelAction(dialogCancelReason: DialogCancelReason, isBundle: Boolean) {
        val analyticsAction: MutableMap<String, String> = hashMapOf()
        if (isBundle) {
            analyticsAction["link.category"] =
                "DPASetDetail"
        } else {
            analyticsAction["link.category"] =
                "DPADetail"
        }
        analyticsAction["store"] = "Consumer"

        when (dialogCancelReason) {
            DialogCancelReason.CLICK_CLOSE_BUTTON ->
                helper.trackAction(
                    "CloseTimeSlot",
                    analyticsAction,
                )

            DialogCancelReason.CLICK_BLANK ->
                helper.trackAction(
                    "DismissTimeSlot",
                    analyticsAction,
                )

            else -> {}
        }
    }

    /**
     * Logs picking or unpicking a time slot in the dialog, tagged set or single by isBundle.
     */
    internal fun trackTimeSlotAction(isPick: Boolean, isBundle: Boolean) {
        val analyticsAction: MutableMap<String, String> = hashMapOf()
        if (isBundle) {
            analyticsAction["link.category"] =
                "DPASetDetail"
        } else {
            analyticsAction["link.category"] = "DPADetail"
        }
        analyticsAction["store"] = "Consumer"
        helper.trackAction(
            if (isPick) {
                "PickATimeSlot"
            } else {
                "UnpickATimeSlot"
            },
            analyticsAction,
        )
    }

    /**
     * isSingle here has the opposite sense to isBundle in the sibling methods: true selects the
     * single-offer category. selectTime, the display time resolved from the chosen id, is sent as
     * search.time.
     */
    internal fun trackConfirmTimeSlotAction(
        offer: SHDRPremiumOffer?,
        selectTime: String?,
        isSingle: Boolean,
    ) {
        val analyticsAction: MutableMap<String, String?> = hashMapOf()
        if (isSingle) {
            analyticsAction["link.category"] =
                "DPADetail"
        } else {
            analyticsAction["link.category"] = "DPASetDetail"
        }
        analyticsAction["store"] =
            "Consumer"

        analyticsAction["cast.guest"] =
            "0"

        analyticsAction["location"] = location

        analyticsAction["entity.type"] = Facility.FacilityDataType.ENTERTAINMENT.type
        analyticsAction["page.detailname"] =
            offer?.names?.get(PremiumDisplayNameId.PRODUCT_NAME)?.text

        // Same onesourceid rule as trackDialogLoad.
        if (isSingle) {
            offer?.facilityId?.split(";")?.dropLastWhile { it.isEmpty() }?.let {
                analyticsAction["onesourceid"] = it[0]
            }
        } else {
            val productName = offer?.names?.get(PremiumDisplayNameId.PRODUCT_NAME)?.text
            analyticsAction["onesourceid"] = productName
        }

        analyticsAction["search.time"] =
            selectTime

        helper.trackAction(
            "ConfirmTimeSlot",
            analyticsAction,
        )
    }

    /**
     * Called only from the bundle dialog's clear callback, so the category is fixed to the set
     * one.
     */
    internal fun trackClearAction() {
        val analyticsAction: MutableMap<String, String> = hashMapOf()
        analyticsAction["link.category"] =
            "DPASetDetail"
        analyticsAction["store"] =
            "Consumer"
        helper.trackAction(
            "ClearTimeSlot",
            analyticsAction,
        )
    }


    /**
     * Performance Pick Time Slot Tracking
     */

    internal fun trackClickAction(offer: SHDRPremiumOffer?) {

        // Logged when an enabled entertainment bundle row is tapped, before any time is chosen, so
        // search.time is fixed to None. The product name fills page.detailname, onesourceid and
        // fastpass.bundle alike, and the products entry comes from getNonePartyProductString.
        val analyticsAction: MutableMap<String, String?> = hashMapOf()
        analyticsAction["&&products"] = SHDRPremiumDetailUtils.getNonePartyProductString(offer, helper)
        analyticsAction["link.category"] =
            "DPASetDetail"
        analyticsAction["store"] =
            "Consumer"

        analyticsAction["cast.guest"] =
            "0"

        analyticsAction["location"] = location

        analyticsAction["entity.type"] = Facility.FacilityDataType.ENTERTAINMENT.type
        val productName = offer?.names?.get(PremiumDisplayNameId.PRODUCT_NAME)?.text
        analyticsAction["page.detailname"] = productName
        val oneSourceId = offer?.names?.get(PremiumDisplayNameId.PRODUCT_NAME)?.text
        analyticsAction["onesourceid"] = oneSourceId
        val fastpassBundle = offer?.names?.get(PremiumDisplayNameId.PRODUCT_NAME)?.text
        analyticsAction["fastpass.bundle"] = fastpassBundle
        analyticsAction["search.time"] = "None"
        helper.trackAction(
            "SelectDPASetTime",
            analyticsAction,
        )
    }

}
