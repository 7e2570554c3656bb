/*
 * Callback reporting a group's expansion with its position and item.
 */
package com.evtetec.pelretia.facilityui.fragments.finders;

import com.evtetec.pelretia.facilityui.model.FinderItem;

public interface OnExpandListener {

    public void onGroupExpanded(boolean expanded, int groupPosition, FinderItem finderItem);
}
