package com.evtetec.pelretia.profile_ui.model.adapter_items;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

/**
 * Immutable row: the title resource, action type and icon flag are all fixed at construction.
 */
public class ProfileLandingRowItem implements RecyclerViewType {

    private int titleResourceId;
    private int actionType;
    private boolean showIcon;

    /**
     * Param constructor of ProfileLandingRowItem
     *
     * @param titleResourceId string resource of the row title
     * @param actionType      action triggered by the row
     * @param showIcon        whether the row shows its icon
     */
    public ProfileLandingRowItem(int titleResourceId, int actionType, boolean showIcon) {

        this.titleResourceId = titleResourceId;
        this.actionType = actionType;
        this.showIcon = showIcon;
    }

    /**
     * Get the titleResourceId
     */

    public int getTitleResourceId() {

        return titleResourceId;
    }

    /**
     * Get the actionType
     */

    public int getActionType() {

        return actionType;
    }

    public boolean isShowIcon() {

        return showIcon;
    }

    @Override
    public int getViewType() {

        return 3;
    }
}
