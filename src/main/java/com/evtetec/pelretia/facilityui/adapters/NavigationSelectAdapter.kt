/*
 * A navigation adapter that uses the Select layout style for every row kind; it requires a refresh
 * callback, and only my-location rows receive it.
 */
package com.evtetec.pelretia.facilityui.adapters

import com.evtetec.pelretia.facilityui.model.NavigationRecycleViewData
import com.evtetec.pelretia.facilityui.viewmodels.NavigationViewModel

internal class NavigationSelectAdapter(
    navigationViewModel: NavigationViewModel,
    onNavigationItemClick: (NavigationRecycleViewData) -> Unit,
    onRefresh: () -> Unit
) : NavigationAdapter(navigationViewModel, onNavigationItemClick, onRefresh) {

    override fun getLayoutStyle(): NavigationLayoutStyle = NavigationLayoutStyle.Select
}
