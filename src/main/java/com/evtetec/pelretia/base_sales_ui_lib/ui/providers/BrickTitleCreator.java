/*
 * Declares how a brick title view is built for one face, then filled from the selected ticket
 * products.
 */
package com.evtetec.pelretia.base_sales_ui_lib.ui.providers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.ticket_sales_base_lib.business.product.SelectedTicketProducts;

public interface BrickTitleCreator {

    /**
     * FRONT or BACK picks which face a title view is made for.
     */
    static enum BrickFace {
        FRONT, BACK
    }

    public View createTitleView(LayoutInflater inflater, ViewGroup parent, BrickFace face);

    public void populateTitleView(View titleView, StringBuilder stringBuilder, SelectedTicketProducts products);
}
