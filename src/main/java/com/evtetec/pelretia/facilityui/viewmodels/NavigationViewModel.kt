/*
 * Backs a navigation search screen by merging three result groups into one list LiveData for a
 * RecyclerView: the user's own location, fuzzy map suggestions and facilities matched in the
 * database. Each entry point below picks which groups to query, depending on whether the user is
 * in the park, and then calls onKeywordChange. That method cancels any earlier search before
 * launching a new one, so only the newest keyword publishes results. The last suggestion and
 * facility lists are cached so a location refresh can rebuild the list without searching again.
 * Page and input LiveData are separate, and moving to the Map or Select page clears the list and
 * the keyword.
 */
package com.evtetec.pelretia.facilityui.viewmodels

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.manager.FacilityNavigationManager
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer
import com.evtetec.pelretia.facilityui.manager.FacilityUIManagerImpl
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem
import com.evtetec.pelretia.facilityui.model.FacilityType
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.facilityui.model.NavigationRecycleViewData
import com.evtetec.pelretia.facilityui.util.NavigationSelectTypeEnum
import com.evtetec.pelretia.support.acp.model.navigation.NavigationLocationItem
import com.evtetec.pelretia.support.views.FontTextView
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NavigationViewModel @Inject constructor(
    private val facilityNavigationManager: FacilityNavigationManager,
    private val facilityDAO: FacilityDAO,
    private val facilityTypeContainer: FacilityTypeContainer,
    private val facilityUIManager: FacilityUIManagerImpl
) : ViewModel() {
    /**
     * Holds the search in flight so a newer keyword can cancel it and an old search cannot
     * overwrite newer results.
     */
    private var searchJob: Job? = null
    var selectType: NavigationSelectTypeEnum = NavigationSelectTypeEnum.START

    /**
     * This must stay declared before myLocation: properties initialise in declaration order, so
     * the myLocation initializer sets this flag, and the default `false` would overwrite that
     * value if this line came after it.
     */
    private var isInPark = false
    
    private val _inputState = MutableLiveData<NavigationInputState>(NavigationInputState())
    val inputState: LiveData<NavigationInputState> = _inputState

    private val _recycleViewData = MutableLiveData<List<NavigationRecycleViewData>>()
    val recycleViewData: LiveData<List<NavigationRecycleViewData>> = _recycleViewData

    private val _currentNavigationPage = MutableLiveData<NavigationPage>(NavigationPage.Map)
    val currentNavigationPage: LiveData<NavigationPage> = _currentNavigationPage

    /**
     * Queries the manager and also updates isInPark as a side effect; outside the park the row
     * carries no coordinates.
     */
    private fun getMyLeastLocation(): NavigationRecycleViewData.MyLocationData {
        isInPark = facilityNavigationManager.isInPark()
        if (isInPark) {
            val location = facilityNavigationManager.getCurrentLocation()
            return NavigationRecycleViewData.MyLocationData( isInPark = true, latLng = location)
        } else {
            return NavigationRecycleViewData.MyLocationData(isInPark = false, latLng = null)
        }
    }

    /**
     * Calls getMyLeastLocation while the object is being built, so isInPark is valid as soon as
     * the ViewModel exists.
     */
    var myLocation:List<NavigationRecycleViewData.MyLocationData> = listOf(getMyLeastLocation())

    /**
     * Holds the last published suggestions so onMyPositionRefresh can rebuild the list without
     * searching again.
     */
    var suggestionList:List<NavigationRecycleViewData.SuggestionData> = listOf()

    var facilityList:List<NavigationRecycleViewData.FacilityData> = listOf()

    private var _currentKeyword: String = ""
    val currentKeyword: String get() = _currentKeyword

    /**
     * Each flag turns one result group on or off; a group that is off gives an empty list, and the
     * list that is posted is always in the order location, suggestions, facilities.
     */
    fun onKeywordChange(keyword: String, shouldSearchMyLocation:Boolean = false, shouldSearchSuggestion:Boolean = false, shouldSearchFacility:Boolean = false) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            try {
                _currentKeyword = keyword
                // The location result is not cached, but onMyPositionRefresh still adds myLocation
                // back in later.
                val filteredMyLocation = if (shouldSearchMyLocation) {
                    myLocation
                } else {
                    listOf()
                }
                val filteredMapSuggestionList = if (shouldSearchSuggestion) {
                    // A null result from the manager counts as no suggestions.
                    facilityNavigationManager.getFuzzySuggestionList(keyword)?.map {
                        item -> toViewData(item, keyword)
                    } ?: listOf()
                } else {
                    listOf()
                }
                suggestionList = filteredMapSuggestionList
                val filteredFacility = if (shouldSearchFacility) {
                    queryFacility(keyword)
                } else {
                    listOf()
                }
                facilityList = filteredFacility
                // viewModelScope runs on the main dispatcher, so setting value directly is allowed
                // here; only queryFacility moves to IO.
                _recycleViewData.value = filteredMyLocation + suggestionList + facilityList
            } catch (e: Exception) {
                // Cancellation is rethrown so a search replaced by a newer keyword ends quietly
                // instead of clearing the list through the error path below.
                if (e is CancellationException) throw e
                e.printStackTrace()
                suggestionList = listOf()
                facilityList = listOf()
                _recycleViewData.value = listOf()
            }
        }
    }

    /**
     * With an empty keyword, in the park this shows only the location row; outside the park it
     * also asks for suggestions for "".
     */
    fun onStartInit() {
        if (isInPark) {
            onKeywordChange("", true, false, false)
        } else {
            onKeywordChange("", true, true, false)
        }
    }

    /**
     * Clears the list without triggering a search.
     */
    fun onEndInit() {
        onKeywordChange("", false, false, false)
    }

    /**
     * Example: outside the park, "abc" gives the location row, then suggestions for "abc", then
     * facilities for "abc"; in the park the suggestions are skipped.
     */
    fun onStartKeywordChange(keyword: String) {
        if (isInPark) {
            onKeywordChange(keyword, true, false, true)
        } else {
            onKeywordChange(keyword, true, true, true)
        }
    }

    /**
     * Same as onStartKeywordChange but without the location row.
     */
    fun onSearchStart(keyword: String) {
        if (isInPark) {
            onKeywordChange(keyword, false, false, true)
        } else {
            onKeywordChange(keyword, false, true, true)
        }
    }

    fun onEndKeywordChange(keyword: String) {
        onKeywordChange(keyword, false, false, true)
    }

    /**
     * Reuses the cached suggestion and facility lists and always puts the location row first,
     * whatever flags the last search used.
     */
    fun onMyPositionRefresh() {
        myLocation = listOf(getMyLeastLocation())
        _recycleViewData.value = myLocation + suggestionList + facilityList
    }


    /**
     * The database work runs on Dispatchers.IO; because the function suspends, the caller's
     * coroutine can cancel it.
     */
    internal suspend fun queryFacility(keyword: String):List<NavigationRecycleViewData.FacilityData> = withContext(Dispatchers.IO) {
        // An empty keyword gives an empty list without reaching the DAO.
        return@withContext if (keyword.isEmpty()) {
            listOf()
        } else {
            // Drops rows whose facility type cannot be resolved; a null DAO result gives an empty
            // list.
            facilityDAO.fuzzyFindByText(keyword)?.mapNotNull {
                val facilityType = facilityTypeContainer.lookupByFacility(it)
                if (facilityType != null) {
                    FacilityFinderItem(it, facilityType)
                } else {
                    null
                }
            }?.let {
                facilityUIManager.filterFacilitiesWithRemoteConfig(it)
            }?.map { item ->
                toViewData(item, keyword)
            }?.sortedBy {
                // Sorts by ascending lineDistance; with sortedBy, items whose finderItem or
                // distance is null come first.
                it.finderItem?.lineDistance
            } ?: listOf()
        }
    }

    private fun toViewData(item: NavigationLocationItem, keyword: String):NavigationRecycleViewData.SuggestionData {
        return NavigationRecycleViewData.SuggestionData(item.toString(), keyword, item)
    }

    /**
     * Joins the ids into one string, which becomes the row's identifier.
     */
    private fun getUniqueId(finderItem: FinderItem): String {
        return finderItem.id +
                finderItem.alternativeId +
                finderItem.ancestorEntertainmentVenueId +
                finderItem.ancestorResortId +
                finderItem.ancestorResortAreaId +
                finderItem.ancestorEntertainmentVenueId +
                finderItem.ancestorThemeParkId +
                finderItem.ancestorFacilityId
    }

    private fun toViewData(item: FinderItem, keyword: String):NavigationRecycleViewData.FacilityData {
        // Records the park state at the time of the query, so rows built earlier keep the older
        // value.
        return NavigationRecycleViewData.FacilityData(getUniqueId(item), keyword, item, isInPark)
    }

    

    /**
     * The page is published before the clearing step, so observers of the page see the change
     * before the list empties.
     */
    fun navigateTo(target: NavigationPage) {
        _currentNavigationPage.value = target
        when (target) {
            // Only these two pages reset the list and keyword; other pages keep their results.
            // inputState is never reset here.
            NavigationPage.Map, NavigationPage.Select
                -> clearUiState()
            else -> Unit
        }
    }

    private fun clearUiState() {
        _recycleViewData.value = listOf()
        _currentKeyword = ""
    }

    fun onNewInputNavigationSelect(inputState: NavigationInputState) {
        _inputState.value = (inputState)
    }

    /**
     * A null item leaves both views exactly as they were, so a recycled row can keep an icon from
     * earlier. The checks run top to bottom, so their order sets the priority: remote icon, then
     * facility type, then subtype, then specific ids, then the font glyph.
     */
    fun setNavigateListItemImage(context:Context,imageView: AppCompatImageView, fontImage: FontTextView, finderItem: FinderItem?) {
        if (null == finderItem) return
        // Each bitmap branch relies on the image view being shown and the glyph hidden here;
        // setDefaultMapIcon swaps them back.
        imageView.visibility = View.VISIBLE
        fontImage.visibility = View.GONE

        val id = finderItem.id
        val facilityType = finderItem.getFacilityType()
        val subType = finderItem.subType
        val mapDisableIcon = finderItem.mapDisableIcon

        val icon = facilityType.finderIcon
        // A non-empty mapDisableIcon is loaded through Glide and overrides every other rule.
        if (!TextUtils.isEmpty(mapDisableIcon)) {
            Glide.with(context).load(mapDisableIcon).into(imageView)
        } else if (facilityType.type == FacilityType.FacilityTypes.SHOPPING) {
            imageView.setImageResource(R.drawable.shop)
        } else if (facilityType.type == FacilityType.FacilityTypes.DINING) {
            imageView.setImageResource(R.drawable.restaurant)
        } else if (facilityType.type == FacilityType.FacilityTypes.TOURS) {
            imageView.setImageResource(R.drawable.ic_disney_tours_unselect)
        } else if ("Character Experience - Meet & Greet" == subType) {
            imageView.setImageResource(R.drawable.ic_characters_unselect)
        } else if ("facial-recognition" == subType) {
            imageView.setImageResource(R.drawable.ic_facial_scan_unselect)
        } else if ("accessibility-rides-entertainment" == subType) {
            imageView.setImageResource(R.drawable.rides_entertainment_unselect)
        } else if ("disability-access-service" == subType || "hotel-services-guests-disabilities" == subType || "services-for-guests-with-disabilities" == subType) {
            imageView.setImageResource(R.drawable.disability_access_service_unselect)
        } else if ("guide-dog" == subType) {
            imageView.setImageResource(R.drawable.guide_dog_unselect)
        } else if ("dietary-requests" == subType) {
            imageView.setImageResource(R.drawable.dietary_requests_unselect)
        } else if ("hotel-shuttle" == subType) {
            imageView.setImageResource(R.drawable.hotel_shuttle_unselect)
        } else if ("sign-language" == subType) {
            imageView.setImageResource(R.drawable.sign_language_unselect)
        } else if ("stroller-parking" == subType) {
            imageView.setImageResource(R.drawable.stroller_parking_unselect)
        } else if ("tactile-maps" == subType) {
            imageView.setImageResource(R.drawable.tactile_maps_unselect)
        } else if ("assisted-listening" == subType) {
            imageView.setImageResource(R.drawable.assisted_listening_unselect)
        } else if ("pre-arrival-information" == subType) {
            imageView.setImageResource(R.drawable.pre_arrival_notice_unselect)
        } else if ("Drinking Fountains" == subType) {
            imageView.setImageResource(R.drawable.drinking_fountains_unselect)
        } else if ("eventShanghaiDisneylandHotelEvents;entityType=Event;destination=shdr" == id) {
            imageView.setImageResource(R.drawable.hotel_unselect)
        } else if ("eventToyStoryHotelEvents;entityType=Event;destination=shdr" == id) {
            imageView.setImageResource(R.drawable.hotel_unselect)
        } else if ("Standby-Pass" == subType) {
            setDefaultMapIcon(context,imageView,fontImage,icon)
        } else if (facilityType.type == FacilityType.FacilityTypes.GUEST_SERVICES) {
            setDefaultMapIcon(context,imageView,fontImage,icon)
        } else {
            setDefaultMapIcon(context,imageView,fontImage,icon)
        }
    }

    /**
     * Shows the icon as a grey font glyph in place of the bitmap.
     */
    private fun setDefaultMapIcon(context: Context, view: AppCompatImageView, view1: FontTextView, i: Int) {
        view.visibility = View.GONE
        view1.visibility = View.VISIBLE
        view1.setTextColor(context.resources.getColor(R.color.shdr_mulan_gray))
        view1.setTextFont(i)
        // The left padding of 5 applies only to the standby pass glyph; every other glyph gets
        // zero.
        view1.setPadding(if (i == R.string.icon_standby_pass) 5 else 0, 0, 0, 0)
    }
}
