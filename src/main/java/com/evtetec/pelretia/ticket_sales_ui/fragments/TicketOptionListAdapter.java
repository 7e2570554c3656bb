/*
 * List adapter that shows each selected ticket product option as a two-sided flip card. getView
 * builds each card through a TicketBrickUiHelper and fills in its header. It then restores the
 * side that was showing from a map keyed by position, and wires the checkout button to the
 * listener passed in. updateVisibleSide records flips, notifyDataSetChanged forgets them, and
 * isEnabled reads the map and the store's layout provider to decide whether a back-side card
 * accepts clicks. Protected factory methods let subclasses replace the helper, the layout provider
 * and the checkout view lookup.
 */
package com.evtetec.pelretia.ticket_sales_ui.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.pelretia.ticket_sales_ui.R;
import com.evtetec.pelretia.ticket_sales_ui.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.pelretia.ticket_sales_ui.fragments.FlipCardAnimationUtils.CurrentVisibleSide;
import com.evtetec.pelretia.ticket_sales_ui.fragments.FlipCardAnimationUtils.FlippedViewVisibilityNotifier;
import com.evtetec.pelretia.ticket_sales_ui.product.manager.TicketSalesConfigManager;
import com.evtetec.pelretia.ticket_sales_ui.ui.providers.TicketSalesLayoutProvider;
import com.google.common.collect.Maps;

import java.util.Map;

public class TicketOptionListAdapter extends ArrayAdapter<SelectedTicketProducts> {

    private CheckoutButtonListener checkoutListener;
    private TicketSalesLayoutProvider ticketSalesFragmentProvider;
    private TicketBrickUiHelper selectedProductsUiHelper;
    /**
     * Remembers the side shown at each list position so that a rebuilt card comes back on the same
     * side; a position missing from the map counts as FRONT.
     */
    private Map<Integer, CurrentVisibleSide> positionToVisibleSide;
    private TicketSalesConfigManager ticketSalesConfigManager;

    public TicketOptionListAdapter(Context context, int textViewResourceId, TicketSalesConfigManager ticketSalesConfigManager,
            TicketSalesAnalyticsHelper ticketAnalyticsHelper, FlippedViewVisibilityNotifier flippedViewVisibilityNotifier,
            CheckoutButtonListener checkoutListener) {
        super(context, textViewResourceId);
        this.ticketSalesConfigManager = ticketSalesConfigManager;
        // Called from the constructor, so an override in a subclass runs before that subclass's
        // own fields are initialized.
        selectedProductsUiHelper = getUiHelper(flippedViewVisibilityNotifier, ticketAnalyticsHelper);
        positionToVisibleSide = Maps.newHashMap();
        this.checkoutListener = checkoutListener;
    }

    protected TicketBrickUiHelper getUiHelper(FlippedViewVisibilityNotifier flippedViewVisibilityNotifier,
            TicketSalesAnalyticsHelper ticketAnalyticsHelper) {
        return new SelectedProductsUIHelper(flippedViewVisibilityNotifier, ticketAnalyticsHelper);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final SelectedTicketProducts ticketProducts = getItem(position);
        // Holds the provider for the most recently bound item. isEnabled looks up the provider for
        // the position it is asked about instead.
        ticketSalesFragmentProvider = getLayoutProvider(ticketProducts.getWebStoreId());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A new card is inflated on every call; the recycled view passed in is not reused.
        view = selectedProductsUiHelper.createSelectedProductsView(inflater, parent, ticketProducts);

        Context context = view.getContext();
        // The spoken prefix gives a 1-based position and the total count; for example, position 0
        // in a list of 3 items passes 1 and 3.
        String brickContentDescriptionPrefix = context.getString(R.string.ticket_sales_cd_ticket_option, position + 1, getCount());

        selectedProductsUiHelper.populateSelectedTicketHeader(ticketSalesConfigManager, view, true,
                brickContentDescriptionPrefix);

        CurrentVisibleSide currentVisibleSide;

        // The first time a position is bound, FRONT is stored for it, so later lookups and
        // isEnabled find an entry.
        if (positionToVisibleSide.containsKey(position)) {

            currentVisibleSide = positionToVisibleSide.get(position);
        } else {
            currentVisibleSide = CurrentVisibleSide.FRONT;
            positionToVisibleSide.put(position, currentVisibleSide);
        }

        final View frontView = view.findViewById(R.id.ticket_option_front_view);
        final View backView = view.findViewById(R.id.ticket_option_back_view);

        if (currentVisibleSide == CurrentVisibleSide.BACK) {
            frontView.setVisibility(View.GONE);
            backView.setVisibility(View.VISIBLE);
        } else {
            frontView.setVisibility(View.VISIBLE);
            backView.setVisibility(View.GONE);
        }

        final View checkout = getCheckoutView(view);
        // The button is disabled on its first tap so checkout cannot start twice from the same
        // card. Nothing here turns it back on; only a card rebuilt by getView gets a fresh,
        // clickable button.
        checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkout.setClickable(false);
                checkoutListener.onCheckoutButtonClicked(view, ticketProducts);
            }
        });

        return view;
    }

    protected View getCheckoutView(View view) {
        return view.findViewById(R.id.checkout_button);
    }

    protected TicketSalesLayoutProvider getLayoutProvider(WebStoreId webStoreId) {
        return new TicketSalesLayoutProvider(webStoreId);
    }

    @Override
    public void notifyDataSetChanged() {
        // After a data change, stored positions may belong to different items, so clearing the map
        // returns every card to its front side.
        positionToVisibleSide.clear();
        super.notifyDataSetChanged();
    }

    /**
     * Only updates the stored side that the next getView and isEnabled read; it does not rebind
     * any view.
     */
    public void updateVisibleSide(int itemPosition, CurrentVisibleSide newVisibleSide) {
        positionToVisibleSide.put(itemPosition, newVisibleSide);
    }

    @Override
    public boolean isEnabled(int position) {
        return positionToVisibleSide.containsKey(position)
                && positionToVisibleSide.get(position).equals(CurrentVisibleSide.BACK)
                ? getLayoutProvider(getItem(position).getWebStoreId()).isBackBrickClickable() : true;
    }

    public interface CheckoutButtonListener {
        void onCheckoutButtonClicked(View view, SelectedTicketProducts ticketProducts);
    }
}
