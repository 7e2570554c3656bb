/*
 * Creates view holders for FeatureMenuItem rows by inflating the about_legal_element layout. It
 * also holds the navigation request listener that MoreAdapter assigns when it is built.
 */
package com.evtetec.pelretia.park.morescreen.adapters.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.park.morescreen.interfaces.MoreNavigableDelegateAdapter
import com.evtetec.pelretia.park.morescreen.interfaces.NavigationRequestListener
import com.evtetec.pelretia.park.morescreen.model.FeatureMenuItem

class FeatureMenuItemDelegateAdapter :
        MoreNavigableDelegateAdapter<FeatureMenuItemDelegateAdapter.ViewHolder, FeatureMenuItem> {

    /**
     * This field is lateinit, so reading it through the getter before MoreAdapter sets it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var navigationRequestListener: NavigationRequestListener
    override fun getNavigationRequestListener() = navigationRequestListener
    override fun setNavigationRequestListener(navigationRequestListener: NavigationRequestListener) { this.navigationRequestListener = navigationRequestListener }

    private val DEBOUNCE_INTERVAL: Long = 1000

    override fun onBindViewHolder(holder: ViewHolder, item: FeatureMenuItem) {

    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // Passing parent supplies the layout params, while false leaves attaching the view to the
        // RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.about_legal_element, parent, false)
        return ViewHolder(view)
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
