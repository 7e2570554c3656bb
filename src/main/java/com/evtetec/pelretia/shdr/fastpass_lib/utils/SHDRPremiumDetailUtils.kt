/*
 * Turns premium access offers, bundles and their entertainment show times into display strings,
 * filtered lists, inventory checks and analytics values. Most paths go through
 * transSpecifyDateFormat or transTimeToLong, which parse server timestamps with the patterns held
 * in the companion fields and then reformat them to the phone's clock style from
 * getPhoneTimeFormat. isEntertainmentSingle and isEntertainmentGroup decide between entertainment
 * and attraction, and that choice picks which inventory buff from PremierAccessSetting an
 * available count must exceed. The dialog builders group show-time details by offer id into rows
 * for ButtonsRecyclerViewAdapter and flag rows whose show time ids are all listed as unavailable.
 * The functions keep no state beyond the companion pattern fields.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.utils

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateFormat
import com.evtetec.shdr.support_lib.acp.model.PremierAccessSetting
import com.evtetec.shdr.support_lib.custom_dialog.ButtonsRecyclerViewAdapter
import com.evtetec.shdr.support_lib.exception.ExceptionHandler
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassArriveTimeType
import com.evtetec.pelretia.facilityui.model.Premium
import com.evtetec.pelretia.fastpassui.utils.FastPassFacilityUtils
import com.evtetec.pelretia.shdr.fastpass_lib.R
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper
import com.evtetec.pelretia.shdr.fastpass_lib.common.ui.SHDRPremiumSorter
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumBundle
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumEntDetail
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumShowTime
import com.google.common.base.Joiner
import com.google.common.base.Strings
import com.google.common.collect.Lists
import java.io.File
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Holder for companion functions only; nothing here reads or writes instance state, so callers use
 * the companion members directly.
 */
class SHDRPremiumDetailUtils {
    companion object {

        /**
         * Server timestamp pattern with milliseconds and an RFC 822 zone offset such as +0800;
         * every full-timestamp parse below uses it, so reassigning this var changes all of them at
         * once.
         */
        @JvmField var TIME_STAMP_FORMAT_YEAR_MONTH_DAY_HOUR_MINUATES = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
        /**
         * 24-hour pattern used for phone display and also to parse entertainment start times that
         * carry no date.
         */
        @JvmField var TIME_STAMP_FORMAT_HOUR_MINUATES                = "H:mm"
        @JvmField var TIME_STAMP_FORMAT_HOUR_MINUATES_HALF_DAY_EN    = "h:mm a"
        /**
         * Analytics pattern with a two-digit hour and no space before the marker, so an English
         * locale gives values such as 09:05AM.
         */
        @JvmField var TIME_STAMP_FORMAT_HOUR_MINUATES_HALF_DAY_EN_ANALYTICS    = "hh:mma"
        /**
         * Marker-first layout used for 12-hour display when the locale is simplified Chinese.
         */
        @JvmField var TIME_STAMP_FORMAT_HOUR_MINUATES_HALF_DAY_ZH    = "a h:mm"
        const val TIME_STAMP_FORMAT_HOUR_MINUATES_HALF_DAY_ANALYTICS    = "hh:mm a"

        /**
         * Token inside an offer description that getTimeBaseDescription swaps for a formatted
         * time, matched case-insensitively.
         */
        @JvmField var TIME_SLOT_PLACEHOLDER = "[timeSlot]"

        /**
         * Returned by transSpecifyDateFormat and getArriveTime when a timestamp is missing or
         * cannot be parsed; callers test for it with Strings.isNullOrEmpty.
         */
        var NULL_CHARACTER = ""
            private set
        /**
         * Compared exactly against tag group ids and case-insensitively against facility types to
         * mark a product as entertainment.
         */
        var ENTERTAINMENT_TYPE = "entertainment"
            private set

        /**
         * The 24-hour system setting wins over locale, so a Chinese phone on 24-hour clock gets
         * H:mm rather than the marker-first pattern.
         */
        fun getPhoneTimeFormat(context: Context): String{
            if(DateFormat.is24HourFormat(context)){
                return TIME_STAMP_FORMAT_HOUR_MINUATES
            }else if(FastPassFacilityUtils.isSimplifiedChinese()){
                return TIME_STAMP_FORMAT_HOUR_MINUATES_HALF_DAY_ZH
            }else{
                return TIME_STAMP_FORMAT_HOUR_MINUATES_HALF_DAY_EN
            }
        }

        /**
         * Raw start string from the offer, not reformatted; null when the offer is null.
         */
        fun getOfferStartTime(premiumOffer: SHDRPremiumOffer?): String? {
            return premiumOffer?.getAvailableStartDateTime()
        }

        /**
         * Returns the raw, unformatted start or end string of the first show time whose count
         * beats the entertainment buff, but only when that show time has exactly one detail; zero
         * or several details give null.
         */
        fun getOfferShowTime(shdrPremiumOffer: SHDRPremiumOffer?, setting: PremierAccessSetting, isStartTime: Boolean): String? {
            val entertainmentTime = getOnlyShowEntertainmentTime(shdrPremiumOffer, setting)
            val entDetailsList = entertainmentTime?.entDetails
            var entertainmentTimeDetail: SHDRPremiumEntDetail? = null
            if (entDetailsList != null && entDetailsList.size == 1) {
                entertainmentTimeDetail = entDetailsList.get(0)
            }
            if (isStartTime) {
                return if ((entertainmentTimeDetail != null)) entertainmentTimeDetail.showTime else null
            } else {
                return if ((entertainmentTimeDetail != null)) entertainmentTimeDetail.endTime else null
            }

        }

        // Specify output date format
        fun transSpecifyDateFormat(dateString: String?, putFormat: String, outFormat: String): String {
            var date: Date? = null
            val sdfinput = SimpleDateFormat(putFormat)
            val sdfoutput = SimpleDateFormat(outFormat)

            try {
                date = sdfinput.parse(dateString)
            } catch (e: Exception) {
                ExceptionHandler.normal(e).handleException()
                return NULL_CHARACTER
            }

            return sdfoutput.format(date)
        }

        /**
         * Yields epoch milliseconds. Null input and parse failures both give 0 rather than null,
         * so sorts that use this put bad values first.
         */
        fun transTimeToLong(dateString: String?, format: String) : Long? {
            var date: Date? = null
            dateString?.let {
                val sdfInput = SimpleDateFormat(format)
                try {
                    date = sdfInput.parse(dateString)
                } catch (e: Exception) {
                    ExceptionHandler.normal(e).handleException()
                }

               // Date stays null only when parse threw, which is already reported above.
               return  if(date != null){ date!!.time }else{ 0 }
            }
            return 0
        }

        @SuppressLint("SimpleDateFormat")
        fun transTimeStampToSpecifyDateFormat(time: Long?, format: String): String {
            val sdf = SimpleDateFormat(format)
            return sdf.format(time)
        }

        // param shdrPremiumOffer offer
        // return arrive time description of the offer
        fun getArriveTime(shdrPremiumOffer: SHDRPremiumOffer?, putFormat: String, outFormat: String, description: String?): String? {
            when (shdrPremiumOffer?.getTimeType()) {
                null -> {}
                DLRFastPassArriveTimeType.ARRIVE_TIME_TIME_BASED -> {
                    // Without a start time there is nothing to substitute, so NULL_CHARACTER is
                    // returned instead of a description that still holds the placeholder.
                    if (Strings.isNullOrEmpty(shdrPremiumOffer?.getAvailableStartDateTime())) {
                        return NULL_CHARACTER
                    }
                    val hoursMinuates = transSpecifyDateFormat(shdrPremiumOffer?.getAvailableStartDateTime(), putFormat, outFormat)
                    return getTimeBaseDescription(hoursMinuates, description)
                }
                DLRFastPassArriveTimeType.ARRIVE_TIME_ENTERTAINMENT -> {

                    return ""
                }
                else -> {}
            }
            return description
        }

        // param shdrPremiumOffer offer
        // return arrive time of the offer, for example:8:00AM
        fun getArriveTime(shdrPremiumOffer: SHDRPremiumOffer?, context: Context): String {
            when (shdrPremiumOffer?.getTimeType()) {
                null -> return ""
                DLRFastPassArriveTimeType.ARRIVE_TIME_TIME_BASED -> return transSpecifyDateFormat(shdrPremiumOffer?.getAvailableStartDateTime(),
                        TIME_STAMP_FORMAT_YEAR_MONTH_DAY_HOUR_MINUATES, getPhoneTimeFormat(context))
                DLRFastPassArriveTimeType.ARRIVE_TIME_ENTERTAINMENT -> return transSpecifyDateFormat(getOfferStartTime(shdrPremiumOffer),
                        TIME_STAMP_FORMAT_HOUR_MINUATES, getPhoneTimeFormat(context))
                else -> {}
            }
            return ""
        }


        // param shdrPremiumOrferList offers
        // return priced offers, timed ones first and all day ones last
        fun getAvailableShdrPremiumOfferList(shdrPremiumOrferList: List<SHDRPremiumOffer>?): List<SHDRPremiumOffer> {
            // Priced offers are split into timed and all-day groups so that all-day entries always
            // end up after every timed one.
            val returnShdrPremiumOfferList = Lists.newArrayList<SHDRPremiumOffer>()

            // Classification of offer
            val timeArrayList = Lists.newArrayList<SHDRPremiumOffer>()
            val allDayArrayList = Lists.newArrayList<SHDRPremiumOffer>()

            // Overwritten on every loop pass, so it ends up reflecting only the last offer in the
            // input, priced or not.
            var hasSingleOffer = false

            shdrPremiumOrferList?.let {
                for (shdrPremiumOrfer in shdrPremiumOrferList) {

                    // Only a subtotal above zero keeps an offer; free or zero-priced offers are
                    // dropped entirely.
                    if (shdrPremiumOrfer.getPricing().getSubtotal().get().getValue().toFloat() > 0) {


                        when (shdrPremiumOrfer.getTimeType()) {
                            // A missing time type is treated as timed rather than all-day.
                            null -> timeArrayList.add(shdrPremiumOrfer)
                            DLRFastPassArriveTimeType.ARRIVE_TIME_ALL_DAY -> allDayArrayList.add(shdrPremiumOrfer)
                            else -> timeArrayList.add(shdrPremiumOrfer)
                        }

                    }

                    hasSingleOffer = isEntertainmentSingle(shdrPremiumOrfer)
                }
            }

            if (timeArrayList.size > 0) {
                if (hasSingleOffer && timeArrayList.size > 1) {
                    // Sorting runs only when the last offer was entertainment; start strings are
                    // parsed as H:mm and failures sort as 0. sortBy is stable, so ties keep their
                    // input order.
                    timeArrayList.sortBy { transTimeToLong(getOfferStartTime(it), TIME_STAMP_FORMAT_HOUR_MINUATES) }
                }
                returnShdrPremiumOfferList.addAll(timeArrayList)

            }
            if (allDayArrayList.size > 0) {
                returnShdrPremiumOfferList.addAll(allDayArrayList)
            }

            return returnShdrPremiumOfferList

        }


        // param shdrPremiumBundleList bundles
        // return the last priced timed bundle and the last priced all day bundle
        fun getAvailableShdrPremiumBundleList(shdrPremiumBundleList: List<SHDRPremiumBundle>?): List<SHDRPremiumBundle> {
            val returnShdrPremiumBundleList = Lists.newArrayList<SHDRPremiumBundle>()

            var anyTime: SHDRPremiumBundle? = null
            var allDay: SHDRPremiumBundle? = null

            shdrPremiumBundleList?.let {
                for (shdrPremiumOrfer in shdrPremiumBundleList) {

                    if (shdrPremiumOrfer.getPricing().getSubtotal().get().getValue().toFloat() > 0) {

                        val timeType = shdrPremiumOrfer.getTimeType()
                        if (timeType == DLRFastPassArriveTimeType.ARRIVE_TIME_ALL_DAY) {
                            allDay = shdrPremiumOrfer
                        } else {
                            // Any type other than all-day, null included, fills the timed slot.
                            anyTime = shdrPremiumOrfer
                        }
                    }
                }
            }

            if (anyTime != null) {
                // The timed bundle is added before the all-day one, matching the ordering used for
                // offers.
                returnShdrPremiumBundleList.add(anyTime!!)
            }
            if (allDay != null) {
                returnShdrPremiumBundleList.add(allDay!!)
            }

            return returnShdrPremiumBundleList
        }


        // param shdrPremiumBundleList offers
        // param setting inventory buffs
        // return true when an offer has a price, is in use time and has inventory above the buff
        fun isVaildShdrPremiumList(shdrPremiumBundleList: List<SHDRPremiumOffer>?, setting: PremierAccessSetting): Boolean {

            if (isEntertainmentGroup(shdrPremiumBundleList)) {
                shdrPremiumBundleList?.let {
                    for (shdrPremiumOrfer in shdrPremiumBundleList) {
                        // check pricing
                        if (shdrPremiumOrfer.getPricing().getSubtotal().get().getValue().toFloat() > 0 && isInUseScopeTime(shdrPremiumOrfer)) {
                            // check inventory
                           shdrPremiumOrfer.entShowTimes?.let {
                               for (showTimes in it) {
                                   // A null count is skipped, and a count equal to the buff does
                                   // not qualify.
                                   if (showTimes.availableCount != null && showTimes.availableCount!! > setting.entertainmentInventoryBuff) {
                                       return true
                                   }
                               }
                           }
                        }
                    }
                }
            } else {
                shdrPremiumBundleList?.let {
                    for (shdrPremiumOffer in shdrPremiumBundleList) {

                        // Attractions use the offer-level count against the attraction buff,
                        // checked before price and time.
                        if (shdrPremiumOffer.availableCount > setting.attractionInventoryBuff) {
                            // check pricing
                            if (shdrPremiumOffer.getPricing().getSubtotal().get().getValue().toFloat() > 0 && isInUseScopeTime(shdrPremiumOffer)) {
                                return true
                            }
                        }

                    }
                }
            }

            return false

        }

        /**
         * Each tag group overwrites the flag, so only the last group's id counts. An offer whose
         * time type is entertainment is treated as single even without a matching tag.
         */
        fun isEntertainmentSingle(shdrPremiumOffer: SHDRPremiumOffer?): Boolean {
            var isSingle = false
            shdrPremiumOffer?.getTagGroups()?.let {
                for (tagGroups in it) {
                    isSingle = ENTERTAINMENT_TYPE == tagGroups.id
                }
            }
            if (!isSingle && shdrPremiumOffer?.getTimeType() == DLRFastPassArriveTimeType.ARRIVE_TIME_ENTERTAINMENT) {
                isSingle = true
            }
            return isSingle
        }

        fun isEntertainmentSingle(premium: Premium?): Boolean {
            var isSingle = false
            premium?.let {
                // Each facility overwrites the flag, so the last facility's type decides, compared
                // case-insensitively.
                if (premium?.facilities != null && premium?.facilities!!.size>0) {
                    for (premiumFacility in premium?.facilities!!) {
                        isSingle = ENTERTAINMENT_TYPE.equals(premiumFacility.type,true)
                    }
                }
            }
            return isSingle
        }

        /**
         * Every element must be an SHDRPremiumOffer, or the cast throws. The flag is overwritten
         * per item, so the last item with non-null tag groups decides; items without tag groups
         * leave the previous value.
         */
        fun isEntertainmentGroup(shdrPremiumBundleList: List<*>?): Boolean {
            var isGroup = false
            shdrPremiumBundleList?.let {
                for (item in shdrPremiumBundleList) {
                    val shdrPremiumOffer = item as SHDRPremiumOffer

                    shdrPremiumOffer.getTagGroups()?.let {
                        for (tagGroups in shdrPremiumOffer.getTagGroups()) {
                            isGroup = ENTERTAINMENT_TYPE == tagGroups.id
                        }
                        // The time-type fallback only runs for items whose tag groups are present.
                        if (!isGroup && shdrPremiumOffer.getTimeType() == DLRFastPassArriveTimeType.ARRIVE_TIME_ENTERTAINMENT) {
                            isGroup = true

                        }
                    }
                }
            }
            return isGroup
        }

        /**
         * Entertainment single offers are always treated as in scope; others need a parsed end
         * time later than now, and a missing or unparseable end parses to 0 and so is out of
         * scope.
         */
        fun isInUseScopeTime(shdrPremiumOffer: SHDRPremiumOffer?): Boolean {
            val currentTime = System.currentTimeMillis()

            val endTime = transTimeToLong(shdrPremiumOffer?.getAvailableEndDateTime(), TIME_STAMP_FORMAT_YEAR_MONTH_DAY_HOUR_MINUATES)

            val usScope = (endTime ?: 0) > currentTime


            return if (isEntertainmentSingle(shdrPremiumOffer)) {
                true
            } else usScope

        }

        // param shdrPremiumBundleList bundles
        // return priced bundles, those with inventory above the buff first
        fun getAvailableEntertainmentBundleList(shdrPremiumBundleList: List<SHDRPremiumBundle>?, inventoryBuff: Int): List<SHDRPremiumBundle>? {

            // Check price
            return shdrPremiumBundleList?.filter {
                it.pricing.subtotal.get().value.toFloat()>0
            }?.sortedByDescending {
                it.availableCount>inventoryBuff
            }

        }

        // param setting inventory buffs
        // param data offer, list of offers or premium
        // return inventory buff for the data
        fun getInventoryBuff(setting: PremierAccessSetting, data: Any?): Int {
            // data is SHDRPremiumOffer || List of offers || Premium

            // SHDR product  - SHDRPremiumOffer
            var result = if ((data==null) || data is SHDRPremiumOffer) {
                val shdrPremiumOffer = data as SHDRPremiumOffer?
                if (isEntertainmentSingle(shdrPremiumOffer)) setting.entertainmentInventoryBuff else setting.attractionInventoryBuff
            } else 0

            // SHDR offers- Mixed offer List
            if ((data==null)|| data is List<*>) {
                // A list overrides the single-offer result; its elements must be offers for
                // isEntertainmentGroup to cast them.
                val shdrPremiumBundleList = data as List<*>?
                result = if (isEntertainmentGroup(shdrPremiumBundleList)) setting.entertainmentInventoryBuff else setting.attractionInventoryBuff
            }

            // Premium
            if(data==null||data is Premium){
                val premium = data as Premium?
                val isGroup = if ((premium?.facilities?.size ?: 0) > 0) premium?.facilities?.get(0)?.type == ENTERTAINMENT_TYPE else false

               result = if (isGroup) setting.entertainmentInventoryBuff else setting.attractionInventoryBuff
            }

            return result
        }


        // Get SHDRPremiumOffer description
        fun getTimeBaseDescription(time: String?, description: String?): String? {

            // Null description, a description without the placeholder, or a null time all return
            // the description unchanged.
            if (!(description != null && description.contains(TIME_SLOT_PLACEHOLDER,true)) || time == null) {
               return description
            }

            // A space is appended after the time, so "Arrive [timeSlot]today" with time 8:00 AM
            // becomes "Arrive 8:00 AM today".
            return description.replace(TIME_SLOT_PLACEHOLDER, "$time ",true)
        }

        fun getAnalyticsTimeString(time: String?): String? {
            // Maps the Chinese half-day markers to AM and PM, then strips all spaces, so 09:30 AM
            // becomes 09:30AM.
            return time?.replace("上午","AM",true)?.replace("下午","PM",true)?.replace(" ", "")
        }

        fun getNonePartyProductString(shdrPremiumOffer: SHDRPremiumOffer?, analyticsHelper: SHDRFastPassAnalyticsHelper): String {
            // A missing sku falls back to an empty sku and a missing subtotal to zero cost before
            // the helper builds the analytics product string.
            val finalProduct = shdrPremiumOffer?.sku?:""
            val cost  = shdrPremiumOffer?.pricing?.subtotal?.get()?.value?:BigDecimal.ZERO
            return analyticsHelper.getProductStringValue(finalProduct, cost)

        }

        // Get dialog bundle data
         // param entSets show times of the bundle
         // param shdrPremiumBundle bundle holding the offers
         // return dialog rows grouped by offer
        fun getEntBundleDialogData( entSets : List<SHDRPremiumShowTime>?,shdrPremiumBundle: SHDRPremiumBundle?, context: Context, unavailableIdList: MutableList<String?>?): ArrayList<ButtonsRecyclerViewAdapter.DilaogTimeData> {
            val dataList = ArrayList<ButtonsRecyclerViewAdapter.DilaogTimeData>()

            // Insertion order keeps offer groups in the order their ids first appear; the set
            // removes repeated slots.
            val offerIdTimeSetMap = LinkedHashMap<String, HashSet<String>>()
            // Keyed by slot key plus detail id, listing every show time id that offers that slot.
            val showTimeBundleid = HashMap<String, MutableList<String?>>()

            // 整理数据获取每行要显示的时间
            entSets?.let {
                for (shdrPremiumShowTime in it){
                    // Sort the time
                    val sortEntsMap : List<SHDRPremiumEntDetail>? = SHDRPremiumSorter.getSortEntDetails(shdrPremiumShowTime, shdrPremiumBundle )

                    sortEntsMap?.forEach {

                        if (it.showTime != null) {
                        // There need to be show Id when it is 1 to many
                        var keyTime = "" + transTimeToLong(it.showTime, TIME_STAMP_FORMAT_YEAR_MONTH_DAY_HOUR_MINUATES)
                        if (it.endTime != null) {
                            val endTimeLong = transTimeToLong(it.endTime, TIME_STAMP_FORMAT_YEAR_MONTH_DAY_HOUR_MINUATES)
                            keyTime += File.separator + endTimeLong
                        }

                        if (offerIdTimeSetMap.containsKey(it.id)) {
                            offerIdTimeSetMap.get(it.id)?.add(keyTime)
                        } else if(it.id != null){
                            val timeHashSet = HashSet<String>()
                            // Add time
                            timeHashSet.add(keyTime)
                            offerIdTimeSetMap.put(it.id!!, timeHashSet)
                        }

                        val tempBundleID = keyTime + it.id

                        if (showTimeBundleid.containsKey(tempBundleID)) {
                            //Add bundle id
                            showTimeBundleid.get(tempBundleID)?.add(shdrPremiumShowTime.id)
                        }else{
                            val timeBundleID = ArrayList<String?>()
                            timeBundleID.add(shdrPremiumShowTime.id)
                            showTimeBundleid.put(tempBundleID, timeBundleID)
                        }
                    }

                    }
                }
            }

            // 排序并生成 UI 数据
            for (offerId in offerIdTimeSetMap.entries){

                // Add offer title
                val offerTitle = ButtonsRecyclerViewAdapter.DilaogTimeData()
                offerTitle.isBundleTitle = true
                val offerExperienceName = getOfferTitleByOfferId(offerId.key, shdrPremiumBundle)
                offerTitle.bundleTitle = offerExperienceName
                dataList.add(offerTitle)

                // Add offer time
                for (offerTime in offerId.value.sortedBy { it }){

                    val data = ButtonsRecyclerViewAdapter.DilaogTimeData()
                    data.offerID = offerId.key
                    var time = context.resources.getString(R.string.common_empty)
                    // The separator in the key marks a range that is split back into start and end
                    // millis and joined with the dash resource.
                    if (offerTime.contains(File.separator)) {
                        val times = offerTime.split(File.separator)
                        if (times.size > 1) {
                            val startTime = transTimeStampToSpecifyDateFormat(times[0].toLong(), getPhoneTimeFormat(context))
                            val endTime = transTimeStampToSpecifyDateFormat(times[1].toLong(), getPhoneTimeFormat(context))
                            time = startTime + context.resources.getString(R.string.premium_dash) + endTime
                        }
                    } else {
                        time = transTimeStampToSpecifyDateFormat(offerTime.toLong(), getPhoneTimeFormat(context))
                    }
                    data.time = time
                    // The row carries every show time id for that slot so a selection can map back
                    // to its bundle show times.
                    data.timeMapbundleID = showTimeBundleid.get(offerTime + offerId.key) as MutableList<String>?
                    if (unavailableIdList != null && unavailableIdList.size > 0 && unavailableIdList.containsAll(data.timeMapbundleID!!)) {
                        data.isInventoryNotEnough = true
                    }
                    data.bundleTitle = offerExperienceName
                    dataList.add(data)
                }

                val lineData = ButtonsRecyclerViewAdapter.DilaogTimeData()
                // A divider follows each offer group.
                lineData.setBundleDividerLine(true)
                dataList.add(lineData)



            }

            if (dataList.size > 0){
                // Drops the divider after the last group; an empty result stays empty.
                dataList.removeAt(dataList.size -1)
            }

            return dataList
        }



        /**
         * Matches the first offer whose facility id contains the given id, ignoring case, and
         * returns its experience name; null when the bundle, its offers or a match is absent.
         */
        fun getOfferTitleByOfferId(id : String?, shdrPremiumBundle: SHDRPremiumBundle?): String? {
            val offerByFacilityId = shdrPremiumBundle?.let { bundle ->
                bundle.offers?.let {offer ->
                    offer.filter {
                        it -> it.facilityId?.contains(id.toString(), true)!!
                    }
                }
            }

            if (offerByFacilityId != null && offerByFacilityId!!.size > 0) {
                return offerByFacilityId!![0]?.experienceName
            }

            return null
        }

         // param entSets show times of a single offer
         // return data
        fun getSingleOfferShowTimes(entSets : List<SHDRPremiumShowTime>?, context: Context, unavailableIdList: MutableList<String?>?): MutableList<ButtonsRecyclerViewAdapter.DilaogTimeData>? {
            var dataList : MutableList<ButtonsRecyclerViewAdapter.DilaogTimeData>? = null
            entSets?.let {
                dataList = ArrayList<ButtonsRecyclerViewAdapter.DilaogTimeData>(it.size)
                for (shdrPremiumShowTime in it){
                    val data = ButtonsRecyclerViewAdapter.DilaogTimeData()

                    val shdrPremiumEntDetail : SHDRPremiumEntDetail? = shdrPremiumShowTime.entDetails?.get(0)
                    var time = context.resources.getString(R.string.common_empty)

                    if (shdrPremiumEntDetail?.endTime != null) {
                        val total = transSpecifyDateFormat(shdrPremiumEntDetail?.showTime, TIME_STAMP_FORMAT_YEAR_MONTH_DAY_HOUR_MINUATES, getPhoneTimeFormat(context))
                        time = total + context.resources.getString(R.string.premium_dash) + transSpecifyDateFormat(shdrPremiumEntDetail?.endTime, TIME_STAMP_FORMAT_YEAR_MONTH_DAY_HOUR_MINUATES, getPhoneTimeFormat(context))
                    } else {
                        time = transSpecifyDateFormat(shdrPremiumEntDetail?.showTime, TIME_STAMP_FORMAT_YEAR_MONTH_DAY_HOUR_MINUATES, getPhoneTimeFormat(context))
                    }
                    data.time = time
                    // The single show time id is used directly, so unavailability below is a plain
                    // membership test.
                    data.timeMapbundleID = mutableListOf(shdrPremiumShowTime.id) as MutableList<String>?
                    data.isSingleOffer = true

                    if (unavailableIdList?.contains(shdrPremiumShowTime.id) == true) {
                        data.isInventoryNotEnough = true
                    }

                    dataList?.add(data)
                }
            }

            return dataList
        }

        /**
         * Builds, per detail id, the text of all its start times or start and end pairs joined by
         * the fp_score resource, in first-seen order. A time already contained in the stored text
         * is skipped; new ones are merged and re-sorted by getSortTimeList.
         */
        fun getBundleShowTimeDescription(shdrPremiumOffer: SHDRPremiumOffer?, context: Context): HashMap<String, String> {
            val timeList = LinkedHashMap<String, String>()

            val timeMap = LinkedHashMap<String?, String>()

            shdrPremiumOffer?.entShowTimes?.let{
                for (showTime in it){
                    showTime?.entDetails?.let {
                        for (obj in it) {
                            var time = transSpecifyDateFormat(obj.showTime, TIME_STAMP_FORMAT_YEAR_MONTH_DAY_HOUR_MINUATES, getPhoneTimeFormat(context))
                            if (obj.endTime != null) {
                                time = time + " " + context.resources.getString(R.string.fp_score) + " " + transSpecifyDateFormat(obj.endTime, TIME_STAMP_FORMAT_YEAR_MONTH_DAY_HOUR_MINUATES, getPhoneTimeFormat(context))
                            }
                            var value = timeMap[obj.id]
                            if (value != null) {
                                // Limit the time repeat, Common time
                                if (!value!!.contains(time)) {
                                    value = getSortTimeList(value, time, context)
                                }
                                timeMap.put(obj.id, value)
                            } else {
                                timeMap.put(obj.id, time)
                            }
                        }
                    }
                }
            }

            // The LinkedHashMap is a HashMap subclass, so the cast holds and iteration keeps
            // insertion order.
            return timeMap as HashMap<String, String>
        }

        fun getSortTimeList(timeList: String?, showTime: String, context: Context): String {
            // Splits on a plain comma, adds the new time only if absent, sorts by parsed
            // phone-format time with unparseable entries as 0, then joins with the comma resource.
            var timeList: MutableList<String>? = timeList?.split(",")?.toMutableList()
            if (timeList != null && !timeList.contains(showTime)) {
                timeList.add(showTime)
                if (timeList.size > 1) {
                    timeList.sortBy { transTimeToLong(it, getPhoneTimeFormat(context)) }
                }
            }
            return Joiner.on(context.resources.getString(R.string.premium_comma)).join(timeList)
        }

        /**
         * Finds the show time whose id equals the offer's entertainmentOfferId ignoring case, then
         * returns its first detail that has a start time and whose id appears as a substring of
         * the facility id; null otherwise.
         */
        fun getPremiumEntDetailById(shdrPremiumOffer: SHDRPremiumOffer?, shdrPremiumOfferFacilityId: String?): SHDRPremiumEntDetail? {

            shdrPremiumOffer?.entShowTimes?.let { entShowTimes ->

                for (showTime in entShowTimes) {

                    if (showTime.id != null && showTime.id .equals(shdrPremiumOffer.entertainmentOfferId,true)) {

                        showTime.entDetails?.let {
                            for (shdrPremiumEntDetail in it){
                                if (shdrPremiumEntDetail.id != null && shdrPremiumOfferFacilityId != null && shdrPremiumOfferFacilityId.contains(shdrPremiumEntDetail.id!!) && shdrPremiumEntDetail.showTime != null) {
                                    return shdrPremiumEntDetail
                                }
                            }
                        }
                    }
                }
            }
            return null

        }

        // param shdrPremiumOffer
         // return  SHDRPremiumShowTime
        fun getOnlyShowEntertainmentTime(shdrPremiumOffer: SHDRPremiumOffer?, setting: PremierAccessSetting): SHDRPremiumShowTime? {
            shdrPremiumOffer?.entShowTimes?.let {
                for (entertainment in it){
                    if ((entertainment.availableCount ?: 0) > setting.entertainmentInventoryBuff) {
                        return entertainment
                    }
                }
            }
            return null
        }

        /**
         * Formats the matching detail's start time, or its end time when isStartTime is false, to
         * the phone's clock style; null when no detail or no such time exists.
         */
        fun getOfferShowTime(shdrPremiumOffer: SHDRPremiumOffer?, shdrPremiumOfferFacilityId: String?, context: Context, isStartTime: Boolean = true): String? {
            val detail = getPremiumEntDetailById(shdrPremiumOffer, shdrPremiumOfferFacilityId)

            val time = if (isStartTime) detail?.showTime else detail?.endTime
            return if (time != null) {
                transSpecifyDateFormat(time, TIME_STAMP_FORMAT_YEAR_MONTH_DAY_HOUR_MINUATES, getPhoneTimeFormat(context))
            } else null
        }

        /**
         * Produces a start-to-end range when an end time exists, otherwise just the start.
         */
        fun getOfferShowTimeScope(shdrPremiumOffer: SHDRPremiumOffer?, shdrPremiumOfferFacilityId: String?, context: Context): String? {
            var time = getOfferShowTime(shdrPremiumOffer, shdrPremiumOfferFacilityId, context)
            val endTime = getOfferShowTime(shdrPremiumOffer, shdrPremiumOfferFacilityId, context, false)
            if (endTime != null) {
                return time + context.resources.getString(R.string.premium_dash) + endTime
            }
            return time
        }

        /**
         * Null only when both ends are missing or unparseable; if just one fails, the dash is
         * still shown next to the other.
         */
        fun getReturnWindowTimeScope(detail: SHDRPremiumEntDetail?, context: Context): String? {
            val startTime = transSpecifyDateFormat(detail?.returnWindowStartTime, TIME_STAMP_FORMAT_YEAR_MONTH_DAY_HOUR_MINUATES, getPhoneTimeFormat(context))
            val endTime = transSpecifyDateFormat(detail?.returnWindowEndTime, TIME_STAMP_FORMAT_YEAR_MONTH_DAY_HOUR_MINUATES, getPhoneTimeFormat(context))

            return if (Strings.isNullOrEmpty(startTime) && Strings.isNullOrEmpty(endTime)) {
                null
            } else {
                startTime + context.resources.getString(R.string.premium_dash) + endTime
            }
        }

        /**
         * Filters into a new mutable list, keeping only show times above the entertainment buff in
         * their original order; null when the offer has no show times.
         */
        fun getSingleAvailableOffer(shdrPremiumOffer: SHDRPremiumOffer?, setting: PremierAccessSetting): MutableList<SHDRPremiumShowTime>? {

            shdrPremiumOffer?.entShowTimes?.let {
                return it.filterTo(java.util.ArrayList<SHDRPremiumShowTime>()) {
                    ((it.availableCount ?: 0) > setting.entertainmentInventoryBuff)
                }
            }

            return null
        }

        /**
         * Matches show time ids exactly, unlike the case-insensitive match in
         * getPremiumEntDetailById. A matching show time with no details is passed over and the
         * loop keeps looking.
         */
        fun getSingleAnalyticsShowTimeById(shdrPremiumOffer: SHDRPremiumOffer?, id: String?): String? {
            shdrPremiumOffer?.entShowTimes?.let { entShowTimes ->
                for (showTime in entShowTimes) {
                    if (showTime.id?.equals(id) == true) {
                        showTime.entDetails?.firstOrNull()?.let {
                            val name = transSpecifyDateFormat(it.showTime, TIME_STAMP_FORMAT_YEAR_MONTH_DAY_HOUR_MINUATES, TIME_STAMP_FORMAT_HOUR_MINUATES_HALF_DAY_EN_ANALYTICS)
                            return formatAnalyticsContent(name)
                        }
                    }
                }
            }

            return null
        }

        /**
         * Replaces the half-day markers case-sensitively and, unlike getAnalyticsTimeString,
         * leaves spaces in place.
         */
        fun formatAnalyticsContent(content: String?): String? {
            content?.let {
                return content!!.replace("上午","AM").replace("下午","PM");
            }
            return null
        }

        /**
         * The offer must be an SHDRPremiumBundle or null for the cast to succeed. Every show time
         * matching the id adds each of its sorted detail start times in analytics format.
         */
        fun getBundleAnalyticsShowTimeById(shdrPremiumOffer: SHDRPremiumOffer?, id: String?): String {
            val nameList : MutableList<String?> = ArrayList<String?>()

            shdrPremiumOffer?.entShowTimes?.let { it ->
                for (showTime in it){
                    val sortEntsMap : List<SHDRPremiumEntDetail>? = SHDRPremiumSorter.getSortEntDetails(showTime, shdrPremiumOffer as SHDRPremiumBundle? )

                    if (showTime.id?.equals(id) == true && sortEntsMap != null) {

                       sortEntsMap.let {
                           it.forEach {
                               // Analytics time
                               var time: String? = transSpecifyDateFormat(it.showTime, TIME_STAMP_FORMAT_YEAR_MONTH_DAY_HOUR_MINUATES, TIME_STAMP_FORMAT_HOUR_MINUATES_HALF_DAY_EN_ANALYTICS)
                               time = formatAnalyticsContent(time)
                               nameList.add(time)
                           }
                       }

                    }
                }
            }

            // transSpecifyDateFormat never returns null, so no null entries reach the Joiner; no
            // match gives an empty string.
            return Joiner.on(",").join(nameList)
        }
    }
}
