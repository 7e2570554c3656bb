/*
 * Base for order-confirmation screens. It restores the selected ticket products and order form id
 * from saved state or fragment arguments, then builds a subclass-supplied ticket brick helper that
 * renders the selected-ticket header into a subclass-supplied view. The hosting activity must
 * implement BaseOrderConfirmationActions, which is checked at attach time. Both values are written
 * back under the same keys when state is saved, so recreation follows the same restore path.
 */
package com.evtetec.pelretia.base_sales_ui_lib.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.evtetec.pelretia.base_sales_ui_lib.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.pelretia.base_sales_ui_lib.utils.FlipCardAnimationUtils;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.SelectedTicketProducts;

public abstract class BaseConfirmationFragment extends SalesBaseFragment {
    private SelectedTicketProducts selectedTicketProducts;
    private Long ticketOrderFormId;
    private TicketBrickUiHelper selectedProductsUiHelper;
    private BaseOrderConfirmationActions actionListener;

     /**
      * Subclasses return the view that the selected-ticket header is rendered into; it is read in
      * onActivityCreated.
      */
     protected abstract View getTicketBrickView();

    /**
     * Called in onActivityCreated with a null notifier and the inherited analytics helper.
     */
    protected abstract TicketBrickUiHelper createTicketBrickUiHelper(FlipCardAnimationUtils.FlippedViewVisibilityNotifier notifier, TicketSalesAnalyticsHelper analyticsHelper);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            actionListener = (BaseOrderConfirmationActions) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OrderConfirmationActions");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Saved state takes precedence over arguments, so values restored after recreation are not
        // replaced by the original launch arguments.
        if (savedInstanceState != null) {
            this.selectedTicketProducts =
                    (SelectedTicketProducts) savedInstanceState.getSerializable("SAVE_OPTION");
            this.ticketOrderFormId = savedInstanceState.getLong("SAVE_ORDER_FORM");
        } else if (bundle != null) {
            this.selectedTicketProducts =
                    (SelectedTicketProducts) getArguments().getSerializable("SAVE_OPTION");
            this.ticketOrderFormId = getArguments().getLong("SAVE_ORDER_FORM");
        }
        // getLong returns a primitive, so ticketOrderFormId is null only when neither bundle
        // existed; a missing key yields 0 instead.
        if(selectedTicketProducts == null || ticketOrderFormId == null ){
            throw new IllegalArgumentException("BaseConfirmationFragment launched without arguments. Please use newInstance() method.");
        }
        // Analytics is scoped to the web store of the selected products.
        ticketSalesAnalyticsHelper.initHelper(selectedTicketProducts.getWebStoreId());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (selectedTicketProducts != null) {

            selectedProductsUiHelper = createTicketBrickUiHelper(null, ticketSalesAnalyticsHelper);
            selectedProductsUiHelper
                    .populateSelectedTicketHeader(ticketSalesConfigManager, getTicketBrickView(),
                            false,
                            null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("SAVE_OPTION", selectedTicketProducts);
        // Unboxes ticketOrderFormId, so onCreate must already have set it.
        outState.putLong("SAVE_ORDER_FORM", ticketOrderFormId);

    }


    public interface BaseOrderConfirmationActions {

    }


}
