/*
 * Builds a facility's detail data from the DAOs and, for entertainment facilities, inflates
 * show-time, duration and entertainment-type rows into a given LinearLayout. addPerformanceTime is
 * the entry point: it wraps the facility in a FacilityFinderItem and builds a FinderDetailModel.
 * For a CharacterFinderItem that model has empty lists; otherwise getFacilityInformation fills it,
 * which in turn calls lookupRelatedFacilitiesSync, transformFacilities and lookupFacets. The model
 * is wrapped in a FinderDetailViewModel, and the rows read their schedules, facets and duration
 * from that view model. No function keeps state between calls; every DAO is passed in, and its
 * queries run directly on the calling thread.
 */
package com.evtetec.pelretia.fastpassui.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.facility.dao.ScheduleDAO
import com.evtetec.pelretia.facility.model.Address
import com.evtetec.pelretia.facility.model.Facility
import com.evtetec.pelretia.facility.model.FacilityDiscount
import com.evtetec.pelretia.facility.model.FacilityFacet
import com.evtetec.pelretia.facility.model.FacilityPolicy
import com.evtetec.pelretia.facility.model.MealPeriod
import com.evtetec.pelretia.facility.model.Schedule
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailModel
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager
import com.evtetec.pelretia.facilityui.model.CharacterFinderItem
import com.evtetec.pelretia.facilityui.model.FacetCategory
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem
import com.evtetec.pelretia.facilityui.model.FacilityType
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.facilityui.model.Property
import com.evtetec.pelretia.facilityui.util.DateTimeUtil
import com.evtetec.pelretia.facilityui.util.PropertyUtil
import com.evtetec.pelretia.facilityui.util.SchedulesFilter
import com.evtetec.pelretia.fastpassui.views.EntermationInfomationViewHolder
import com.evtetec.pelretia.fastpassui.views.ShowTimesViewHolder
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder
import com.google.common.base.Function
import com.google.common.base.Strings
import com.google.common.collect.Iterables
import com.google.common.primitives.Ints

import java.util.Locale

/**
 * Holds only a companion object, so every function is called on the class itself and no instance
 * is ever needed.
 */
class PerformanceShowTimeUtils {
    companion object {
        fun lookupFacets(facilityId: String, facilityDAO: FacilityDAO): FacilityUIManager.FacilityFacetQueryEvent {
            // Wraps the DAO's facet list in a query event; getFacilityInformation reads the list
            // back through the event's payload.
            val event = FacilityUIManager.FacilityFacetQueryEvent()
            event.setResult(facilityDAO.findFacetsByFacilityId(facilityId))
            return event
        }


        /**
         * Transforms facilities to Finder Items, skipping those without a known facility type.
         */
        fun transformFacilities(facilities: List<Facility>?, facilityTypeContainer: FacilityTypeContainer): List<FinderItem>? {
            // A null input list yields null rather than an empty list. Null elements and
            // facilities with no type in the container are dropped, so three facilities where one
            // has no known type give two items. lookupByFacility is called twice for each facility
            // that is kept.
            return facilities
                    ?.asSequence()
                    ?.map { facility ->
                        // handle null situation
                        if (facility != null && facilityTypeContainer.lookupByFacility(facility) != null) {
                            FacilityFinderItem(facility, facilityTypeContainer.lookupByFacility(facility))
                        } else {
                            null
                        }
                    }
                    ?.filterNotNull()
                    ?.toList()
        }

        fun lookupRelatedFacilitiesSync(facilityId: String, facilityDAO: FacilityDAO, facilityTypeContainer: FacilityTypeContainer): FacilityUIManager.RelatedFacilitiesQueryEvent {
            // Loads the facility itself and its related facilities by the same id, with both
            // queries made in order on the calling thread.
            val facility = facilityDAO.findWithId(facilityId)
            val relatedFacilities = facilityDAO.findRelatedFacilities(facilityId)
            val event = FacilityUIManager.RelatedFacilitiesQueryEvent()
            // The ancestor wraps the facility itself, while the result list goes through
            // transformFacilities, so related facilities with no known type are left out of it.
            event.ancestorFacility = FacilityFinderItem(facility, facilityTypeContainer.lookupByFacility(facility))
            event.setResult(transformFacilities(relatedFacilities, facilityTypeContainer))
            return event
        }

        fun getFacilityInformation(finderItem: FinderItem, time: Time,
                                   scheduleDAO: ScheduleDAO,
                                   facilityTypeContainer: FacilityTypeContainer,
                                   facilityDAO: FacilityDAO,
                                   facetCategoryConfig: FacetCategoryConfig,
                                   properties: List<Property>): FinderDetailModel {
            // The service date is today's date formatted with the Time instance's service
            // formatter, and both schedule queries below use it as their date key.
            val dateFormatter = time.serviceDateFormatter
            val currentServiceDate = dateFormatter.format(Time.getNow())
            val facilityType = finderItem.facilityType
            val type = facilityType.type
            val facilityId = finderItem.alternativeId

            // hasToday is true when the overload that also takes the current time value returns at
            // least one schedule; the schedule list stored in the model comes from the
            // two-argument overload.
            val hasToday = !scheduleDAO.findByFacilityIdAndDate(facilityId,
                    currentServiceDate, Time.getNow().time).isEmpty()

            // Related facilities are looked up by finderItem.id, whereas schedules and facets use
            // alternativeId.
            val relatedFacilityResponse = lookupRelatedFacilitiesSync(
                    finderItem.id, facilityDAO, facilityTypeContainer)
            val relatedFacilities = relatedFacilityResponse.payload

            val sortedScheduleDataForThisFacility = scheduleDAO.findByFacilityIdAndDate(facilityId,
                    currentServiceDate)

            // facets for this facility
            val facetResponse = lookupFacets(facilityId, facilityDAO)
            val facets = facetResponse.payload

            val contactInfo: List<FinderItem> = ArrayList()
            val domainFacilityDiscounts: List<FacilityDiscount>
            val domainFacilityPolicies: List<FacilityPolicy>
            // Discounts and policies are queried only for ENTERTAINMENT facilities. The discount
            // type passed is the facet value configured for the ANNUAL_PASS category; every other
            // type gets empty lists.
            if (type == FacilityType.FacilityTypes.ENTERTAINMENT) {
                domainFacilityDiscounts = facilityDAO.findFacilityDiscountsByFacilityIdAndType(facilityId, facetCategoryConfig.getFacetValueByType(FacetCategory.FacetCategoryTypes.ANNUAL_PASS))
                domainFacilityPolicies = facilityDAO.findFacilityPoliciesByFacilityId(facilityId)
            } else {
                domainFacilityDiscounts = ArrayList()
                domainFacilityPolicies = ArrayList()
            }
            // Meal periods and contact info are always empty and the address is always null, so
            // the model carries none of them.
            val appMealPeriods: List<MealPeriod> = ArrayList()
            val address: Address? = null
            val droidFacility = FinderDetailModel(finderItem,
                    relatedFacilities,
                    sortedScheduleDataForThisFacility,
                    appMealPeriods,
                    false,
                    facets,
                    PropertyUtil.getThemeParks(properties),
                    domainFacilityPolicies,
                    domainFacilityDiscounts,
                    contactInfo,
                    address,  // no mailing address
                    hasToday)

            return droidFacility
        }

        /**
         * Adds performance show times, duration and entertainment type views to the given layout.
         *
         * @param inflater           LayoutInflator to be used
         * @param facility           Facility that we should test to add show times information for
         * @param linearLayoutFacets layout that receives the created views
         */
        fun addPerformanceTime(inflater: LayoutInflater, facility: Facility, facilityType: FacilityType,
                               time: Time, properties: List<Property>,
                               scheduleDAO: ScheduleDAO,
                               facilityTypeContainer: FacilityTypeContainer,
                               facilityDAO: FacilityDAO,
                               facetCategoryConfig: FacetCategoryConfig,
                               schedulesFilter: SchedulesFilter, facilityLocationRule: FacilityLocationRule,
                               linearLayoutFacets: LinearLayout, context: Context) {
            // The finder item is built from the facility and the type passed in, not looked up in
            // the container.
            val finderItem: FinderItem = FacilityFinderItem(facility, facilityType)
            // For a CharacterFinderItem, no DAO is queried; the model has only the theme parks
            // filled in and its final flag set to true.
            val finderDetailModel = if (finderItem is CharacterFinderItem) {
                FinderDetailModel(finderItem,
                        ArrayList(),
                        ArrayList(),
                        ArrayList(),
                        false,
                        ArrayList(),
                        PropertyUtil.getThemeParks(properties),
                        ArrayList(),
                        ArrayList(),
                        ArrayList(),
                        null,
                        true)
            } else {
                getFacilityInformation(finderItem,
                        time,
                        scheduleDAO,
                        facilityTypeContainer,
                        facilityDAO,
                        facetCategoryConfig,
                        properties)
            }
            // Every row below reads its data from this view model, so anything left out of the
            // model never reaches the layout.
            val finderDetailViewModel = FinderDetailViewModel(finderDetailModel, time, schedulesFilter,
                    facilityTypeContainer, facetCategoryConfig, facilityLocationRule, false, null, null)
            val finderItem2 = finderDetailViewModel.finderItem

            // Only ENTERTAINMENT items add views; for any other type the layout is left unchanged.
            if (finderItem2.type == Facility.FacilityDataType.ENTERTAINMENT) {

                // Card View with Show Times
                var cellView: View? = null
                var viewHolder: ShowTimesViewHolder?
                var headerString: String

                // Inflating with attachToRoot false uses the parent's layout params, but the cell
                // appears only through the addView call made in each branch below.
                cellView = inflater.inflate(R.layout.finderitem_row_facet_showtimes, linearLayoutFacets, false)
                headerString = context.getString(R.string.finder_detail_show_times)
                viewHolder = ShowTimesViewHolder(cellView)
                // The visible header has a colon appended, while the content description gets the
                // header text without it.
                viewHolder.header.text = headerString + context.getString(R.string.colon)
                val showTimesContentDescribeBuilder = ContentDescriptionBuilder(context)
                showTimesContentDescribeBuilder.appendWithSeparator(headerString)

                // Only today's OPERATING, PERFORMANCE_TIME and SPECIAL_TICKETING_EVENT schedules
                // are shown.
                val scheduleList = finderDetailViewModel.getScheduleTypeForToday(Schedule.ScheduleType.OPERATING,
                        Schedule.ScheduleType.PERFORMANCE_TIME,
                        Schedule.ScheduleType.SPECIAL_TICKETING_EVENT)
                val showTimesList = ArrayList<String>()
                val accessibleShowTimesList = ArrayList<String>()

                // With no schedules today, the value shows the no-events text. The cell is added
                // to the layout in every branch.
                if (scheduleList.isEmpty()) {
                    headerString = context.getString(R.string.finder_detail_entertainment_no_events_for_today)
                    viewHolder.value.text = headerString
                    showTimesContentDescribeBuilder.appendWithSeparator(headerString)
                    viewHolder.itemView.contentDescription = showTimesContentDescribeBuilder.toString()
                    linearLayoutFacets.addView(cellView)
                } else if (DateTimeUtil.schedulesSpan24Hours(scheduleList)) {
                    headerString = context.getString(R.string.finder_detail_open_24_hours)
                    viewHolder.value.text = headerString
                    showTimesContentDescribeBuilder.appendWithSeparator(headerString)
                    // For a schedule spanning 24 hours the show-times cell shows the open-24-hours
                    // text, and the duration and entertainment type rows follow as usual.
                    viewHolder.itemView.contentDescription = showTimesContentDescribeBuilder.toString()
                    linearLayoutFacets.addView(cellView)
                } else {
                    // A schedule whose start equals its end is a single show time. Any other
                    // schedule becomes a range: the visible text joins the two formatted times
                    // with the locale's time separator, and the spoken text fills the opens/closes
                    // template with the same two strings.
                    for (s in scheduleList) {
                        val startDate = s.startDate
                        val endDate = s.endDate
                        val startDateString = DateTimeUtil.formatDate12or24Hour(context, time, startDate)
                        if (startDate == endDate) {
                            showTimesList.add(startDateString)
                            accessibleShowTimesList.add(startDateString)
                        } else {
                            val endDateString = DateTimeUtil.formatDate12or24Hour(context, time, endDate)
                            showTimesList.add(startDateString + DateTimeUtil.getTimeSeparator(context) + endDateString)
                            val hoursOpensClosesTemplate = context.getString(R.string.hours_opens_closes)
                            accessibleShowTimesList.add(String.format(hoursOpensClosesTemplate, startDateString, endDateString))
                        }
                    }

                    showTimesContentDescribeBuilder.appendWithSeparator(FinderAdapterUtils.joinListWithCommas(accessibleShowTimesList))
                    viewHolder.value.text = FinderAdapterUtils.joinListWithCommas(showTimesList)
                    // The fast-pass badge visibility is set only in this branch; in the empty and
                    // 24-hour branches it keeps its inflated state.
                    viewHolder.disneyFastPass.visibility = if (finderDetailViewModel.finderItem.hasFastPass()) View.VISIBLE else View.GONE
                    viewHolder.itemView.contentDescription = showTimesContentDescribeBuilder.toString()
                    linearLayoutFacets.addView(cellView)
                }

                // add interactive duration
                val durationString = (finderDetailViewModel.finderItem as FacilityFinderItem).duration
                var durationStringArray: Array<String>? = null
                if (!Strings.isNullOrEmpty(durationString)) {
                    // Splitting on ":" and dropping trailing empty parts turns "1:30" into ["1",
                    // "30"] and "2:" into ["2"].
                    durationStringArray = durationString!!.split(":".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
                }

                // A duration with fewer than two parts adds neither the duration row nor the
                // entertainment-type row, since both sit inside this block.
                if (durationStringArray != null && durationStringArray.size >= 2) {
                    // A part that is not a number counts as zero, so "x:15" is read as 0 hours and
                    // 15 minutes.
                    val hourDuration = Ints.tryParse(durationStringArray[0]) ?: 0
                    val minuteDuration = Ints.tryParse(durationStringArray[1]) ?: 0

                    val durationText = StringBuilder()
                    if (hourDuration != 0) {
                        if (minuteDuration != 0) {
                            // fixed locale so the decimal separator is always "."
                            val duration = String.format(Locale.US, "%.1f", minuteDuration / 60.0f)
                            durationText.append(hourDuration)
                            durationText.append(duration.substring(duration.indexOf(".")))
                            durationText.append(" ")
                            durationText.append(context.resources.getString(R.string.hours))
                        } else {
                            // Whole hours use the plural resource, so "2:00" picks the quantity
                            // form for 2.
                            durationText.append(context.resources.getQuantityString(R.plurals.hours, hourDuration, hourDuration))
                        }
                    } else {
                        // With zero hours the text is built from minutes alone, including zero
                        // minutes; the check below keeps "0:00" from adding a row.
                        durationText.append(context.resources.getQuantityString(R.plurals.minutes, minuteDuration, minuteDuration))
                    }
                    if (hourDuration != 0 || minuteDuration != 0) {
                        // inflate duration data layout
                        val viewDuration = inflater.inflate(R.layout.finder_detail_info, linearLayoutFacets, false)

                        val duration = EntermationInfomationViewHolder(viewDuration)

                        duration.header.setText(R.string.duration)
                        duration.value.text = durationText.toString()

                        linearLayoutFacets.addView(viewDuration)
                    }

                    // add interactive/category entertainment type info
                    val categoryList = Iterables.transform(finderDetailViewModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.ENTERTAINMENT_TYPE),
                            Function<FacilityFacet, String> { facet -> facet!!.value }
                    )

                    // inflate interactive/category data layout
                    val viewCategory = inflater.inflate(R.layout.finder_detail_info, linearLayoutFacets, false)

                    val entertainmentInfomationViewHolder = EntermationInfomationViewHolder(viewCategory)

                    // The header comes from the view model's display string for the
                    // ENTERTAINMENT_TYPE category, not from a fixed resource.
                    entertainmentInfomationViewHolder.header.text = finderDetailViewModel.getFacetDisplayStringByType(FacetCategory.FacetCategoryTypes.ENTERTAINMENT_TYPE)
                    entertainmentInfomationViewHolder.value.text = FinderAdapterUtils.joinListWithCommas(categoryList)
                    // This row is added even when the category has no facets, in which case its
                    // value is the join of an empty list.
                    linearLayoutFacets.addView(viewCategory)
                }
            }
        }
    }
}
