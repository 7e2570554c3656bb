/*
 * Handles taps on rows of the banner fragment's finder list by looking up the tapped FinderItem by
 * position. If the fragment has a listener, the item goes to it; otherwise the details activity
 * opens directly through the fragment's navigator.
 */
package com.evtetec.pelretia.facilityui.fragments

import android.view.View
import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.facilityui.activities.FinderDetailsActivity
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.profile_ui.ui.anim.SlidingFromRightAnimation
import com.evtetec.pelretia.support.views.RecyclerItemClickListener

internal class FinderItemClickListener(private val fragment: FinderInfoBottomBannerFragment) : RecyclerItemClickListener.OnItemClickListener {
    override fun onItemClick(view: View?, position: Int) {
        val finderListAdapter = fragment.finderListAdapter
        // The position indexes the adapter's facilities list directly. The adapter must be set,
        // and the cast throws unless that entry is a FinderItem.
        val finderItem = finderListAdapter!!.facilities.get(position) as FinderItem
        val listener = fragment.finderListener
        if (listener != null) {
            // The tracking event is sent before navigation is requested.
            listener.onPinStackDetailTrackAction("OpenPinStackDetail", finderItem)
            listener.onNavigateToDetails(finderItem)
        } else {
            val intent = FinderDetailsActivity.createIntentForFacility(fragment.requireContext(), finderItem)
            val navigationEntry = IntentNavigationEntry.Builder(intent)
                    .withAnimations(SlidingFromRightAnimation()).build()
            // The navigator must be non-null here, or the tap throws.
            fragment.navigator!!.navigate(null, navigationEntry)
        }
    }
}
