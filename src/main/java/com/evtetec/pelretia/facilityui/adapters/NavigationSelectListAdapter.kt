/*
 * A navigation adapter that uses the SelectList layout style; onRefresh defaults to an empty
 * lambda, so callers may omit it and the refresh action on my-location rows does nothing.
 */
package com.evtetec.pelretia.facilityui.adapters

import com.evtetec.pelretia.facilityui.model.NavigationRecycleViewData
import com.evtetec.pelretia.facilityui.viewmodels.NavigationViewModel

internal class NavigationSelectListAdapter(
    navigationViewModel: NavigationViewModel,
    onNavigationItemClick: (NavigationRecycleViewData) -> Unit,
    onRefresh: () -> Unit = {}
) : NavigationAdapter(navigationViewModel, onNavigationItemClick, onRefresh) {

    override fun getLayoutStyle(): NavigationLayoutStyle = NavigationLayoutStyle.SelectList
}
