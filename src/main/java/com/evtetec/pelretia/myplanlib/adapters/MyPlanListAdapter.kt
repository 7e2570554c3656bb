/*
 * Builds the My Plan list as an ordered sequence of mixed row models and maps each view-type key
 * to the delegate that renders it. Each add method creates or takes a model, appends it to the
 * inherited items list and notifies the insertion. The empty-row model is kept in a field so
 * addRecommended can set its flag and ask for a rebind, which makes MyPlanEmptyAdapter apply its
 * top margin. addEmpty must therefore run before addRecommended.
 */
package com.evtetec.pelretia.myplanlib.adapters

import android.app.Activity

import androidx.collection.SparseArrayCompat

import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.commons.adapter.BaseRecyclerViewAdapter
import com.evtetec.pelretia.myplanlib.MyPlanNavigationEntriesProvider
import com.evtetec.pelretia.myplanlib.card.CardItem
import com.evtetec.pelretia.myplanlib.card.CardSummaryView
import com.evtetec.pelretia.myplanlib.fragments.MyPlansFragmentActions
import com.evtetec.pelretia.myplanlib.models.MyPlanEmptyViewType
import com.evtetec.pelretia.myplanlib.models.MyPlanHeaderMessageUIModel
import com.evtetec.pelretia.myplanlib.models.MyPlanRecommendedComponent
import com.evtetec.pelretia.myplanlib.models.MyPlanRecommendedViewType
import com.evtetec.pelretia.myplanlib.utils.MyPlanViewTypeConstants

class MyPlanListAdapter(
    private val time: Time,
    private val listener: CardSummaryView.SummaryViewListener,
    private val context: Activity?,
    private val myPlanNavigationEntriesProvider: MyPlanNavigationEntriesProvider,
    private val myplanRecommendItemClickListener: MyPlansFragmentActions
) : BaseRecyclerViewAdapter() {

    /**
     * Only addEmpty sets this field; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var myPlanEmptyViewType: MyPlanEmptyViewType

    init {
        // A fresh SparseArrayCompat keyed by MyPlanViewTypeConstants values; a later put with the
        // same key replaces the earlier delegate.
        this.delegateAdapters = SparseArrayCompat()
        delegateAdapters.put(MyPlanViewTypeConstants.MY_PLAN_ORDER_HISTORY_VIEW_TYPE, MyPlanOrderHistoryCTAAdapter())
        delegateAdapters.put(MyPlanViewTypeConstants.DATE_HEADER, MyPlanDateHeaderAdapter<DLRFastPassDateHeaderViewType>(time))
        delegateAdapters.put(MyPlanViewTypeConstants.MY_PLAN_CARD_VIEW_TYPE, MyPlanCardAdapter(listener))
        delegateAdapters.put(MyPlanViewTypeConstants.MY_PLAN_HEADER_MESSAGE_TYPE, MyPlanHeaderMessageAdapter())
        delegateAdapters.put(MyPlanViewTypeConstants.MY_PLAN_EMPTY_TYPE, MyPlanEmptyAdapter(context))
        delegateAdapters.put(
            MyPlanViewTypeConstants.MY_PLAN_RECOMMENDED_VIEW_TYPE, MyPlanRecommendedAdapter(
                context, myPlanNavigationEntriesProvider,
                myplanRecommendItemClickListener
            )
        )
    }

    fun addCard(cardItem: CardItem) {
        items.add(cardItem)
        // The position is looked up by equality with indexOf after the append, and that position
        // is what gets notified.
        notifyItemInserted(items.indexOf(cardItem))
    }

    fun addDate(date: String) {
        val headerType = DLRFastPassDateHeaderViewType(date)
        items.add(headerType)
        notifyItemInserted(items.indexOf(headerType))
    }

    fun addUserOrExpiredHeader(title: String, message: String) {
        val headerType = MyPlanHeaderMessageUIModel(title, message)
        items.add(headerType)
        notifyItemInserted(items.indexOf(headerType))
    }

    fun clearItems() {
        items.clear()
        // All positions are gone at once, so one full data-set change is signalled instead of
        // per-item removals.
        notifyDataSetChanged()
    }

    fun addEmpty(emptyIconUrl: String, emptyTitle: String, emptySubTitle: String) {
        myPlanEmptyViewType = MyPlanEmptyViewType(emptyIconUrl, emptyTitle, emptySubTitle)
        items.add(myPlanEmptyViewType)
        notifyItemInserted(items.indexOf(myPlanEmptyViewType))
    }

    fun addRecommended(commons: MutableList<MyPlanRecommendedComponent>?) {
        val plannedMyPlaneRecommended = MyPlanRecommendedViewType(commons)
        items.add(plannedMyPlaneRecommended)
        // Setting the flag and notifying the empty model's position makes the empty row rebind
        // with the loader_padding_top margin. This happens before the recommended row's insertion
        // is announced.
        myPlanEmptyViewType.isShowMyPlanRecommendedView = true
        notifyItemChanged(items.indexOf(myPlanEmptyViewType))
        notifyItemInserted(items.indexOf(plannedMyPlaneRecommended))
    }
}
