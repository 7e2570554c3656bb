/*
 * Fills one dashboard tile for a popular experience: a title and a description taken from the
 * facility stored under the item's id, two optional remote images, and a click handler.
 * onCreateViewHolder inflates the tile, and onBindViewHolder fills it each time it is bound. The
 * description is built by updateDescription from the facility's height facet, its land and a
 * status from FacilityStatusRule. After the title is laid out, a one-shot layout listener shifts
 * the image frame down when the title wraps past MAX_CONTENT_LINES. A click goes to the hosting
 * context's ExperienceClickListener and is also sent to analytics.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.shdr.support_lib.dataservice.ACPEnvironment
import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.commons.adapter.DelegateAdapter
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.facility.model.Facility
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper
import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.park.dashboard.adapters.DashboardViewHolderUtils
import com.evtetec.pelretia.park.model.DashboardPopularExperiences
import com.google.common.base.Strings
import com.google.common.collect.Maps
import com.squareup.picasso.Picasso

import javax.inject.Inject

class PopularExperienceDelegateAdapter @Inject constructor(private val context: Context,
                                                           private val environment: ACPEnvironment,
                                                           private val facilityDAO: FacilityDAO,
                                                           private val analyticsHelper: AnalyticsHelper,
                                                           private val facilityStatusRule: FacilityStatusRule,
                                                           private val facilityTypeContainer: FacilityTypeContainer,
                                                           private val schedulesAndWaitTimesWrapper: SchedulesAndWaitTimesWrapper)
    : DelegateAdapter<PopularExperienceDelegateAdapter.ExperienceViewHolder, DashboardPopularExperiences> {

    /**
     * A title with more lines than this gets a margin_large top margin on the frame. For example,
     * 3 lines gives margin_large and 2 lines gives 0.
     */
    val MAX_CONTENT_LINES = 2

    /**
     * Compared with facet categories ignoring case, so a category of "Height" or "HEIGHT" also
     * matches.
     */
    private val HEIGHT_LIMIT_KEY = "height"

    interface ExperienceClickListener {
        fun experienceClicked(facilityID: String?)
    }

    /**
     * Holds the bound item and a click listener that is resolved once, when the holder is created.
     */
    class ExperienceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var experienceItem: DashboardPopularExperiences? = null
        var listener: ExperienceClickListener? = null
            private set

        init {
            // The view's context comes from the RecyclerView's parent, so that context must
            // implement ExperienceClickListener. If it does not, this cast throws and the holder
            // cannot be created.
            this.listener = itemView.context as ExperienceClickListener
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ExperienceViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.dashboard_popular_experience_section, parent, false)
        return ExperienceViewHolder(view)
    }

    override fun onBindViewHolder(holder: ExperienceViewHolder, item: DashboardPopularExperiences) {
        holder.experienceItem = item

        holder.itemView.findViewById<TextView>(R.id.experienceTitle).text = getAttractionName(item.facilityId)
        // A new layout listener is added on every bind. Each one removes itself only after the
        // title has at least one line.
        resetViewHolderContentPosition(holder.itemView.findViewById(R.id.experienceTitle), holder)

        updateDescription(item, holder)

        // A null URL hides the view so a stale image from an earlier bind is not shown. Otherwise
        // Picasso loads the image with RGB_565, which uses half the memory of ARGB_8888, and fit()
        // resizes it to the ImageView's measured bounds.
        if (item.imageUrl != null) {
            holder.itemView.findViewById<ImageView>(R.id.experienceImage).visibility = View.VISIBLE
            val errorCallBack = DashboardViewHolderUtils.getPicassoDownloadErrorCallBack(context, item.imageUrl, R.drawable.experience_placeholder,
                    Bitmap.Config.RGB_565, holder.itemView.findViewById(R.id.experienceImage), true, false)
            Picasso.get().load(item.imageUrl)
                    .placeholder(R.drawable.experience_placeholder)
                    .config(Bitmap.Config.RGB_565)
                    .fit()
                    .into(holder.itemView.findViewById<ImageView>(R.id.experienceImage), errorCallBack)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.experienceImage).visibility = View.GONE
        }
        // Same handling as the main image, but for the color block and with its own placeholder.
        if (item.colorBlockImageUrl != null) {
            holder.itemView.findViewById<ImageView>(R.id.colorBlockImage).visibility = View.VISIBLE
            val errorCallBack = DashboardViewHolderUtils.getPicassoDownloadErrorCallBack(context, item.colorBlockImageUrl, R.drawable.color_block_placeholder,
                    Bitmap.Config.RGB_565, holder.itemView.findViewById(R.id.colorBlockImage), true, false)
            Picasso.get().load(item.colorBlockImageUrl)
                    .placeholder(R.drawable.color_block_placeholder)
                    .config(Bitmap.Config.RGB_565)
                    .fit()
                    .into(holder.itemView.findViewById<ImageView>(R.id.colorBlockImage), errorCallBack)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.colorBlockImage).visibility = View.GONE
        }

        // The safe call means a layout without this view gets no click handling. The handler reads
        // the title text when the click happens, not when the tile is bound.
        holder.itemView.findViewById<RelativeLayout>(R.id.experienceRelativelayout)?.setOnClickListener {
            holder.listener?.experienceClicked(item.facilityId)
            analyticsPopularExperienceItemClick(holder.itemView.findViewById<TextView>(R.id.experienceTitle).text.toString(), item.facilityId)
        }
    }

    /**
     * Description rules. A facility with no known type counts as temporarily closed, and the
     * temporarily-closed text is then dropped, leaving no status. For ENTERTAINMENT the land and
     * status are stacked, while other types show the status in place of the land when there is
     * one. The height, if present, goes on top. For example, height "102 cm", land "Land A",
     * status "Open" and an entertainment type give "102 cm\nLand A\nOpen".
     */
    private fun updateDescription(item: DashboardPopularExperiences, holder: ExperienceViewHolder) {
        val attractionPermitHeight = getAttractionPermitHeight(item.facilityId, facilityDAO)
        val finderItem = transformFacility(facilityDAO.findWithId(item.facilityId))
        val waitTimesEvent = schedulesAndWaitTimesWrapper.getWaitTimesEvent()

        val status: CharSequence = if (finderItem == null) {
            context.resources.getString(R.string.temporarily_closed)
        } else {
            facilityStatusRule.getListStatus(finderItem, emptyList(), waitTimesEvent, schedulesAndWaitTimesWrapper.schedulesEvent)
        }

        // Comparing against the same resource string catches this case both when set above and
        // when FacilityStatusRule returns it.
        val isStatusNull = status.toString().equals(context.resources.getString(R.string.temporarily_closed))
        val safeStatus = if (isStatusNull) null else status.toString()

        var attractionLocation: String? = if (finderItem?.type == Facility.FacilityDataType.ENTERTAINMENT) {
            if (!safeStatus.isNullOrBlank()) "${getAttractionLocation(item.facilityId)}\n$safeStatus" else getAttractionLocation(item.facilityId)
        } else {
            if (safeStatus.isNullOrBlank()) getAttractionLocation(item.facilityId) else safeStatus
        }

        // Both parts present means they are joined by a newline. With no height the result is the
        // location, which may be null. With only a height the result is the height alone.
        val attractionPermitHeightAndOrLocation: String? = if (!attractionPermitHeight.isNullOrBlank() && !attractionLocation.isNullOrBlank())
            "$attractionPermitHeight\n$attractionLocation"
        else if (attractionPermitHeight.isNullOrBlank()) attractionLocation
        else if (!attractionLocation.isNullOrBlank()) ""
        else attractionPermitHeight

        holder.itemView.findViewById<TextView>(R.id.experienceDescription).text = attractionPermitHeightAndOrLocation
    }

    /**
     * Returns null when the facility is missing or when FacilityTypeContainer has no type for it.
     * updateDescription treats either case as closed.
     */
    private fun transformFacility(facility: Facility?): FinderItem? {
        if (facility != null) {
            val facilityType = facilityTypeContainer.lookupByFacility(facility)
            if (facilityType != null)
                return FacilityFinderItem(facility, facilityType)
        }
        return null
    }

    fun getAttractionName(facilityId: String?): String? {
        // A null id is looked up as an empty string rather than passed through as null. A missing
        // facility gives a null title.
        val attraction = facilityDAO.findWithId(Strings.nullToEmpty(facilityId))
        return if (attraction != null) attraction.name else null
    }

    /**
     * Returns the value of the first facet whose category matches HEIGHT_LIMIT_KEY. It returns
     * null when the id is null or empty, or when no facet matches.
     */
    fun getAttractionPermitHeight(facilityId: String?, facilityDAO: FacilityDAO): String? {
        var heightValue: String? = null
        if (!TextUtils.isEmpty(facilityId)) {
            val facets = facilityDAO.findFacetsByFacilityId(facilityId)
            for (facet in facets) {
                if (facet.category.equals(HEIGHT_LIMIT_KEY, true)) {
                    heightValue = facet.value
                    break
                }
            }
        }
        return heightValue
    }

    fun getAttractionLocation(facilityId: String?): String? {
        val attraction = facilityDAO.findWithId(Strings.nullToEmpty(facilityId))
        // Null when no facility is found for the id.
        return attraction?.ancestorLand
    }

    /**
     * lineCount stays 0 until the TextView has been laid out, so the listener waits for a positive
     * count. It then removes itself so the adjustment runs only once per registration.
     */
    private fun resetViewHolderContentPosition(textView: TextView, holder: ExperienceViewHolder) {
        textView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (textView.lineCount > 0) {
                    textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val outsideFrameLayout = holder.itemView.findViewById<FrameLayout>(R.id.containerFrameLayout)
                    val viewGroupLayoutParams = outsideFrameLayout.layoutParams
                    // This cast assumes the frame's parent is a RelativeLayout. Any other parent
                    // makes it throw when layout runs.
                    val relativeLayoutParams = viewGroupLayoutParams as RelativeLayout.LayoutParams
                    relativeLayoutParams.topMargin = if (holder.itemView.findViewById<TextView>(R.id.experienceTitle).lineCount > MAX_CONTENT_LINES)
                        context.resources.getDimension(R.dimen.margin_large).toInt() else 0
                    relativeLayoutParams.height = outsideFrameLayout.layoutParams.height
                    // Setting layoutParams again makes the frame request a new layout with the
                    // changed top margin.
                    outsideFrameLayout.layoutParams = relativeLayoutParams
                }
            }
        })
    }

    private fun analyticsPopularExperienceItemClick(detailName: String, facilityId: String?) {
        // The event carries the title text and the shortened facility id as key/value pairs.
        analyticsHelper.trackAction("OpenExperienceTile", Maps.immutableEntry("link.category", "Dashboard"),
                Maps.immutableEntry("entity.type", "Attractions"),
                Maps.immutableEntry("page.detailname", detailName),
                Maps.immutableEntry("onesourceid", getShortFacilityId(facilityId)))
    }

    // Keeps only the part of the id before the first ';'
    private fun getShortFacilityId(facilityId: String?): String? {
        // For example, "abc;xyz" becomes "abc". A null id, or one without ';', is returned
        // unchanged.
        var shortFacilityId = facilityId
        if (facilityId != null && facilityId.contains(";")) {
            shortFacilityId = facilityId.substring(0, facilityId.indexOf(";"))
        }
        return shortFacilityId
    }
}
