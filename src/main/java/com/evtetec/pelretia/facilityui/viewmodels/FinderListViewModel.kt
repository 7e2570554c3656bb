/*
 * Sets out what a finder list screen reads and calls, covering facility data, list, filter and
 * search state, and the user's picks. Subclasses fill the protected LiveData holders, for instance
 * by adding sources to the mediators. Observers get only the LiveData views that the accessor
 * methods return, so the screen cannot post into them. The other members are abstract hooks that
 * each implementation defines.
 */
package com.evtetec.pelretia.facilityui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.evtetec.pelretia.facility.dto.FacilityCategoryDTO
import com.evtetec.pelretia.facility.model.FacilityFacet
import com.evtetec.pelretia.facilityui.event.SchedulesEvent
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager
import com.evtetec.pelretia.facilityui.model.FacilityFilter
import com.evtetec.pelretia.facilityui.model.FacilityType
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.google.common.collect.ArrayListMultimap

abstract class FinderListViewModel : ViewModel() {
    /**
     * Mediator holders let a subclass merge other LiveData sources into one stream that the screen
     * observes.
     */
    protected val waitTimes = MediatorLiveData<WaitTimesEvent>()
    protected val schedules = MediatorLiveData<SchedulesEvent>()
    /**
     * Declared var, so a subclass may assign a new mediator; observers attached earlier through
     * the accessor stay on the old instance.
     */
    protected var facilityFacets = MediatorLiveData<FacilityUIManager.GroupedFacilityFacetQueryEvent>()
    protected var facilityTickets = MediatorLiveData<FacilityUIManager.GroupedFacilityTicketQueryEvent>()
    protected var facilityCoupons = MediatorLiveData<FacilityUIManager.GroupedFacilityCouponQueryEvent>()
    /**
     * Plain MutableLiveData with no accessor in this class, so only subclasses read or set it.
     */
    protected val guestServicePOIQuery = MutableLiveData<FacilityUIManager.GuestServicePOIQueryEvent>()

    /**
     * Returns the same object upcast to LiveData, so callers cannot set values on it.
     */
    fun waitTimesEvent(): LiveData<WaitTimesEvent> = waitTimes

    fun schedulesEvent(): LiveData<SchedulesEvent> = schedules

    fun facilityFacetsEvent(): LiveData<FacilityUIManager.GroupedFacilityFacetQueryEvent> = facilityFacets

    fun facilityTicketsEvent(): LiveData<FacilityUIManager.GroupedFacilityTicketQueryEvent> = facilityTickets

    fun facilityCouponsEvent(): LiveData<FacilityUIManager.GroupedFacilityCouponQueryEvent> = facilityCoupons

    /**
     * LiveData<Void> can only carry null, so each emission acts purely as a scroll signal.
     */
    abstract fun scrollToTopForList(): LiveData<Void>

    abstract fun changeListState()

    abstract fun getSearchContent(): String

    abstract fun showListLoader(): LiveData<Boolean>

    abstract fun getRequestListSize(): Int

    abstract fun setRequestListSize(size: Int)

    abstract fun getSearchRequestTime(): Float

    abstract fun getCurrentDeepLinkCategory(): String?

    abstract fun setCurrentDeepLinkCategory(category: String)

    abstract fun scrollToCarouselForList(): LiveData<Void>

    abstract fun getFacilitiesForList(): LiveData<List<FinderItem>>

    abstract fun getFacilityTypeForList(): LiveData<List<FinderItem>>

    /**
     * The result is nullable, so callers must handle null as well as true and false.
     */
    abstract fun isListFullExpanded(): Boolean?

    abstract fun isFilterFullExpanded(): Boolean?

    abstract fun isFinderListMode(): Boolean

    abstract fun isFinderSearchMode(): Boolean

    abstract fun scrollToTopForFilter(): LiveData<Void>

    abstract fun selectFilter()

    abstract fun categorySelected(): LiveData<FacilityCategoryDTO>

    abstract fun facilitySelected(): LiveData<Pair<FinderItem, Int>>

    abstract fun categories(): LiveData<List<FacilityCategoryDTO>>

    abstract fun getFilterData(
        facilityFilter: FacilityFilter, facilityType: FacilityType, activeCategory: FacilityCategoryDTO, isRefresh: Boolean
    )

    /**
     * The map may be null; ArrayListMultimap allows several facets under one string key.
     */
    abstract fun setFacilityFacets(
        facilityFacetMap: ArrayListMultimap<String, FacilityFacet>?
    )

    abstract fun onCategorySelected(filter: FacilityFilter?, category: FacilityCategoryDTO)

    /**
     * Unlike the other selection hooks, this returns its items directly and does not publish them
     * through LiveData.
     */
    abstract fun onFacilityTypeSelected(facilityType: FacilityCategoryDTO): List<FinderItem>

    /**
     * The position travels with the item, matching the Pair<FinderItem, Int> type that
     * facilitySelected exposes.
     */
    abstract fun onFacilitySelected(finderItem: FinderItem, position: Int)
}
