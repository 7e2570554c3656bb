/*
 * Fills map-style finder cards in a RecyclerView, reusing the item list, facets, ancestors,
 * events, tickets, coupons and Picasso tag that it inherits from FinderListAdapter.
 * onCreateViewHolder inflates the map card layout and records the newest holder. onBindViewHolder
 * resolves an optional ancestor item, then sets the image, title, info, status, show times, time
 * slot, badges, distance and location. It sends card, collect and navigate taps to a
 * MapCardClickListener, which must be set through setMapCardClickListener before the first tap.
 */
package com.evtetec.pelretia.facilityui.adapters

import android.content.Context
import android.graphics.Bitmap
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.facility.model.FacilityFacet
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager
import com.evtetec.pelretia.facilityui.model.FacetCategory
import com.evtetec.pelretia.facilityui.model.FacilityType
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.facilityui.util.FacilityConstantsKt
import com.evtetec.pelretia.facilityui.util.FinderDistanceUtil
import com.evtetec.pelretia.facilityui.util.PropertyUtil
import com.evtetec.pelretia.support.acp.ACPUtils
import com.evtetec.pelretia.support.util.AccessibilityUtil
import com.evtetec.pelretia.support.views.DebouncedOnClickListener
import com.google.common.base.Strings
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import javax.inject.Inject

class FinderMapCardAdapter @Inject
constructor(val context: Context,
            val facilityLocationRule: FacilityLocationRule,
            val facilityStatusRule: FacilityStatusRule,
            val facilityDAO: FacilityDAO,
            val acpUtils: ACPUtils,
            val facilityUIManager: FacilityUIManager) : FinderListAdapter(context, facilityLocationRule, facilityStatusRule, facilityDAO, facilityUIManager) {

    // Being lateinit, this throws UninitializedPropertyAccessException if any card is tapped
    // before setMapCardClickListener has run.
    lateinit var mapClickListener: MapCardClickListener

    // Overwritten on every onCreateViewHolder call, so it holds only the most recently created
    // holder, not the one currently on screen.
    lateinit var mapViewHolder:FinderListViewHolder


    // None of the callbacks receive the tapped item or its position.
    interface MapCardClickListener {
        fun itemClick()
        fun collectClick()
        fun navigateClick()
    }

    fun setMapCardClickListener(clickListener: MapCardClickListener) {
        mapClickListener = clickListener
    }

    // attachToRoot is false because RecyclerView attaches the card itself.
    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FinderListViewHolder {
        var viewGroup= LayoutInflater.from(parent.context).inflate(R.layout.cell_finder_map_card, parent, false)
        mapViewHolder=FinderListViewHolder(viewGroup)
        return mapViewHolder
    }

    override fun onBindViewHolder(viewHolder: FinderListViewHolder, position: Int) {
        val finderItem = facilities.get(position)
        viewHolder.finderItem = finderItem
        val facilityType=finderItem.facilityType

        // The text icon is reset on every bind, so a recycled holder never keeps the previous
        // item's icon.
        viewHolder.defaultImage.setText(facilityType.finderIcon)
        val loading = finderItem.isLoading
        val url = finderItem.smallImageUrl
        // While an item is still loading, this whole block is skipped, and the image views stay as
        // the recycled holder left them.
        if (!loading) {
            // The downloaded image stays hidden until Picasso reports success.
            viewHolder.image.visibility = View.GONE

            if (shouldShowLocalImage(finderItem.facilityType)) {
                viewHolder.defaultImageView.visibility = View.VISIBLE
                viewHolder.defaultImage.visibility = View.GONE
                val facilitySubType = facilityType.title
                // Compares the type's title string resource id, so only shopping and dining get a
                // local drawable.
                if (facilitySubType == R.string.facility_type_shopping) {
                    viewHolder.defaultImageView.background = context.getDrawable(R.drawable.shop)
                } else if (facilitySubType == R.string.facility_type_dining) {
                    viewHolder.defaultImageView.background = context.getDrawable(R.drawable.restaurant)
                }
            } else {
                viewHolder.defaultImageView.visibility = View.GONE
                viewHolder.defaultImage.visibility = View.VISIBLE
            }

            // Only MAP holders are flagged, so later binds skip the image block until a Picasso
            // callback clears the flag.
            if (viewHolder.viewHolderType == FinderListViewHolder.ViewHolderType.MAP) {
                finderItem.isLoading=true
            }
            if(!Strings.isNullOrEmpty(url)){
                // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha. The tag groups
                // this request with others that share picassoTag, so they can be paused or
                // cancelled together.
                Picasso.get().load(url).apply {
                    config(Bitmap.Config.RGB_565)
                    tag(picassoTag)
                }.into(viewHolder.image, object : Callback {
                    override fun onSuccess() {
                        viewHolder.defaultImage.visibility = View.GONE
                        viewHolder.defaultImageView.visibility = View.GONE
                        viewHolder.image.visibility = View.VISIBLE
                        // The position is read when the callback fires, because the holder may
                        // have been rebound or detached since the request began; NO_POSITION means
                        // detached.
                        val position = viewHolder.adapterPosition
                        // downloadImages makes success fire once per position. Errors are not
                        // recorded, so a failure can be reported again on every rebind.
                        if (imageDownloadListener != null && position != RecyclerView.NO_POSITION
                                && !downloadImages.contains(position)) {
                            downloadImages.add(position)
                            imageDownloadListener.onImageDownloaded(position, true)
                        }
                        finderItem.isLoading=false
                    }

                    override fun onError(e: Exception) {
                        val position = viewHolder.adapterPosition
                        if (imageDownloadListener != null && position != RecyclerView.NO_POSITION) {
                            imageDownloadListener.onImageDownloaded(position, false)
                        }
                        finderItem.isLoading=false
                    }
                })
            } else {
                // Cancels any earlier request on this view, so a recycled card never receives the
                // previous item's image.
                Picasso.get().cancelRequest(viewHolder.image)
            }

        }


        // Yields null when there is no ancestors map or it has no entry for ancestorFacilityId.
        val ancestorFinderItem: FinderItem? = if (ancestors != null)
         (if (ancestors.get(finderItem.ancestorFacilityId) != null) ancestors.get(finderItem.ancestorFacilityId) else null )
        else null

        // Entertainment and tour cards are titled with the ancestor's name; all others use the
        // item's own name.
        var name=if (ancestorFinderItem != null && (facilityType.type == FacilityType.FacilityTypes.ENTERTAINMENT ||
                        facilityType.type == FacilityType.FacilityTypes.TOURS)) ancestorFinderItem.name else finderItem.name
        // Info stays empty unless a height or cuisine facet applies. The cuisine check runs
        // second, so it wins if both apply. A missing facet also gives an empty string.
        var info: String? = ""

        if (shouldShowHeight(finderItem.facilityType)) {
            val facets4RestraintFavorites = facets.get(finderItem.id)
            info=facets4RestraintFavorites.find { it->it.category ==FacetCategory.FacetCategoryTypes.HEIGHT.name.toLowerCase() }.let { if (it != null) it.value else "" }
        }
        if (shouldShowDinningFacet(finderItem.facilityType)) {
            val facets4RestraintFavorites = facets.get(finderItem.id)
            info=facets4RestraintFavorites.find { it->it.category == FacetCategory.FacetCategoryTypes.CUISINE.name.toLowerCase() }.let { if (it != null) it.value else "" }
        }

        // Html.fromHtml renders any markup or entities in the name.
        FinderAdapterUtils.setTextOrHide(viewHolder.title, Html.fromHtml(name))

        viewHolder.location.text=viewHolder.location.text
        FinderAdapterUtils.setTextOrHide(viewHolder.location,info)
        val locationName:String
        // For entertainment with an ancestor, the title already shows the ancestor, so the item's
        // own name fills the location slot. Tours still use the location rule.
        if ( ancestorFinderItem != null && (facilityType.type == FacilityType.FacilityTypes.ENTERTAINMENT)) {
            locationName = finderItem.name
        }else run {
            locationName = facilityLocationRule.getLocationString(finderItem)
        }

        val nameInfoFinderItem = ancestorFinderItem ?: finderItem
        // Status is computed for the ancestor when there is one, but always from the child item's
        // facets.
        val itemStatus  = if (facets != null)facets.get(finderItem.id)else emptyList<FacilityFacet>()
        val listStatus = facilityStatusRule.getListStatus(nameInfoFinderItem, itemStatus, waitTimesEvent, schedulesEvent)


        val showInfFinderItem = ancestorFinderItem ?: finderItem
        val showInfoFacet  = if (facets != null)facets.get(finderItem.id)else emptyList<FacilityFacet>()
        // The last argument tells the helper whether a list status is already present.
        val showTimesEvent = FinderAdapterUtils.getShowTimes(facilityUIManager, facilityStatusRule, showInfFinderItem, showInfoFacet, waitTimesEvent, schedulesEvent, TextUtils.isEmpty(listStatus))
        FinderAdapterUtils.setENTInfoOrHide(viewHolder.showTimesLayout, viewHolder.status, context, showTimesEvent)

        FinderAdapterUtils.setStatusTextOrHide(facilityStatusRule, viewHolder.statusLayout, viewHolder.waitTimeLayout, viewHolder.statusString, viewHolder.waitTime, listStatus, finderItem, waitTimesEvent, schedulesEvent)
        val dspTimeSlot = PropertyUtil.getDSPTimeSlot(ancestorFinderItem ?: finderItem,context)
        FinderAdapterUtils.setDSPTextOrHide(viewHolder.describeContainer, viewHolder.timeSlot, context, dspTimeSlot)

        // Ticket and coupon badges follow the ancestor when one exists, otherwise the item itself.
        if (ancestorFinderItem != null ) {
            viewHolder.dpaLayout.visibility = if (PropertyUtil.isDPAFacility(tickets, ancestorFinderItem )) View.VISIBLE else View.GONE
            viewHolder.couponLayout.visibility = if (PropertyUtil.isCouponFacility(coupons, ancestorFinderItem )) View.VISIBLE else View.GONE
        } else {
            viewHolder.couponLayout.visibility = if (PropertyUtil.isCouponFacility(coupons, finderItem)) View.VISIBLE else View.GONE
            viewHolder.dpaLayout.visibility = if (PropertyUtil.isDPAFacility(tickets, finderItem)) View.VISIBLE else View.GONE
        }


        // The divider is hidden under the last card only
        if (viewHolder.divider != null) {
            // For example, with 5 facilities only position 4 hides its divider.
            if (position == facilities.size - 1) {
                viewHolder.divider.visibility = View.GONE
            } else {
                viewHolder.divider.visibility = View.VISIBLE
            }
        }


        // The !! throws if the chosen name is null. The status is passed through toString, so a
        // null status becomes the text "null".
        AccessibilityUtil.setCompositeViewContentDescription(viewHolder.itemView, name!!, info, listStatus.toString(),
                resources.getString(R.string.accessibility_button_suffix))

        if (FinderDistanceUtil.shouldShowDistance(finderItem,context)) {
            viewHolder.navigationDistance.visibility = View.VISIBLE
            viewHolder.navigationDividerView.visibility = View.VISIBLE
            viewHolder.navigationDistance.text = FinderDistanceUtil.getFormatDistance(context,finderItem.lineDistance)
        } else {
            viewHolder.navigationDividerView.visibility = View.GONE
            viewHolder.navigationDistance.visibility = View.GONE
        }

        // This runs after the distance block, so an empty location hides the divider even when the
        // distance is shown.
        if (TextUtils.isEmpty(locationName)) {
            viewHolder.navigationDividerView.visibility = View.GONE
            viewHolder.navigationLocation.text = ""
        } else {
            viewHolder.navigationLocation.text = locationName
        }

        // Debounced by MIN_INTERVAL_VALUE_CLICK to drop rapid repeat collect taps. The navigate
        // and card taps below are not debounced.
        viewHolder.collectView.setOnClickListener(object: DebouncedOnClickListener(FacilityConstantsKt.MIN_INTERVAL_VALUE_CLICK) {
            override fun onDebouncedClick(v: View?) {
                mapClickListener.collectClick()
            }
        })

        viewHolder.navigationTxt.setOnClickListener{
            mapClickListener.navigateClick()
        }

        // Navigation is hidden whenever acpUtils reports the navigation toggle as off.
        viewHolder.navigationTxt.visibility = if (acpUtils.isNavigationToggleOff) View.GONE else View.VISIBLE

        if(viewHolder.navigationTxt.visibility == View.GONE){
            // The cast assumes middleContent sits in a RelativeLayout, and throws
            // ClassCastException otherwise. Aligning it right lets it fill the space the hidden
            // navigation button leaves.
            val commentLayoutParams = viewHolder.middleContent.layoutParams as RelativeLayout.LayoutParams
            commentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            viewHolder.middleContent.layoutParams = commentLayoutParams
        }

        // A tap anywhere on the card that no child view consumes reports itemClick.
        viewHolder.itemView.setOnClickListener{
            mapClickListener.itemClick()
        }
    }
}
